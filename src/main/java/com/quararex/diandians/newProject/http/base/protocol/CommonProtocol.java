/*
 * Flat reply record of status flags, an ID, a code, a message and a cause, without a payload.
 */
package com.quararex.diandians.newProject.http.base.protocol;

import java.io.Serializable;

public class CommonProtocol  implements Serializable{
    public String ID;
    public boolean isAlert;
    public String message;
    public String cause;
    public String code;
    public boolean success;
    public boolean result;
}
