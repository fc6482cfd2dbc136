/*
 * Serializable record for one menu tab in HomePageProtocol.menu, with the same navigation and flag
 * fields as BinnerProtocol.
 */
package com.quararex.diandians.newProject.moudle.home.protocol;

import java.io.Serializable;

public class TabProtocol implements Serializable {

    public String iconUrl;

    public String title;

    public String domainName;

    public String targetType;

    public boolean isNeedLogin;

    public String targetUrl;

    public int id;

    public String targetTitle;

    public boolean isRefresh;

    public boolean isStatusBar;
    /**
     * The one field BinnerProtocol lacks; held as a string rather than a boolean.
     */
    public String onOff;

    public int order;

    public String type;

    public String role;

    public String version;

}
