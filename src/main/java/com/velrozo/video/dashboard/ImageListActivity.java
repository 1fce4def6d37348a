/*
 * Lists the videos of one media folder. onCreate reads the folder's name and id from the launching
 * intent and queries MediaStore for videos in that bucket, newest modification first. It turns
 * each row into a VideoItem with a readable size, date and duration. The items go into a
 * VideoListAdapter attached to a vertical RecyclerView, which then builds its rows and is redrawn.
 */
package com.velrozo.video.dashboard;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.FolderRepository;
import app.menu.MenuActivity;
import app.ui.list.VideoListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrozo.video.R;
import com.velrozo.video.model.VideoItem;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ImageListActivity extends MenuActivity {

    @BindView(R.id.recycleVideoList)
    public RecyclerView recycleVideoList;

    @BindView(R.id.banner_container)
    public LinearLayout facebookBannerView;

    public String albumId2;
    public List<VideoItem> videos;
    public VideoListAdapter adapter;
    public FolderRepository loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        ButterKnife.bind(this);
        loadBannerAd(facebookBannerView);
        ((TextView) findViewById(R.id.tv_album_name)).setText(getIntent().getStringExtra("name"));


        albumId2 = getIntent().getStringExtra("id");

        Context applicationContext = this.getApplicationContext();
        loader = new FolderRepository(applicationContext);
        // The intent's id fills the single placeholder in the bucket_id selection.
        String[] selectionArgs = {albumId2};

        // Initialise the cursor with the retrieved data from MediaStore
        String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        Cursor cursor = applicationContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id =?", selectionArgs, MediaStore.Video.Media.DATE_MODIFIED + " DESC");

        // Traverse each collected file
        List<VideoItem> videoItems = new ArrayList<>();
        // Columns are read by index in projection order: 0 id, 1 size, 2 date modified, 3 path, 4
        // display name, 5 duration.
        while (cursor.moveToNext()) {
            VideoItem single = new VideoItem();

            // Get ID
            single.set_ID(cursor.getString(0));

            // Get Size MB, KB, GB
            String sizeBytes = cursor.getString(1);
            // Shows at most two decimals, rounded down, with trailing zeros dropped; for example
            // 1.999 shows as 1.99 and 2.50 as 2.5.
            DecimalFormat format = new DecimalFormat("#.##");
            format.setRoundingMode(RoundingMode.FLOOR);
            String size = "";

            // Get KB
            double s = (Double.parseDouble(sizeBytes) / 1024);
            // Each unit step divides by 1024, and anything from GB upward stays in GB. Example:
            // 5,242,880 bytes is 5120 KB, which is not under 1024, so it shows as 5 MB.
            if (s < 1024) {
                size = format.format(s) + " KB";
            } else {

                // Get MB
                s = s / 1024;
                if (s < 1024) {
                    size = format.format(s) + " MB";
                } else {

                    // Get GB
                    s = s / 1024;
                    size = format.format(s) + " GB";
                }
            }
            single.setSIZE(size);


            // Get Date
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");

            String dateCreated = cursor.getString(2);
            long timestamp = Long.parseLong(dateCreated);
            // DATE_MODIFIED counts seconds since the epoch, so it is scaled to milliseconds for
            // Date; the day is formatted in the device's default time zone.
            Date date = new Date(timestamp * 1000L);
            String date1 = sd.format(date);
            single.setDATE(date1);


            // Get Path
            single.setDATA(cursor.getString(3));

            // get Display name
            single.setDISPLAY_NAME(cursor.getString(4));

            // get video duration, formatted from milliseconds
            String duration = cursor.getString(5);
            String manipulation1 = "";
            try {

                // Integer.parseInt throws on a null, non-numeric or out-of-int-range value, and
                // the catch below then leaves the duration empty.
                long millis = Integer.parseInt(duration);
                String hms = "";

                // Hours appear only from one hour up, and minutes and seconds are the remainders.
                // Example: 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5
                // seconds, so 01:02:05; 125,000 ms gives 02:05.
                if (TimeUnit.MILLISECONDS.toHours(millis) >= 1) {
                    hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                } else
                    hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

                manipulation1 = hms;
            } catch (Exception e) {
                e.printStackTrace();
            }
            single.setDURATION(manipulation1);


            videoItems.add(single);
        }
        cursor.close();

        videos = videoItems;

        adapter = new VideoListAdapter(videos);
        // The adapter receives this activity as its context after construction and before it is
        // attached.
        adapter.context = this;

        recycleVideoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycleVideoList.setAdapter(adapter);

        // Rows are built after the adapter is attached, and then a full redraw is requested.
        adapter.buildRows();
        adapter.notifyDataSetChanged();

    }

    /**
     * Up acts like back; returning true marks it as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
