/*
 * Immutable holder for the single boolean that InvertMapper produces.
 */
package app.tasks;

public final class InvertedFlag {
    public final boolean inverted;

    public InvertedFlag(boolean inverted) {
        this.inverted = inverted;
    }
}
