/*
 * Dagger factory that returns an Activity chosen by an integer id: id 0 asks an AppComponent for
 * its activity, and any other id takes the BaseActivity held by an ActivityComponents.
 */
package app.di;

import android.app.Activity;

import app.di8.ActivityComponents;
import app.di6.AppComponent;
import toolbar.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProvider implements Factory {

    public final int id;
    public final Object dependency;

    /**
     * The activity is passed to Preconditions.checkNotNullFromProvides before being returned; a BaseActivity goes out
     * typed as plain Activity.
     */
    public static Activity provideActivity(ActivityComponents activityComponents) {
        BaseActivity activity = activityComponents.activity;
        // If the components hold no activity, this throws NullPointerException here rather than
        // handing null to whatever depends on the Activity.
        Preconditions.checkNotNullFromProvides(activity);
        return activity;
    }

    public ActivityProvider(Object dependency, int id) {
        this.id = id;
        this.dependency = dependency;
    }

    @Override
    public Object get() {
        switch (this.id) {
            case 0:
                // Unlike the other branch, this result is returned with no null check.
                return ((AppComponent) this.dependency).getActivity();
            default:
                return provideActivity((ActivityComponents) this.dependency);
        }
    }
}
