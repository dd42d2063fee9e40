package qc;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Runs work by posting messages to a Handler; c is always true from this constructor.
 */
public final class HandlerScheduler extends Scheduler {

    public final Handler b;
    public final boolean c;

    public HandlerScheduler(Handler handler) {
        this.b = handler;
        // Asynchronous messages are not held back by synchronous barriers in the looper.
        this.c = true;
    }

    @Override
    public Scheduler.b_2 a() {
        // Every worker shares this handler and async flag.
        return new HandlerScheduler.HandlerWorker(b, c);
    }

    @Override
    public io.reactivex.rxjava3.disposables.Disposable c(Runnable run, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");
        HandlerScheduler.ScheduledRunnable scheduled = new HandlerScheduler.ScheduledRunnable(b, run);
        // Message.obtain with a callback makes the handler run scheduled when the message is
        // delivered.
        Message message = Message.obtain(b, scheduled);
        if (c) {
            message.setAsynchronous(true);
        }
        // unit.toMillis(0) is always 0, so delivery is immediate.
        b.sendMessageDelayed(message, unit.toMillis(0L));
        return scheduled;
    }

    public static final class HandlerWorker extends Scheduler.b_2 {
        /**
         * volatile so that a dispose on another thread is seen by b.
         */
        public volatile boolean c;
        public final Handler a;
        public final boolean b;

        public HandlerWorker(Handler handler, boolean async) {
            this.a = handler;
            this.b = async;
        }

        @Override
        public io.reactivex.rxjava3.disposables.Disposable b(Runnable run, long delayMilliseconds, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // Once disposed, nothing is posted and io.reactivex.rxjava3.internal.disposables.EmptyDisposable.INSTANCE is returned.
            if (c) {
                return io.reactivex.rxjava3.internal.disposables.EmptyDisposable.INSTANCE;
            }

            HandlerScheduler.ScheduledRunnable scheduled = new HandlerScheduler.ScheduledRunnable(a, run);

            Message message = Message.obtain(a, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (b) {
                message.setAsynchronous(true);
            }

            // The delay is converted to milliseconds; for example 2 seconds becomes 2000.
            a.sendMessageDelayed(message, unit.toMillis(delayMilliseconds));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (c) {
                a.removeCallbacks(scheduled);
                return io.reactivex.rxjava3.internal.disposables.EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            // The flag is set before removal, so a concurrent b either sees it or has its message
            // removed here.
            c = true;
            a.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public boolean isDisposed() {
            return c;
        }

    }

    /**
     * Wraps a runnable so that it can be cancelled by removing it from the handler.
     */
    public static final class ScheduledRunnable implements Runnable, io.reactivex.rxjava3.disposables.Disposable {
        public final Handler a;
        public final Runnable b;
        public volatile boolean c;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.a = handler;
            this.b = runnable;
        }

        @Override
        public void dispose() {
            // Removes only pending posts; a run that has already started continues.
            c = true;
            a.removeCallbacks(this);
        }

        @Override
        public boolean isDisposed() {
            return c;
        }

        @Override
        public void run() {
            // Catching here keeps a failing task from throwing on the looper thread.
            try {
                b.run();
            } catch (Throwable t) {
                io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(t);
            }
        }
    }
}
