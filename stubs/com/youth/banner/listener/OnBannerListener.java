/*
 * Stand-in for youth banner 1.x (com.youth.banner), which is not served in that version here: told
 * which page of the banner was tapped (0 = the first image given to setImages).
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
