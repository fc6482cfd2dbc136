/*
 * Serializable response holding a result flag and the course entries passed to
 * getHomeCourseListSuccess.
 */
package com.quararex.diandians.newProject.moudle.home.protocol;

import java.io.Serializable;
import java.util.List;

public class HomeCourseListProtocol implements Serializable {

    public List<HomeCourseProtocol> data;

    public boolean result;


}
