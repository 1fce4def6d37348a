/*
 * Stand-in for recyclerview's DiffUtil internals under the shrunk names AlbumActivity uses; the
 * served recyclerview keeps these classes package-private.
 * AlbumActivity runs the search and the dispatch itself; this file holds their parts.
 */
package b.s.b;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class n {
    /** Orders snakes by their start in the old list, then in the new list. */
    public static final Comparator<f> a = new Comparator<f>() {
        @Override
        public int compare(f first, f second) {
            int byOld = Integer.compare(first.a, second.a);
            return byOld != 0 ? byOld : Integer.compare(first.b, second.b);
        }
    };

    /** A run of matching items: old start a, new start b, size c; d removal, e found backward. */
    public static class f {
        public int a;
        public int b;
        public int c;
        public boolean d;
        public boolean e;
    }

    /** Old range [a, b) against new range [c, d). */
    public static class e_2 {
        public int a;
        public int b;
        public int c;
        public int d;

        public e_2() {
        }

        public e_2(int oldStart, int oldEnd, int newStart, int newEnd) {
            this.a = oldStart;
            this.b = oldEnd;
            this.c = newStart;
            this.d = newEnd;
        }
    }

    /** One end of a move met before the other: a its position in its own list, b its current
     * position in the adapter, c whether it is the removal end. */
    public static class d_2 {
        public int a;
        public int b;
        public boolean c;

        public d_2(int positionInOwnList, int currentPosition, boolean removal) {
            this.a = positionInOwnList;
            this.b = currentPosition;
            this.c = removal;
        }
    }

    /**
     * The diff: snakes a, status arrays b (old) and c (new), callback d, sizes e and f, moves g.
     * A status holds its flag in the low 5 bits (1 unchanged, 2 changed, 4 moved and changed,
     * 8 moved, 16 the end of a move that the dispatch meets first) and the other list's position
     * above them.
     */
    public static class c_2 {
        public final List<f> a;
        public final int[] b;
        public final int[] c;
        public final DiffUtil.Callback d;
        public final int e;
        public final int f;
        public final boolean g;

        public c_2(DiffUtil.Callback callback, List<f> snakes, int[] oldStatuses, int[] newStatuses, boolean detectMoves) {
            this.a = snakes;
            this.b = oldStatuses;
            this.c = newStatuses;
            this.d = callback;
            this.e = callback.getOldListSize();
            this.f = callback.getNewListSize();
            this.g = detectMoves;
            Arrays.fill(b, 0);
            Arrays.fill(c, 0);
            // An empty run at the origin lets the dispatch reach the gap before the first run.
            if (snakes.isEmpty() || snakes.get(0).a != 0 || snakes.get(0).b != 0) {
                snakes.add(0, new f());
            }
            for (f snake : snakes) {
                for (int i = 0; i < snake.c; i++) {
                    int oldPos = snake.a + i;
                    int newPos = snake.b + i;
                    int flag = callback.areContentsTheSame(oldPos, newPos) ? 1 : 2;
                    b[oldPos] = (newPos << 5) | flag;
                    c[newPos] = (oldPos << 5) | flag;
                }
            }
            if (detectMoves) {
                findMoves();
            }
        }

        /** Pairs each removed item with an inserted one that is the same item. */
        private void findMoves() {
            for (int oldPos = 0; oldPos < e; oldPos++) {
                for (int newPos = 0; newPos < f && b[oldPos] == 0; newPos++) {
                    if (c[newPos] != 0 || !d.areItemsTheSame(oldPos, newPos)) {
                        continue;
                    }
                    int flag = d.areContentsTheSame(oldPos, newPos) ? 8 : 4;
                    // The dispatch walks the gaps from the last, each old side before its new side:
                    // the end it meets first waits (16) for the other, which moves the item.
                    boolean oldFirst = gap(oldPos, true) >= gap(newPos, false);
                    b[oldPos] = (newPos << 5) | (oldFirst ? 16 : flag);
                    c[newPos] = (oldPos << 5) | (oldFirst ? flag : 16);
                }
            }
        }

        /** The index of the run whose following gap holds this unmatched position. */
        private int gap(int position, boolean old) {
            int k = a.size() - 1;
            while ((old ? a.get(k).a : a.get(k).b) > position) {
                k--;
            }
            return k;
        }

        /**
         * Takes the waiting end of a move out of updates; the ends that were met after it lie
         * between the move's two positions, so the move shifts them by one.
         */
        public static d_2 b(List<d_2> updates, int position, boolean removal) {
            for (int i = 0; i < updates.size(); i++) {
                d_2 update = updates.get(i);
                if (update.a == position && update.c == removal) {
                    updates.remove(i);
                    for (int j = i; j < updates.size(); j++) {
                        updates.get(j).b += removal ? 1 : -1;
                    }
                    return update;
                }
            }
            return null;
        }
    }
}
