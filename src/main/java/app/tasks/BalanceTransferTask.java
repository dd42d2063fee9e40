package app.tasks;

import au.com.calvelix.travel.application.data.api.reponses.BalanceTransferResponse;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Moves the balance of one card to another, then records the request time against both cards so
 * the transfer shows as pending (FROM / TO) for the next 24 hours.
 */
public final class BalanceTransferTask implements Callable<BalanceTransferResponse> {
    public final LorvaRioRepository cardsRepository;
    public final long requestTime;
    public final String fromSerialNumber;
    public final String toSerialNumber;

    public BalanceTransferTask(LorvaRioRepository cardsRepository, long requestTime,
            String fromSerialNumber, String toSerialNumber) {
        this.cardsRepository = cardsRepository;
        this.requestTime = requestTime;
        this.fromSerialNumber = fromSerialNumber;
        this.toSerialNumber = toSerialNumber;
    }

    @Override
    public BalanceTransferResponse call() {
        BalanceTransferResponse response =
                Objects.requireNonNull(cardsRepository.getBalanceTransfer(fromSerialNumber, toSerialNumber));
        cardsRepository.saveCardBalance(fromSerialNumber, requestTime, Direction.FROM);
        cardsRepository.saveCardBalance(toSerialNumber, requestTime, Direction.TO);
        return response;
    }
}
