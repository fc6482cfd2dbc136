/*
 * Wraps a list of AttenProtocol entries; data stays null unless it is set.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol;

import java.io.Serializable;
import java.util.List;

public class AttenListProtocol implements Serializable{
    public List<AttenProtocol> data;
}
