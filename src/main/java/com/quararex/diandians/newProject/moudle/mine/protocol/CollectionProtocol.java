/*
 * Serializable collection entry: title, picture and link URLs, id, and hit and praise counts.
 */
package com.quararex.diandians.newProject.moudle.mine.protocol;

import java.io.Serializable;

public class CollectionProtocol implements Serializable{
    public String title;
    public String picUrl;
    public String linkUrl;
    public String id;
    public int hitCount;
    public int praiseCount;
}
