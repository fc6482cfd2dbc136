/*
 * Wraps a nested file record whose only field is a source URL string.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork.protocol;

import java.io.Serializable;

public class WorkFileProtocol implements Serializable {

    public FileProtocol data;

    public class FileProtocol implements Serializable{

        public String srcUrl;
    }
}
