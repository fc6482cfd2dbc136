/*
 * Reply envelope with a success flag, a message and a SignOkProtocol payload.
 */
package com.quararex.diandians.newProject.http.base.protocol;

import java.io.Serializable;

public class CommonNewProtocol implements Serializable{
    public boolean success;
    public String message;

    public SignOkProtocol data;
}
