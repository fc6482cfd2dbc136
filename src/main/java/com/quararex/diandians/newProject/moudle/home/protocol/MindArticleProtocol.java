/*
 * Serializable record for one article; a list of these reaches getHomeArticleListSuccess, with hit
 * and praise counts.
 */
package com.quararex.diandians.newProject.moudle.home.protocol;

import java.io.Serializable;

public class MindArticleProtocol implements Serializable {

    public int id;
    public int praiseCount;
    public String iconUrl;
    public String picUrl;
    public String title;
    public int hitCount;
    public String linkUrl;

}
