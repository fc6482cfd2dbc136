/*
 * Part of the stand-in of the school's servers (see StubServer): quality credits.
 */
package server;

public class GradeApi extends Api {

    public GradeApi() {
    }
}
