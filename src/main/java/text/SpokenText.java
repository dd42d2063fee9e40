package text;

/**
 * Text for screen readers: characters separated by spaces, so each one is read on its own, e.g.
 * "123" becomes "1 2 3".
 */
public final class SpokenText {

    private SpokenText() {
    }

    public static String spellOut(char[] characters) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < characters.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(characters[i]);
        }
        return builder.toString();
    }
}
