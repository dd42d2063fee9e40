package app.presentation.listeners;

import app.ui.CardView2;

/**
 * Action of the "card already registered" dialog for a signed-out user: opens sign-in through the
 * screen's navigator (AppNavigator implements enableButtons as the sign-in screen).
 */
public final class SignInRunnable implements Runnable {
    public final CardView2 navigator;

    public SignInRunnable(CardView2 navigator) {
        this.navigator = navigator;
    }

    @Override
    public final void run() {
        navigator.enableButtons();
    }
}
