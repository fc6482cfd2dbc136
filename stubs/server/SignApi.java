/*
 * Part of the stand-in of the school's servers (see StubServer): roll calls and sign-ins of students (by position and by number), attendance records and missed-punch appeals.
 */
package server;

public class SignApi extends Api {

    public SignApi() {
    }
}
