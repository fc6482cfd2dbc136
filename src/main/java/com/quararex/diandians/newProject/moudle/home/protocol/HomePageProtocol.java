/*
 * Serializable response pairing the banner entries with the menu tab entries.
 */
package com.quararex.diandians.newProject.moudle.home.protocol;

import java.io.Serializable;
import java.util.List;

public class HomePageProtocol implements Serializable {


    public List<BinnerProtocol> banner;
    public List<TabProtocol> menu;
}
