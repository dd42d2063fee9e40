/*
 * Static provider that returns the component's account repository after null-checking both the
 * passed module and the returned value.
 */
package app.launcher;

import di.AppComponent;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import dagger.internal.Preconditions;

public final class ConfigProviders {

   public static LorvaRioRepository provideConfig(AuthRepository module, AppComponent component) {
      // The module is only checked, never read; checkNotNull throws NullPointerException on null.
      Preconditions.checkNotNull(module);
      LorvaRioRepository value = component.getAccountRepository();
      Preconditions.checkNotNull(value);
      return value;
   }
}
