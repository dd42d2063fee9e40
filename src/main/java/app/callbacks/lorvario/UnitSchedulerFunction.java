/*
 * Combiner that returns Unit.INSTANCE, and also a ComponentFactory. Its create ignores the
 * container and returns the value of ExecutorsRegistrar.c.get() cast to ScheduledExecutorService.
 */
package app.callbacks.lorvario;

import app.components.ComponentContainer;
import app.components.ComponentFactory;
import app.functions.Combiner;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

import kotlin.Unit;

public final class UnitSchedulerFunction implements Combiner, ComponentFactory {

    @Override
    public Object create(ComponentContainer container) {
        // The cast throws ClassCastException if the supplied value is not a
        // ScheduledExecutorService.
        ScheduledExecutorService service = (ScheduledExecutorService) ExecutorsRegistrar.c.get();
        return (Object) service;
    }

    @Override
    public Object combine(Object first, Object second) {
        return Unit.INSTANCE;
    }
}
