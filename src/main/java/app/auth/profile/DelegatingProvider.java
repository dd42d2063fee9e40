/*
 * Provides one of two bindings, chosen by caseId, from a single untyped delegate. Case 0 treats
 * the delegate as a Provider and wraps its RemoteConfigRepository in a new ServiceToggle. Any
 * other caseId treats it as AddCardParams and returns its cardInput, so the delegate's runtime
 * type must match caseId or get() throws ClassCastException.
 */
package app.auth.profile;

import app.auth.data.RemoteConfigRepository;

import au.com.calvelix.travel.application.domain.models.LorvaRioInput;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddCardParams;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DelegatingProvider implements Factory {
  public final Object delegate;

  // Selects which binding get() provides.
  public final int caseId;

  public DelegatingProvider(Object delegate,int caseId) {
    this.delegate = delegate;this.caseId = caseId;
  }



  @Override
  public Object get() {
    switch(caseId) {
      case 0: {
        return new ServiceToggle((RemoteConfigRepository) ((Provider) delegate).get());
      }

      default:{
        LorvaRioInput cardInput = ((AddCardParams) delegate).cardInput;
        // A null cardInput is not provided; this call throws a NullPointerException instead.
        Preconditions.checkNotNullFromProvides(cardInput);
        return cardInput;
      }
    }

  }
}
