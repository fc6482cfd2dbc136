/*
 * A serializable public-field record with the same field set as AssistantListProtocol; a change to
 * one class does not reach the other.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol;

import java.io.Serializable;

public class AssistantProtocol implements Serializable{

    public int id;
    public String name;
    public int subGroupNum;
    public String alarmModel;
    public String alarmTime;
    public boolean status;
    public boolean isSelected;
}
