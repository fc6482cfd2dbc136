/*
 * An Activity subclass that adds no behaviour of its own.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia;

import android.app.Activity;

public class ImageDetailActivity extends Activity {
}
