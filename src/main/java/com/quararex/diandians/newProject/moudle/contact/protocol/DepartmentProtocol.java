/*
 * One department entry inside a DepartmentListProtocol. Its id, orgId and collegeId are all kept
 * as strings.
 */
package com.quararex.diandians.newProject.moudle.contact.protocol;

import java.io.Serializable;

public class DepartmentProtocol implements Serializable{
    //"data":[{"id":"1","orgId":"1","collegeName":"软件学院","collegeId":"1","pepleNumber":"456"},
    // {"id":"2","orgId":"1","collegeName":"广告艺术学院","collegeId":"2","pepleNumber":"456"}]

    public String id;                 //id   1001
    public String orgId;              //机构id    1
    public String collegeName;        //学院名字
    public String collegeId;          //学院id     1
    public int pepleNumber;          //人数     2
    /**
     * Does not appear in the sample data, so it defaults to false.
     */
    public boolean isSelected;
}
