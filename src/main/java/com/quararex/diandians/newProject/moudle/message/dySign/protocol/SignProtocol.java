/*
 * Wraps a single numeric id, with no other fields or logic.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.protocol;

import java.io.Serializable;

public class SignProtocol implements Serializable {
	public int id;
}
