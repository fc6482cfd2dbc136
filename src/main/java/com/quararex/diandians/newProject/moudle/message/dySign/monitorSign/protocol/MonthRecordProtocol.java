/*
 * A serializable record that links a date string and a label to a student id and a group id.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol;

import java.io.Serializable;

public class MonthRecordProtocol implements Serializable{

    public String date;
    public int stuId;
    public int groupId;
    public String label;
}
