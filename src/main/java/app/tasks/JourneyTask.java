package app.tasks;

import app.remoteconfig3.PaymentGateway;
import au.com.calvelix.travel.application.domain.models.CardWithExpiry;
import com.google.common.base.Optional;

import java.util.concurrent.Callable;

public final class JourneyTask implements Callable {
    public final PaymentGateway repository;

    public JourneyTask(PaymentGateway repository) {
        this.repository = repository;
    }

    @Override
    public final Object call() throws Exception {
        CardWithExpiry pm = this.repository.getPaymentMethod();
        // A null payment method becomes an absent Optional; any other value is wrapped in one.
        return pm == null ? Optional.absent() : Optional.of(pm);
    }
}
