/*
 * Runs RxJava work on an Android Handler's thread by wrapping each task in a ScheduledRunnable and
 * posting it as an asynchronous Message. c posts directly, while a() hands out HandlerWorker
 * instances that post with a delay. Each worker tags its messages with itself, so one dispose call
 * removes all of that worker's pending messages. A single ScheduledRunnable can also be disposed
 * alone.
 */
package qc;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Runs work by posting messages to a Handler; async is always true from this constructor.
 */
public final class HandlerScheduler extends Scheduler {

    public final Handler handler;
    public final boolean async;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        // Asynchronous messages are exempt from the Looper's synchronization barriers, so posted
        // work is not held back by them.
        this.async = true;
    }

    @Override
    public Scheduler.b_2 a() {
        // Each call builds a new worker over the shared handler; disposing one worker removes only
        // the messages tagged with that worker.
        return new HandlerScheduler.HandlerWorker(handler, async);
    }

    @Override
    public io.reactivex.rxjava3.disposables.Disposable c(Runnable run, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");
        HandlerScheduler.ScheduledRunnable scheduled = new HandlerScheduler.ScheduledRunnable(handler, run);
        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }
        // unit.toMillis(0L) is 0 for every unit, so c always posts with no delay; unit only has to
        // be non-null.
        handler.sendMessageDelayed(message, unit.toMillis(0L));
        return scheduled;
    }

    public static final class HandlerWorker extends Scheduler.b_2 {
        /**
         * Volatile because dispose may run on a different thread from b, which reads the flag
         * before and after posting.
         */
        public volatile boolean disposed;
        public final Handler handler;
        public final boolean async;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        public io.reactivex.rxjava3.disposables.Disposable b(Runnable run, long delayMilliseconds, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // Once disposed, nothing is posted and io.reactivex.rxjava3.internal.disposables.EmptyDisposable.INSTANCE is returned.
            if (disposed) {
                return io.reactivex.rxjava3.internal.disposables.EmptyDisposable.INSTANCE;
            }

            HandlerScheduler.ScheduledRunnable scheduled = new HandlerScheduler.ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }

            // The delay is converted to milliseconds; for example, 2 with TimeUnit.SECONDS posts
            // 2000 ms later.
            handler.sendMessageDelayed(message, unit.toMillis(delayMilliseconds));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return io.reactivex.rxjava3.internal.disposables.EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            // Set before the removal, so a b call that is posting at the same time sees true in
            // its re-check and removes its own message.
            disposed = true;
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

    }

    public static final class ScheduledRunnable implements Runnable, io.reactivex.rxjava3.disposables.Disposable {
        public final Handler handler;
        public final Runnable delegate;
        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.delegate = runnable;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removes only this runnable's pending post; other messages from the same worker stay
            // queued.
            handler.removeCallbacks(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            try {
                delegate.run();
            } catch (Throwable t) {
                // A task that throws is reported to RxJavaPlugins instead of escaping into the
                // Looper.
                io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(t);
            }
        }
    }
}
