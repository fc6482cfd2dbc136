/*
 * Serializable article record; click and like counts arrive as strings, so convert them before any
 * arithmetic.
 */
package com.quararex.diandians.newProject.moudle.eye.protocol;

import java.io.Serializable;

public class ArticleProtocol implements Serializable {
    public String id;//文章ID
    public String title;//标题
    public String picUrl;//网页截图
    public String linkUrl;//链接地址
    public String hitCount;//点击量
    public String praiseCount;//点赞数

}
