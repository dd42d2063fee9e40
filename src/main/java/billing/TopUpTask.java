package billing;

import au.com.calvelix.travel.application.domain.models.LorvaRio;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Top-up of a card that is not in the account: signs in with the card's serial number and security
 * code (a rejected pair throws InvalidCardException, a card already in an account throws
 * LorvaRioAlreadyRegisteredException), then loads the card and the top-up amounts offered for it.
 */
public final class TopUpTask implements Callable<CardUseCases.LoadResult> {
    public final CardUseCases useCases;
    public final String serialNumber;
    public final String securityCode;

    public TopUpTask(CardUseCases useCases, String serialNumber, String securityCode) {
        this.useCases = useCases;
        this.serialNumber = serialNumber;
        this.securityCode = securityCode;
    }

    @Override
    public CardUseCases.LoadResult call() {
        useCases.cardRepository.linkCard(serialNumber, securityCode);
        LorvaRio card = useCases.cardRepository.getLorvaRio(serialNumber, true);
        List<BigDecimal> amounts = useCases.cardRepository.getCardFares(serialNumber);
        return new CardUseCases.LoadResult(card, amounts);
    }
}
