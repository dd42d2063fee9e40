package app.launcher;

import app.contracts.AppServices;
import app.di7.AppComponent;
import app.remoteconfig3.AppPreferences;

public final class SessionProviders {

   /**
    * The module argument has no other use; the value comes from the component.
    */
   public static AppPreferences provideSession(AppServices module, AppComponent component) {
      Lb.d_2.c(module);
      AppPreferences value = component.getAppPreferences();
      Lb.d_2.c(value);
      return value;
   }
}
