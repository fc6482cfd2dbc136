/*
 * Holds a course detail response: data wraps one course's fields, which are kept as strings,
 * together with lists of authors and attached files. The nested classes only carry values and have
 * no behaviour.
 */
package com.quararex.diandians.newProject.moudle.course;

import java.io.Serializable;
import java.util.List;

public class CourseInfoDataProtocol implements Serializable {

    public CourseInfoProtocol data;

    /**
     * Every scalar field is a string, including counts, hours, scores and dates, so callers must
     * convert values themselves.
     */
    public class CourseInfoProtocol {
        public String id;
        public String name;
        public String code;
        public String intruduce;
        public String verison;
        public String outLine;
        public String courseDesc;
        public String courseProp;
        public String picUrl1;
        public String picUrl2;
        public String createdBy;
        public String owner;
        public String createdDate;
        public String classNames;
        public String tclist;
        public String applyState;
        public String teacherId;
        public String publishStatus;
        public String teachingClassName;
        public String teachingClassId;
        public String orgName;
        public String schoolId;
        public String semesterId;
        public String petition;
        public String schoolCourseId;
        public String studentCourseId;
        public String profCategory;
        public String profName;
        public String stuTotal;
        public String stuHour;
        public String schoolTimes;
        public String stuScore;
        public String schoolCourseName;
        /**
         * These three lists are typed as plain Object, so their entries have no fixed shape here.
         */
        public List<Object> courseADomainlist;
        public List<Object> teacherInfos;
        public List<Object> teacherlist;
        /**
         * Authors of the course, each described by AuthorDomai.
         */
        public List<AuthorDomai> authorDomainlist;
        /**
         * Outline, petition and introduction files all share the DataFile shape.
         */
        public List<DataFile> outLineFileList;
        public List<DataFile> petitionFileList;
        public List<DataFile> introductionFileList;
    }

    /**
     * One author entry with name, position, photo, introduction and ordering number, plus a
     * boolean flag.
     */
    public class AuthorDomai {
        public String id;
        public String name;
        public String position;
        public String photo;
        public String intruduce;
        public String orderNum;
        public boolean detete;
    }

    /**
     * One attached file with its type, key, source and swf addresses, display name, size and video
     * length, all kept as strings.
     */
    public class DataFile {
        public String fileType;
        public String fileKey;
        public String srcUrl;
        public String swfUrl;
        public String name;
        public String fileSize;
        public String videoTime;
    }

}
