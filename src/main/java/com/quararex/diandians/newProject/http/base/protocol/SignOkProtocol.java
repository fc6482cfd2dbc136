/*
 * Holds one SignBean record; as a non-static inner class, each SignBean is tied to an enclosing
 * SignOkProtocol.
 */
package com.quararex.diandians.newProject.http.base.protocol;

import java.io.Serializable;

public class SignOkProtocol implements Serializable {

    public SignBean data;

    public class SignBean implements Serializable {
        public int status;
        public int type;
        public String gpsDetail;
        public String gpsLocation;
        public String signTime;
    }
}
