/*
 * Login success payload pairing an auth token (access and refresh tokens, expiry, scope, type)
 * with the user's UserProtocol, passed to ILoginView.loginSuccess.
 */
package com.quararex.diandians.newProject.moudle.user.protocol;

import java.io.Serializable;

public class LoginBYResultProtocol implements Serializable {

    public AuthToken authToken;
    public UserProtocol userInfo;

    public class AuthToken implements Serializable {
        public String access_token;
        public int expires_in;
        public String refresh_token;
        public String scope;
        public String token_type;
    }
}
