/*
 * Serializable record for one lost-and-found posting in LostListProtocol.data: the poster's
 * college, gender, avatar and contact details, the item's type, address and content, and a praise
 * count.
 */
package com.quararex.diandians.newProject.moudle.home.protocol;

import java.io.Serializable;

public class LostProtocol implements Serializable {


    public String college;
    public String gender;
    public String contactWay;
    public String infoType;
    public String address;
    public String type;

    public String avatar;

    public int id;
    public String contactNumber;
    public int praiseCount;

    public String publishTime;
    public String content;

}
