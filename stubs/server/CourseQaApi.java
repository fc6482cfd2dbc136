/*
 * Part of the stand-in of the school's servers (see StubServer): course Q&A, in-class tests and course statistics.
 */
package server;

public class CourseQaApi extends Api {

    public CourseQaApi() {
    }
}
