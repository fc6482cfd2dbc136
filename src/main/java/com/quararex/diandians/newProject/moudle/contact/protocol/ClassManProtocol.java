/*
 * One class entry used by several list responses. A field that is never set keeps its Java default
 * of null, 0 or false.
 */
package com.quararex.diandians.newProject.moudle.contact.protocol;

import java.io.Serializable;

public class ClassManProtocol implements Serializable{
    //{"classesName":"18级新媒体1班","classesId":1,"profId":1}
    public String classesName;
    public int classesId;
    public String teachingYear;
    public int profId;
    public String name;

    public String id;                 //id   1001
    public int collegeId;             //学院id    1
    public int orgId;                 //机构id    1
    public int pepleNumber;           //人数     2
    /**
     * Absent from the sample payload, so it starts as false.
     */
    public boolean isSelected;
}
