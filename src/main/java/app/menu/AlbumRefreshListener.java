package app.menu;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrozo.video.dashboard.AlbumActivity;

/**
 * Reloads the album's folders on a swipe, then stops the spinner.
 */
public class AlbumRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AlbumActivity album;

    public AlbumRefreshListener(AlbumActivity album) {
        this.album = album;
    }

    @Override
    public void onRefresh() {
        album.refreshFolders();
        album.swipeRefresh.setRefreshing(false);
    }
}
