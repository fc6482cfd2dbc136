/*
 * Response envelope with success flag, code, msg and cause, carrying no data payload.
 */
package com.quararex.diandians.newProject.moudle.user.protocol;

import java.io.Serializable;

public class LoginErrorResultProtocol implements Serializable {

    public String cause;
    public String code;
    public String msg;
    public boolean success;
}
