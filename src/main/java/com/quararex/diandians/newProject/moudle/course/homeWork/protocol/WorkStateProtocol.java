/*
 * Carries a single integer state value in its data field.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork.protocol;

import java.io.Serializable;

public class WorkStateProtocol implements Serializable {

    public int data;
}
