package au.com.calvelix.travel.application.domain.models;

/**
 * Simple POJO for holding a 2-tuple of strings.
 */
public final class StringPair {

    public final String first;
    public final String second;

    /**
     * Either value may be null. Nothing checks them.
     */
    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
