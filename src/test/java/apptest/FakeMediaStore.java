package apptest;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import org.robolectric.Robolectric;

/**
 * The device's MediaStore, which Robolectric does not have: one SQLite table per media kind behind
 * the "media" authority, so the app's queries, inserts and deletes run as they would on a phone.
 */
public class FakeMediaStore extends ContentProvider {
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
            + " title TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
            + " datetaken INTEGER, bucket_id TEXT, bucket_display_name TEXT, duration INTEGER, artist TEXT,"
            + " album TEXT, album_id INTEGER, year INTEGER, is_music INTEGER DEFAULT 1, width INTEGER,"
            + " height INTEGER, latitude REAL, longitude REAL, relative_path TEXT, media_type INTEGER";
    private SQLiteDatabase db;

    /** Registers the provider for the running test. */
    public static void install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(FakeMediaStore.class).create(info);
    }

    /** Adds a row for an existing file, as the media scanner would. */
    public static Uri add(Uri table, File file, String mime) {
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("mime_type", mime);
        return org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(table, v);
    }

    /** What the phone's media store reads from an inserted file that exists: the columns the caller left out. */
    private static void fill(String table, ContentValues v) {
        File file = new File(v.getAsString("_data"));
        if (!file.isFile()) return;
        String name = file.getName();
        long now = file.lastModified();
        ContentValues read = new ContentValues();
        read.put("_display_name", name);
        read.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        read.put("_size", file.length());
        read.put("date_added", now / 1000);
        read.put("date_modified", now / 1000);
        read.put("datetaken", now);
        read.put("bucket_id", String.valueOf(file.getParent().hashCode()));
        read.put("bucket_display_name", file.getParentFile().getName());
        String duration = table.equals("images") ? null
                : TestSupport.mediaInfo(file.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (duration != null) read.put("duration", Long.parseLong(duration));
        for (String key : read.keySet()) {
            if (!v.containsKey(key)) v.putObject(key, read.get(key));
        }
    }

    /** The device's media scanner on the paths the app asked it to scan: rows of files now gone are dropped. */
    public static void runScanner() {
        android.content.ContentResolver r = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
        for (String path : org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths()) {
            if (new File(path).exists()) continue;
            for (Uri t : new Uri[] {MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI}) {
                r.delete(t, "_data = ?", new String[] {path});
            }
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String t : new String[] {"images", "video", "audio", "files", "genres"}) {
            db.execSQL("CREATE TABLE " + t + " (" + COLUMNS + ")");
        }
        return true;
    }

    private static String table(Uri uri) {
        for (String seg : uri.getPathSegments()) {
            switch (seg) {
                case "images": return "images";
                case "video": return "video";
                case "audio": return "audio";
                case "file": return "files";
                default:
            }
        }
        return "files";
    }

    private static String withId(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            String byId = "_id = " + last;
            return selection == null ? byId : "(" + selection + ") AND " + byId;
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, withId(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values.containsKey("_data")) fill(table(uri), values);
        // one row per path, as on a phone: a second insert of a path leaves the row there
        long id = db.insertWithOnConflict(table(uri), null, values, SQLiteDatabase.CONFLICT_IGNORE);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), withId(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, withId(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
