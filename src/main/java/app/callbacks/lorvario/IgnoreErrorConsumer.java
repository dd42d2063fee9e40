/*
 * Error callback that accepts any error and returns normally. It also carries a static helper that
 * concatenates two strings.
 */
package app.callbacks.lorvario;

import app.functions.Consumer2;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.ResetPasswordFragment;

/** Absorbs best-effort errors from preference clearing. */
public final class IgnoreErrorConsumer implements Consumer2 {

    /**
     * Returns a new builder holding str1 followed by str2. StringBuilder.append writes a null
     * argument as the text "null".
     */
    public static StringBuilder concatStrings(String str1, String str2) {
        return new StringBuilder().append(str1).append(str2);
    }

    @Override
    public void accept(Object obj) {
        // The error object is not used. The method only reads a static field into a local.
        int state = ResetPasswordFragment.ERROR_STATE;
    }
}
