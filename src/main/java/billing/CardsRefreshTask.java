package billing;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Reloads the signed-in account's cards from the server, bypassing the cached list.
 */
public final class CardsRefreshTask implements Callable<Unit> {
    public final CardUseCases useCases;

    public CardsRefreshTask(CardUseCases useCases) {
        this.useCases = useCases;
    }

    @Override
    public Unit call() {
        useCases.cardRepository.getCards(true);
        return Unit.INSTANCE;
    }
}
