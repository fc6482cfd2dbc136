/*
 * Part of the stand-in of the school's servers (see StubServer): uploads: the Qiniu token and upload, stored and served back at their address.
 */
package server;

public class UploadApi extends Api {

    public UploadApi() {
    }
}
