package app.theme.attrs;

/**
 * Attribute ids for AppBottomNavigationBarView; each id's position in the array is its index.
 */
public final class ThemeAttrs {
    public static final int[] AppBottomNavigationBarView = {
            2130969783, 2130969784, 2130969785, 2130969786,
            2130969787, 2130969788, 2130969789
    };
}
