/*
 * Wraps a single serializable AnnonProtocol record in its data field.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol;

import java.io.Serializable;

public class AnnonDetaiProtocol implements Serializable {
    public AnnonProtocol data;
}
