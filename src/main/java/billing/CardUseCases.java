package billing;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import app.remoteconfig3.PaymentGateway;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.domain.models.LorvaRio;
import repositories.CardRepository;

/**
 * The repositories the top-up screen reads: the sign-in state, the cards and the payment gateway.
 */
public final class CardUseCases {
    public final AuthRepository authRepository;
    public final CardRepository cardRepository;
    public final PaymentGateway paymentGateway;

    @Inject
    public CardUseCases(AuthRepository authRepository, CardRepository cardRepository, PaymentGateway paymentGateway) {
        this.authRepository = authRepository;
        this.cardRepository = cardRepository;
        this.paymentGateway = paymentGateway;
    }

    /**
     * A card together with the top-up amounts offered for it.
     */
    public static final class LoadResult {
        public final LorvaRio card;
        public final List<BigDecimal> amounts;

        public LoadResult(LorvaRio card, List<BigDecimal> amounts) {
            this.card = card;
            this.amounts = amounts;
        }
    }
}
