package app.session;

import app.presenter.Presenter;

import org.jetbrains.annotations.NotNull;

/**
 * Hosts expose their presenter; the annotation forbids returning null.
 */
public interface ActionBarHost {

    @NotNull
    Presenter getPresenter();
}
