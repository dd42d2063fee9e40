/*
 * Records the Throwable a job ended with, together with a handled flag. The flag is kept as an int
 * so that a shared field updater can change it atomically.
 */
package app.coroutines.internal;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public class CompletedExceptionally {
    @JvmField
    @NotNull
    public final Throwable cause;
    /**
     * 1 means handled and 0 means not. The updater below names this field by string, so renaming
     * it makes newUpdater throw when the class loads.
     */
    private volatile int _handled$volatile;
    public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally.class, "_handled$volatile");

    public CompletedExceptionally(boolean handled, @NotNull Throwable cause) {
        super();
        this.cause = cause;
        this._handled$volatile = handled ? 1 : 0;
    }

    @Override
    @NotNull
    public final String toString() {
        // Gives the simple class name and the cause's own toString, for example
        // "CompletedExceptionally[java.lang.IllegalStateException: boom]".
        return this.getClass().getSimpleName() + "[" + this.cause + "]";
    }
}
