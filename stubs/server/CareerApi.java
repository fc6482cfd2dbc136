/*
 * Part of the stand-in of the school's servers (see StubServer): careers: jobs, résumé, assessment, prospects, live and replay videos.
 */
package server;

public class CareerApi extends Api {

    public CareerApi() {
    }
}
