/*
 * Response envelope with success flag, code, msg and cause, wrapping the LoginBYResultProtocol
 * payload in data.
 */
package com.quararex.diandians.newProject.moudle.user.protocol;

import java.io.Serializable;

public class LoginNewBYResultProtocol implements Serializable {

    public String cause;
    public String code;
    public LoginBYResultProtocol data;
    public String msg;
    public boolean success;

}
