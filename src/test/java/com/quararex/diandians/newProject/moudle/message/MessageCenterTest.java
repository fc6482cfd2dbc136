/*
 * Checks the message tab against the server: each module tile shows its unread count and latest
 * text, and the tab badge shows a total. Opening a tile starts that module's screen, lowers the
 * badge at once and marks that module's messages read on the server. A second test expires the
 * login before a tile is opened and expects the login screen instead of a mark-read. Helpers find
 * a tile by its name and read its count.
 */
package com.quararex.diandians.newProject.moudle.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quararex.diandians.AppTest;
import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.home.Schedule.AccessAndMessageActivity;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.DianActivity;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;

import org.junit.Test;

/**
 * 消息 tab: modules with their unread counts from the server, the tab badge, opening a module.
 */
public class MessageCenterTest extends AppTest {

    /** The 消息 tab's page after tapping the tab. */
    static View messageTab(Activity main) {
        main.findViewById(R.id.tvTabMessage).performClick();
        // Tapping the tab makes its page, and fragment index 2 is taken as the message page.
        return ((MainActivy) main).getSupportFragmentManager().getFragments().get(2).getView();
    }

    /** The tile of a module in the grid, found by its name. */
    static View tile(View page, String moduleName) {
        View name = findText(page.findViewById(R.id.messageRcyclerView), moduleName);
        // The name text sits two levels below the tile; null while the grid has not listed the
        // module yet, so callers can poll.
        return name == null ? null : (View) name.getParent().getParent();
    }

    static String unread(View tile) {
        TextView count = tile.findViewById(R.id.tvNotRead);
        // A hidden count reads as "", meaning the tile shows no unread messages.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private static boolean read(String messageId) {
        // Reads the read flag that the server holds for the message.
        return server().state().find("messages", "id", messageId).get("read").getAsBoolean();
    }

    @Test
    public void modulesShowUnreadCountsAndOpeningOneReadsIt() throws Exception {
        Activity main = loginAs("2019010101", "secret1");
        View page = messageTab(main);
        TextView badge = main.findViewById(R.id.tvMessageCount);
        waitFor(() -> tile(page, "回复评论") != null && tile(page, "点一下") != null);
        assertEquals("2", unread(tile(page, "点一下")));
        assertEquals("英语第三单元作业本周五前交。", ((TextView) tile(page, "点一下").findViewById(R.id.tvContent)).getText().toString());
        assertEquals("1", unread(tile(page, "回复评论")));
        assertEquals("5", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        tile(page, "点一下").performClick();
        assertEquals(DianActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The badge drops from 5 to 3 right after the tap, by the two messages of the opened
        // module.
        assertEquals("3", badge.getText().toString());
        // Both messages of the opened module become read on the server, through one mark-read
        // request.
        waitFor(() -> read("11001") && read("11003"));
        assertTrue(requests("/diandian_api/api/phone/v1/get?module=dian").size() == 1);
        // A message of another module stays unread.
        assertFalse(read("11005"));

        // the opened module's tile drops its count at once
        waitFor(() -> unread(tile(page, "点一下")).isEmpty());
        assertEquals("1", unread(tile(page, "回复评论")));

        tile(page, "回复评论").performClick();
        assertEquals(AccessAndMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening the second tile takes its one unread off the badge, leaving 2.
        waitFor(() -> badge.getText().toString().equals("2"));
    }

    @Test
    public void aRefusedMarkAsReadLeadsToTheLoginScreen() throws Exception {
        Activity main = loginAs("2019020101", "secret3");
        View page = messageTab(main);
        waitFor(() -> tile(page, "点一下") != null);
        assertEquals("1", unread(tile(page, "点一下")));
        // One fetch of this user's messages preceded the tile.
        assertEquals(1, requests("/message_service/api/messages/1003").size());

        // the login has expired: the tile still opens its screen, then the login screen comes
        server().expireTokens();
        tile(page, "点一下").performClick();
        assertEquals(DianActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The login screen starts only after the refused reply, so the test waits for a second
        // started activity.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The mark-read request was sent once, and the message stays unread on the server.
        assertEquals(1, requests("/diandian_api/api/phone/v1/get?module=dian").size());
        assertFalse(server().state().find("messages", "id", "11004").get("read").getAsBoolean());
    }
}
