/*
 * Carries a single string value in its data field.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork.protocol;

import java.io.Serializable;

public class WorkURLProtocol implements Serializable {

    public String data;
}
