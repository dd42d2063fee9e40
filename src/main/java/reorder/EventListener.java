package reorder;

/**
 * Receives what the user does with the rows of a reorderable list. Only the move is required;
 * the other callbacks do nothing unless a screen needs them.
 */
public interface EventListener<ItemType> {
    /**
     * {@code targetItem} was dropped next to {@code anchorItem}: after it when {@code after} is
     * true, otherwise before it.
     */
    void onItemMoved(ItemType targetItem, ItemType anchorItem, boolean after);

    default void onItemClicked(ItemType item) {
    }

    /** The row's menu asked to search with this item. */
    default void onItemSearch(ItemType item) {
    }

    default void onItemDeleted(ItemType item) {
    }

    /** A drag of this item started. */
    default void onItemSelected(ItemType item) {
    }

    /** A drag of this item ended. */
    default void onItemDropped(ItemType item) {
    }

    /** Whether tapping a row reports {@link #onItemClicked}. */
    default boolean isItemClickEnabled() {
        return true;
    }

    /** Whether a long press on a row drags it (the handle always does). */
    default boolean isDragEnabled() {
        return true;
    }
}
