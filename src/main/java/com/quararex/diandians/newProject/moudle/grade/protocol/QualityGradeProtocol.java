/*
 * Serializable description of a rating template instance, holding who created it, which
 * organisation it belongs to, counts kept as strings and the people asked to rate.
 */
package com.quararex.diandians.newProject.moudle.grade.protocol;

import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:班级质量评分模板表Protocol
 */

public class QualityGradeProtocol implements Serializable {

    public String id;
    public String templetId;
    public String name;
    public String createdDate;
    public String teacherId;
    public String teacherName;
    public String orgId;
    public String templetName;
    public int deleteFlag;
    public String classCount;
    public String ratingStuCount;
    /**
     * Each entry is a PepoleProtocol; the list is null until something assigns it.
     */
    public List<PepoleProtocol> ratingPersonList;
}
