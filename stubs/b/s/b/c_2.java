/*
 * Stand-in for recyclerview's batching update callback under its shrunk name: a removed, b moved,
 * c inserted, d changed, e sends the last batched update; androidx's BatchingListUpdateCallback
 * does the batching.
 */
package b.s.b;

import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.ListUpdateCallback;

public class c_2 extends BatchingListUpdateCallback {
    public c_2(ListUpdateCallback callback) {
        super(callback);
    }

    public void a(int position, int count) {
        onRemoved(position, count);
    }

    public void b(int fromPosition, int toPosition) {
        onMoved(fromPosition, toPosition);
    }

    public void c(int position, int count) {
        onInserted(position, count);
    }

    public void d(int position, int count, Object payload) {
        onChanged(position, count, payload);
    }

    public void e() {
        dispatchLastEvent();
    }
}
