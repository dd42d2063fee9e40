package app.mapping;

public final class AccountFactory implements Lb.e {
    public static final class InstanceHolder {
        public static final AccountFactory instance = new AccountFactory();
    }
    @Override
    public final ServiceFeedbackMapper get() {
        // Each call builds a new ServiceFeedbackMapper; the factory itself is shared.
        return new ServiceFeedbackMapper();
    }
}
