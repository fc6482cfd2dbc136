/*
 * Covers the career assessment screen and the live talks reached from the home page. The first
 * test opens the assessment and waits for the suitable jobs and prospects, then opens the full
 * positions list. homeRow scrolls the home list to a row's text, and comment posts a comment on a
 * video screen. The second test checks three things against the server's tables: a comment on a
 * live, the booking of a coming live with its button toggle, and a like on a replay's comment.
 */
package com.quararex.diandians.newProject.moudle.eye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.home.HomeTest;
import com.quararex.diandians.newProject.moudle.hrd.HuifangVideoActicity;
import com.quararex.diandians.newProject.moudle.hrd.OnLineVideoActicity;
import com.quararex.diandians.newProject.moudle.profession.CareerSteps;

import org.junit.Test;

/**
 * Career assessment, prospects and the live talks: the videos' comments and likes and the
 * booking of a live still to come are kept by the server.
 */
public class EyeTest extends CareerSteps {

    @Test
    public void assessmentShowsTheSuitableJobsAndTheProspects() throws Exception {
        // fromHome logs in and opens the home entry with this name. waitText blocks until the text
        // appears.
        Activity eye = fromHome("2019010101", "secret1", "就业测评");
        View root = decor(eye);
        waitText(root, "适合你的职业：软件工程师、网络工程师、数据分析师");
        assertNotNull(waitText(root, "产品经理"));
        assertNotNull(waitText(root, "大数据技术"));

        eye.findViewById(R.id.tvPositionMore).performClick();
        Activity positions = next(eye);
        waitText(decor(positions), "财务/金融");
        assertNotNull(findText(decor(positions), "审计员"));
    }

    /** Scrolls 首页's list until a row shows this text, and returns that text's view. */
    private static View homeRow(Activity main, String text) throws Exception {
        // The home list lives in the main activity's first fragment.
        RecyclerView list = ((MainActivy) main).getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.homeRecyclerView);
        // Waits until the adapter holds more than three items, so scrolling has loaded rows to
        // search.
        waitFor(() -> list.getAdapter().getItemCount() > 3);
        View row = HomeTest.scrollTo(main, text);
        // A row that cannot be found fails the test with the missing text named.
        if (row == null) {
            throw new AssertionError("首页 shows no " + text);
        }
        return row;
    }

    private static void comment(Activity video, String text) {
        // linJiaoLiu is clicked before etComment is filled and tvSend tapped. On the replay screen
        // the same click is what shows the comments.
        video.findViewById(R.id.linJiaoLiu).performClick();
        ((EditText) video.findViewById(R.id.etComment)).setText(text);
        video.findViewById(R.id.tvSend).performClick();
    }

    @Test
    public void livesAndReplaysKeepTheirCommentsLikesAndBookings() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        // the home page's own live (home.json)
        tap(homeRow(main, "求职面试技巧"));
        Activity live = next(main);
        assertEquals(OnLineVideoActicity.class, live.getClass());
        // The logo view shows the live status and the online count.
        assertEquals("直播中 · 36人在线", text(decor(live), R.id.logo));
        comment(live, "老师讲得很清楚");
        // The comment counts as posted once the server holds one liveComments row for live 19601,
        // and it then shows on screen.
        waitFor(() -> rows("liveComments", "liveId", 19601).size() == 1);
        waitText(decor(live), "老师讲得很清楚");

        tap(homeRow(main, "就业直播"));
        Activity list = next(main);
        row(decor(list), "IT行业就业形势分析").performClick();
        Activity trailer = next(list);
        // Booking adds a liveSubscriptions row for live 18503, and the button then reads 取消预约.
        trailer.findViewById(R.id.tvStartYuYue).performClick();
        waitFor(() -> rows("liveSubscriptions", "liveId", 18503).size() == 1);
        waitFor(() -> "取消预约".equals(text(decor(trailer), R.id.tvStartYuYue)));

        row(decor(list), "面试中的常见问题").performClick();
        Activity replay = next(list);
        assertEquals(HuifangVideoActicity.class, replay.getClass());
        replay.findViewById(R.id.linJiaoLiu).performClick();
        waitText(decor(replay), "讲得很实用，谢谢老师");
        // Tapping the like label on a seeded comment raises it from one like to two. The server
        // then holds two liveCommentFavors rows for comment 18601.
        waitText(decor(replay), "赞 1").performClick();
        waitText(decor(replay), "已赞 2");
        assertEquals(2, rows("liveCommentFavors", "commentId", 18601).size());
    }
}
