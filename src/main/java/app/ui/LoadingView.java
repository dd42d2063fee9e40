package app.ui;

import androidx.annotation.UiThread;

import app.signin.callbacks.SignInStateHandler;

import org.jetbrains.annotations.NotNull;

@UiThread
public interface LoadingView {
    void bind(@NotNull SignInStateHandler handler);

    void hide();

    void show();
}
