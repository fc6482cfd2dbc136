/*
 * Serializable wrapper that exposes a single AnsweringProtocol under data.
 */
package com.quararex.diandians.newProject.moudle.course.answering.protocol;

import java.io.Serializable;

public class ProblemDetailDataProtocol implements Serializable {
    public AnsweringProtocol data;
}
