/*
 * A serializable record for one entry that holds a teacher name, roll-call counts and an embedded
 * RuleProtocol.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol;

import java.io.Serializable;

public class AttenProtocol implements Serializable{

    public String teacherName;
    public String name;
    public int rollcallType;
    /**
     * ruleId is a String, while RuleProtocol.id is an int, and nothing here keeps ruleId and
     * rule.id in step.
     */
    public String ruleId;
    public int rollcallNum;
    public int id;
    public int subGroupNum;
    public String alarmModel;
    public String alarmTime;
    public boolean status;
    public RuleProtocol rule;
    public boolean isSelected;
}
