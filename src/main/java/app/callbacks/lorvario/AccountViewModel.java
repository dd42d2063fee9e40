/*
 * Serves as both a value consumer and a component factory: accept casts its argument to Throwable,
 * so any other type throws ClassCastException, and changes no state, while create ignores the
 * container and returns the one shared executor instance.
 */
package app.callbacks.lorvario;

import app.components.ComponentContainer;
import app.components.ComponentFactory;
import app.components.LazyValue;
import app.concurrent.SharedExecutor;
import functions.ValueConsumer;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordPresenter;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

public final class AccountViewModel implements ValueConsumer, ComponentFactory {

  @Override
  public void accept(Object obj) {
    Throwable th = (Throwable) obj;
    int flow = ForgotPasswordPresenter.FLOW_NONE;
  }

  @Override
  public Object create(ComponentContainer componentContainer) {
    LazyValue<ScheduledExecutorService> executor = ExecutorsRegistrar.a;
    return SharedExecutor.INSTANCE;
  }
}
