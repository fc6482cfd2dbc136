/*
 * Part of the stand-in of the school's servers (see StubServer): a counsellor's roll-call groups, rules, temporary roll calls, attendance statistics and corrections.
 */
package server;

public class CounsellorApi extends Api {

    public CounsellorApi() {
    }
}
