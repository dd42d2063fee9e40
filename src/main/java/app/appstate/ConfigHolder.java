package app.appstate;

import Bc.i_2;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations must never return null from getConfig, per its NotNull contract.
 */
public interface ConfigHolder {
    @NotNull
    i_2 getConfig();
}
