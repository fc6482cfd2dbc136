/*
 * Holds a list of homework question contents in one serializable data field.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork.protocol;

import java.io.Serializable;
import java.util.List;

public class HomeWorkContentProtocol implements Serializable{

	public List<WorkContentProtocol> data;
}
