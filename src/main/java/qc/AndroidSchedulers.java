package qc;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Holds one scheduler, created once while this class is initialised.
 */
public final class AndroidSchedulers {

    public static final Scheduler a;

    static {
        // The scheduler comes from a callable; a null result or any failure is wrapped and rethrown.
        qc.a_2 callable = new qc.a_2();
        Scheduler scheduler;
        try {
            scheduler = (Scheduler) callable.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        a = scheduler;
    }

    /**
     * The null check covers a read of a during a circular class initialisation, before the static
     * block has assigned it.
     */
    public static l_2 a() {
        Scheduler scheduler = AndroidSchedulers.a;
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }

    /**
     * Holds a scheduler that posts to a {@link Handler} on Android's main looper.
     */
    public static final class MainHolder {
        /**
         * Built on first access to MainHolder.a, because the nested class is only initialised then.
         */
        public static final HandlerScheduler a;

        static {
            Looper mainLooper = Looper.getMainLooper();
            // Reading AndroidSchedulers.a forces the outer static block to run before the handler is built.
            Scheduler scheduler = AndroidSchedulers.a;
            a = new HandlerScheduler(new Handler(mainLooper));
        }
    }
}
