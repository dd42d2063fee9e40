/*
 * Dagger factory returning the listener stored in its ResumeListenerHolder, throwing through
 * checkNotNullFromProvides when that listener is null.
 */
package app.resume;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResumeListenerProvider implements Factory {
    public final ResumeListenerHolder holder;

    public ResumeListenerProvider(ResumeListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        ResumableScreen.ResumeListener listener = this.holder.listener;
        Preconditions.checkNotNullFromProvides(listener);
        return listener;
    }
}
