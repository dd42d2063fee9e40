package di;

import dagger.internal.Preconditions;

/**
 * Null checks for values handed out by components and providers while a graph is wired by hand.
 */
public final class InjectionChecks {
    private InjectionChecks() {
    }

    /** Fails with the component message when a component hands out null. */
    public static <T> T checkNotNullFromComponent(T reference) {
        return Preconditions.checkNotNullFromComponent(reference);
    }

    /** Fails with the provider message when a provider or module hands out null. */
    public static <T> T checkNotNullFromProvides(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
