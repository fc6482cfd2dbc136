/*
 * A serializable record with a time, a status flag and two counts, total and signInNum; the ints
 * are 0 when they are not set.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol;

import java.io.Serializable;

public class InstructorProtocol implements Serializable{

    public int id;
    public String time;
    public boolean status;
    public int total;
    public int signInNum;
    public boolean isSelected;
}
