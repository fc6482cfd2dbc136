/*
 * Wraps one RuleProtocol in data with success and isAlert flags, both of which are false unless
 * set.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol;

import java.io.Serializable;

public class RuleDataProtocol implements Serializable{

    public boolean isAlert;
    public RuleProtocol data;
    public boolean success;
}
