/*
 * Exposes a navigation entry's item id, title and analytics message resource as ints.
 */
package app.navigation4;

public interface NavigationItem {
    public int getItemId();

    public int getTitle();

    public int getAnalyticsMessageRes();
}
