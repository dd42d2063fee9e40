/*
 * Holds an array of seven attribute ids for AppBottomNavigationBarView; code reading it by index
 * relies on the listed order.
 */
package app.theme.attrs;

public final class ThemeAttrs {
    public static final int[] AppBottomNavigationBarView = {
            R.attr.appBottomNavigationBarView0, R.attr.appBottomNavigationBarView1, R.attr.appBottomNavigationBarView2, R.attr.appBottomNavigationBarView3,
            R.attr.appBottomNavigationBarView4, R.attr.appBottomNavigationBarView5, R.attr.appBottomNavigationBarView6
    };
}
