package app.launcher;

import app.di7.AppComponent;
import app.remoteconfig3.AuthRepository;
import app.remoteconfig3.LorvaRioRepository;

public final class ConfigProviders {

   /**
    * The module argument has no other use; the value comes from getAccountRepository().
    */
   public static LorvaRioRepository provideConfig(AuthRepository module, AppComponent component) {
      Lb.d_2.c(module);
      LorvaRioRepository value = component.getAccountRepository();
      Lb.d_2.c(value);
      return value;
   }
}
