/*
 * Holds a list of homework message entries in one serializable data field.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork.protocol;

import java.io.Serializable;
import java.util.List;

public class HomeMessageListProtocol implements Serializable {

    public List<HomeWorkMessageProtocol> data;
}
