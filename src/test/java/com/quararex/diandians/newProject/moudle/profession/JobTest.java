/*
 * Covers the job list opened from the home menu: the search, the filter popups, paging, and the
 * job detail with its favourite and résumé-send buttons, along with the favourites and sent lists.
 * Each step is checked both against the server (request parameters and stored rows) and against
 * what the list shows. Filters count the list requests so that each one waits for its own reply
 * and not an earlier one.
 */
package com.quararex.diandians.newProject.moudle.profession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.constants.BKPreference;
import com.quararex.diandians.newProject.utils.SPUtils;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import org.junit.Test;

import java.util.List;

import server.StubServer;

/**
 * Job hunting (实训就业): searching and filtering the jobs, favouriting one and sending the résumé.
 */
public class JobTest extends CareerSteps {

    private static List<StubServer.Request> jobLists() {
        // The job-list requests so far, oldest first, so an index is the request's position within
        // the test.
        return requests("/studentjob/getList");
    }

    private static int rowsShown(Activity main) {
        // One adapter item is not a job row and is subtracted, so 0 means no jobs are shown.
        return ((BottomRecyclerView) main.findViewById(R.id.dataRcyclerView)).getAdapter().getItemCount() - 1;
    }

    /** Picks an option of a filter's popup and waits for the list the server filtered. */
    private static void filter(Activity main, int tab, String option, int expected) throws Exception {
        // The request count is taken before the click. The wait then accepts only the single new
        // request and its successful reply, and only after that checks the rows, which change once
        // the reply arrives.
        int asked = jobLists().size();
        main.findViewById(tab).performClick();
        windowRow(option).performClick();
        waitFor(() -> jobLists().size() == asked + 1 && jobLists().get(asked).status == 200);
        waitFor(() -> rowsShown(main) == expected);
    }

    @Test
    public void studentFindsAJobFavouritesItAndSendsTheResume() throws Exception {
        Activity main = fromHome("2019010101", "secret1", "实训就业");
        View root = decor(main);
        waitText(root, "Android开发工程师");
        // The first list request carries the student's major id, 21.
        assertEquals("21", param(jobLists().get(0), "professionId"));

        ((BKToolbar) main.findViewById(R.id.tbBKToolbar)).getBtnRight().performClick();
        ((EditText) main.findViewById(R.id.search_edit_text)).setText("java");
        // The row disappearing shows the search has been applied; two jobs match "java", and the
        // term is saved as search history.
        waitFor(() -> findText(root, "Android开发工程师") == null);
        assertEquals(2, rowsShown(main));
        assertEquals("java", SPUtils.get(main, BKPreference.KEY_ZW_SEARCH_HISTORY, ""));

        row(root, "Java开发工程师").performClick();
        Activity detail = next(main);
        assertEquals("8K-12K", text(decor(detail), R.id.tvMoney));
        ((BKToolbar) detail.findViewById(R.id.tbBKToolbar)).getBtnRight().performClick();
        waitFor(() -> rows("jobFavorites", "userId", 1001).size() == 1);
        detail.findViewById(R.id.btSendResume).performClick();
        waitFor(() -> rows("resumeSends", "userId", 1001).size() == 1);
        // The stored send links user 1001 to job 18101.
        assertEquals("18101", rows("resumeSends", "userId", 1001).get(0).get("jobId").getAsString());
        waitFor(() -> "已投递".equals(text(decor(detail), R.id.btSendResume)));
        detail.findViewById(R.id.btSendResume).performClick();
        settle();
        // After the button reads as sent, a second tap makes no second send request.
        assertEquals(1, requests("/sendResume").size());

        main.findViewById(R.id.layoutTJ).performClick();
        // The second tab's entries appear after the tab switch, hence the wait before tapping the
        // favourites row.
        waitFor(() -> main.findViewById(R.id.relinZWSC) != null);
        main.findViewById(R.id.relinZWSC).performClick();
        Activity favourites = next(main);
        waitText(decor(favourites), "Java开发工程师");
        main.findViewById(R.id.relinTDJL).performClick();
        Activity sent = next(main);
        waitText(decor(sent), "Java开发工程师");
    }

    @Test
    public void theServerFiltersAndPagesTheJobs() throws Exception {
        Activity main = fromHome("2019010101", "secret1", "实训就业");
        waitText(decor(main), "Java开发工程师");
        // The first page holds 10 rows. Scrolling to the end asks for page 2, which brings the
        // major's 12 jobs in all.
        assertEquals(10, rowsShown(main));
        // The next page when the list is scrolled to its end: 12 jobs are for the student's major.
        ((BottomRecyclerView) main.findViewById(R.id.dataRcyclerView)).scrollBy(0, 100000);
        waitFor(() -> rowsShown(main) == 12);
        assertEquals("2", param(jobLists().get(1), "pageNumber"));

        filter(main, R.id.linDQ, "成都", 3);
        assertEquals("成都", param(jobLists().get(2), "city"));
        // A filter starts again from page 1 and passes the picked city.
        assertEquals("1", param(jobLists().get(2), "pageNumber"));
        // Filters combine, and each narrows the last result: 3, then 2, then 1, then 0 with
        // full-time. Switching the type to internship brings back the one row.
        filter(main, R.id.linXZ, "2k-3k", 2);
        filter(main, R.id.linGM, "50-150", 1);
        assertEquals("Java实习生", text(decor(main).findViewById(R.id.dataRcyclerView), R.id.tvPostionName));
        filter(main, R.id.linZW, "全职", 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linEmpty).getVisibility());
        filter(main, R.id.linZW, "实习", 1);

        // A name that no job has: the empty state.
        filter(main, R.id.linDQ, "全部地区", 2);
        ((BKToolbar) main.findViewById(R.id.tbBKToolbar)).getBtnRight().performClick();
        ((EditText) main.findViewById(R.id.search_edit_text)).setText("Kotlin");
        waitFor(() -> main.findViewById(R.id.linEmpty).getVisibility() == View.VISIBLE);
        assertNull(findText(decor(main), "Java实习生"));
        // The empty state's first child holds its message.
        assertEquals("暂无职位", ((TextView) ((android.view.ViewGroup) main.findViewById(R.id.linEmpty)).getChildAt(0)).getText().toString());
    }
}
