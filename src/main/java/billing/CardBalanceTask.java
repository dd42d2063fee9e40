package billing;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the top-up amounts offered for a card (the repository caches them per card).
 */
public final class CardBalanceTask implements Callable<List<BigDecimal>> {
    public final CardUseCases useCases;
    public final String cardNumber;

    public CardBalanceTask(CardUseCases useCases, String cardNumber) {
        this.useCases = useCases;
        this.cardNumber = cardNumber;
    }

    @Override
    public List<BigDecimal> call() {
        return useCases.cardRepository.getCardFares(cardNumber);
    }
}
