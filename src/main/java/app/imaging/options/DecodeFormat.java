/*
 * Lists the two bitmap decoding preferences and makes ARGB_8888 the default.
 */
package app.imaging.options;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    /** The default decoding preference. */
    public static final DecodeFormat DEFAULT = DecodeFormat.PREFER_ARGB_8888;
}
