/*
 * Names the string keys for values stored with SPUtils; each key is its constant's name in lower
 * case, so no two constants share a key.
 */
package com.quararex.diandians.newProject.constants;

/**
 * Keys of the values kept with SPUtils.
 */
public class BKPreference {
    public static final String KEY_SEARCH_HISTORY = "key_search_history";
    /**
     * Kept apart from KEY_SEARCH_HISTORY, so the two search histories are stored separately.
     */
    public static final String KEY_ZW_SEARCH_HISTORY = "key_zw_search_history";
    public static final String KEY_HOME_PAGE = "key_home_page";
    public static final String KEY_HOME_COURSE = "key_home_course";
    public static final String KEY_HOME_ARTICLELIST = "key_home_articlelist";
    public static final String KEY_HOME_SCHOOL = "key_home_school";
    public static final String KEY_HOME_LOST = "key_home_lost";
    public static final String KEY_HOME_EYE = "key_home_eye";
    public static final String KEY_HOME_SJJH = "key_home_sjjh";
}
