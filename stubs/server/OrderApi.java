/*
 * Part of the stand-in of the school's servers (see StubServer): school fees and orders (payment itself is a billing service: answered unpaid).
 */
package server;

public class OrderApi extends Api {

    public OrderApi() {
    }
}
