package au.com.calvelix.travel.application.data.managers;

import app.listeners.CardListListener;

import java.util.ArrayList;
import java.util.List;

public final class CardListCallback implements CardListListener {
	public final LorvaRioRepository manager;

	public CardListCallback(LorvaRioRepository manager) {
		this.manager = manager;
	}

	/**
	 * Expects a List result. Hidden cards are filtered out before the manager's card list is
	 * updated.
	 */
	@Override
	public void onCardListChanged(Object result) {
		List cardList = (List) result;
		LorvaRioRepository manager = this.manager;
		ArrayList cards = manager.filterHiddenCards(cardList);
		manager.getCardListSubject().update(cards);
	}
}
