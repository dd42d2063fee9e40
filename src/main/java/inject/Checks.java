package inject;

import dagger.internal.Preconditions;

/**
 * Null checks for values handed out by components and providers while a graph is wired by hand.
 */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T requireNonNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    /** Fails with the component message when a component hands out null. */
    public static <T> T checkComponentValue(T reference) {
        return Preconditions.checkNotNullFromComponent(reference);
    }

    /** Fails with the provider message when a provider or module hands out null. */
    public static <T> T checkProvidedValue(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }

    /** Fails with the provider message when a provider or module hands out null. */
    public static <T> T requireProvided(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
