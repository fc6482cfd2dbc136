/*
 * A serializable rule record in which days, the start and end times and createdDate are Strings,
 * while the flex, late and stop values and deleteFlag are plain ints that default to 0.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol;

import java.io.Serializable;

public class RuleProtocol implements Serializable{

    public int id;
    public String userId;
    public String days;
    public String startTime;
    public String endTime;
    public int startFlexTime;
    public int endFlexTime;
    public int lateTime;
    public int stopTime;
    public String createdDate;
    public int deleteFlag;
}
