/*
 * Serializable record of a group, an operation type and result, a feature code and untyped
 * business data.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork.protocol;

import java.io.Serializable;

public class TrackingDataProtocol implements Serializable {
    public String groupId;
    public String groupName;
    public int opType;
    public int opResult;
    public int feature;
    public Object bizData;
}
