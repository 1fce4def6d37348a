/*
 * Carries out the popup-menu choice made for one video in a VideoListAdapter. Each action reads
 * the video from the adapter's videoItems by the stored position. Delete asks for confirmation in
 * a custom dialog, then removes the media-store entry and the file. It then drops the video from
 * the adapter's videos, rebuilds the rows and tells the RecyclerView which rows went and which
 * changed. Share hands a content URI to a chooser, and properties lists the video's details in an
 * alert.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.dialogs.ConfirmCancelDialogListener;

import androidx.appcompat.view.menu.MenuBuilder;

import com.velrozo.video.R;
import com.velrozo.video.model.VideoItem;

import java.io.File;
import java.util.Objects;

/**
 * Handles the delete, share and properties menu items for one video, by its position in the
 * adapter's videoItems, fixed when the listener is created.
 */
public class VideoMenuListener implements MenuBuilder.Callback {
    public final VideoListAdapter adapter;
    /**
     * Index into adapter.videoItems, computed when the menu button was tapped; it is not a row
     * index, so banner rows do not shift it.
     */
    public final int position;

    public VideoMenuListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Required by MenuBuilder.Callback; mode changes need no handling here.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        boolean handled = true;
        if (itemId == R.id.delete) {
            final Dialog dialog = new Dialog(adapter.context, R.style.MyDialog);
            // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.delete_dailog);
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
            // background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setCanceledOnTouchOutside(true);
            TextView textView = (TextView) dialog.findViewById(R.id.delete_no);
            dialog.findViewById(R.id.delete_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint({"WrongConstant"})
                public final void onClick(View view) {
                    VideoMenuListener videoMenuListener = VideoMenuListener.this;
                    // The video is looked up by the position captured when the menu opened, which
                    // assumes videoItems has not changed since then.
                    VideoItem videoItem = (VideoItem) videoMenuListener.adapter.videoItems.get(videoMenuListener.position);
                    int position = VideoMenuListener.this.position;
                    Objects.requireNonNull(adapter);
                    File file = new File(videoItem.getDATA());
                    String[] strArr = {file.getAbsolutePath()};
                    ContentResolver contentResolver = adapter.context.getContentResolver();
                    Uri contentUri = MediaStore.Files.getContentUri("external");
                    // Deletes the media-store row in the external files collection whose _data
                    // column equals the file's absolute path.
                    contentResolver.delete(contentUri, "_data=?", strArr);
                    // The file itself is deleted only if it still exists after the media-store
                    // delete.
                    if (file.exists()) {
                        file.delete();
                    }
                    // The row index and old row count must be read before buildRows, because the
                    // old layout is gone after that call.
                    int row = adapter.rows.indexOf(videoItem);
                    int oldRowCount = adapter.rows.size();
                    // Removes the video from videos; because the adapter's constructor makes
                    // videos and videoItems the same list, videoItems shrinks too.
                    adapter.videos.remove(position);
                    // The rows are laid out again, so the banners stay at every seventh place: the
                    // rows from the deleted one on change, and the surplus rows at the end go.
                    adapter.buildRows();
                    // Worked example: 13 videos fill 15 rows. Deleting the video at row 2 leaves
                    // 12 videos in 13 rows, so rows 13 and 14 are reported removed (the last
                    // banner goes too) and rows 2 to 12 are reported changed.
                    adapter.notifyItemRangeRemoved(adapter.rows.size(), oldRowCount - adapter.rows.size());
                    adapter.notifyItemRangeChanged(row, adapter.rows.size() - row, null);
                    dialog.dismiss();
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(adapter.context, "Successfully Deleted", 0).show();

                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (itemId == R.id.share) {
            // An ACTION_SEND with a video MIME type lets the chooser offer apps that accept a
            // video stream.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            Context context = adapter.context;
            File file = new File(((VideoItem) adapter.videoItems.get(position)).getDATA());
            // FileProvider turns the path into a content URI that the receiving app can read; the
            // authority must match a provider declared for the app, or the call fails.
            Uri streamUri = FileProvider.getUriForFile(context, "com.velrozo.video.provider", file);
            intent.putExtra("android.intent.extra.STREAM", streamUri);
            // The display name goes into both the text and subject extras.
            intent.putExtra("android.intent.extra.TEXT", ((VideoItem) adapter.videoItems.get(position)).getDISPLAY_NAME());
            intent.putExtra("android.intent.extra.SUBJECT", ((VideoItem) adapter.videoItems.get(position)).getDISPLAY_NAME());
            adapter.context.startActivity(Intent.createChooser(intent, "Share Video"));
        } else if (itemId == R.id.properties) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            LayoutInflater inflater = LayoutInflater.from(adapter.context);
            builder.setTitle("Properties");
            // Inflated with no parent; setView attaches it to the dialog.
            View propertiesView = inflater.inflate(R.layout.properties_dialog, null);
            ((TextView) propertiesView.findViewById(R.id.filename)).setText(((VideoItem) adapter.videoItems.get(position)).getDISPLAY_NAME());
            ((TextView) propertiesView.findViewById(R.id.videoDuration)).setText(((VideoItem) adapter.videoItems.get(position)).getDURATION());
            ((TextView) propertiesView.findViewById(R.id.fileSize)).setText(((VideoItem) adapter.videoItems.get(position)).getSIZE());
            ((TextView) propertiesView.findViewById(R.id.fileLocation)).setText(((VideoItem) adapter.videoItems.get(position)).getDATA());
            ((TextView) propertiesView.findViewById(R.id.createdDate)).setText(((VideoItem) adapter.videoItems.get(position)).getDATE());
            builder.setView(propertiesView);
            ConfirmCancelDialogListener okListener = ConfirmCancelDialogListener.INSTANCE;
            builder.setPositiveButton("OK", okListener);
            builder.create().show();
        } else {
            // Any other item id is reported as unhandled by returning false.
            handled = false;
        }
        return handled;
    }
}
