/*
 * Serializable wrapper that exposes a single AnsweringDetailProtocol under data.
 */
package com.quararex.diandians.newProject.moudle.course.answering.protocol;

import java.io.Serializable;

public class DataDetailProtocol implements Serializable {
    public AnsweringDetailProtocol data;
}
