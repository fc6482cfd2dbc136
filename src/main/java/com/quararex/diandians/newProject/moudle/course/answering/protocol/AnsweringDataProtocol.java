/*
 * Serializable holder whose dataList carries AnsweringProtocol entries.
 */
package com.quararex.diandians.newProject.moudle.course.answering.protocol;

import java.io.Serializable;
import java.util.List;

public class AnsweringDataProtocol implements Serializable {
    public List<AnsweringProtocol> dataList;
}
