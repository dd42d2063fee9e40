package text;

/**
 * Joins text parts end to end, with nothing between them; callers pass any separator as a part.
 * Null parts are left out.
 */
public final class TextJoiner {

    private TextJoiner() {
    }

    public static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
