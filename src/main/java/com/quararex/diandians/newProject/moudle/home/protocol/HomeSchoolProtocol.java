/*
 * Serializable record for one headline item in HomeSchoolListProtocol, carrying title, content,
 * icon and three picture fields, a hit count and publish state.
 */
package com.quararex.diandians.newProject.moudle.home.protocol;

import java.io.Serializable;

public class HomeSchoolProtocol implements Serializable {

    public int id;
    public String title;
    public String organIDs;
    public String allFlag;
    public String iconUrl;
    public String content;
    public String picUr2;
    public String picUrl;
    public String picUr3;
    public int hitCount;
    public String publishDate;
    public String published;
}
