/*
 * Wraps a list of ClassStudentProtocol groups; data stays null unless it is set.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol;

import java.io.Serializable;
import java.util.List;

public class ClassStudentListProtocol implements Serializable {

    public List<ClassStudentProtocol> data;
}
