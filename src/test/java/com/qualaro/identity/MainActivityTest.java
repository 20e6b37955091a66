/*
 * Opens the song screen with the artist and id extras that a list row sends. The first test checks
 * the loading view right after create, then the details, the playback URL, the ad template, the
 * like count from the server and dismiss. The second test runs with the backend down and expects
 * the connection-error toast.
 */
package com.qualaro.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The song screen a list row opens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final Phone phone = new Phone();
    private IdentityActivity home;

    @Before
    public void setUp() {
        home = Phone.home();
    }

    /** The screen as a list row opens it. */
    private MainActivity open(String musicId) {
        Intent intent = new Intent(home, MainActivity.class).putExtra("artist", "Kito Blue").putExtra("musicId", musicId);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create();
        // The loading view is checked straight after create, before start and resume, so a
        // response can't have hidden it yet.
        assertTrue(Phone.shown(controller.get().loadingWrap));
        return controller.start().resume().visible().get();
    }

    @Test
    public void loadsAndPlaysTheSong() {
        MainActivity song = open("3");
        Phone.await(() -> !Phone.shown(song.loadingWrap));
        assertEquals("Midnight Road", song.musicName.getText().toString());
        assertEquals("Kito Blue", song.artistName.getText().toString());
        assertEquals("64", song.listenView.getText().toString());
        assertFalse(Phone.shown(song.downloadWrap));

        Player player = song.playerView.getPlayer();
        // The media URL has the artist's space encoded as %20, the same form TrackPanel.musicUrl
        // builds.
        assertEquals("https://media.example/music/Kito%20Blue/song3.wav",
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        // READY or ENDED are both accepted, since a short clip may already have finished.
        Phone.await(() -> player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);
        // The ad template becomes visible only after an ad has loaded.
        Phone.await(() -> Phone.shown(song.template));

        song.addLike.performClick();
        // "16" is the count from the server's reply to the like, not a count kept on the device.
        Phone.await(() -> song.likes.getText().toString().equals("16"));
        song.dismiss.performClick();
        assertTrue(song.isFinishing());
    }

    @Test
    public void serverDownSaysSo() {
        Backend.down(true);
        MainActivity song = open("3");
        Phone.await(() -> !Phone.shown(song.loadingWrap));
        // With the server down, the failure shows only as a toast with this string.
        assertEquals(song.getString(R.string.connection_error_encounter), ShadowToast.getTextOfLatestToast());
    }
}
