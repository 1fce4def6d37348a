/*
 * Shows the device's media folders in a vertical list and keeps that list's adapter in step with
 * what FolderRepository reports. onCreate binds the views, passes the banner container to
 * loadBannerAd, installs a FolderListAdapter and a swipe-to-refresh listener, then calls
 * refreshFolders. refreshFolders loads the folders and fills the adapter's row list. It then
 * compares the adapter's previous folder list with the new one, searching from both ends for
 * matching runs, and sends removals, insertions, moves and changes to the adapter through a
 * batching callback. The adapter must exist before refreshFolders runs, because that method reads
 * and writes its fields.
 */
package com.velrozo.video.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.FolderDiffCallback;
import app.data.FolderRepository;
import app.menu.AlbumRefreshListener;
import app.menu.MenuActivity;
import app.ui.list.FolderListAdapter;

import b.s.b.n;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrozo.video.R;
import com.velrozo.video.model.Folder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class AlbumActivity extends MenuActivity {

    @BindView(R.id.videoRecycler)
    public RecyclerView recyclerView;

    @BindView(R.id.banner_container)
    public LinearLayout facebookBannerView;


    /**
     * Replaced, not refilled, on each refresh; after refreshFolders it is the same list object the
     * diff uses as its new side.
     */
    public List<Folder> folders = new ArrayList<>();
    /**
     * Must be assigned before refreshFolders is called, since that method writes its items and
     * folders fields.
     */
    public FolderListAdapter adapter;
    /**
     * Not a bound field, so onCreate looks it up by id.
     */
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Updates the adapter twice: it first replaces the row list and asks for a full redraw, then
     * diffs the adapter's old folders against the new ones and sends position-level updates.
     */
    public void refreshFolders() {
        this.folders.clear();
        folders = new FolderRepository(this.getApplicationContext()).getFolders();

        // Builds the rows, adding a null whenever the next index plus one is a multiple of 7.
        // Example: with 8 folders, folders 0 to 5 take indices 0 to 5, a null takes index 6, and
        // folders 6 and 7 take indices 7 and 8; the next null would land at 13.
        ArrayList<Object> rows = new ArrayList<>();
        for (int i = 0; i < folders.size(); i++){
            if ((rows.size() + 1) % 7 == 0) {
                rows.add(null);
            }
            rows.add(folders.get(i));
        }
        Log.d("TAG", "onResponse: " + rows.toString());
        adapter.items = rows;
        adapter.notifyDataSetChanged();

        new StringBuilder().append("").append(folders);

        // Compute the diff between the adapter's folder list and the new one, then dispatch the updates
        FolderListAdapter listAdapter = this.adapter;
        List<Folder> newFolders = this.folders;
        List<Folder> oldFolders;
        // oldFolders is the adapter's own list object, so it must stay untouched until the search
        // below has finished; it is only cleared and refilled afterwards.
        FolderDiffCallback diffCallback = new FolderDiffCallback(oldFolders = listAdapter.folders, newFolders);
        int oldSize = oldFolders.size();
        int newSize = diffCallback.newFolders.size();
        ArrayList<n.f> snakes = new ArrayList<>();
        ArrayList<n.e_2> stack = new ArrayList<>();
        // Work stack of ranges. Each range holds old start, old end, new start and new end in its
        // fields a, b, c and d, and the first range covers both whole lists.
        stack.add(new n.e_2(0, oldSize, 0, newSize));
        // Diagonal k is stored at index max + k so that negative diagonals fit. Example: old size
        // 3 and new size 2 give max = 1 + 5 = 6 and arrays of 12 ints.
        int max = Math.abs(oldSize - newSize) + (oldSize + newSize);
        int arraySize = max * 2;
        int[] forward = new int[arraySize];
        int[] backward = new int[arraySize];
        // Ranges that gave no snake are parked here and reused as the next left range instead of
        // allocating.
        ArrayList<n.e_2> rangePool = new ArrayList<>();
        while (!stack.isEmpty()) {
            // Pops the most recently pushed range, so the right half, which is pushed last, is
            // searched before the left half.
            n.e_2 range = stack.remove(stack.size() - 1);
            int oldStart = range.a;
            int oldEnd = range.b;
            int newStart = range.c;
            int newEnd = range.d;
            int oldLength = oldEnd - oldStart;
            int newLength = newEnd - newStart;
            n.f snake;
            findSnake: {
                // A range that is empty on either side has nothing to match. Its snake stays null
                // and the range goes to the pool; its items are handled later as gaps between
                // snakes.
                if (oldLength >= 1 && newLength >= 1) {
                    int delta = oldLength - newLength;
                    // dLimit caps the rounds, since the two searches meet within half the combined
                    // length. Example: lengths 3 and 2 give delta 1 and dLimit (3 + 2 + 1) / 2 =
                    // 3.
                    int dLimit = (oldLength + newLength + 1) / 2;
                    int fromIndex = max - dLimit - 1;
                    int toIndex = max + dLimit + 1;
                    // Only the diagonals this range can reach are reset. Forward x starts at 0 and
                    // backward x at oldLength, and the backward slice is shifted by delta because
                    // backward diagonals are centred on delta.
                    Arrays.fill(forward, fromIndex, toIndex, 0);
                    Arrays.fill(backward, fromIndex + delta, toIndex + delta, oldLength);
                    // With an odd delta the two paths can first overlap during a forward pass, and
                    // with an even delta during a backward pass, so overlap is tested in only one
                    // of the two loops.
                    boolean checkInForward = delta % 2 != 0;
                    for (int d = 0; d <= dLimit; d++) {
                        int minusD = -d;
                        for (int k = minusD; k <= d; k += 2) {
                            int x;
                            boolean removal;
                            // On the lowest diagonal, or when the diagonal above has reached
                            // further, step down from k + 1 and keep x, which adds a new-side
                            // item. Otherwise step right from k - 1 and add one to x, which
                            // removes an old-side item.
                            if (k == minusD || (k != d && forward[max + k - 1] < forward[max + k + 1])) {
                                x = forward[max + k + 1];
                                removal = false;
                            } else {
                                x = forward[max + k - 1] + 1;
                                removal = true;
                            }
                            // y is the new-side offset on diagonal k, since k = x - y.
                            int y = x - k;
                            // Follow the diagonal while areItemsTheSame holds for the pair, using
                            // absolute positions.
                            while (x < oldLength && y < newLength && diffCallback.areItemsTheSame(oldStart + x, newStart + y)) {
                                x++;
                                y++;
                            }
                            // Records the furthest x reached on diagonal k in this round.
                            forward[max + k] = x;
                            // Overlap happens when k is among the diagonals the backward search
                            // reached in the previous round and forward x has reached or passed
                            // backward x there.
                            if (checkInForward && k >= delta - d + 1 && k <= delta + d - 1
                                    && forward[max + k] >= backward[max + k]) {
                                // The snake starts at the backward x on this diagonal and runs for
                                // the overlap length. It also records the type of step and, with e
                                // false, that the forward pass found it.
                                snake = new n.f();
                                snake.a = backward[max + k];
                                snake.b = snake.a - k;
                                snake.c = forward[max + k] - backward[max + k];
                                snake.d = removal;
                                snake.e = false;
                                break findSnake;
                            }
                        }
                        // Mirrors the forward pass from the bottom-right corner on diagonals k +
                        // delta, moving x and y down while the preceding items match.
                        for (int k = minusD; k <= d; k += 2) {
                            int backwardK = k + delta;
                            int x;
                            boolean removal;
                            if (backwardK == d + delta || (backwardK != minusD + delta
                                    && backward[max + backwardK - 1] < backward[max + backwardK + 1])) {
                                x = backward[max + backwardK - 1];
                                removal = false;
                            } else {
                                x = backward[max + backwardK + 1] - 1;
                                removal = true;
                            }
                            int y = x - backwardK;
                            // Compares the items just before x and y, because backward positions
                            // are exclusive ends.
                            while (x > 0 && y > 0 && diffCallback.areItemsTheSame(oldStart + x - 1, newStart + y - 1)) {
                                x--;
                                y--;
                            }
                            backward[max + backwardK] = x;
                            if (!checkInForward && backwardK >= minusD && backwardK <= d
                                    && forward[max + backwardK] >= backward[max + backwardK]) {
                                snake = new n.f();
                                snake.a = backward[max + backwardK];
                                snake.b = snake.a - backwardK;
                                snake.c = forward[max + backwardK] - backward[max + backwardK];
                                snake.d = removal;
                                snake.e = true;
                                break findSnake;
                            }
                        }
                    }
                    // Reached only if the two searches never overlapped within dLimit rounds.
                    throw new IllegalStateException("DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.");
                }
                snake = null;
            }
            if (snake != null) {
                // A zero-length snake still splits the range but adds no matching run, so it is
                // not kept.
                if (snake.c > 0) {
                    snakes.add(snake);
                }
                // Snake coordinates were relative to the range; adding the range's starts makes
                // them absolute.
                snake.a += range.a;
                snake.b += range.c;
                n.e_2 left;
                if (rangePool.isEmpty()) {
                    left = new n.e_2();
                } else {
                    left = rangePool.remove(rangePool.size() - 1);
                }
                left.a = range.a;
                left.c = range.c;
                // The left range ends at the snake's start. A forward snake is entered by one
                // step, so that step's removed old item or added new item is left out of the left
                // range. A backward snake's step follows its run, so the left range ends exactly
                // at the start.
                if (snake.e) {
                    left.b = snake.a;
                    left.d = snake.b;
                } else if (snake.d) {
                    left.b = snake.a - 1;
                    left.d = snake.b;
                } else {
                    left.b = snake.a;
                    left.d = snake.b - 1;
                }
                stack.add(left);
                // The same range object becomes the right range. It starts after the run, plus one
                // item on whichever side a backward snake's trailing step used, and keeps its ends
                // b and d.
                if (snake.e) {
                    if (snake.d) {
                        range.a = snake.a + snake.c + 1;
                        range.c = snake.b + snake.c;
                    } else {
                        range.a = snake.a + snake.c;
                        range.c = snake.b + snake.c + 1;
                    }
                } else {
                    range.a = snake.a + snake.c;
                    range.c = snake.b + snake.c;
                }
                // Pushed after the left range so that it is searched first.
                stack.add(range);
            } else {
                rangePool.add(range);
            }
        }
        // Sorted with the comparator in n.a, then combined with the two work arrays to build the
        // result.
        Collections.sort(snakes, n.a);
        n.c_2 diffResult = new n.c_2(diffCallback, snakes, forward, backward, true);
        // The adapter's list takes the new content only now, because that same object was the old
        // side of the comparison above.
        listAdapter.folders.clear();
        listAdapter.folders.addAll(newFolders);
        AdapterListUpdateCallback adapterCallback = new AdapterListUpdateCallback(listAdapter);
        BatchingListUpdateCallback batchingCallback;
        // Wrap only when not already batching, so the callback is never wrapped twice.
        if ((Object) adapterCallback instanceof BatchingListUpdateCallback) {
            batchingCallback = (BatchingListUpdateCallback) (Object) adapterCallback;
        } else {
            batchingCallback = new BatchingListUpdateCallback(adapterCallback);
        }
        // Holds entries for positions flagged 16; each later single removal or insertion shifts
        // every entry's b field by one.
        ArrayList<n.d_2> postponedUpdates = new ArrayList<>();
        // The cursors start at diffResult.e and diffResult.f and move back to each snake's start,
        // so the gap after a snake runs from its end up to the cursor.
        int posOld = diffResult.e;
        int posNew = diffResult.f;
        // Snakes are walked from last to first, so updates at higher positions go out before lower
        // ones and do not shift positions that are still to be sent.
        for (int snakeIndex = diffResult.a.size() - 1; snakeIndex >= 0; snakeIndex--) {
            n.f current = diffResult.a.get(snakeIndex);
            int snakeSize = current.c;
            int endX = current.a + snakeSize;
            int endY = current.b + snakeSize;
            // Old items between this snake's end and the cursor are not in the new list. Example:
            // a snake ending at 4 with posOld 7 gives count 3, covering positions 4 to 6.
            if (endX < posOld) {
                int count = posOld - endX;
                // Without per-position flags, the whole gap is removed in one call.
                if (!diffResult.g) {
                    batchingCallback.onRemoved(endX, count);
                } else {
                    // Positions are visited from the highest down. The low five bits hold the
                    // flag, and the bits above it hold a value passed to n.c_2.b.
                    for (int i = count - 1; i >= 0; i--) {
                        int[] oldFlags = diffResult.b;
                        int pos = endX + i;
                        int flag = oldFlags[pos] & 0x1f;
                        // Flags 4 and 8 send a move, and 4 also sends a change; 16 adds a held
                        // entry; any other nonzero flag throws.
                        if (flag != 0) {
                            if (flag != 4 && flag != 8) {
                                if (flag != 16) {
                                    throw new IllegalStateException("unknown flag for pos " + pos + " "
                                            + Long.toBinaryString(flag));
                                }
                                postponedUpdates.add(new n.d_2(pos, pos, true));
                            } else {
                                n.d_2 update = n.c_2.b(postponedUpdates, oldFlags[pos] >> 5, false);
                                batchingCallback.onMoved(pos, update.b - 1);
                                if (flag == 4) {
                                    int movedPos = update.b - 1;
                                    Objects.requireNonNull(diffResult.d);
                                    batchingCallback.onChanged(movedPos, 1, null);
                                }
                            }
                        } else {
                            // Flag 0 removes the item outright, and every held entry's b field
                            // drops by one to match.
                            batchingCallback.onRemoved(pos, 1);
                            Iterator<n.d_2> iterator = postponedUpdates.iterator();
                            while (iterator.hasNext()) {
                                iterator.next().b--;
                            }
                        }
                    }
                }
            }
            // New items between this snake's end and the cursor are inserted, each at endX,
            // because the old side beyond that point already matches the new list. Inserting the
            // highest first leaves them in order.
            if (endY < posNew) {
                int count = posNew - endY;
                if (!diffResult.g) {
                    batchingCallback.onInserted(endX, count);
                } else {
                    for (int i = count - 1; i >= 0; i--) {
                        int[] newFlags = diffResult.c;
                        int pos = endY + i;
                        int flag = newFlags[pos] & 0x1f;
                        if (flag != 0) {
                            if (flag != 4 && flag != 8) {
                                if (flag != 16) {
                                    throw new IllegalStateException("unknown flag for pos " + pos + " "
                                            + Long.toBinaryString(flag));
                                }
                                postponedUpdates.add(new n.d_2(pos, endX, false));
                            } else {
                                batchingCallback.onMoved(n.c_2.b(postponedUpdates, newFlags[pos] >> 5, true).b, endX);
                                if (flag == 4) {
                                    Objects.requireNonNull(diffResult.d);
                                    batchingCallback.onChanged(endX, 1, null);
                                }
                            }
                        } else {
                            // Each single insertion raises every held entry's b field by one.
                            batchingCallback.onInserted(endX, 1);
                            Iterator<n.d_2> iterator = postponedUpdates.iterator();
                            while (iterator.hasNext()) {
                                iterator.next().b++;
                            }
                        }
                    }
                }
            }
            // Items inside the matching run whose flag is 2 are reported as changed at their old
            // position.
            for (int i = snakeSize - 1; i >= 0; i--) {
                int[] oldFlags = diffResult.b;
                int pos = current.a + i;
                if ((oldFlags[pos] & 0x1f) == 2) {
                    Objects.requireNonNull(diffResult.d);
                    batchingCallback.onChanged(pos, 1, null);
                }
            }
            posOld = current.a;
            posNew = current.b;
        }
        // BatchingListUpdateCallback keeps the last merged event pending until this call; without
        // it the final update would never reach the adapter.
        batchingCallback.dispatchLastEvent();
    }


    /**
     * Views are bound and the adapter is installed before refreshFolders, which needs adapter to
     * be non-null.
     */
    @Override
    @SuppressLint("WrongThread")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        ButterKnife.bind(this);
        loadBannerAd(facebookBannerView);

        swipeRefresh = findViewById(R.id.swipeToRefresh);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new FolderListAdapter(AlbumActivity.this);
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new AlbumRefreshListener(this));
        refreshFolders();
    }

    @Override
    public void onResume() {
        super.onResume();
        Context applicationContext = getApplicationContext();
        applicationContext.getSharedPreferences(applicationContext.getPackageName(), MODE_PRIVATE).getBoolean("size", true);
    }

    /**
     * Makes the up action behave like back; returning true marks it as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
