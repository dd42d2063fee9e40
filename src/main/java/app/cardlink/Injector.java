/*
 * Contract for supplying a CardLinkFragment with its dependencies; ComponentInjector implements
 * it.
 */
package app.cardlink;

import org.jetbrains.annotations.NotNull;

public interface Injector {
    void inject(@NotNull CardLinkFragment fragment);
}
