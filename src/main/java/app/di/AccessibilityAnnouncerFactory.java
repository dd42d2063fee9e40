/*
 * Dagger factory that picks its result by an integer id: id 0 asks an AppComponent for its
 * accessibility manager, and any other id builds a new AccessibilityAnnouncer around the activity
 * held by an ActivityComponents.
 */
package app.di;

import app.di6.AppComponent;
import app.di8.ActivityComponents;
import app.analytics3.AccessibilityAnnouncer;

import dagger.internal.Factory;

public final class AccessibilityAnnouncerFactory implements Factory {

    public final int id;
    public final Object dependency;

    public static AccessibilityAnnouncer getAccessibilityManager(ActivityComponents activityComponents) {
        return new AccessibilityAnnouncer(activityComponents.activity);
    }

    public AccessibilityAnnouncerFactory(Object dependency, int id) {
        this.id = id;
        this.dependency = dependency;
    }

    @Override
    public Object get() {
        // The dependency is cast without a check, so it must match the id or get throws
        // ClassCastException.
        switch (this.id) {
            case 0:
                return ((AppComponent) this.dependency).getAccessibilityManager();
            default:
                return getAccessibilityManager((ActivityComponents) this.dependency);
        }
    }
}
