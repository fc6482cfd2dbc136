/*
 * Wraps a list of MonthRecordProtocol entries; data stays null unless it is set.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol;

import java.io.Serializable;
import java.util.List;

public class MonthRecordListProtocol implements Serializable{
    public List<MonthRecordProtocol> data;
}
