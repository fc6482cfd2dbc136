/*
 * Holds an alarm mode and an alarm time as two public strings.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol;

public class Alram {

    public String alarmModel;
    public String alarmTime;
}
