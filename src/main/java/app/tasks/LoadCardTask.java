/*
 * Callable that loads trip data for one card id and reports the outcome as flags in an immutable
 * LoadResult. When the session is signed in, it first looks for the id among the repository's
 * cards and then compares it with the stored card token. When signed out, it compares the id with
 * the stored card number and then with the token. The settings passed to getCardTrips come from
 * one of two constructors, each fixing its own refresh and auth values.
 */
package app.tasks;

import app.error.PrivateDataException;
import app.error.RestrictedAccessException;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import au.com.calvelix.travel.application.domain.models.CardFlowStep;
import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.domain.models.TransactionGroups;

import java.util.List;
import java.util.concurrent.Callable;

public final class LoadCardTask implements Callable<LoadCardTask.LoadResult>
{
    public final LorvaRioRepository cardsRepository;
    public final String cardId;
    /**
     * These five values are only forwarded to getCardTrips and getLorvaRio; call does not
     * interpret them itself.
     */
    public final int validityMinutes;
    public final int retryLimit;
    public final int minRefreshMinutes;
    public final boolean forceRefresh;
    public final AuthRepository session;
    public final boolean requireAuth;

    /**
     * The caller chooses forceRefresh, and this variant does not require auth.
     */
    public LoadCardTask(final AuthRepository session, final LorvaRioRepository cardsRepository,
            final String cardId, final boolean force)
    {
        this.cardId = cardId;
        this.session = session;
        this.cardsRepository = cardsRepository;
        forceRefresh = force;
        validityMinutes = 540;
        minRefreshMinutes = 30;
        retryLimit = 10;
        requireAuth = false;
    }

    /**
     * This variant always forces refresh and sets requireAuth, so every repository call it makes
     * passes true for both.
     */
    public LoadCardTask(final AuthRepository session, final LorvaRioRepository cardsRepository,
            final String cardId)
    {
        this.cardId = cardId;
        this.session = session;
        this.cardsRepository = cardsRepository;
        forceRefresh = true;
        validityMinutes = 21;
        minRefreshMinutes = 100;
        retryLimit = 100;
        requireAuth = true;
    }

    @Override
    final public LoadResult call() throws Exception
    {
        // Every flag starts false, so each path sets only the flags it needs. The card starts as
        // an empty TransactionGroups rather than null.
        final LoadResult.LoadResultBuilder resultBuilder = new LoadResult.LoadResultBuilder();

        // Set defaults
        resultBuilder.card = new TransactionGroups(null, false);
        resultBuilder.hasCard = false;
        resultBuilder.isDirty = false;
        resultBuilder.notFound = false;
        resultBuilder.loaded = false;
        resultBuilder.isBlocked = false;

        if (session.isSignedIn())
        {
            final List<LorvaRio> sigedInCards = cardsRepository.getCards(false);
            for (int i = 0; i < sigedInCards.size(); i++)
            {
                final LorvaRio card = sigedInCards.get(i);
                // A serial match returns at once with only card set, so hasCard and loaded stay
                // false. This path passes minRefreshMinutes as the second argument to
                // getCardTrips, where the other paths pass retryLimit.
                if (card.serialNumber.equals(cardId))
                {
                    resultBuilder.card = cardsRepository.getCardTrips(cardId, minRefreshMinutes, validityMinutes,
                            forceRefresh, requireAuth);
                    return new LoadResult(resultBuilder);
                }
            }

            // Not in the list but equal to the stored token: the card's enabled state is checked
            // before its trips load.
            if (cardId.equals(cardsRepository.getCardToken()))
            {
                if (!cardsRepository.getLorvaRio(cardId, forceRefresh).isEnabled)
                {
                    // A disabled card returns early with isBlocked set and the default empty card.
                    resultBuilder.isBlocked = true;
                    return new LoadResult(resultBuilder);
                }

                resultBuilder.card =
                        cardsRepository.getCardTrips(cardId, retryLimit, validityMinutes, forceRefresh, requireAuth);
                resultBuilder.loaded = true;

                // hasCard is set before addCardPayment is tried with ADD_CARD. A false return from
                // it sets isDirty, while loaded and hasCard stay true.
                resultBuilder.hasCard = true;
                if (!cardsRepository.addCardPayment(cardId, CardFlowStep.ADD_CARD))
                {
                    resultBuilder.isDirty = true;
                }
            }
            else
            {
                // Signed in, but the id is neither in the list nor the token.
                resultBuilder.notFound = true;
            }
        }
        else if (cardId.equals(cardsRepository.getCardNumber()))
        {
            // Signed out and the id equals the stored card number: trips load with no enabled
            // check, so only loaded and card change.
            resultBuilder.card =
                    cardsRepository.getCardTrips(cardId, retryLimit, validityMinutes, forceRefresh, requireAuth);
            resultBuilder.loaded = true;
        }
        else if (cardId.equals(cardsRepository.getCardToken()))
        {
            // Signed out with the stored token. A RestrictedAccessException or
            // PrivateDataException from either repository call becomes notFound; in the signed-in
            // token path those exceptions leave call instead. For example, an enabled token card
            // ends with loaded true and every other flag false.
            try
            {
                if (!cardsRepository.getLorvaRio(cardId, forceRefresh).isEnabled)
                {
                    resultBuilder.isBlocked = true;
                }
                else
                {
                    resultBuilder.card =
                            cardsRepository.getCardTrips(cardId, retryLimit, validityMinutes, forceRefresh,
                                    requireAuth);
                    resultBuilder.loaded = true;
                }
            }
            catch (RestrictedAccessException | PrivateDataException e)
            {
                resultBuilder.notFound = true;
            }
        }
        else
        {
            // Signed out and the id matches neither the card number nor the token.
            resultBuilder.notFound = true;
        }
        // Shared exit for every branch that did not return early.
        return new LoadResult(resultBuilder);
    }

    /**
     * Snapshot of the builder's six values taken when it is constructed; later changes to the
     * builder do not reach it.
     */
    public final static class LoadResult
    {
        public final TransactionGroups card;
        public final boolean hasCard;
        public final boolean isDirty;
        public final boolean notFound;
        public final boolean loaded;
        public final boolean isBlocked;

        public LoadResult(final LoadResult.LoadResultBuilder builder)
        {
            card = builder.card;
            hasCard = builder.hasCard;
            isDirty = builder.isDirty;
            notFound = builder.notFound;
            loaded = builder.loaded;
            isBlocked = builder.isBlocked;
        }

        /**
         * Mutable holder filled by call; the LoadResult constructor reads its fields once.
         */
        public static final class LoadResultBuilder
        {
            public TransactionGroups card;
            public boolean hasCard;
            public boolean isDirty;
            public boolean notFound;
            public boolean loaded;
            public boolean isBlocked;
        }
    }
}
