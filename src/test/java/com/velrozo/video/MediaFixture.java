/*
 * Test helpers that register a media content provider under the media authority. They then insert,
 * rename and delete video rows through the application's content resolver, so code reading
 * MediaStore's external video uri sees them. Rows use raw MediaStore column names and carry only
 * the columns listed here.
 */
package com.velrozo.video;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import mediaprovider.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Registers the media provider stand-in and fills it with videos. */
public final class MediaFixture {
    public static MediaProvider register() {
        return Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    public static String path(String name) {
        // Only builds a path under the external storage Movies folder; no file is created.
        return Environment.getExternalStorageDirectory() + "/Movies/" + name;
    }

    public static Uri addVideo(String bucketId, String bucketName, String name, long size, long modifiedSeconds, Long durationMillis) {
        ContentValues values = new ContentValues();
        values.put("bucket_id", bucketId);
        values.put("bucket_display_name", bucketName);
        values.put("_display_name", name);
        values.put("_data", path(name));
        values.put("_size", size);
        // Seconds, as MediaStore keeps date_modified; a null durationMillis leaves the duration
        // column null.
        values.put("date_modified", modifiedSeconds);
        values.put("duration", durationMillis);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Renames a bucket, as another app would. */
    public static void renameBucket(String bucketId, String name) {
        ContentValues values = new ContentValues();
        values.put("bucket_display_name", name);
        // Updates every row of the bucket, so all of its videos take the new name.
        RuntimeEnvironment.getApplication().getContentResolver().update(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, "bucket_id = ?", new String[] {bucketId});
    }

    /** Deletes a bucket's videos, as another app would. */
    public static void deleteBucket(String bucketId) {
        // Removes rows only; files at their paths are left as they are.
        RuntimeEnvironment.getApplication().getContentResolver().delete(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "bucket_id = ?", new String[] {bucketId});
    }
}
