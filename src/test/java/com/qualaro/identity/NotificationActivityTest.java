/*
 * Reaches the inbox through the home screen's library tile and the library's inbox button, then
 * waits for three bound rows. Tests tap or long-press rows found by their text and compare the
 * started intents and adapter counts with the server's notification list, fetched by posting this
 * install's app id.
 */
package com.qualaro.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The inbox, with the three messages every new install gets: purchase, welcome, new music. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    @Rule
    public final Phone phone = new Phone();
    private String appId;
    private NotificationActivity inbox;

    @Before
    public void setUp() {
        IdentityActivity home = Phone.home();
        // Read before leaving the home screen, since every server query here is keyed on it.
        appId = home.appIdText.getText().toString();
        home.library.performClick();
        LibraryActivity library = Phone.open(home, LibraryActivity.class);
        library.inbox.performClick();
        inbox = Phone.open(library, NotificationActivity.class);
        Phone.await(() -> inbox.recyclerView.getChildCount() == 3);
    }

    /** The shown row whose message holds this text. */
    private View row(String text) {
        for (int i = 0; i < inbox.recyclerView.getChildCount(); i++) {
            View row = inbox.recyclerView.getChildAt(i);
            if (Phone.texts(row).contains(text)) return row;
        }
        // Failing with the sought text names a missing or deleted row in the report.
        throw new AssertionError("no row with " + text);
    }

    private String server() {
        return Phone.post("https://www.media-portal.example/app/notifications.php", "appId=" + appId);
    }

    @Test
    public void tapsOpenWhatTheMessageIsAbout() {
        row("Night Drive").findViewById(R.id.main_layer).performClick();
        Intent logs = Phone.nextStarted(inbox);
        assertEquals(LogsActivity.class.getName(), logs.getComponent().getClassName());
        // A purchase message opens the paid logs; the new music message opens the latest uploads
        // list.
        assertEquals("paid", logs.getStringExtra("type"));

        row("New music").findViewById(R.id.main_layer).performClick();
        Intent list = Phone.nextStarted(inbox);
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Latest uploads", list.getStringExtra("type"));

        // The wait passes only once no Unread is left anywhere in the server's answer, so the two
        // earlier taps must have marked their messages read too.
        assertTrue(server().contains("Unread"));
        row("Welcome").findViewById(R.id.main_layer).performClick();
        Phone.await(() -> !server().contains("Unread"));
    }

    @Test
    public void longPressDeletesTheRowPressed() {
        row("Night Drive").findViewById(R.id.main_layer).performLongClick();
        // The long press shows delete only on the pressed row.
        assertTrue(Phone.shown(row("Night Drive").findViewById(R.id.delete)));
        assertFalse(Phone.shown(row("New music").findViewById(R.id.delete)));

        row("Night Drive").findViewById(R.id.delete).performClick();
        Phone.await(() -> !server().contains("Night Drive"));
        assertEquals(2, inbox.recyclerView.getAdapter().getItemCount());

        View welcome = row("Welcome");
        welcome.findViewById(R.id.main_layer).performLongClick();
        welcome.findViewById(R.id.delete).performClick();
        Phone.await(() -> !server().contains("Welcome"));
        // After the second delete the server still holds New music and the adapter holds one item.
        assertTrue(server().contains("New music"));
        assertEquals(1, inbox.recyclerView.getAdapter().getItemCount());
        row("New music");
    }

    @Test
    public void clearAllEmptiesTheInbox() {
        inbox.clear.performClick();
        // Clearing shows the empty view, hides the clear button and leaves the server an empty
        // result list.
        Phone.await(() -> Phone.shown(inbox.emptyWrap));
        assertFalse(Phone.shown(inbox.clear));
        assertEquals(0, inbox.recyclerView.getAdapter().getItemCount());
        assertEquals("{\"result\":[]}", server());
    }
}
