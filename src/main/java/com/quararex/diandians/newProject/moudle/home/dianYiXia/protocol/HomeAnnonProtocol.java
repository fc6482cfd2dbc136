/*
 * Wraps a single AnnonProtocol record in its data field, like the detail wrapper.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol;

import java.io.Serializable;

public class HomeAnnonProtocol implements Serializable {
    public AnnonProtocol data;
}
