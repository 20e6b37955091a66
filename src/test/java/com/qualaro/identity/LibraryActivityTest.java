/*
 * Opens the library through the home screen's tile and checks its tiles, the background image, the
 * notification badge and the rating prompt. Each openLibrary call clicks the tile again and opens
 * a new library screen, which the rating test counts as one more launch.
 */
package com.qualaro.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {
    @Rule
    public final Phone phone = new Phone();
    private IdentityActivity home;

    @Before
    public void setUp() {
        home = Phone.home();
    }

    private LibraryActivity openLibrary() {
        home.library.performClick();
        return Phone.open(home, LibraryActivity.class);
    }

    @Test
    public void tilesOpenTheirScreens() {
        LibraryActivity library = openLibrary();
        // Each tile is paired with the "type" extra that ListActivity should receive, in the exact
        // case it is sent.
        Object[][] tiles = {{library.albums, "albums"}, {library.artists, "artists"}, {library.recent, "recent"},
                {library.playlist, "playlist"}, {library.myDownloads, "downloads"}, {library.songs, "All songs"},
                {library.newSongs, "Latest uploads"}, {library.genre, "Genre"}};
        for (Object[] tile : tiles) {
            ((View) tile[0]).performClick();
            Intent list = Phone.nextStarted(library);
            assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(tile[1], list.getStringExtra("type"));
        }
        // History is the only tile here that opens a screen other than ListActivity.
        library.history.performClick();
        assertEquals(HistoryActivity.class.getName(), Phone.nextStarted(library).getComponent().getClassName());
    }

    @Test
    public void showsTheServersBackground() {
        LibraryActivity library = openLibrary();
        // The background counts as loaded once the image view holds a drawable whose class is
        // named PicassoDrawable.
        Phone.await(() -> library.imageBackground.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    @Test
    public void badgeShowsForANewerNotificationUntilTheInboxIsOpened() {
        LibraryActivity library = openLibrary();
        // The badge needs a newer notification from the backend; opening the inbox hides it at
        // once, and a later library screen keeps it hidden.
        Phone.await(() -> Phone.shown(library.notificationIcon));
        library.inbox.performClick();
        assertFalse(Phone.shown(library.notificationIcon));
        Phone.open(library, NotificationActivity.class);

        LibraryActivity second = openLibrary();
        Phone.settle();
        assertFalse(Phone.shown(second.notificationIcon));
    }

    @Test
    public void rateFallsBackToTheStoreLinkDialog() {
        LibraryActivity library = openLibrary();
        library.rateWrap.performClick();
        // The main looper is idled so the dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(library.getString(R.string.rate_app_title), shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In this dialog the positive button opens the store page for the app's package.
        assertEquals("market://details?id=com.qualaro.identity", Phone.nextStarted(library).getDataString());
    }

    @Test
    public void asksForARatingAfterThreeDaysAndTwoLaunches() {
        openLibrary();
        // With the install date at now, the first launch shows no prompt.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Moving the install date back four days passes the three-day limit, and the next open is
        // the second launch, so the prompt shows.
        home.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("installDate", System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000).apply();

        openLibrary();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // After the negative button the third launch shows nothing new: getLatestAlertDialog still
        // returns the dismissed dialog, which is no longer showing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        openLibrary();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
