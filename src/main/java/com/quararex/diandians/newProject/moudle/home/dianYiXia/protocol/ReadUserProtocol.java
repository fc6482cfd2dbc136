/*
 * Describes one reader by a numeric id, display name, avatar string and numeric user type.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol;

import java.io.Serializable;

public class ReadUserProtocol implements Serializable{


    public int stuId;
    public String name;
    public String avatar;
    public int userType;
}
