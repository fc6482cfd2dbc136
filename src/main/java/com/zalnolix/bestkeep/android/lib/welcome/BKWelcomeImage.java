/*
 * Plain holder for a welcome picture URL and its click target link.
 */
package com.zalnolix.bestkeep.android.lib.welcome;

public class BKWelcomeImage {
	public String image;
	public String url;

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}
}
