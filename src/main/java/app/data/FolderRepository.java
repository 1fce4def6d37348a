/*
 * Queries MediaStore's external video table for each row's bucket id and bucket name, sorted by
 * name. It then folds the rows into one Folder per bucket id, with the number of rows seen for
 * that bucket. Both maps are keyed by bucket id and filled in the same loop, so every key in names
 * also has a count.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.velrozo.video.model.Folder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's video folders from MediaStore.
 */
public class FolderRepository {
    public final Context context;

    public FolderRepository(Context context) {
        this.context = context;
    }

    /**
     * One Folder per bucket that holds videos, ordered by bucket name, with its video count.
     */
    public List<Folder> getFolders() {
        String[] projection = {MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        // Insertion order keeps the buckets in the query's name order, and each bucket takes its
        // place from its first row; a later row of the same bucket overwrites the name but not the
        // position.
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC")) {
            while (cursor.moveToNext()) {
                String bid = cursor.getString(0);
                names.put(bid, cursor.getString(1));
                counts.merge(bid, 1, Integer::sum);
            }
        }
        List<Folder> folders = new ArrayList<>();
        for (Map.Entry<String, String> entry : names.entrySet()) {
            folders.add(new Folder(entry.getKey(), entry.getValue(), counts.get(entry.getKey())));
        }
        return folders;
    }
}
