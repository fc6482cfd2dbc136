/*
 * Drives 首页 under Robolectric against the seeded server: each test logs in as the student, waits
 * for the server-built menu, then taps entries, banners and rows and checks the screen or intent
 * each one starts. Every lookup goes through home(main), the view of the main activity's first
 * fragment, so homeOfStudent must run first. The static helpers here are also imported by
 * WebBridgeTest, so their behaviour is shared by both classes. Web screens are checked by the last
 * address handed to their WebView's loadUrl, read from the Robolectric shadow.
 */
package com.quararex.diandians.newProject.moudle.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.diandians.AppTest;
import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.X5WebView;
import com.quararex.diandians.firstpage.WebViewCoureseActivity;
import com.quararex.diandians.firstpage.WebViewActivity;
import com.quararex.diandians.firstpage.WebViewTwoActivity;
import com.quararex.diandians.firstpage.school.SchoolWebActivity;
import com.quararex.diandians.lostproperty.WebViewLostActivity;
import com.quararex.diandians.newProject.moudle.eye.EyeListActivity;
import com.quararex.diandians.newProject.moudle.home.Schedule.ScheduleActivity;
import com.quararex.diandians.newProject.moudle.hrd.HuifangVideoActicity;
import com.quararex.diandians.newProject.moudle.hrd.OnLineVideoActicity;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.newProject.webview.WebViewCommonActivity;
import com.quararex.diandians.newProject.webview.WebViewResluteActivityNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 首页 from the start: its first load computed by the server, and its entries, banners and rows
 * opening their screens (web screens: the address the app asks the WebView to load).
 */
public class HomeTest extends AppTest {

    /**
     * Assumes fragment 0 of the support fragment manager is 首页 and already has a view. If the
     * fragment order changes, every later lookup in these tests searches the wrong screen.
     */
    static View home(Activity main) {
        return ((MainActivy) main).getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** Logs in as the seeded student and waits for 首页's menu. */
    static Activity homeOfStudent() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        // The menu only appears after login and the first home request. Returning before "宿舍" is
        // present would let tests tap entries that are not bound yet.
        waitFor(() -> findText(home(main), "宿舍") != null);
        return main;
    }

    /** Taps what holds this view: the nearest of it and its parents that takes taps. */
    static void tap(View view) {
        // A text view inside a row usually has no listener of its own, so the loop climbs parents
        // until one does. If no View ancestor takes taps, the cast fails once the parent is no
        // longer a View. A null view, such as a text that was not found, fails on the first call.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the menu entry with this title. */
    static void tapEntry(View root, String title) {
        // findText yields null for an absent title, and tap then fails at once. A missing entry
        // therefore stops the test here rather than at a later assertion.
        tap(findText(root, title));
    }

    /** The address the web screen asked its WebView to load (X5 falls back to the system WebView here). */
    static String loadedUrl(Activity web) {
        X5WebView webView = web.findViewById(R.id.webViewtwo);
        // The X5WebView's inner view is cast to the platform WebView so its shadow can report the
        // last loaded address. Only the most recent load is kept, so a later javascript: load
        // replaces the page address.
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    /** Scrolls 首页's list until a row shows this text, and returns that text's view. */
    public static View scrollTo(Activity main, String text) throws Exception {
        RecyclerView list = home(main).findViewById(R.id.homeRecyclerView);
        // RecyclerView binds only the rows that fit the viewport, so the loop steps through every
        // adapter position and lays the list out each time. A list of 8 items takes at most 8
        // rounds of scroll, idle, measure and layout.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            idleFor(100);
            // Scrolling alone does not bind the new rows in this test setup. Measuring and laying
            // out at a fixed 720x1280 does, and without it findText would never see the rows
            // further down.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            if (findText(list, text) != null) {
                return findText(list, text);
            }
        }
        // null means no position in the whole list showed the text. The absence checks in the
        // first test depend on this.
        return null;
    }

    static Intent nextIntent(Activity from) throws Exception {
        // peek waits without removing anything; getNext then takes the intent off the queue. A
        // second nextIntent for the same tap would wait for another start that never comes.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void firstLoadShowsWhatTheServerComputedForTheStudent() throws Exception {
        Activity main = homeOfStudent();
        View home = home(main);
        // The query of the first home request must be exactly this pair in this order. split takes
        // the part after the first '?'.
        assertEquals("role=student&version=V2", requests("listHomePageV2").get(0).url.split("\\?")[1]);
        // the first page of the menu: the server's entries in their order
        assertNotNull(findText(home, "点名"));
        assertNotNull(findText(home, "更多"));
        // lost-and-found: the newest post, its poster's name part from the address (no avatar)
        waitFor(() -> findText(home, "图书馆二楼") != null);
        assertNotNull(findText(home, "丢失黑色钱包一个"));
        assertNotNull(findText(home, "寻物"));
        // Only the newest lost-and-found post is shown, so the older post must be absent.
        assertNull(findText(home, "捡到一把雨伞"));
        // The lost-and-found block must be visible once a post exists.
        assertEquals(View.VISIBLE, home.findViewById(R.id.linGG).getVisibility());
        // lives and replays, live first, three of them; the trailer is not among them
        assertNotNull(scrollTo(main, "求职面试技巧"));
        assertNotNull(findText(home, "直播中"));
        assertNotNull(scrollTo(main, "简历怎么写"));
        assertNotNull(scrollTo(main, "职业规划入门"));
        // the four newest articles, then the campus news of the school and of every school
        assertNotNull(scrollTo(main, "新生入学适应指南"));
        assertNotNull(scrollTo(main, "我院举办秋季运动会"));
        assertNotNull(scrollTo(main, "全省职业技能大赛获奖名单"));
        // scrollTo walks the whole list once for each title. The message argument names the title
        // that unexpectedly showed up.
        for (String absent : new String[]{"下周直播：面试礼仪", "实习生权益", "去年的寒假安排", "另一所学校的通知", "未发布的草稿"}) {
            assertNull(absent, scrollTo(main, absent));
        }
    }

    @Test
    public void entriesOpenTheirScreensAndWebPages() throws Exception {
        Activity main = homeOfStudent();
        View home = home(main);

        tapEntry(home, "宿舍");
        // Screens whose content is inspected are taken with next. Targets where only the class
        // matters are read from the started intent with nextIntent.
        Activity web = next(main);
        assertTrue(web instanceof WebViewResluteActivityNew);
        assertEquals("http://campus-app.example/apartmentInfo", loadedUrl(web));

        // a hosted service: the jump page for that service and the student's school
        tapEntry(home, "迎新");
        web = next(main);
        assertTrue(web instanceof WebViewCommonActivity);
        assertEquals("https://app.school-portal.example/app/serviceJump?service=service_yingxin&organCode=SFZY", loadedUrl(web));

        // a web entry of the server: its address and title
        ViewPager pages = home.findViewById(R.id.viewPagerColumn);
        // The library entry sits on page index 2 of the menu pager, so the pager jumps there
        // without animation before the tap. Page 0 is restored afterwards so that 课表 can be found.
        pages.setCurrentItem(2, false);
        waitFor(() -> findText(home, "图书馆") != null);
        tapEntry(home, "图书馆");
        web = next(main);
        assertTrue(web instanceof WebViewTwoActivity);
        assertEquals("http://dd.campus.example/mobileui/library", loadedUrl(web));
        assertEquals("图书馆", texts(web.findViewById(R.id.tvtoutiaotwo)).trim());
        pages.setCurrentItem(0, false);
        waitFor(() -> findText(home, "课表") != null);

        // an entry of another screen
        tapEntry(home, "课表");
        assertEquals(ScheduleActivity.class.getName(), nextIntent(main).getComponent().getClassName());

        // 更多: the entries past the first ten
        tapEntry(home, "更多");
        Activity more = next(main);
        View moreView = more.getWindow().getDecorView();
        // The 更多 screen lists the 12 entries past the first ten. 点名, from the first page, must
        // therefore be absent from it.
        assertEquals(12, ((RecyclerView) more.findViewById(R.id.tabRecyclerView)).getAdapter().getItemCount());
        assertNull(findText(moreView, "点名"));
        tapEntry(moreView, "考试报名");
        web = next(more);
        assertEquals("https://app.school-portal.example/app/serviceJump?service=service_ksbm&organCode=SFZY", loadedUrl(web));

        // banners: a web page at the server's address, and an app target
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.myviewPager)).getChildAt(0);
        ((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
        web = next(main);
        assertTrue(web instanceof WebViewTwoActivity);
        assertEquals("http://dd.campus.example/mobileui/notice/19101", loadedUrl(web));
        assertEquals("开学须知", texts(web.findViewById(R.id.tvtoutiaotwo)).trim());
        ((View) banner.getAdapter().instantiateItem(banner, 1)).performClick();
        assertEquals(EyeListActivity.class.getName(), nextIntent(main).getComponent().getClassName());

        // lost-and-found, a live, a replay, an article, a news item
        home.findViewById(R.id.linSWZL).performClick();
        web = next(main);
        assertTrue(web instanceof WebViewLostActivity);
        assertEquals("http://hy.campus.example/mobileui/lostproperty", loadedUrl(web));

        tap(scrollTo(main, "求职面试技巧"));
        Intent live = nextIntent(main);
        assertEquals(OnLineVideoActicity.class.getName(), live.getComponent().getClassName());
        // A live passes its video id in the "value" extra.
        assertEquals("vid19601", live.getStringExtra("value"));
        tap(scrollTo(main, "简历怎么写"));
        assertEquals(HuifangVideoActicity.class.getName(), nextIntent(main).getComponent().getClassName());

        tap(scrollTo(main, "如何做好时间管理"));
        web = next(main);
        assertTrue(web instanceof WebViewActivity);
        assertEquals("http://dd.campus.example/mobileui/article?19301", loadedUrl(web));

        tap(scrollTo(main, "图书馆延长开放时间"));
        web = next(main);
        assertTrue(web instanceof SchoolWebActivity);
        assertEquals("http://dd.campus.example/mobileui/newsDetail?newsId=19402", loadedUrl(web));
    }

    @Test
    public void anEntrySwitchedOffOpensNothing() throws Exception {
        Activity main = homeOfStudent();
        tapEntry(home(main), "离校");
        // A switched-off entry only shows this toast.
        assertEquals("功能未开通，请联系学校！", ShadowToast.getTextOfLatestToast());
        // The idle gives any posted start a chance to happen before the check that nothing was
        // started.
        idleFor(500);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void afterThePageEndsTheLoginTapsGoToTheLoginScreen() throws Exception {
        Activity main = homeOfStudent();
        View home = home(main);
        tapEntry(home, "宿舍");
        Activity web = next(main);
        X5WebView webView = web.findViewById(R.id.webViewtwo);
        // the page finds the login gone (errorHandle): the token is forgotten and login opens
        ((WebViewCoureseActivity.JCCallBack) shadowOf((android.webkit.WebView) webView.getView())
                .getJavascriptInterface("aizhixin")).errorHandle();
        assertEquals(LoginActivity.class.getName(), nextIntent(web).getComponent().getClassName());
        assertEquals("", DianApplication.sharedPreferences.getStringValue("SPLITONEE"));

        // back on 首页: entries, the lost-and-found row and a banner that needs login go to login
        tapEntry(home, "宿舍");
        // With the token gone, the same taps that opened screens before must now lead to login.
        assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());
        home.findViewById(R.id.linSWZL).performClick();
        assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.myviewPager)).getChildAt(0);
        ((View) banner.getAdapter().instantiateItem(banner, 2)).performClick();
        assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());
        // a banner that needs no login still opens its page
        ((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
        assertEquals("http://dd.campus.example/mobileui/notice/19101", loadedUrl(next(main)));
    }
}
