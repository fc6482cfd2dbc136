/*
 * Part of the stand-in of the school's servers (see StubServer): contacts: classes, the organisation, people and the name search.
 */
package server;

public class ContactApi extends Api {

    public ContactApi() {
    }
}
