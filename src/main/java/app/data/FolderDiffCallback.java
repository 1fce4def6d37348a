/*
 * Tells DiffUtil how two folder lists differ. Entries are the same item when their getBid values
 * are equal, and their contents are unchanged when their getBucket values are equal. The two list
 * sizes bound the positions DiffUtil passes in.
 */
package app.data;

import androidx.recyclerview.widget.DiffUtil;

import com.velrozo.video.model.Folder;

import java.util.List;

public class FolderDiffCallback extends DiffUtil.Callback {

    public final List<Folder> oldFolders;
    public final List<Folder> newFolders;

    public FolderDiffCallback(List<Folder> oldFolders, List<Folder> newFolders) {
        this.oldFolders = oldFolders;
        this.newFolders = newFolders;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Calls equals on the old entry's value, so a null value on the old side throws here.
        return oldFolders.get(oldItemPosition).getBucket().equals(newFolders.get(newItemPosition).getBucket());
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldFolders.get(oldItemPosition).getBid().equals(newFolders.get(newItemPosition).getBid());
    }

    @Override
    public int getOldListSize() {
        return oldFolders.size();
    }

    @Override
    public int getNewListSize() {
        return newFolders.size();
    }

}
