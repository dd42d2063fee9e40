/*
 * Provides the single new-trip navigation entry, which carries a tag, an id resource and two
 * string resources and serves them through the NavigationItem getters.
 */
package app.navigation4;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum NewTripItem implements NavigationItem {
    /**
     * The tag string repeats the constant's name, while the title and the analytics message are
     * separate string resources.
     */
    NEW_TRIP("NEW_TRIP", R.id.new_trip_nav_item, R.string.new_trip_title, R.string.new_trip_analytics_message);

    @NotNull
    private final String tag;
    private final int itemId;
    private final int title;
    private final int analyticsMessageRes;
    /**
     * Built once from values() when the enum class loads, so getEntries returns the same list on
     * every call.
     */
    private static final EnumEntries<NewTripItem> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public String getTag() {
        return this.tag;
    }

    public int getItemId() {
        return this.itemId;
    }

    public int getTitle() {
        return this.title;
    }

    public int getAnalyticsMessageRes() {
        return this.analyticsMessageRes;
    }

    @NotNull
    public static EnumEntries<NewTripItem> getEntries() {
        return ENTRIES;
    }

    private NewTripItem(String tag, @IdRes int itemId, @StringRes int title, @StringRes int analyticsMessageRes) {
        this.tag = tag;
        this.itemId = itemId;
        this.title = title;
        this.analyticsMessageRes = analyticsMessageRes;
    }
}
