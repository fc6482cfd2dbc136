/*
 * Serializable holder whose dataList carries AnsweringDetailProtocol entries.
 */
package com.quararex.diandians.newProject.moudle.course.answering.protocol;

import java.io.Serializable;
import java.util.List;

public class AnsweringDetailDataProtocol implements Serializable {
    public List<AnsweringDetailProtocol> dataList;

}
