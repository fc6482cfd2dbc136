/*
 * Plain holder for a token reply, with fields named like the reply's keys; being Serializable, it
 * can be put in an Intent or Bundle.
 */
package com.quararex.diandians.newProject.moudle.user.protocol;

import java.io.Serializable;

/**
 * OAuth token answer of account_api/oauth/token: the token and its type go together into the
 * Authorization header.
 */
public class LoginResultProtocol implements Serializable {
    public String access_token;
    public String token_type;
    public String refresh_token;
    public int expires_in;
    public String scope;
}
