/*
 * Contract for injecting dependencies into a CardTransactionsFragment.
 */
package app.presenter;

import org.jetbrains.annotations.NotNull;

public interface Configurator {
    void configure(@NotNull CardTransactionsFragment f);
}
