/*
 * Builds ListActivity directly with a "type" extra and treats loading as done once its progress
 * view hides. Checks what the first row of each type opens, including the artist page, then the
 * downloads list before and after a paid purchase, and retry after a server failure. tapFirst also
 * checks that the action bar title equals the type.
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Lists of one type, and the artist page an artists row opens. */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    @Rule
    public final Phone phone = new Phone();
    private IdentityActivity home;

    @Before
    public void setUp() {
        home = Phone.home();
    }

    private ListActivity list(String type) {
        ListActivity list = Robolectric.buildActivity(ListActivity.class,
                new Intent(home, ListActivity.class).putExtra("type", type)).setup().get();
        // The progress view hides on data and on error alike, which the retry test relies on.
        Phone.await(() -> !Phone.shown(list.progress));
        return list;
    }

    /** Taps the first row of a list of this type: the intent the adapter sends. */
    private Intent tapFirst(String type) {
        ListActivity list = list(type);
        assertEquals(type, list.getSupportActionBar().getTitle());
        // The click goes to the row's main_layer view, not to the row itself.
        list.recyclerView.getChildAt(0).findViewById(R.id.main_layer).performClick();
        return Phone.nextStarted(list);
    }

    @Test
    public void rowsOpenTheScreenOfTheirType() {
        // Each type's first row comes from the backend's data: albums send the album's name with
        // type "album", and Genre sends the genre in the "artist" extra with type "genre".
        Intent album = tapFirst("albums");
        assertEquals(MusicActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("Sunrise Sessions", album.getStringExtra("album"));
        assertEquals("album", album.getStringExtra("type"));

        Intent genre = tapFirst("Genre");
        assertEquals(MusicActivity.class.getName(), genre.getComponent().getClassName());
        assertEquals("genre", genre.getStringExtra("type"));
        assertEquals("Afro Pop", genre.getStringExtra("artist"));

        Intent song = tapFirst("All songs");
        assertEquals(MainActivity.class.getName(), song.getComponent().getClassName());
        assertEquals("1", song.getStringExtra("musicId"));

        Intent artist = tapFirst("artists");
        assertEquals(ArtistActivity.class.getName(), artist.getComponent().getClassName());
        // The intent the artist row sent is used to build the artist page, whose albums list fills
        // asynchronously.
        ArtistActivity page = Robolectric.buildActivity(ArtistActivity.class, artist).setup().get();
        assertEquals("Amani Waves", page.getSupportActionBar().getTitle());
        View albums = page.findViewById(R.id.list);
        Phone.await(() -> Phone.texts(albums).contains("City Lights"));
        assertTrue(Phone.texts(albums).contains("Sunrise Sessions"));
    }

    @Test
    public void downloadsListThePaidSongsOfThisInstall() {
        ListActivity empty = list("downloads");
        // Before any purchase this install's downloads list is empty.
        assertTrue(Phone.shown(empty.emptyWrap));

        String app = home.appIdText.getText().toString();
        // The payment is recorded and then marked paid on the backend; only then does downloads
        // list the song, with musicId 6.
        Phone.post("https://www.music-host.example/app/pay.php", "app_id=" + app
                + "&item=Wings&type=music&artist=Zuri+Lane&musicId=6&method=PayPal&currency=USD&amount=1&mobile=&email=");
        Backend.markPaid("Wings");
        Intent song = tapFirst("downloads");
        assertEquals("6", song.getStringExtra("musicId"));
    }

    @Test
    public void serverDownOffersRetry() {
        Backend.down(true);
        ListActivity list = list("All songs");
        assertTrue(Phone.shown(list.errorWrap) && Phone.shown(list.retry));

        // The backend is restored before retry, and the list then fills with all eight songs.
        Backend.down(false);
        list.retry.performClick();
        Phone.await(() -> list.recyclerView.getAdapter().getItemCount() == 8);
        assertFalse(Phone.shown(list.errorWrap));
    }
}
