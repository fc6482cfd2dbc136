/*
 * Serializable holder of a single phone string.
 */
package com.quararex.diandians.newProject.moudle.mine.protocol;

import java.io.Serializable;

public class PhoneProtocol implements Serializable {
    public String phone;
}
