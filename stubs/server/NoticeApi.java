/*
 * Part of the stand-in of the school's servers (see StubServer): notices (点一下): sending, recipients and readers, comments and replies.
 */
package server;

public class NoticeApi extends Api {

    public NoticeApi() {
    }
}
