/*
 * Wraps a list of RollCallProtocol entries; data stays null unless it is set.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol;

import java.io.Serializable;
import java.util.List;

public class RollCallListProtocol implements Serializable {

    public List<RollCallProtocol> data;
}
