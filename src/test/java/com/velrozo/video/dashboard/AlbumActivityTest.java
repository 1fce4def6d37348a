/*
 * Drives AlbumActivity against rows inserted through MediaFixture. It covers the folder list with
 * its banner row, pull-to-refresh, how a reload is reported to the adapter, and the two taps. Each
 * test inserts rows before open or between open and swipe, and idles the main looper so work
 * posted by the screen has run before anything is read.
 */
package com.velrozo.video.dashboard;

import static com.velrozo.video.MediaFixture.addVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrozo.video.MediaFixture;
import com.velrozo.video.R;
import com.velrozo.video.model.Folder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    private AlbumActivity activity;

    @Before
    public void setUp() {
        MediaFixture.register();
    }

    private void open() {
        activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // Lets anything the screen posted to the main thread run before the test reads rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView rowText(int position, int id) {
        // A view holder exists only for laid-out rows, so position must be on screen.
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Swipes down: the layout hands the refresh to the listener the screen set. */
    private void swipe() {
        // Set first, so the final assertion shows that the screen itself turned the spinner off.
        activity.swipeRefresh.setRefreshing(true);
        // Reads the layout's private listener field, because the layout calls it only from a touch
        // gesture.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(activity.swipeRefresh, "mListener");
        listener.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheVideoFoldersWithABannerRowAtEverySeventhPlace() {
        addVideo("1", "my holiday videos", "a.mp4", 10, 1, 1000L);
        addVideo("1", "my holiday videos", "b.mp4", 10, 1, 1000L);
        for (int i = 2; i <= 7; i++) {
            addVideo(String.valueOf(i), "zz folder " + i, "f" + i + ".mp4", 10, 1, 1000L);
        }
        open();
        // Bucket 1 comes first in name order and is shown title-cased; the count line keeps the
        // plural even for one video.
        assertEquals("My Holiday Videos", rowText(0, R.id.name).getText().toString());
        assertEquals("2 Videos", rowText(0, R.id.duration).getText().toString());
        assertEquals("1 Videos", rowText(1, R.id.duration).getText().toString());
        // Seven folders plus a null banner at index 6 with view type 1, which pushes the seventh
        // folder, bucket 7, to index 7.
        assertEquals(8, activity.adapter.getItemCount());
        assertNull(activity.adapter.items.get(6));
        assertEquals(1, activity.adapter.getItemViewType(6));
        assertEquals("7", ((Folder) activity.adapter.items.get(7)).getBid());
    }

    @Test
    public void swipingReloadsTheFoldersAndStopsTheSpinner() {
        addVideo("1", "camera", "a.mp4", 10, 1, 1000L);
        open();
        addVideo("2", "downloads", "b.mp4", 10, 1, 1000L);
        swipe();
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("Downloads", rowText(1, R.id.name).getText().toString());
        assertFalse(activity.swipeRefresh.isRefreshing());
    }

    @Test
    public void theAdapterIsToldOnlyWhatChangedAndThatTurnsTheOldListIntoTheNew() {
        String[] names = {"a", "b", "c", "d", "e"};
        for (int i = 0; i < names.length; i++) {
            addVideo(String.valueOf(i + 1), names[i], names[i] + ".mp4", 10, 1, 1000L);
        }
        open();
        // With five folders no banner appears, so adapter positions equal folder positions and
        // shown starts as the bucket ids in name order.
        List<String> shown = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5"));
        Set<String> changed = new HashSet<>();
        // Replays each notification on shown in arrival order, so each position refers to the list
        // as earlier notifications left it; changed collects the bucket ids found at changed
        // positions.
        activity.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                shown.addAll(start, Collections.nCopies(count, "+"));
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                shown.subList(start, start + count).clear();
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // Treats each move as a single item; the expected result only holds if moves
                // arrive one at a time.
                shown.add(to, shown.remove(from));
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                changed.addAll(shown.subList(start, start + count));
            }
        });

        // The new name order is bb(6), c(3), dd(4), e(5), zz(1). Bucket 1 moves to the end and
        // changes, 4 keeps its place but changes, 2 goes, and 6 comes in at the front.
        MediaFixture.renameBucket("1", "zz");
        MediaFixture.renameBucket("4", "dd");
        MediaFixture.deleteBucket("2");
        addVideo("6", "bb", "f.mp4", 10, 1, 1000L);
        swipe();

        // + marks the inserted bucket 6; only the renamed buckets count as changed, not those that
        // merely shifted.
        assertEquals(Arrays.asList("+", "3", "4", "5", "1"), shown);
        assertEquals(new HashSet<>(Arrays.asList("1", "4")), changed);
        assertEquals(Arrays.asList("6", "3", "4", "5", "1"), bids(activity.adapter.folders));
    }

    private static List<String> bids(List<Folder> folders) {
        List<String> bids = new ArrayList<>();
        for (Folder folder : folders) {
            bids.add(folder.getBid());
        }
        return bids;
    }

    @Test
    public void tappingAFolderOpensItsVideos() {
        addVideo("42", "camera", "a.mp4", 10, 1, 1000L);
        open();
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageListActivity.class.getName(), intent.getComponent().getClassName());
        // The extras carry the raw bucket id and name, not the title-cased label.
        assertEquals("42", intent.getStringExtra("id"));
        assertEquals("camera", intent.getStringExtra("name"));
    }

    @Test
    public void backIconGoesBack() {
        open();
        activity.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
