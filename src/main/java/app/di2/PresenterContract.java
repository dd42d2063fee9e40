/*
 * Declares a UI-thread refresh call and a getter for a non-null raw BehaviorSubject.
 */
package app.di2;

import androidx.annotation.UiThread;

import org.jetbrains.annotations.NotNull;

public interface PresenterContract {
    @UiThread
    void refresh();

    @UiThread
    @NotNull
    io.reactivex.rxjava3.subjects.BehaviorSubject getSubscription();
}
