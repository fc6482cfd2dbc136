/*
 * Keeps DianApplication.activityList in step with the old-style screens: each one is added when
 * created and removed when destroyed.
 */
package com.quararex.diandians.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 旧界面的基类
 * The screen sets its own layout and looks up its own views. While it lives it is recorded in
 * DianApplication.activityList, as the new BaseActivity does, so closing every recorded screen
 * after login closes it too.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate, once per created instance. A recreated screen, for example
        // after rotation, is a new instance and gets its own entry.
        DianApplication.activityList.add(this);
    }

    @Override
    protected void onDestroy() {
        // Removing before super.onDestroy keeps the list holding only live screens.
        DianApplication.activityList.remove(this);
        super.onDestroy();
    }
}
