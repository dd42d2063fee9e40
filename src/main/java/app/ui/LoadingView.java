package app.ui;

import androidx.annotation.UiThread;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

@UiThread
public interface LoadingView {
    /** Takes a sign-in result handler such as app.signin.callbacks.SignInStateHandler. */
    void bind(@NotNull Function1<? super Boolean, Unit> handler);

    void hide();

    void show();
}
