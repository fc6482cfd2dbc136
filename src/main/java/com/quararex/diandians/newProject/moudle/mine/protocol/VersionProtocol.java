/*
 * Serializable version data: an isRequired flag, URL, version string, description and a trueMSG
 * flag.
 */
package com.quararex.diandians.newProject.moudle.mine.protocol;

import java.io.Serializable;

public class VersionProtocol implements Serializable {

    public boolean isRequired;
    public String url;
    public String version;
    public String versionDescrip;
    public boolean trueMSG;
}
