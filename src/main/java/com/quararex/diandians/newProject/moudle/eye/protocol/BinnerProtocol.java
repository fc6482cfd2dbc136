package com.quararex.diandians.newProject.moudle.eye.protocol;

/**
 * 首页banner
 */

public class BinnerProtocol {
    /**
     * All fields are strings, including the target type.
     */
    public String title;//标题
    public String iconUrl;//图片
    public String targetUrl;//地址
    public String targetType;//类型
}
