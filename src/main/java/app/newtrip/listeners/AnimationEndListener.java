/*
 * Turns the three animation listener events into a single callback that runs when an animation
 * ends.
 */
package app.newtrip.listeners;

import android.view.animation.Animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final Function0<Unit> callback;

    public AnimationEndListener(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(@Nullable Animation animation) {
        // The callback runs on every end event. The Animation argument may be null and is not
        // passed on.
        this.callback.invoke();
    }

    /**
     * Repeat and start events are ignored.
     */
    @Override
    public final void onAnimationRepeat(@Nullable Animation animation) {
    }

    @Override
    public final void onAnimationStart(@Nullable Animation animation) {
    }
}
