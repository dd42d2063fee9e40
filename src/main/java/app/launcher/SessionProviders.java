/*
 * Static provider that returns the component's AppPreferences, throwing NullPointerException if
 * either the services module argument or the returned preferences is null.
 */
package app.launcher;

import app.contracts.AppServices;
import di.AppComponent;
import app.remoteconfig3.AppPreferences;
import dagger.internal.Preconditions;

public final class SessionProviders {

   public static AppPreferences provideSession(AppServices module, AppComponent component) {
      Preconditions.checkNotNull(module);
      AppPreferences value = component.getAppPreferences();
      Preconditions.checkNotNull(value);
      return value;
   }
}
