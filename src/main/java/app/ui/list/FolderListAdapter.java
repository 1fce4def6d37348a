/*
 * Shows folders in a RecyclerView with a banner ad row at every seventh position. The caller fills
 * items, getItemViewType picks a folder or banner row by position alone, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it. The context must be a MenuActivity.
 * A folder tap stores the folder's id and name and the next action on that activity, then asks it
 * to show an interstitial. Banner rows hand the activity the shared bannerContainer.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.FolderRepository;
import app.menu.MenuActivity;

import com.velrozo.video.R;
import com.velrozo.video.model.Folder;

import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Reloaded from FolderRepository on every folder-row bind; the rows themselves come from
     * items, not from this list.
     */
    public List<Folder> folders = new ArrayList();
    /**
     * Row data read by position: every index that getItemViewType marks as a folder row must hold
     * a Folder, or the cast in onBindViewHolder fails.
     */
    public List<Object> items = new ArrayList();
    /**
     * Set by whichever FolderBannerHolder was created last, and passed to loadBannerAd on every
     * banner bind, so all banner rows share this one container.
     */
    public LinearLayout bannerContainer;

    public FolderListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // Every seventh row is a banner row
    @Override
    public int getItemViewType(int i) {
        // Positions 6, 13, 20 and so on give type 1 (banner); every other position gives type 0
        // (folder).
        return (i + 1) % 7 != 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (getItemViewType(i) == 0) {
            FolderHolder folderHolder = (FolderHolder) viewHolder;
            this.folders = new FolderRepository(this.context).getFolders();
            final FolderHolder folderHolder2 = folderHolder;
            final Folder folder = (Folder) this.items.get(i);
            // Capitalize each word of the folder name
            StringBuilder sb = new StringBuilder();
            sb.append("");
            // Splits on single whitespace characters, so "my clips" builds "My Clips " in the
            // loop, and trim drops the trailing space when the text is set.
            for (String str : folder.getBucket().split("\\s")) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(sb.toString());
                sb2.append(str.substring(0, 1).toUpperCase());
                sb2.append(str.substring(1));
                sb2.append(" ");
                sb = new StringBuilder(sb2.toString());
            }
            folderHolder2.nameView.setText(sb.toString().trim());
            TextView textView = folderHolder2.durationView;
            StringBuilder sb3 = new StringBuilder();
            // The second line shows the folder's size followed by " Videos", so a size of 12 reads
            // "12 Videos".
            sb3.append(folder.getSize());
            sb3.append(" Videos");
            textView.setText(sb3.toString());
            folderHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // acquireClickLock gates the tap; when it returns false, nothing is stored and
                    // no ad is requested.
                    if (((MenuActivity) FolderListAdapter.this.context).acquireClickLock()) {
                        MenuActivity menuActivity = (MenuActivity) FolderListAdapter.this.context;
                        String bid = folder.getBid();
                        String bucket = folder.getBucket();
                        // The album id, album name and menuAction are all set before
                        // showInterstitialAd is called, so they are already in place when that
                        // call runs.
                        menuActivity.albumId = bid;
                        menuActivity.albumName = bucket;
                        menuActivity.menuAction = MenuActivity.MenuAction.IMAGE_LIST_ACTIVITY;
                        ((MenuActivity) FolderListAdapter.this.context).showInterstitialAd();
                    }
                }
            });
        } else if (getItemViewType(i) == 1) {
            ((MenuActivity) this.context).loadBannerAd(this.bannerContainer);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 gets the folder row layout; any other type gets the banner layout.
        if (i == 0) {
            return new FolderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_list_item, viewGroup, false));
        }
        return new FolderBannerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.facebook_banner_layout, viewGroup, false));
    }

    public class FolderBannerHolder extends RecyclerView.ViewHolder {
        public FolderBannerHolder(View view) {
            super(view);
            // Overwrites the adapter-wide bannerContainer, which later banner binds then load
            // into.
            FolderListAdapter.this.bannerContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        }
    }

    public class FolderHolder extends RecyclerView.ViewHolder {
        public TextView durationView;
        public TextView nameView;

        public FolderHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.durationView = (TextView) view.findViewById(R.id.duration);
        }
    }
}
