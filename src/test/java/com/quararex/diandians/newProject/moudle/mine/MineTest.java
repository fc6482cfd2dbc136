package com.quararex.diandians.newProject.moudle.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quararex.diandians.AppTest;
import com.quararex.diandians.R;

import org.junit.Test;

/**
 * 我的 from the program's start: my collection and the feedback pages.
 */
public class MineTest extends AppTest {

    /** The address the page's web view was asked to load. */
    static String loadedUrl(Activity page) {
        com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.webViewtwo);
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    @Test
    public void myCollectionPagesTheSavedArticlesAndOpensOne() throws Exception {
        Activity list = SettingsTest.fromMine("2019010101", "secret1", R.id.relinSC);
        RecyclerView rows = list.findViewById(R.id.scRecyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        assertEquals("时间管理的五个方法", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(requests("prospects/list").get(0).url.contains("pageNumber=1"));

        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 13);
        assertTrue(requests("prospects/list").get(1).url.contains("pageNumber=2"));
        rows.scrollBy(0, 100000);
        idleFor(200);
        assertEquals(2, requests("prospects/list").size());

        rows.scrollToPosition(0);
        idleFor(100);
        SettingsTest.tap(rows.getChildAt(0));
        Activity article = next(list);
        assertEquals("http://dd.campus.example/mobileui/article?17162", loadedUrl(article));
    }

    @Test
    public void feedbackPagesOpenTheirAddresses() throws Exception {
        Activity feedback = SettingsTest.fromMine("2019010101", "secret1", R.id.relinXXFK);
        assertEquals("http://dd.campus.example/mobileui/stuFeedback", loadedUrl(feedback));
    }
}
