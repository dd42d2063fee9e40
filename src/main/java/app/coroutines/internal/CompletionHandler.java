/*
 * Callback that receives the cause when a job ends. The nested UserSuppliedHandler adapts a Kotlin
 * function so it can be passed wherever a CompletionHandler is expected.
 */
package app.coroutines.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CompletionHandler {
    /**
     * The cause may be null, and both implementations shown pass it on unchanged.
     */
    public void handle(@Nullable Throwable cause);

    final class UserSuppliedHandler implements CompletionHandler {
        @NotNull
        public final Function1<Throwable, Unit> onComplete;

        public UserSuppliedHandler(@NotNull Function1<? super Throwable, Unit> onComplete) {
            // The unchecked cast lets invoke take a Throwable. A function accepting any supertype
            // of Throwable can always accept a Throwable.
            this.onComplete = (Function1<Throwable, Unit>) onComplete;
        }

        @Override
        public final void handle(@Nullable Throwable cause) {
            this.onComplete.invoke(cause);
        }

        @NotNull
        @Override
        public final String toString() {
            // Pairs the function's class name with this wrapper's hex address, so separate
            // wrappers around the same lambda type can be told apart.
            return "InternalCompletionHandler.UserSupplied[" + this.onComplete.getClass().getSimpleName()
                    +"@"+ DebugStrings.hexAddress(this)+"]";
        }
    }

}
