/*
 * Serializable record for one banner entry in HomePageProtocol.banner, holding display text and
 * icon, a navigation target with its type, and flags for login, refresh and status-bar handling.
 */
package com.quararex.diandians.newProject.moudle.home.protocol;

import java.io.Serializable;

public class BinnerProtocol implements Serializable {
    public String targetTitle;
    public String iconUrl;
    public String title;
    public String targetType;
    public boolean isNeedLogin;
    public String targetUrl;
    public String domainName;
    public int id;
    public boolean isRefresh;
    public String version;
    public boolean isStatusBar;
    public int order;
    public String type;
    public String role;

}
