package reorder;

/**
 * Receives what the user does with the rows of a reorderable list.
 */
public interface EventListener<ItemType> {
    /**
     * {@code targetItem} was dropped next to {@code anchorItem}: after it when {@code after} is
     * true, otherwise before it.
     */
    void onItemMoved(ItemType targetItem, ItemType anchorItem, boolean after);

    void onItemClicked(ItemType item);

    /** The row's menu asked to search with this item. */
    void onItemSearch(ItemType item);

    /** Whether tapping a row reports {@link #onItemClicked}; true unless a listener says otherwise. */
    default boolean isItemClickEnabled() {
        return true;
    }
}
