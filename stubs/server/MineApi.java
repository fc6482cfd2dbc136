/*
 * Part of the stand-in of the school's servers (see StubServer): 我的: collection, questionnaires, version check.
 */
package server;

public class MineApi extends Api {

    public MineApi() {
    }
}
