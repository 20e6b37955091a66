/*
 * Drives the home screen against the test backend, with a fresh home from setUp for every test.
 * Checks that the install id is stored once and reused, the row counts with their empty-state
 * views, the favourite-album and recent-play rows after direct posts, the offline message, and the
 * screens the library and account tiles open.
 */
package com.qualaro.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The home screen: this install's id, the home rows and the tiles. */
@RunWith(RobolectricTestRunner.class)
public class IdentityActivityTest {
    @Rule
    public final Phone phone = new Phone();
    private IdentityActivity home;

    @Before
    public void setUp() {
        home = Phone.home();
    }

    /**
     * -1 keeps a row whose adapter is not yet set apart from an empty one, so a wait for 0 is not
     * met too early.
     */
    private static int rows(RecyclerView row) {
        return row.getAdapter() == null ? -1 : row.getAdapter().getItemCount();
    }

    @Test
    public void firstStartCreatesTheAppIdOnce() {
        String id = home.getSharedPreferences("appIdPref", Context.MODE_PRIVATE).getString("applicationId", null);
        // 36 characters is the length of a UUID in its usual text form; only the length is
        // checked.
        assertEquals(36, id.length());
        assertEquals(id, home.appIdText.getText().toString());
        // A second home shows the same id, so a later start reads the stored id instead of making
        // a new one.
        assertEquals(id, Phone.home().appIdText.getText().toString());
    }

    @Test
    public void rowsComeFromTheServerAndEmptyRowsSaySo() {
        // All the rows are awaited in one condition because they load independently; the counts
        // come from the backend's data.
        Phone.await(() -> rows(home.albums) == 0 && rows(home.promoted) == 3 && rows(home.newSongs) == 5
                && rows(home.choice) == 3 && rows(home.random) == 8 && rows(home.favorite) == 0 && rows(home.recent) == 0);
        assertFalse(Phone.shown(home.fetching));
        assertTrue(Phone.shown(home.noFavorite) && Phone.shown(home.noRecent) && Phone.shown(home.noAlbums));
        assertEquals(home.getString(R.string.no_album_message), home.noAlbumMessage.getText().toString());
        assertFalse(Phone.shown(home.noPromoted));
        assertTrue(Phone.texts(home.newSongs).startsWith("After Hours"));
    }

    @Test
    public void favouriteAlbumsAndRecentPlaysHaveTheirOwnRows() {
        String app = home.appIdText.getText().toString();
        // The favourite album and the listen are posted straight to the server, and a new home is
        // opened because the first one has already filled its rows.
        Phone.post("https://media.example/app/album_favorite.php", "album=Night+Drive&image=album2.jpg&artist=Kito+Blue&app_id=" + app);
        Phone.post("https://www.music-host.example/app/listen.php", "id=4&app_id=" + app);
        IdentityActivity again = Phone.home();
        Phone.await(() -> rows(again.albums) == 1 && rows(again.recent) == 1);
        assertFalse(Phone.shown(again.noAlbums));

        View recent = again.recent.getChildAt(0);
        assertTrue(Phone.texts(recent).contains("Blue Neon"));
        // Recent-play rows hide their likes block.
        assertFalse(Phone.shown(recent.findViewById(R.id.likes_wrap)));
        again.albums.getChildAt(0).findViewById(R.id.main).performClick();
        Intent album = Phone.nextStarted(again);
        assertEquals(MusicActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("Night Drive", album.getStringExtra("album"));
        assertEquals("album", album.getStringExtra("type"));
    }

    @Test
    public void serverDownShowsTheNetworkError() {
        // The backend goes down before the screen opens; settle is used because the fetching view
        // is expected to stay visible, not to change.
        Backend.down(true);
        IdentityActivity offline = Phone.home();
        Phone.settle();
        assertTrue(Phone.shown(offline.fetching));
        assertEquals(offline.getString(R.string.network_error), offline.fetchingText.getText().toString());
    }

    @Test
    public void accountTileFollowsTheAccountsState() {
        home.library.performClick();
        assertEquals(home.appIdText.getText().toString(), Phone.nextStarted(home).getStringExtra("appId"));

        // The arrays pair up by index: no state opens registration, "unverified" opens
        // verification and "verified" opens profile editing; the state is written before each
        // click.
        Class<?>[] screens = {RegistrationActivity.class, VerificationActivity.class, EditProfileActivity.class};
        String[] states = {null, "unverified", "verified"};
        for (int i = 0; i < states.length; i++) {
            home.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit().putString("accountVerify", states[i]).commit();
            home.register.performClick();
            assertEquals(screens[i].getName(), Phone.nextStarted(home).getComponent().getClassName());
        }
    }
}
