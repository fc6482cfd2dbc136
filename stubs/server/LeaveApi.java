/*
 * Part of the stand-in of the school's servers (see StubServer): leave requests and their list.
 */
package server;

public class LeaveApi extends Api {

    public LeaveApi() {
    }
}
