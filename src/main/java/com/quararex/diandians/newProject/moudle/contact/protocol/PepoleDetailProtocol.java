/*
 * Single-person response that wraps one PepoleProtocol under data, with a result flag.
 */
package com.quararex.diandians.newProject.moudle.contact.protocol;

import java.io.Serializable;

public class PepoleDetailProtocol implements Serializable{
    public boolean result;                              //true
    public PepoleProtocol data;                   //人员详情
}
