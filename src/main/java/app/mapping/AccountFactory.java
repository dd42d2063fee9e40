/*
 * Supplies a new ServiceFeedbackMapper on each get() call, through one shared factory created
 * lazily in InstanceHolder.
 */
package app.mapping;

import dagger.internal.Factory;

public final class AccountFactory implements Factory {
    public static final class InstanceHolder {
        public static final AccountFactory instance = new AccountFactory();
    }
    @Override
    public final ServiceFeedbackMapper get() {
        return new ServiceFeedbackMapper();
    }
}
