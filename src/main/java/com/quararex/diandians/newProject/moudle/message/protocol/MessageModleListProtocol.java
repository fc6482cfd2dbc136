/*
 * Holds MessageModleProtocol entries and an unread total; the list starts empty rather than null.
 */
package com.quararex.diandians.newProject.moudle.message.protocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageModleListProtocol implements Serializable {

    public List<MessageModleProtocol> data = new ArrayList<>();
    public int notRead;
}
