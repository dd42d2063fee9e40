package app.session;

import mvp.Presenter;

import org.jetbrains.annotations.NotNull;

/**
 * Hosts expose their presenter; the annotation forbids returning null.
 */
public interface ActionBarHost {

    @NotNull
    Presenter getPresenter();
}
