/*
 * Wraps a list of MessageProtocol entries under a single data field.
 */
package com.quararex.diandians.newProject.moudle.message.protocol;

import java.io.Serializable;
import java.util.List;

public class MessageListProtocol implements Serializable {
    public List<MessageProtocol> data;
}
