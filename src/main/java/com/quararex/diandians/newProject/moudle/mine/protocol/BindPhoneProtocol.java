/*
 * Serializable holder of a code string and a cause string.
 */
package com.quararex.diandians.newProject.moudle.mine.protocol;

import java.io.Serializable;

public class BindPhoneProtocol implements Serializable {
    public String code;
    public String cause;
}
