// Backend stand-in: a replacement of the app's servers for tests and local runs.
// The in-memory store, loaded from stubs/data/seed.json, and the answer to every call of the app.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Store {
    record Reply(int code, String type, byte[] body) {
    }

    private static final String[] SONG_ROW = {"id", "title", "artist", "album", "image", "path", "listens", "likes", "producer", "genre"};
    private static final String[] LIST_ROW = {"id", "title", "artist", "image"};
    private static final String[] NOTE_ROW = {"id", "type", "message", "date", "status", "thumb", "thumb_type"};
    private static final String[] LOG_ROW = {"id", "title", "type", "currency", "paymentmethod", "time", "amount", "status",
            "paymentcode", "artist", "accountemail", "mobile"};

    private List<Map<String, String>> artists, albums, songs, templates, payments;
    private final List<String> backgrounds = new ArrayList<>();
    private final List<Map<String, String>> notes = new ArrayList<>(), favAlbums = new ArrayList<>();
    private final Map<String, Map<String, String>> accounts = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private final Map<String, List<String>> favorites = new HashMap<>(), playlists = new HashMap<>(), recent = new HashMap<>();
    private final Set<String> seenApps = new HashSet<>();
    private int lastId = 100;

    Store(String seedJson) {
        try {
            load(new JSONObject(seedJson));
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad seed", e);
        }
    }

    private void load(JSONObject seed) throws JSONException {
        artists = rows(seed.getJSONArray("artists"));
        albums = rows(seed.getJSONArray("albums"));
        songs = rows(seed.getJSONArray("songs"));
        templates = rows(seed.getJSONArray("notifications"));
        payments = rows(seed.getJSONArray("payments"));
        JSONArray names = seed.getJSONArray("backgrounds");
        for (int i = 0; i < names.length(); i++) backgrounds.add(names.getString(i));
    }

    synchronized String markPaid(String title) {
        for (Map<String, String> p : payments) {
            if (p.get("title").equals(title) && p.get("status").equals("pending")) p.put("status", "paid");
        }
        return null;
    }

    synchronized String lastCode(String email) {
        return outbox.get(email);
    }

    Reply answer(String path, Map<String, String> f) throws JSONException, IOException {
        String app = f.getOrDefault("app_id", f.getOrDefault("appId", ""));
        String id = f.getOrDefault("id", "");
        if (path.startsWith("/music/")) return music(path.substring("/music/".length()));
        if (path.startsWith("/images/albums/") || path.startsWith("/images/artists/")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            boolean known = find(albums, "image", name) != null || find(songs, "image", name) != null
                    || find(artists, "image", name) != null;
            return known ? png() : notFound();
        }
        if (path.startsWith("/background/")) {
            return backgrounds.contains(path.substring("/background/".length())) ? png() : notFound();
        }
        switch (path) {
            case "/app/background.php":
                return json(row(Map.of("image", backgrounds.get(0)), "image"));
            case "/app/notification_new.php": {
                seen(app);
                Map<String, String> newest = null;
                for (Map<String, String> n : notes) {
                    if (n.get("app").equals(app) && (newest == null || num(n, "id") > num(newest, "id"))) newest = n;
                }
                return newest == null ? json() : json(row(newest, "id"));
            }
            case "/app/notifications.php": {
                seen(app);
                List<Map<String, String>> mine = filter(notes, "app", app);
                Collections.reverse(mine);
                return json(mine, NOTE_ROW);
            }
            case "/app/notifications_clear.php":
                seen(app);
                notes.removeIf(n -> n.get("app").equals(app));
                return text("success");
            case "/app/notification_read.php": {
                Map<String, String> n = find(notes, "id", id);
                if (n == null) return text("Notification " + id + " not found");
                n.put("status", "Read");
                return text("Notification read successfully");
            }
            case "/app/notification_delete.php":
                return text(notes.removeIf(n -> n.get("id").equals(id)) ? "success" : "not found");
            case "/app/logs.php": {
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> p : filter(payments, "app", app)) {
                    if (p.get("status").equalsIgnoreCase(f.getOrDefault("type", ""))) rows.add(p);
                }
                return json(rows, LOG_ROW);
            }
            case "/app/album_songs.php":
                return json(filter(songs, "album", f.get("album")), LIST_ROW);
            case "/app/music_genre.php":
                return json(filter(songs, "genre", f.get("genre")), LIST_ROW);
            case "/app/artist_albums.php":
                return json(filter(albums, "artist", f.get("artist")), LIST_ROW);
            case "/app/album_price.php": {
                Map<String, String> album = find(albums, "title", f.get("album"));
                return album == null ? json() : json(row(album, "price", "discount", "path", "pesa"));
            }
            case "/app/check_album.php": {
                Map<String, String> fav = favAlbum(app, f.get("album"));
                return fav == null ? json() : json(row(fav, "id"));
            }
            case "/app/album_favorite.php":
                if (favAlbum(app, f.get("album")) == null) {
                    favAlbums.add(new HashMap<>(Map.of("id", nextId(), "app", app, "album", f.getOrDefault("album", ""),
                            "image", f.getOrDefault("image", ""), "artist", f.getOrDefault("artist", ""))));
                }
                return text("Album added to favourites successfully");
            case "/app/album_remove.php":
                return text(favAlbums.removeIf(a -> a.get("id").equals(id)) ? "Album removed successfully"
                        : "No favourite album " + id);
            case "/app/check_purchase.php":
                for (Map<String, String> p : filter(payments, "title", f.get("title"))) {
                    if (p.get("status").equalsIgnoreCase(f.getOrDefault("status", ""))) return json(row(p, "id"));
                }
                return json();
            case "/app/mpesa_sum.php":
                return json(row(Map.of("mpesa", sum(true, f.get("artist"))), "mpesa"));
            case "/app/paypal_sum.php":
                return json(row(Map.of("paypal", sum(false, f.get("artist"))), "paypal"));
            case "/app/sales.php": {
                Map<String, Map<String, String>> byTitle = new LinkedHashMap<>();
                for (Map<String, String> p : filter(payments, "artist", f.get("artist"))) {
                    if (!p.get("status").equals("paid") || !p.get("type").equalsIgnoreCase(f.getOrDefault("type", ""))) continue;
                    String stableId = p.getOrDefault("musicId", "").isEmpty() ? p.get("id") : p.get("musicId");
                    Map<String, String> sale = byTitle.computeIfAbsent(p.get("title"), t -> new HashMap<>(Map.of(
                            "id", stableId, "title", t, "type", p.get("type"), "buys", "0")));
                    inc(sale, "buys");
                }
                return json(new ArrayList<>(byTitle.values()), "id", "title", "type", "buys");
            }
            case "/app/register.php":
                return register(f);
            case "/app/verification_exists.php": {
                Map<String, String> user = accounts.get(f.get("email"));
                // only whether a code was sent: the code itself stays on the server
                return user == null ? json() : json(row(Map.of("verification", user.getOrDefault("verification", "").isEmpty() ? "" : "sent"), "verification"));
            }
            case "/app/update_code.php": {
                Map<String, String> user = accounts.get(f.get("email"));
                if (user == null) return text("No account for " + f.get("email"));
                user.put("verification", f.getOrDefault("code", ""));
                user.put("verify", f.getOrDefault("status", ""));
                send(f.get("email"), f.getOrDefault("code", ""));
                return text("Verification code sent successfully");
            }
            case "/app/email_verification.php": {
                Map<String, String> user = accounts.get(f.get("email"));
                String code = f.getOrDefault("code", "");
                boolean match = user != null && !code.isEmpty() && code.equals(user.get("verification"));
                return json(row(match ? user : Map.of("id", "", "verify", ""), "id", "verify"));
            }
            case "/app/verify.php": {
                Map<String, String> user = accounts.get(f.get("email"));
                if (user == null) return text("No account for " + f.get("email"));
                user.put("verify", f.getOrDefault("status", ""));
                return text("done");
            }
            case "/app/update_profile.php": {
                Map<String, String> user = accounts.get(f.get("email"));
                if (user == null) return text("No account for " + f.get("email"));
                for (String k : new String[] {"fname", "lname", "aname", "mobile", "language"}) {
                    if (f.containsKey(k)) user.put(k, f.get(k));
                }
                return text("Profile updated successfully");
            }
            case "/app/home.php":
                return home(f.getOrDefault("list", ""), app);
            case "/app/list.php":
                return list(f.getOrDefault("type", ""), app);
            case "/app/music.php": {
                Map<String, String> song = find(songs, "id", id);
                if (song == null) return json();
                JSONObject o = row(song, "id", "title", "artist", "album", "image", "path", "listens", "likes", "dislikes",
                        "producer", "genre", "price", "discount", "pesa");
                o.put("favorite", mine(favorites, app).contains(id) ? "1" : "0");
                o.put("playlist", mine(playlists, app).contains(id) ? "1" : "0");
                return json(o);
            }
            case "/app/listen.php": {
                Map<String, String> song = find(songs, "id", id);
                if (song == null) return text("No song " + id);
                inc(song, "listens");
                mine(recent, app).remove(id);
                mine(recent, app).add(0, id);
                return text("Listen recorded successfully");
            }
            case "/app/like.php": {
                Map<String, String> song = find(songs, "id", id);
                if (song == null) return json();
                String type = f.getOrDefault("type", "");
                if (type.equals("like")) inc(song, "likes");
                if (type.equals("dislike")) inc(song, "dislikes");
                return json(row(song, "likes", "dislikes"));
            }
            case "/app/music_favorite.php":
                return toggle(mine(favorites, app), id, f.get("action"), "favourites");
            case "/app/music_playlist.php":
                return toggle(mine(playlists, app), id, f.get("action"), "playlist");
            case "/app/pay.php":
                return pay(f, app);
            default:
                return notFound();
        }
    }

    private Reply register(Map<String, String> f) throws JSONException {
        String email = f.getOrDefault("email", "");
        JSONObject answer = new JSONObject();
        if (accounts.containsKey(email)) {
            answer.put("error", true);
            answer.put("error_msg", "User with email " + email + " already exists");
            return json200(answer);
        }
        Map<String, String> user = new HashMap<>(f);
        user.put("id", nextId());
        accounts.put(email, user);
        if (!user.getOrDefault("verification", "").isEmpty()) send(email, user.get("verification"));
        answer.put("error", false);
        answer.put("user", row(user, "fname", "lname", "mobile", "bday", "email", "language", "country", "verify"));
        return json200(answer);
    }

    private Reply home(String list, String app) throws JSONException {
        List<Map<String, String>> rows = new ArrayList<>();
        switch (list) {
            case "favorite" -> rows = songsOf(mine(favorites, app));
            case "recent" -> rows = songsOf(mine(recent, app));
            case "promoted", "choice" -> rows = filter(songs, list, "1");
            case "new" -> rows = newest().subList(0, Math.min(5, songs.size()));
            case "random" -> {
                rows = new ArrayList<>(songs);
                Collections.shuffle(rows);
            }
            case "albums" -> {
                for (Map<String, String> fav : filter(favAlbums, "app", app)) {
                    Map<String, String> album = find(albums, "title", fav.get("album"));
                    rows.add(Map.of("id", fav.get("id"), "title", fav.get("album"), "album", fav.get("album"),
                            "artist", fav.get("artist"), "image", fav.get("image"), "path", album == null ? "" : album.get("path"),
                            "listens", "0", "likes", "0"));
                }
            }
            default -> {
            }
        }
        return json(rows, SONG_ROW);
    }

    private Reply list(String type, String app) throws JSONException {
        List<Map<String, String>> rows = new ArrayList<>();
        switch (type) {
            case "albums" -> rows = albums;
            case "artists" -> {
                for (Map<String, String> a : artists) {
                    rows.add(Map.of("id", a.get("id"), "title", a.get("name"), "artist", a.get("name"), "image", a.get("image")));
                }
            }
            case "recent" -> rows = songsOf(mine(recent, app));
            case "playlist" -> rows = songsOf(mine(playlists, app));
            case "downloads" -> {
                Set<String> ids = new LinkedHashSet<>();
                for (Map<String, String> p : filter(payments, "app", app)) {
                    if (p.get("status").equals("paid") && p.get("type").equalsIgnoreCase("music")) ids.add(p.get("musicId"));
                }
                rows = songsOf(new ArrayList<>(ids));
            }
            case "All songs" -> rows = songs;
            case "Latest uploads" -> rows = newest();
            case "Genre" -> {
                Map<String, Map<String, String>> genres = new LinkedHashMap<>();
                for (Map<String, String> s : songs) {
                    genres.computeIfAbsent(s.get("genre"), g -> Map.of("id", String.valueOf(genres.size() + 1),
                            "title", g, "artist", g, "image", s.get("image")));
                }
                rows = new ArrayList<>(genres.values());
            }
            default -> {
            }
        }
        return json(rows, LIST_ROW);
    }

    private Reply toggle(List<String> ids, String id, String action, String what) {
        if (find(songs, "id", id) == null) return text("No song " + id);
        if ("add".equals(action)) {
            if (!ids.contains(id)) ids.add(id);
            return text("Added to " + what + " successfully");
        }
        if ("remove".equals(action)) {
            ids.remove(id);
            return text("Removed from " + what + " successfully");
        }
        return text("Unknown action " + action);
    }

    private Reply pay(Map<String, String> f, String app) throws JSONException {
        String item = f.getOrDefault("item", "");
        if (app.isEmpty() || item.isEmpty() || !f.getOrDefault("amount", "").matches("\\d+(\\.\\d+)?")) return json();
        seen(app);
        boolean isAlbum = f.getOrDefault("type", "").equalsIgnoreCase("album");
        Map<String, String> thing = isAlbum ? find(albums, "title", item) : find(songs, "id", f.getOrDefault("musicId", ""));
        if (thing == null && !isAlbum) thing = find(songs, "title", item);
        String code = randomCode();
        Map<String, String> p = new HashMap<>(Map.of("id", nextId(), "app", app, "title", item, "status", "pending",
                "paymentcode", code, "time", now(), "paymentmethod", f.getOrDefault("method", ""),
                "accountemail", f.getOrDefault("email", "")));
        for (String k : new String[] {"type", "artist", "musicId", "currency", "amount", "mobile"}) p.put(k, f.getOrDefault(k, ""));
        payments.add(p);
        notes.add(new HashMap<>(Map.of("id", nextId(), "app", app, "type", "purchase", "status", "pending",
                "message", "Your payment for " + item + " is pending", "date", now(),
                "thumb", thing == null ? "" : thing.get("image"), "thumb_type", isAlbum ? "album" : "song")));
        return json(row(p, "id", "status", "paymentcode"));
    }

    private Reply music(String rest) throws IOException {
        int slash = rest.indexOf('/');
        if (slash < 0) return notFound();
        String artist = rest.substring(0, slash), path = rest.substring(slash + 1);
        for (Map<String, String> s : songs) {
            if (s.get("artist").equals(artist) && s.get("path").equals(path)) return new Reply(200, "audio/wav", wav());
        }
        for (Map<String, String> a : albums) {
            if (!a.get("artist").equals(artist) || !a.get("path").equals(path)) continue;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Map<String, String> s : filter(songs, "album", a.get("title"))) {
                    zip.putNextEntry(new ZipEntry(s.get("title") + ".wav"));
                    zip.write(wav());
                    zip.closeEntry();
                }
            }
            return new Reply(200, "application/zip", out.toByteArray());
        }
        return notFound();
    }

    // --- helpers ---

    /** Gives an app id its own copies of the notification templates the first time it is seen. */
    private void seen(String app) {
        if (app.isEmpty() || !seenApps.add(app)) return;
        for (Map<String, String> t : templates) {
            Map<String, String> n = new HashMap<>(t);
            n.put("id", nextId());
            n.put("app", app);
            notes.add(n);
        }
    }

    private String sum(boolean mpesa, String artist) {
        double total = 0;
        for (Map<String, String> p : filter(filter(payments, "artist", artist), "status", "paid")) {
            boolean isMpesa = p.get("paymentmethod").replaceAll("[^A-Za-z]", "").equalsIgnoreCase("mpesa");
            if (isMpesa == mpesa) total += Double.parseDouble(p.get("amount"));
        }
        return String.format(Locale.US, "%.2f", total);
    }

    private void send(String email, String code) {
        outbox.put(email, code);
        System.out.println("[backend stand-in] verification code for " + email + ": " + code);
    }

    private Map<String, String> favAlbum(String app, String album) {
        for (Map<String, String> a : filter(favAlbums, "app", app)) if (a.get("album").equals(album)) return a;
        return null;
    }

    private List<Map<String, String>> newest() {
        List<Map<String, String>> sorted = new ArrayList<>(songs);
        sorted.sort((a, b) -> b.get("uploaded").compareTo(a.get("uploaded")));
        return sorted;
    }

    private List<Map<String, String>> songsOf(List<String> ids) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String id : ids) {
            Map<String, String> s = find(songs, "id", id);
            if (s != null) rows.add(s);
        }
        return rows;
    }

    private static List<String> mine(Map<String, List<String>> lists, String app) {
        return lists.computeIfAbsent(app, k -> new ArrayList<>());
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        for (Map<String, String> r : rows) if (r.get(key) != null && r.get(key).equals(value)) return r;
        return null;
    }

    private static List<Map<String, String>> filter(List<Map<String, String>> rows, String key, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) if (r.get(key) != null && r.get(key).equals(value)) out.add(r);
        return out;
    }

    private static List<Map<String, String>> rows(JSONArray array) throws JSONException {
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            Map<String, String> row = new HashMap<>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                row.put(k, o.getString(k));
            }
            rows.add(row);
        }
        return rows;
    }

    private static JSONObject row(Map<String, String> m, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, m.getOrDefault(k, ""));
        return o;
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    private static int num(Map<String, String> m, String key) {
        return Integer.parseInt(m.get(key));
    }

    private static void inc(Map<String, String> m, String key) {
        m.put(key, String.valueOf(num(m, key) + 1));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    private static String randomCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 10; i++) code.append(chars.charAt(random.nextInt(chars.length())));
        return code.toString();
    }

    /** One second of a 440 Hz sine tone: 8 kHz, mono, 16-bit PCM in a RIFF/WAVE file. */
    static byte[] wav() {
        int rate = 8000, samples = rate;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * samples);
        for (int i = 0; i < samples; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return b.array();
    }

    private static Reply png() throws IOException {
        return new Reply(200, "image/png", Files.readAllBytes(Path.of(Backend.DIR, "data/placeholder.png")));
    }

    private static Reply json(List<Map<String, String>> rows, String... keys) throws JSONException {
        JSONArray result = new JSONArray();
        for (Map<String, String> r : rows) result.put(row(r, keys));
        return json200(new JSONObject().put("result", result));
    }

    private static Reply json(JSONObject... rows) throws JSONException {
        return json200(new JSONObject().put("result", new JSONArray(List.of(rows))));
    }

    private static Reply json200(JSONObject o) {
        return new Reply(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Reply text(int code, String s) {
        return new Reply(code, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(String s) {
        return text(200, s);
    }

    private static Reply notFound() {
        return text(404, "Not found");
    }
}
