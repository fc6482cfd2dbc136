/*
 * Walks 通讯录 twice. As a student, it goes from class and organisation rows down to a person's card
 * and a phone call. As a teacher, it uses a class's member search and the global name search with
 * its history. row is the common step: it waits for a text, climbs to its RecyclerView item and
 * returns that item for clicking.
 */
package com.quararex.diandians.newProject.moudle.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import com.quararex.diandians.AppTest;
import com.quararex.diandians.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * 通讯录 from the program's start: my classes and the school's organisation down to a person's
 * card, and the name search.
 */
public class ContactsTest extends AppTest {

    /** Waits until a row (a RecyclerView item) under root shows this text, and returns the row. */
    public static View row(View root, String text) throws Exception {
        // A one-element array, because the lambda cannot assign to a local variable.
        View[] found = new View[1];
        waitFor(() -> {
            View view = findText(root, text);
            // Climbs to the item view, the direct child of a RecyclerView; a parent that is not a
            // View gives null, and the wait keeps polling.
            while (view != null && !(view.getParent() instanceof RecyclerView)) {
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
            found[0] = view;
            return view != null;
        });
        return found[0];
    }

    public static View row(Activity activity, String text) throws Exception {
        return row(activity.getWindow().getDecorView(), text);
    }

    static Activity contacts(String account, String password) throws Exception {
        Activity main = loginAs(account, password);
        // Returns without waiting; each row call waits for its own text.
        main.findViewById(R.id.tvTabContacts).performClick();
        return main;
    }

    @Test
    public void studentGoesFromHisClassesThroughTheSchoolToAPersonAndCallsThem() throws Exception {
        Activity main = contacts("2019010101", "secret1");
        // The parenthesised number is part of the exact text that must match.
        row(main, "Java程序设计(软件1901)(2)");
        row(main, "大学英语(软件/网络1901)(3)");
        row(main, "软件1901班(3)");
        row(main, "经济管理学院(2)");
        row(main, "信息工程学院(5)").performClick();

        // Each click starts a screen from the one before, so next is asked of that screen.
        Activity college = next(main);
        row(college, "王建国");
        row(college, "计算机网络技术(1)");
        row(college, "软件技术(3)").performClick();

        Activity major = next(college);
        row(major, "软件1901班(3)").performClick();

        Activity members = next(major);
        row(members, "张小明");
        row(members, "李小红").performClick();

        Activity card = next(members);
        // The card's texts arrive later, so the phone number is awaited first and the other fields
        // are then checked together.
        waitFor(() -> findText(card.getWindow().getDecorView(), "13800000002") != null);
        View page = card.getWindow().getDecorView();
        assertTrue(findText(page, "软件技术") != null && findText(page, "软件1901班") != null && findText(page, "学生") != null);
        // Granted before the tap, so the tap starts the call intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        card.findViewById(R.id.relatePhone).performClick();
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void teacherSearchesHisClassAndTheSchoolByNameAndKeepsTheHistory() throws Exception {
        Activity main = contacts("T2001", "teach1");
        row(main, "数据库原理(软件1901)(2)");
        row(main, "网络1901班(1)");
        // Checked after two other rows are present, so the list has loaded and this row is really
        // absent.
        assertNull(findText(main.getWindow().getDecorView(), "计算机基础(软件1901)(2)"));
        row(main, "Java程序设计(软件1901)(2)").performClick();

        Activity teachingClass = next(main);
        row(teachingClass, "李小红");
        // Fragment index 0 is taken as the members page inside the class screen.
        View members = ((FragmentActivity) teachingClass).getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) members.findViewById(R.id.search_edit_text)).setText("小");
        // The search result list is waited on, not the class's member list.
        row(members.findViewById(R.id.recyclerViewResult), "张小明");
        // The test takes the adapter's count less one as the number of results, which must be 2
        // here.
        assertEquals(2, ((RecyclerView) members.findViewById(R.id.recyclerViewResult)).getAdapter().getItemCount() - 1);
        // The newest request recorded is the member search.
        assertTrue(requests().get(requests().size() - 1).url.contains("searchType=50"));
        // Finishing returns to main, whose rows are still on its window.
        teachingClass.finish();

        row(main, "搜索").performClick();
        Activity search = next(main);
        EditText box = search.findViewById(R.id.search_edit_text);
        box.setText("赵");
        row(search, "赵小刚");
        box.setText("不存在");
        // Waits for the old result to go, since the new query shows no new name to wait for.
        waitFor(() -> findText(search.getWindow().getDecorView(), "赵小刚") == null);
        assertEquals(View.VISIBLE, search.findViewById(R.id.linSearchResult).getVisibility());
        // With no match, the adapter still reports one item, the same one subtracted above.
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.recyclerViewResult)).getAdapter().getItemCount());
        search.finish();

        row(main, "搜索").performClick();
        Activity again = next(main);
        // The history shows when the search screen opens again, and it holds both queries, the one
        // without results included.
        assertEquals(View.VISIBLE, again.findViewById(R.id.linSearchHistory).getVisibility());
        assertTrue(findText(again.findViewById(R.id.radioGroupHistory), "不存在") != null);
        // Tapping a history entry runs that search again.
        findText(again.findViewById(R.id.radioGroupHistory), "赵").performClick();
        row(again, "赵小刚").performClick();
        Activity card = next(again);
        waitFor(() -> findText(card.getWindow().getDecorView(), "网络1901班") != null);
    }
}
