/*
 * Callable that loads cards with getCards(false) and returns a new list of those that are active,
 * enabled and registered. It drops any card whose serial number equals that of excludedCard.
 */
package app.tasks;

import androidx.annotation.Nullable;

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import au.com.calvelix.travel.application.domain.models.LorvaRio;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FilterCardsTask implements Callable
{
    public final LorvaRioRepository repository;
    @Nullable
    public final LorvaRio excludedCard;

    public FilterCardsTask(final LorvaRioRepository repository, @Nullable final LorvaRio excludedCard)
    {
        this.repository = repository;
        this.excludedCard = excludedCard;
    }

    @Override
    public final Object call() throws Exception
    {
        final List<LorvaRio> cards = repository.getCards(false);
        // Sized to the source list, which is the largest the result can be.
        final List<LorvaRio> filteredCards = new ArrayList<>(cards.size());
        for (final LorvaRio next : cards)
        {
            // A null excludedCard skips the serial check. The repository's order is kept in the
            // result.
            if ((excludedCard == null || !next.serialNumber.equals(excludedCard.serialNumber)) &&
                    next.isActiveState && next.isEnabled && next.isRegistered)
            {
                filteredCards.add(next);
            }
        }
        return filteredCards;
    }
}
