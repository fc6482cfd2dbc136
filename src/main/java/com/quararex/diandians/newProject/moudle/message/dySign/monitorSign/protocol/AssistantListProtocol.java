/*
 * A serializable public-field record for one assistant entry, with the same fields as
 * AssistantProtocol.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol;

import java.io.Serializable;

public class AssistantListProtocol implements Serializable{

    public int id;
    public String name;
    public int subGroupNum;
    public String alarmModel;
    public String alarmTime;
    public boolean status;
    public boolean isSelected;
}
