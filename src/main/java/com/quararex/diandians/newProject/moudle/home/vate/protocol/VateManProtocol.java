/*
 * Serializable person record that holds only an id and a name.
 */
package com.quararex.diandians.newProject.moudle.home.vate.protocol;

import java.io.Serializable;

/**
 * 人员
 */
public class VateManProtocol implements Serializable{
    public String id;
    public String name;
}
