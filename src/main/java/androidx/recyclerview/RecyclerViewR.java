/*
 * Holds integer resource ids for a list-view widget's attributes, dimensions and one view id, each
 * group in a nested class that only has constants. The styleable group pairs an attribute array
 * with index constants. Code that reads styled attribute values uses these to pick each value by
 * its position in the array. The array order and the index constants must therefore be changed
 * together.
 */
package androidx.recyclerview;

public final class RecyclerViewR {
    /**
     * The private constructor means the class only serves as a holder for the nested constant
     * groups.
     */
    private RecyclerViewR() {
    }

    /**
     * These are attribute ids, and the styleable array below stores each of them. Renumbering one
     * here changes the matching entry there.
     */
    public static final class attr {
        public static final int fastScrollEnabled = 2130969103;
        public static final int fastScrollHorizontalThumbDrawable = 2130969104;
        public static final int fastScrollHorizontalTrackDrawable = 2130969105;
        public static final int fastScrollVerticalThumbDrawable = 2130969106;
        public static final int fastScrollVerticalTrackDrawable = 2130969107;
        public static final int layoutManager = 2130969280;
        public static final int recyclerViewStyle = 2130969729;
        public static final int reverseLayout = 2130969736;
        public static final int spanCount = 2130969821;
        public static final int stackFromEnd = 2130969837;

        private attr() {
        }
    }

    /**
     * Each of these is the id of a dimension resource, not a size. It must be resolved through the
     * resources before it is used as a measurement.
     */
    public static final class dimen {
        public static final int fastscroll_default_thickness = 2131165382;
        public static final int fastscroll_margin = 2131165383;
        public static final int fastscroll_minimum_range = 2131165384;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165414;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165415;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165416;

        private dimen() {
        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131297510;

        private id() {
        }
    }

    /**
     * Each index constant is a position in the RecyclerView array below. For example,
     * RecyclerView_spanCount = 10 picks RecyclerViewR.attr.spanCount, the eleventh entry.
     */
    public static final class styleable {
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
        /**
         * Entries 0 to 2 are plain ids with no constant in this class. The rest reuse the attr
         * constants in the same order as indexes 3 to 11. Inserting or moving any entry shifts
         * every index constant after it.
         */
        public static final int[] RecyclerView = {16842948, 16842987, 16842993, RecyclerViewR.attr.fastScrollEnabled, RecyclerViewR.attr.fastScrollHorizontalThumbDrawable, RecyclerViewR.attr.fastScrollHorizontalTrackDrawable, RecyclerViewR.attr.fastScrollVerticalThumbDrawable, RecyclerViewR.attr.fastScrollVerticalTrackDrawable, RecyclerViewR.attr.layoutManager, RecyclerViewR.attr.reverseLayout, RecyclerViewR.attr.spanCount, RecyclerViewR.attr.stackFromEnd};

        private styleable() {
        }
    }
}
