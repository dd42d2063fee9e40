/*
 * Exposes a non-null configuration stream as a raw RxJava Observable.
 */
package app.appstate;

import io.reactivex.rxjava3.core.Observable;

import org.jetbrains.annotations.NotNull;

public interface ConfigHolder {
    @NotNull
    io.reactivex.rxjava3.core.Observable getConfig();
}
