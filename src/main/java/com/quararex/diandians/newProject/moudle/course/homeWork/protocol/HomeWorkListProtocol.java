/*
 * Holds a list of homework entries in one serializable data field.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork.protocol;

import java.io.Serializable;
import java.util.List;

public class HomeWorkListProtocol implements Serializable {

    public List<HomeWorkProtocol> data;
}
