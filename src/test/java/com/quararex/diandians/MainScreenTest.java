/*
 * Logs in as one student and checks each tab of the main screen in turn, waiting for texts from
 * the server's seed data instead of asserting once.
 */
package com.quararex.diandians;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

/**
 * After login, each tab of the main screen shows what the server holds for that user.
 */
public class MainScreenTest extends AppTest {

    /** Taps the tab and waits until its page shows every one of the texts. */
    private static void shows(Activity main, int tabId, String... expected) throws Exception {
        View page = tab(main, tabId);
        for (String text : expected) {
            // Each text gets its own wait of up to 10 seconds, so texts that show up late on the
            // page still pass.
            waitFor(() -> findText(page, text) != null);
        }
    }

    @Test
    public void tabsShowTheLoggedInStudentsData() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        shows(main, R.id.tvTabHome, "点名", "课表", "丢失黑色钱包一个", "Java程序设计(软件1901)");
        shows(main, R.id.tvTabCourse, "本学期", "数据库原理(软件1901)", "授课教师：刘芳");
        shows(main, R.id.tvTabMessage, "点一下", "英语第三单元作业本周五前交。", "回复评论");
        // The counter is read directly, once every text of the message tab has appeared.
        assertEquals("5", ((TextView) main.findViewById(R.id.tvMessageCount)).getText().toString());
        shows(main, R.id.tvTabContacts, "大学英语(软件/网络1901)(3)", "软件1901班(3)", "经济管理学院(2)");
        shows(main, R.id.tvTabMine, "张小明", "学号 | 2019010101");
    }
}
