package rx.plugins;

import Vb.i_2;
import Vb.p_2;

import Yb.c_2;
import Yb.d_2;
import Yb.f;

import cc.b_2;

import java.util.concurrent.Callable;

import oc.g;

public final class RxPlugins {
    /**
     * Any Throwable from the callable or from b_2.a is rethrown through g.c.
     */
    public static p_2 callScheduler(Callable<p_2> callable) {
        try {
            Object scheduler = callable.call();
            // The result goes to b_2.a with this message before the cast to p_2.
            b_2.a(scheduler, "Scheduler Callable result can't be null");
            return (p_2) scheduler;
        } catch (Throwable th) {
            throw g.c(th);
        }
    }

    /**
     * Returns the observable unchanged; nothing is applied to it.
     */
    public static <T> i_2<T> onAssembly(i_2<T> observable) {
        return observable;
    }

    public static void onError(Throwable th) {
        // A null error is replaced so that the handler never receives null.
        if (th == null) {
            th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(th instanceof d_2) && !(th instanceof c_2) && !(th instanceof IllegalStateException) && !(th instanceof NullPointerException) && !(th instanceof IllegalArgumentException) && !(th instanceof Yb.a_2)) {
            th = new f(th);
        }
        th.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // If the thread has no handler of its own, Java falls back to its thread group.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th);
    }
}
