/*
 * Stand-in for Android's media provider (authority "media"), which Robolectric does not have: one
 * SQLite table of video files that answers the MediaStore queries, inserts and deletes made on
 * any content://media/ address. Register it with
 * Robolectric.setupContentProvider(MediaProvider.class, "media").
 */
package mediaprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaProvider extends ContentProvider {
    public SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        // The table lives in memory only, so each provider instance starts empty, unlike Android's
        // media store, which persists.
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                + " _display_name TEXT, _size INTEGER, date_modified INTEGER, duration INTEGER,"
                + " bucket_id INTEGER, bucket_display_name TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, database.insert("files", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.delete("files", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.update("files", values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // This is always null here, whereas Android's media provider returns a MIME type for its
        // addresses.
        return null;
    }
}
