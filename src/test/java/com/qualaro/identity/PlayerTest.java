/*
 * Plays songs from the home screen's promoted row and checks the player, the mini player bar and
 * the maximised track panel, all on one IdentityActivity. Each test waits for the promoted row to
 * fill, taps a song by title and runs the main looper once, then reads the ExoPlayer behind the
 * player view, panel texts found by id, intents the home screen started and files in the downloads
 * folder. Direct posts to the server confirm that listens and the playlist were stored.
 */
package com.qualaro.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

/** Playing from the home rows, the mini player and its track panel. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public final Phone phone = new Phone();
    private IdentityActivity home;

    @Before
    public void setUp() {
        home = Phone.home();
        Phone.await(() -> home.promoted.getChildCount() > 1);
    }

    /** Taps the song in the promoted row, as a user does. */
    private void tap(String title) {
        for (int i = 0; i < home.promoted.getChildCount(); i++) {
            View row = home.promoted.getChildAt(i);
            if (Phone.texts(row).contains(title)) row.findViewById(R.id.main).performClick();
        }
        // Running the tap's posted work sets the player and mini bar before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String panel(int id) {
        return ((TextView) home.musicMaximised.findViewById(id)).getText().toString();
    }

    private View panelView(int id) {
        return home.musicMaximised.findViewById(id);
    }

    @Test
    public void tappedSongPlaysAndLeadsTheRecentRow() {
        tap("Morning Light");
        Player player = home.playerView.getPlayer();
        // The uri puts the artist's name, its space encoded as %20, in the path before the song
        // file.
        assertEquals("https://media.example/music/Amani%20Waves/song1.wav",
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(Phone.shown(home.musicWrap));
        assertEquals("Morning Light", home.music.getText().toString());
        assertEquals("Amani Waves", home.artist.getText().toString());
        // Either state passes, since a short clip may end before the check runs.
        Phone.await(() -> player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);

        // Playing makes the song the recent row's only item and raises its listens on the server
        // to 121.
        Phone.await(() -> home.recent.getAdapter() != null && home.recent.getAdapter().getItemCount() == 1);
        String song = Phone.post("https://www.music-host.example/app/music.php", "id=1&app_id=x");
        assertTrue(song, song.contains("\"listens\":\"121\""));

        home.pause.performClick();
        assertFalse(player.getPlayWhenReady());
        home.pause.performClick();
        assertTrue(player.getPlayWhenReady());
        home.stop.performClick();
        assertFalse(Phone.shown(home.musicWrap));

        // Shuffle starts some song after stop, so only a non-empty title is checked.
        home.shuffle.performClick();
        assertTrue(Phone.shown(home.musicWrap));
        assertFalse(home.music.getText().toString().isEmpty());
    }

    @Test
    public void panelShowsTheTrackAndItsActions() {
        tap("Morning Light");
        home.musicWrap.performClick();
        assertTrue(Phone.shown(home.musicMaximised));
        Phone.await(() -> panel(R.id.title).equals("Morning Light"));
        assertEquals("Amani Waves", home.artistName.getText().toString());
        assertEquals("Sunrise Sessions", panel(R.id.album));
        assertEquals("Baraka Beats", panel(R.id.producer));
        assertEquals("Afro Pop", panel(R.id.genre));
        assertEquals("0.99", panel(R.id.price));
        assertEquals("100.00", panel(R.id.pesa));
        // This song has no discount, so the discount block stays hidden.
        assertFalse(Phone.shown(home.discountWrap));

        home.addLike.performClick();
        // Each count updates from the server's answer, likes to 31 and dislikes to 3.
        Phone.await(() -> panel(R.id.likes).equals("31"));
        home.addDislike.performClick();
        Phone.await(() -> panel(R.id.dislikes).equals("3"));

        home.favoriteBtn.performClick();
        Phone.await(() -> Phone.shown(home.favorited));
        assertEquals(home.getString(R.string.remove_favourite), home.favoriteText.getText().toString());
        home.favorited.performClick();
        Phone.await(() -> Phone.shown(home.favoriteBtn));
        home.addPlaylist.performClick();
        // Adding to the playlist shows the remove button, and the server's playlist for this app
        // id then lists the song.
        Phone.await(() -> Phone.shown(home.removePlaylist));
        assertTrue(Phone.post("https://www.music-host.example/app/list.php",
                "type=playlist&app_id=" + home.appIdText.getText()).contains("Morning Light"));

        home.buy.performClick();
        Intent pay = Phone.nextStarted(home);
        assertEquals(MakePaymentActivity.class.getName(), pay.getComponent().getClassName());
        // A single track sends its own price, type music and its id, 1.
        assertEquals("0.99", pay.getStringExtra("amount"));
        assertEquals("music", pay.getStringExtra("type"));
        assertEquals("1", pay.getStringExtra("musicId"));

        home.shareApp.performClick();
        // Share starts a chooser, so the shared text lies in the intent under EXTRA_INTENT.
        Intent share = Phone.nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.qualaro.identity", share.getStringExtra(Intent.EXTRA_TEXT));
        home.dismiss.performClick();
        assertFalse(Phone.shown(home.musicMaximised));
    }

    @Test
    public void paidTrackDownloadsItsAudio() {
        tap("Morning Light");
        home.musicWrap.performClick();
        Phone.await(() -> Phone.shown(home.downloadWrap));
        home.downloadWrap.performClick();
        Phone.await(() -> Phone.shown(home.downloadWrap));
        // The file is artist, dash, title with .wav in the external downloads folder, and must be
        // 16044 bytes.
        File wav = new File(home.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Amani Waves - Morning Light.wav");
        assertEquals(16044, wav.length());
    }

    @Test
    public void unpaidTrackHasNoDownload() {
        tap("Midnight Road");
        home.musicWrap.performClick();
        Phone.await(() -> panel(R.id.title).equals("Midnight Road"));
        // The title only shows the panel loaded; settling lets its remaining requests answer, so
        // the hidden download is the final state.
        Phone.settle();
        assertFalse(Phone.shown(home.downloadWrap));
    }

    @Test
    public void panelClosesWhenTheServerIsDown() {
        tap("Morning Light");
        // With the server down, opening the panel fails: it closes and the connection error toast
        // shows.
        Backend.down(true);
        home.musicWrap.performClick();
        Phone.await(() -> !Phone.shown(home.musicMaximised));
        assertEquals(home.getString(R.string.connection_error_encounter), ShadowToast.getTextOfLatestToast());
    }
}
