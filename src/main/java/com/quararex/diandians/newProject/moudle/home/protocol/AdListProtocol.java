/*
 * Serializable wrapper whose data list of ad entries, each with id, module, image source and
 * redirect target, reaches IhomeView.getHomeADListSuccess.
 */
package com.quararex.diandians.newProject.moudle.home.protocol;

import java.io.Serializable;
import java.util.List;

public class AdListProtocol implements Serializable {


    public List<AdProtocol> data;


    public class AdProtocol implements Serializable {
        public String id;
        public String module;
        public String imgSrc;
        public String redirectUrl;
    }

}
