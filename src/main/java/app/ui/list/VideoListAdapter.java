/*
 * Shows videos in a RecyclerView with a banner ad row at every seventh position, and opens a popup
 * menu for each video. buildRows turns videos into rows, putting null placeholders where banners
 * go. getItemViewType uses the same position test, so the two agree on which rows are banners. A
 * video tap hands the whole videoItems list and the tapped video's index to the hosting
 * MenuActivity; the menu button opens a popup whose choices VideoMenuListener handles. The context
 * field is not set by the constructor and must hold a MenuActivity before any row is tapped, a
 * menu is opened or a banner is bound.
 */
package app.ui.list;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.data.PreferencesManager;
import app.menu.MenuActivity;

import com.velrozo.video.R;
import com.velrozo.video.model.VideoItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Set by the most recently created VideoBannerHolder; every banner bind loads into this one
     * container.
     */
    public LinearLayout bannerContainer;
    public List<VideoItem> videos = new ArrayList();
    /**
     * Index space for taps and menu actions: the positions sent to MenuActivity and
     * VideoMenuListener are indexes here, not row indexes.
     */
    public List<VideoItem> videoItems = new ArrayList();
    /**
     * Empty until buildRows runs, so getItemCount returns 0 after construction until then.
     */
    public List<Object> rows = new ArrayList();

    public VideoListAdapter(List<VideoItem> list) {
        new SparseBooleanArray();
        // Both fields refer to the same list object, so a removal through videos, as the delete
        // action does, also shows through videoItems.
        this.videoItems = list;
        this.videos = list;
    }

    /**
     * Lays videos out as rows: a null (banner) at indices 6, 13, 20, ..., always before a video,
     * so rows never end in null.
     */
    public void buildRows() {
        rows = new ArrayList<>();
        for (VideoItem video : videos) {
            if ((rows.size() + 1) % 7 == 0) {
                rows.add(null);
            }
            // Worked example: 13 videos give 15 rows, with nulls at 6 and 13 and videos at 0-5,
            // 7-12 and 14.
            rows.add(video);
        }
    }

    @Override
    public int getItemCount() {
        return this.rows.size();
    }

    // Every seventh row is a banner row
    @Override
    public int getItemViewType(int i) {
        // Same test as buildRows, so type 1 lands exactly on the null entries in rows.
        return (i + 1) % 7 != 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (getItemViewType(i) == 0) {
            VideoHolder videoHolder = (VideoHolder) viewHolder;
            final VideoHolder videoHolder2 = videoHolder;

            // i is a row index that counts banner rows, so after the first banner it no longer
            // matches the video's index in videoItems.
            VideoItem video = (VideoItem) this.rows.get(i);
            videoHolder2.nameView.setText(video.getDISPLAY_NAME());
            videoHolder2.durationView.setText(video.getDURATION());
            // Load the video thumbnail into the image view
            ImageView thumbView = videoHolder2.thumbView;
            String data = video.getDATA();
            // The thumbnail is loaded from the video's file path, center-cropped first and then
            // given rounded corners of radius 10, so the corners apply to the cropped image.
            Glide.with(thumbView.getContext()).load(data)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10))).into(thumbView);
            videoHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((MenuActivity) VideoListAdapter.this.context).acquireClickLock()) {
                        MenuActivity menuActivity = (MenuActivity) VideoListAdapter.this.context;
                        // The cast requires videoItems to be Serializable, which an ArrayList is.
                        menuActivity.videoList = (Serializable) videoItems;
                        // indexOf matches by equals and returns the first match; for example, the
                        // video in row 7 is at index 6 because row 6 is a banner.
                        menuActivity.videoPosition = videoItems.indexOf(video);
                        menuActivity.menuAction = MenuActivity.MenuAction.SUB_VIDEO_LIST;
                        ((MenuActivity) VideoListAdapter.this.context).showInterstitialAd();
                        // The same list is also published through the static
                        // PreferencesManager.videoItems, after the interstitial is requested.
                        PreferencesManager.videoItems = videoItems;
                    }
                }
            });
            videoHolder2.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuBuilder menu = new MenuBuilder(VideoListAdapter.this.context);
                    new MenuInflater(VideoListAdapter.this.context).inflate(R.menu.detailvideopopup, menu);
                    // The popup anchors to this row's menu button and is styled by the
                    // popupMenuStyle theme attribute.
                    MenuPopupHelper popup = new MenuPopupHelper(VideoListAdapter.this.context, menu, videoHolder2.menuButton, false, R.attr.popupMenuStyle, 0);
                    popup.setForceShowIcon(true);
                    // The listener keeps this row's video by its index in videoItems, taken at this
                    // bind; rows are bound again whenever they move.
                    menu.setCallback(new VideoMenuListener(VideoListAdapter.this, videoItems.indexOf(video)));
                    if (popup.tryShow()) {
                        return;
                    }
                    // tryShow returning false means the popup could not be shown; that case is
                    // raised as an error rather than ignored.
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
            });
        } else if (getItemViewType(i) == 1) {
            ((MenuActivity) this.context).loadBannerAd(this.bannerContainer);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            // Type 0 gets the video row layout; any other type gets the banner layout.
            return new VideoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_list_item2, viewGroup, false));
        }
        return new VideoBannerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.facebook_banner_layout, viewGroup, false));
    }

    public class VideoBannerHolder extends RecyclerView.ViewHolder {
        public VideoBannerHolder(View view) {
            super(view);
            // Overwrites the adapter-wide bannerContainer, which every banner bind uses.
            VideoListAdapter.this.bannerContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        }
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        public TextView durationView;
        public TextView nameView;
        public ImageView menuButton;
        public ImageView thumbView;

        public VideoHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.nameOfVideo);
            this.durationView = (TextView) view.findViewById(R.id.durationOfVideo);
            this.menuButton = (ImageView) view.findViewById(R.id.extraVideoList);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.deleteCheck);
            this.thumbView = (ImageView) view.findViewById(R.id.thumbOfImage);
        }
    }
}
