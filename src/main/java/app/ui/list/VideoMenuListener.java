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

import androidx.appcompat.app.AlertController;

import app.dialogs.ConfirmCancelDialogListener;

import b.b.h.i.g;

import com.velrozo.video.R;
import com.velrozo.video.model.VideoItem;

import java.io.File;
import java.util.Objects;

/**
 * Handles the delete, share and properties menu items for one position, fixed when the listener is
 * created.
 */
public class VideoMenuListener implements g.a_2 {
    public final VideoListAdapter adapter;
    public final int position;

    public VideoMenuListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void b(g menu) {
    }

    /**
     * Returns true for the three handled ids and false for any other item id.
     */
    @Override
    public boolean a(g menu, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        boolean handled = true;
        if (itemId == R.id.delete) {
            final Dialog dialog = new Dialog(adapter.context, R.style.MyDialog);
            // 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView.
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.delete_dailog);
            // Color 0 is fully transparent, so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setCanceledOnTouchOutside(true);
            TextView textView = (TextView) dialog.findViewById(R.id.delete_no);
            dialog.findViewById(R.id.delete_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint({"WrongConstant"})
                public final void onClick(View view) {
                    VideoMenuListener videoMenuListener = VideoMenuListener.this;
                    // The item is read from videoItems but removed from videos below. As the
                    // adapter constructor sets them, both are one list.
                    VideoItem videoItem = (VideoItem) videoMenuListener.adapter.videoItems.get(videoMenuListener.position);
                    int position = VideoMenuListener.this.position;
                    Objects.requireNonNull(adapter);
                    File file = new File(videoItem.getDATA());
                    String[] strArr = {file.getAbsolutePath()};
                    ContentResolver contentResolver = adapter.context.getContentResolver();
                    // Deletes media rows whose _data column equals the file's absolute path.
                    Uri contentUri = MediaStore.Files.getContentUri("external");
                    contentResolver.delete(contentUri, "_data=?", strArr);
                    if (file.exists()) {
                        contentResolver.delete(contentUri, "_data=?", strArr);
                    }
                    // Removes by index, so position must still be in range for videos; otherwise
                    // this throws IndexOutOfBoundsException.
                    adapter.videos.remove(position);
                    adapter.a_5.f(position, 1);
                    adapter.a_5.d(position, adapter.videos.size(), null);
                    dialog.dismiss();
                    // 0 is Toast.LENGTH_SHORT.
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
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            Context context = adapter.context;
            File file = new File(((VideoItem) adapter.videoItems.get(position)).getDATA());
            // The stream is a content URI under the app's provider authority, not a raw file path.
            Uri streamUri = b.h.c.b_2.a(context, "com.velrozo.video.provider").b(file);
            intent.putExtra("android.intent.extra.STREAM", streamUri);
            intent.putExtra("android.intent.extra.TEXT", ((VideoItem) adapter.videoItems.get(position)).getDISPLAY_NAME());
            intent.putExtra("android.intent.extra.SUBJECT", ((VideoItem) adapter.videoItems.get(position)).getDISPLAY_NAME());
            adapter.context.startActivity(Intent.createChooser(intent, "Share Video"));
        } else if (itemId == R.id.properties) {
            b.b.c.g.a_2 builder = new b.b.c.g.a_2(adapter.context);
            LayoutInflater inflater = LayoutInflater.from(adapter.context);
            builder.a.d = "Properties";
            // With a null root, the layout's root parameters are not applied when inflating.
            View propertiesView = inflater.inflate(R.layout.properties_dialog, null);
            ((TextView) propertiesView.findViewById(R.id.filename)).setText(((VideoItem) adapter.videoItems.get(position)).getDISPLAY_NAME());
            ((TextView) propertiesView.findViewById(R.id.videoDuration)).setText(((VideoItem) adapter.videoItems.get(position)).getDURATION());
            ((TextView) propertiesView.findViewById(R.id.fileSize)).setText(((VideoItem) adapter.videoItems.get(position)).getSIZE());
            ((TextView) propertiesView.findViewById(R.id.fileLocation)).setText(((VideoItem) adapter.videoItems.get(position)).getDATA());
            ((TextView) propertiesView.findViewById(R.id.createdDate)).setText(((VideoItem) adapter.videoItems.get(position)).getDATE());
            builder.a.k = propertiesView;
            // The OK button uses the shared ConfirmCancelDialogListener instance.
            ConfirmCancelDialogListener okListener = ConfirmCancelDialogListener.INSTANCE;
            AlertController.b_2 params = builder.a;
            params.f = "OK";
            params.g = okListener;
            builder.a().show();
        } else {
            handled = false;
        }
        return handled;
    }
}
