/*
 * Defines a bottom navigation menu as a list of navigation items plus a marked start and end item,
 * all fixed at construction. The one concrete kind, GalreTorMenu, builds a shared DEFAULT instance
 * when its class loads and compares equal to any other GalreTorMenu.
 */
package app.navigation4;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public abstract class NavigationMenu {
    public final int themeRes;
    @NotNull
    public final List<NavigationItem> items;
    @NotNull
    public final NavigationItem startItem;
    @NotNull
    public final NavigationItem endItem;

    /**
     * Stores the given list reference as is, and sets themeRes to the same menu resource whatever
     * arguments are passed.
     */
    public NavigationMenu(List items, NavigationItem startItem, NavigationItem endItem) {
        this.themeRes = R.menu.menu_bottom_navigation;
        this.items = items;
        this.startItem = startItem;
        this.endItem = endItem;
    }

    @StabilityInferred(parameters = 1)
    public static final class GalreTorMenu extends NavigationMenu {
        @NotNull
        public static final NavigationMenu.GalreTorMenu DEFAULT;

        @NotNull
        public String toString() {
            return "GalreTor";
        }

        /**
         * A constant hash, consistent with equals treating every GalreTorMenu as equal
         * whatever its items.
         */
        public int hashCode() {
            return 1691209442;
        }

        /**
         * Identity returns true at once; otherwise the result depends only on the runtime type of
         * the other object.
         */
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof NavigationMenu.GalreTorMenu)) {
                return false;
            } else {
                return true;
            }
        }

        static {
            // Five entries with NEW_TRIP in the middle; the end item is SAVED_TRIP, the fourth
            // entry, not MORE, which is last in the list.
            NavigationMenu.GalreTorMenu menu = new NavigationMenu.GalreTorMenu(CollectionsKt.listOf(new NavigationItem[]{MainTab.HOME, MainTab.ACTIVITY, NewTripItem.NEW_TRIP, MainTab.SAVED_TRIP, MainTab.MORE}), MainTab.HOME, MainTab.SAVED_TRIP);
            DEFAULT = menu;
        }

        public GalreTorMenu(List items, NavigationItem startItem, NavigationItem endItem) {
            super(items, startItem, endItem);
        }
    }
}
