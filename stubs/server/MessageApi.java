/*
 * Part of the stand-in of the school's servers (see StubServer): the message centre: modules, messages and unread counts.
 */
package server;

public class MessageApi extends Api {

    public MessageApi() {
    }
}
