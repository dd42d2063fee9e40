/*
 * Builds a PaymentAccountMapper per get(), using a logger taken from the supplied provider at that
 * moment; unlike the holder-based factories, its dependency comes in through the constructor.
 */
package app.mapping;

import app.contracts.ExceptionLogger;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PaymentAccountMapperFactory implements Factory {
    public final Provider<ExceptionLogger> exceptionLoggerProvider;

    public PaymentAccountMapperFactory(Provider<ExceptionLogger> exceptionLoggerProvider) {
        this.exceptionLoggerProvider = exceptionLoggerProvider;
    }

    @Override
    public final PaymentAccountMapper get() {
        return new PaymentAccountMapper(exceptionLoggerProvider.get());
    }
}
