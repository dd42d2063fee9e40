/*
 * Callback that receives loaded cards; the list may be null, so implementers must handle that
 * case.
 */
package app.ixvalix;

import au.com.calvelix.travel.application.domain.models.Card;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface CardsLoadListener {

	void onCardsLoaded(final @Nullable List<? extends Card> cards);
}
