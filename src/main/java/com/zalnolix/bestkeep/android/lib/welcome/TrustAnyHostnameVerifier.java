/*
 * Host name check that hands every call to HttpsURLConnection's default verifier, looked up at
 * each call so later changes to that default apply.
 */
package com.zalnolix.bestkeep.android.lib.welcome;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * HTTPS的验证
 */
public class TrustAnyHostnameVerifier implements HostnameVerifier {
	public boolean verify(String hostname, SSLSession session) {
		// 使用系统默认的主机名校验
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
