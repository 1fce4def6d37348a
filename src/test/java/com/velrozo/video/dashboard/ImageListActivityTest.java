/*
 * Drives ImageListActivity for one bucket through MediaFixture rows. It covers the newest-first
 * listing with a banner row, size and duration formatting, playing a tapped video, and the row
 * menu's delete, share and properties actions. Helpers scroll to a row and idle the main looper
 * before reading it, and open a row's popup menu to click an item by id.
 */
package com.velrozo.video.dashboard;

import static com.velrozo.video.MediaFixture.addVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.velrozo.video.MediaFixture;
import com.velrozo.video.R;
import com.velrozo.video.model.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageListActivityTest {
    private ImageListActivity activity;

    @Before
    public void setUp() {
        MediaFixture.register();
    }

    /** Opens bucket 7 holding "v0.mp4" (newest) to "v{count-1}.mp4", each a minute long. */
    private void openWithVideos(int count) {
        // date_modified falls as i rises, so v0 is newest and the rows run from v0 upward.
        for (int i = 0; i < count; i++) {
            addVideo("7", "Camera", "v" + i + ".mp4", 2048, 1000 - i, 60_000L);
        }
        // A newer video in another bucket that must never show, which proves the list is filtered
        // by the id extra.
        addVideo("8", "Other", "other.mp4", 2048, 2000, 60_000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageListActivity.class)
                .putExtra("id", "7").putExtra("name", "Camera");
        activity = Robolectric.buildActivity(ImageListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        // Scrolling first lets the holder for a far position be created and bound.
        activity.recycleVideoList.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.recycleVideoList.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a row's menu and picks one of its items. */
    private void pickFromRowMenu(int position, int itemId) {
        row(position).findViewById(R.id.extraVideoList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the list itself or a container that holds
        // android.R.id.list.
        ListView list = content instanceof ListView ? (ListView) content : content.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Clicks every entry whose MenuItem id matches.
            if (((android.view.MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFoldersVideosNewestFirstWithThumbnailsAndBanners() {
        openWithVideos(8);
        assertEquals("Camera", text(activity.getWindow().getDecorView(), R.id.tv_album_name));
        View first = row(0);
        assertEquals("v0.mp4", text(first, R.id.nameOfVideo));
        assertEquals("01:00", text(first, R.id.durationOfVideo));
        // Glide stores its request in this view tag once a load has started, so a Request here
        // means a thumbnail load began.
        assertTrue(first.findViewById(R.id.thumbOfImage).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) instanceof Request);
        // Eight videos plus the null banner at index 6; v6 sits at index 7 and v7 at index 8.
        assertEquals(9, activity.adapter.getItemCount());
        assertNull(activity.adapter.rows.get(6));
        assertEquals("v7.mp4", text(row(8), R.id.nameOfVideo));
    }

    @Test
    public void formatsSizesAndDurations() {
        addVideo("7", "Camera", "a.mp4", 1048575, 9, 3_725_000L);
        addVideo("7", "Camera", "b.mp4", 1048576, 8, 59_000L);
        addVideo("7", "Camera", "c.mp4", 1073741823, 7, null);
        addVideo("7", "Camera", "d.mp4", 1073741824L * 5 / 2, 6, 3_600_000L);
        activity = Robolectric.buildActivity(ImageListActivity.class,
                new Intent().putExtra("id", "7")).setup().get();
        List<VideoItem> videos = activity.videos;
        // 1048575 bytes is 1023.999 KB; showing 1023.99 rather than 1024 means the two decimals
        // are cut, not rounded. 3725000 ms is 1 h 2 min 5 s.
        assertEquals("1023.99 KB", videos.get(0).getSIZE());
        assertEquals("01:02:05", videos.get(0).getDURATION());
        // Exactly 1048576 bytes gives 1 MB with no decimals, and under an hour the hours field is
        // left out.
        assertEquals("1 MB", videos.get(1).getSIZE());
        assertEquals("00:59", videos.get(1).getDURATION());
        assertEquals("1023.99 MB", videos.get(2).getSIZE());
        // A null duration shows as an empty string.
        assertEquals("", videos.get(2).getDURATION());
        // 2684354560 bytes is 2.5 GiB, and exactly one hour already shows the hours field.
        assertEquals("2.5 GB", videos.get(3).getSIZE());
        assertEquals("01:00:00", videos.get(3).getDURATION());
    }

    @Test
    public void tappingAVideoPlaysThatVideo() {
        openWithVideos(9);
        row(8).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        List<VideoItem> list = (List<VideoItem>) intent.getSerializableExtra("list");
        // Whatever list is sent, position must pick v7 from it, the video behind adapter row 8.
        assertEquals("v7.mp4", list.get(intent.getIntExtra("position", -1)).getDISPLAY_NAME());
    }

    @Test
    public void deleteAsksThenRemovesThatRowsVideoAndFileAndKeepsTheBannersInPlace() throws Exception {
        openWithVideos(9);
        pickFromRowMenu(8, R.id.delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete_no).performClick();
        assertFalse(dialog.isShowing());
        // Answering no closes the dialog and keeps all nine videos plus the banner.
        assertEquals(10, activity.adapter.getItemCount());

        File file = new File(MediaFixture.path("v7.mp4"));
        file.getParentFile().mkdirs();
        // The file must exist before the delete, so the later check shows that the file itself is
        // removed, not just its row.
        assertTrue(file.createNewFile());
        pickFromRowMenu(8, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Successfully Deleted", ShadowToast.getTextOfLatestToast());
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, "_display_name = ?", new String[] {"v7.mp4"}, null)) {
            assertEquals(0, cursor.getCount());
        }
        assertFalse(file.exists());
        assertEquals(9, activity.adapter.getItemCount());
        // After removal the banner stays at index 6 and the videos after it move up, so v8 now
        // fills row 8.
        assertNull(activity.adapter.rows.get(6));
        assertEquals("v8.mp4", text(row(8), R.id.nameOfVideo));
    }

    @Test
    public void shareSendsAContentUriForThatRowsFile() {
        openWithVideos(9);
        pickFromRowMenu(8, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content uri from the app's provider authority, not a plain file path,
        // and the display name goes in as the text.
        assertEquals("content", stream.getScheme());
        assertEquals("com.velrozo.video.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Movies/v7.mp4"));
        assertEquals("v7.mp4", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void propertiesShowThatRowsVideo() {
        openWithVideos(9);
        pickFromRowMenu(8, R.id.properties);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("v7.mp4", text(dialog.getWindow().getDecorView(), R.id.filename));
        assertEquals("01:00", text(dialog.getWindow().getDecorView(), R.id.videoDuration));
        // 2048 bytes shows as 2 KB, and the created date as year-month-day.
        assertEquals("2 KB", text(dialog.getWindow().getDecorView(), R.id.fileSize));
        assertEquals(MediaFixture.path("v7.mp4"), text(dialog.getWindow().getDecorView(), R.id.fileLocation));
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.createdDate).matches("\\d{4}-\\d{2}-\\d{2}"));
        // button1 is the dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
