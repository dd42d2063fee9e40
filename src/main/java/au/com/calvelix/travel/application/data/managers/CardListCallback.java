/*
 * Listener that receives a changed card list, passes it through the repository's hidden-card
 * filter and publishes the filtered list on the repository's card list subject.
 */
package au.com.calvelix.travel.application.data.managers;

import app.listeners.CardListListener;
import au.com.calvelix.travel.application.domain.models.LorvaRio;

import java.util.ArrayList;
import java.util.List;

public final class CardListCallback implements CardListListener<List<LorvaRio>> {
	public final LorvaRioRepository manager;

	public CardListCallback(LorvaRioRepository manager) {
		this.manager = manager;
	}

	@Override
	public void onCardListChanged(List<LorvaRio> result) {
		List cardList = result;
		LorvaRioRepository manager = this.manager;
		ArrayList cards = manager.filterHiddenCards(cardList);
		// Only the filtered list reaches the subject.
		manager.getCardListSubject().publish(cards);
	}
}
