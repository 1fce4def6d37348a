package app.menu;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrozo.video.dashboard.AlbumActivity;

/**
 * Listener that only ever sets refreshing to true; nothing here turns it off.
 */
public class AlbumRefreshListener implements SwipeRefreshLayout.h {
    public final AlbumActivity album;

    public AlbumRefreshListener(AlbumActivity album) {
        this.album = album;
    }

    @Override
    public void a() {
        album.mSwipeRefreshLayout.setRefreshing(true);
    }
}
