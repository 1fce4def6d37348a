/*
 * Stand-in for recyclerview's adapter update callback under its shrunk name: hands each update on
 * to androidx's AdapterListUpdateCallback.
 */
package b.s.b;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

public class b_2 implements ListUpdateCallback {
    public final AdapterListUpdateCallback adapterCallback;

    public b_2(RecyclerView.Adapter adapter) {
        this.adapterCallback = new AdapterListUpdateCallback(adapter);
    }

    @Override
    public void onInserted(int position, int count) {
        adapterCallback.onInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapterCallback.onRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapterCallback.onMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        adapterCallback.onChanged(position, count, payload);
    }
}
