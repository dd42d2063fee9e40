/*
 * Mirrors the raw resource id for map_style from R.raw.
 */
package au.com.lansaria.ondemand;

public final class R$raw {
    private R$raw() {
    }

    public static final int map_style = R.raw.map_style;
}
