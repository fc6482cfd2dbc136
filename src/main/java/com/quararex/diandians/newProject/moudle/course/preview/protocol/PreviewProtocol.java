/*
 * Data model of a chapter preview: a description, a chapter id, and three lists of inner-class
 * entries for student descriptions, knowledge points and files. PreviewRecycleAdapter copies the
 * three lists and shows the files and knowledge points in its header and the student descriptions
 * as rows.
 */
package com.quararex.diandians.newProject.moudle.course.preview.protocol;

import java.util.List;

public class PreviewProtocol {

    public List<KnowledgeStuDescDomain> knowledgeStuDescDomainList;
    public String desc;
    public List<KnowledgeDomain> knowledgeDomainV3List;
    public List<EmFileDomain> emFileDomainList;

    public String chapterId;

    /**
     * The entry classes are non-static inner classes, so each instance is tied to an enclosing
     * PreviewProtocol.
     */
    public class KnowledgeStuDescDomain {
        public String stuId;
        public String stuName;
        public String stuAvatar;
        public String desc;
        public String knowledgeId;
        /**
         * Stored as text; PreviewRecycleAdapter parses it as a long unless it is null or "null".
         */
        public String createDate;
    }

    public class KnowledgeDomain {
        public String knowledgeId;
        public String name;
        public int star;
        public int number;
    }

    public class EmFileDomain {
        public String fileId;
        public String srcUrl;
        public String name;
        public String type;
        public String fileKey;
        public boolean study;
    }

}
