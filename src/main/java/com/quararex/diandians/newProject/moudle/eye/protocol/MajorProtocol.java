/*
 * Serializable name and numeric id pair used for majors or popular occupations.
 */
package com.quararex.diandians.newProject.moudle.eye.protocol;

import java.io.Serializable;

/**
 * 专业或是热门职业名称和ID
 */

public class MajorProtocol implements Serializable {
    public String name;//名字
    public int id;//id 查询
}
