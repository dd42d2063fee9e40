package app.session;

import mvp.Presenter;

import org.jetbrains.annotations.NotNull;

/**
 * Hosts expose their presenter; the annotation forbids returning null.
 */
public interface ActionBarHost {

    @NotNull
    Presenter getPresenter();

    /** Called once the host's action bar is set up; hosts with nothing to do there keep this. */
    default void onActionBarReady() {
    }
}
