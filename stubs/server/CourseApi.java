/*
 * Part of the stand-in of the school's servers (see StubServer): semesters, my courses, joining a class, courseware, preview tasks and homework.
 */
package server;

public class CourseApi extends Api {

    public CourseApi() {
    }
}
