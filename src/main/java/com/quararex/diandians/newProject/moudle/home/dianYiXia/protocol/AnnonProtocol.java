/*
 * Describes one announcement: its text, the sender's identity and organisational units, delivery
 * and read flags, an optional timed send, attached files, and assessment and recipient counts.
 * Attachments are stored as AnnoFile entries nested in the same object.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol;

import java.io.Serializable;
import java.util.List;

public class AnnonProtocol implements Serializable {
    public String content;
    public String fromClassesId;
    public String fromClassesName;
    public String fromCollegeId;
    public String fromCollegeName;
    public String fromProfId;
    public String fromProfName;
    public String fromUserAvatar;
    public String fromUserId;
    public String fromUserName;
    public String fromUserPhone;
    public String fromUserSex;
    /**
     * Unlike fromUserSex, the sender type is numeric.
     */
    public int fromUserType;
    public String groupId;
    public int id;
    public boolean assess;
    public boolean haveRead;
    public boolean send;
    public boolean timeTask;
    public String sendTime;
    /**
     * Each entry carries a path, a name, a byte size and a type tag such as img, as in the sample
     * below.
     */
    public List<AnnoFile> announcementFileDomainList;
    public int assessTotal;
    public int sendUserTotal;


    /**
     * fileSrc : annonUpload/20180423/ff80818162e7e7230162e82aa9de0016/1524450481223617751.jpeg
     * fileName : c1eeb0f5133716948d80d4d49f0ce4fb.jpeg
     * fileSize : 538558
     * type : img
     */

    public class AnnoFile implements Serializable{
        public String fileSrc;
        public String fileName;
        /**
         * Held as an int, so sizes above Integer.MAX_VALUE (about 2 GB) cannot be represented.
         */
        public int fileSize;
        public String type;
    }
}
