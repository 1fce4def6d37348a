package app.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.PreferencesManager;
import app.menu.MenuActivity;

import com.velrozo.video.R;
import com.velrozo.video.model.VideoItem;

import d.d.a.g;
import d.d.a.g$a;
import d.d.a.h;
import d.d.a.l.n;
import d.d.a.l.t;
import d.d.a.l.x.c.i;
import d.d.a.l.x.c.l;
import d.d.a.l.x.c.q;
import d.d.a.l.x.c.y;
import d.d.a.p.e_2;
import d.d.a.r.j;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Lists videos with a banner row at every seventh position; context must be a MenuActivity for the
 * casts on bind and click.
 */
public class VideoListAdapter extends RecyclerView.e_2<RecyclerView.a0> {
    public Context context;
    public LinearLayout bannerContainer;
    public List<VideoItem> videos = new ArrayList();
    public List<VideoItem> videoItems = new ArrayList();
    public List<Object> rows = new ArrayList();

    public VideoListAdapter(List<VideoItem> list) {
        new SparseBooleanArray();
        // videos and videoItems start as the same list object, so removing from one removes from
        // the other.
        this.videoItems = list;
        this.videos = list;
    }

    @Override
    public int a() {
        // The count comes from rows, which starts empty and is separate from the list passed to
        // the constructor.
        return this.rows.size();
    }

    // Every seventh row is a banner row
    @Override
    public int c(int i) {
        // Positions 6, 13 and 20 give 1 (banner); positions 0 to 5 give 0. rows must hold a
        // VideoItem at every position that maps to 0.
        return (i + 1) % 7 != 0 ? 0 : 1;
    }

    @Override
    public void d(RecyclerView.a0 viewHolder, final int i) {
        if (c(i) == 0) {
            VideoHolder videoHolder = (VideoHolder) viewHolder;
            final VideoHolder videoHolder2 = videoHolder;

            VideoItem video = (VideoItem) this.rows.get(i);
            videoHolder2.nameView.setText(video.getDISPLAY_NAME());
            videoHolder2.durationView.setText(video.getDURATION());
            // Load the video thumbnail into the image view
            ImageView thumbView = videoHolder2.thumbView;
            String data = video.getDATA();
            h requestManager = d.d.a.b_2.d(thumbView.getContext());
            // Fails at once with NullPointerException instead of later inside the request.
            Objects.requireNonNull(requestManager);
            g request = new g(requestManager.b_4, requestManager, Drawable.class, requestManager.c);
            request.G = data;
            request.J = true;
            d.d.a.p.a_2<e_2> options = new e_2();
            // Both transformations go into one combined option set, applied in array order.
            t[] transformations = {new i(), new y(10)};
            g thumbRequest = request.b((e_2) options.n(new n<>(transformations), true));
            Objects.requireNonNull(thumbRequest);
            j.a();
            d.d.a.p.a_2 scaledOptions;
            // Options are chosen by scale type only when all three conditions hold; otherwise the
            // request options are used unchanged.
            if (!d.d.a.p.a_2.f(thumbRequest.b, 2048) && thumbRequest.o && thumbView.getScaleType() != null) {
                switch (g$a.$SwitchMap$android$widget$ImageView$ScaleType[thumbView.getScaleType().ordinal()]) {
                    case 1:
                        scaledOptions = thumbRequest.c_4().g(l.c, new i());
                        break;
                    case 2:
                        // Cases 2 and 6 select the same option pair; cases 3 to 5 share another.
                        scaledOptions = thumbRequest.c_4().g(l.b, new d.d.a.l.x.c.j());
                        scaledOptions.z = true;
                        break;
                    case 3:
                    case 4:
                    case 5:
                        scaledOptions = thumbRequest.c_4().g(l.a, new q());
                        scaledOptions.z = true;
                        break;
                    case 6:
                        scaledOptions = thumbRequest.c_4().g(l.b, new d.d.a.l.x.c.j());
                        scaledOptions.z = true;
                        break;
                    default:
                        // Scale types with no case keep the request options as they are.
                        scaledOptions = thumbRequest;
                        break;
                }
            } else {
                scaledOptions = thumbRequest;
            }
            d.d.a.d_2 glideContext = thumbRequest.E;
            Class transcodeClass = thumbRequest.D;
            Objects.requireNonNull(glideContext.c);
            d.d.a.p.h.e_2 target;
            // A Bitmap transcode class gets one kind of target and any Drawable subtype another;
            // any other class throws IllegalArgumentException.
            if (Bitmap.class.equals(transcodeClass)) {
                target = new d.d.a.p.h.b_2(thumbView);
            } else {
                if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                    throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                            + ", try .as*(Class).transcode(ResourceTranscoder)");
                }
                target = new d.d.a.p.h.d_2(thumbView);
            }
            // The thumbnail load is bound to thumbView here.
            thumbRequest.s(target, null, scaledOptions, d.d.a.r.e_2.a);
            videoHolder2.a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click goes through only when acquireClickLock returns true.
                    if (((MenuActivity) VideoListAdapter.this.context).acquireClickLock()) {
                        MenuActivity menuActivity = (MenuActivity) VideoListAdapter.this.context;
                        // The whole videoItems list is handed over, not the tapped item. The list
                        // must be a Serializable implementation, or this cast throws
                        // ClassCastException.
                        menuActivity.videoList = (Serializable) videoItems;
                        menuActivity.menuAction = MenuActivity.MenuAction.SUB_VIDEO_LIST;
                        ((MenuActivity) VideoListAdapter.this.context).showInterstitialAd();
                        PreferencesManager.videoItems = videoItems;
                    }
                }
            });
            videoHolder2.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    b.b.h.i.g menu = new b.b.h.i.g(VideoListAdapter.this.context);
                    new MenuInflater(VideoListAdapter.this.context).inflate(R.menu.detailvideopopup, menu);
                    b.b.h.i.l popup = new b.b.h.i.l(VideoListAdapter.this.context, menu, videoHolder2.menuButton, false, R.attr.popupMenuStyle, 0);
                    popup.d(true);
                    // The listener keeps the position i from this bind; it is not read again when
                    // the menu item is chosen.
                    menu.e = new VideoMenuListener(VideoListAdapter.this, i);
                    // A false result throws. menuButton is the anchor, so the row layout must
                    // contain extraVideoList.
                    if (popup.g()) {
                        return;
                    }
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
            });
        } else if (c(i) == 1) {
            ((MenuActivity) this.context).showBannerAd(this.bannerContainer);
        }
    }

    @Override
    public RecyclerView.a0 e(ViewGroup viewGroup, int i) {
        // View type 0 gets a video row; any other value gets the banner layout.
        if (i == 0) {
            return new VideoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_list_item2, viewGroup, false));
        }
        return new VideoBannerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.facebook_banner_layout, viewGroup, false));
    }

    public class VideoBannerHolder extends RecyclerView.a0 {
        public VideoBannerHolder(View view) {
            super(view);
            // Each new banner holder replaces bannerContainer; banner binds use the latest one.
            VideoListAdapter.this.bannerContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        }
    }

    public class VideoHolder extends RecyclerView.a0 {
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
