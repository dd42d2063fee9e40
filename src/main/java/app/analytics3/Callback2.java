/*
 * Wraps a Kotlin no-argument function as an Action2 whose run invokes it; the no-argument
 * constructor stores a list instead, so run then does nothing.
 */
package app.analytics3;

import java.util.ArrayList;

import functions.Action2;
import kotlin.jvm.functions.Function0;

public final class Callback2 implements Action2 {
    public final Object callback;

    public Callback2(Function0 f2) {
        this.callback  = f2;
    }

    public Callback2() {
        this.callback  = new ArrayList();
    }

    @Override
    public void run() {
        if (callback instanceof Function0) {
            ((Function0) callback).invoke();
        }
    }
}
