/*
 * Dagger factory that wraps the activity from its provider in a new ActivityHolder on each get
 * call; the module reference is stored but get never reads it.
 */
package app.callbacks.lorvario;

import android.app.Activity;

import javax.inject.Provider;

import app.activity.di.ActivityHolder;
import app.di.ActivityProvider;
import dagger.internal.Factory;

public final class ActivityHolderProvider implements Factory {

  public final ActivityModule activityProvider;

  public final Provider<Activity> activityProvider2;

  public ActivityHolderProvider(ActivityModule activityModule, ActivityProvider provider) {
    this.activityProvider = activityModule;
    this.activityProvider2 = provider;
  }

  @Override
  public final Object get() {
    Activity activity = this.activityProvider2.get();
    return new ActivityHolder(activity);
  }
}
