package com.quararex.diandians.newProject.moudle.home.vate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.quararex.diandians.AppTest;
import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.information.EntrtyActivity;
import com.quararex.diandians.information.WeiDonFragment;
import com.quararex.diandians.information.YiBackFragment;
import com.quararex.diandians.information.YiDoneFragment;

import org.junit.Test;

/**
 * Leave requests: the student's leaves by state (我的 → 我的请假).
 */
public class LeaveTest extends AppTest {

    /** 我的 → 我的请假, once its three pages have loaded. */
    private static Activity myLeaves(Activity main) throws Exception {
        main.findViewById(R.id.tvTabMine).performClick();
        View mine = ((MainActivy) main).getSupportFragmentManager().getFragments().get(4).getView();
        mine.findViewById(R.id.relinQJ).performClick();
        Activity leaves = next(main);
        assertTrue(leaves instanceof EntrtyActivity);
        waitFor(() -> requests("/leave/student/getlist").size() >= 3 && requests("/leave/student/getlist").stream().allMatch(r -> r.status > 0));
        idleFor(100);
        return leaves;
    }

    /** What the page of that kind shows. */
    private static String page(Activity leaves, Class<?> kind) {
        for (android.support.v4.app.Fragment fragment : ((EntrtyActivity) leaves).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return texts(fragment.getView());
            }
        }
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    @Test
    public void myLeavesAreListedByState() throws Exception {
        Activity leaves = myLeaves(loginAs("2019010101", "secret1"));
        String waiting = page(leaves, WeiDonFragment.class);
        String decided = page(leaves, YiDoneFragment.class);
        String withdrawn = page(leaves, YiBackFragment.class);
        System.out.println("W\n" + waiting + "D\n" + decided + "B\n" + withdrawn);
    }
}
