package au.com.calvelix.travel.application.data.managers;

import listeners.CardListListener;

import java.util.ArrayList;
import java.util.List;

public final class CardListCallback implements CardListListener {
	public final LorvaRioManager manager;

	public CardListCallback(LorvaRioManager manager) {
		this.manager = manager;
	}

	/**
	 * Expects a List result. Hidden cards are filtered out before the manager's card list is
	 * updated.
	 */
	@Override
	public void onListLoaded(Object result) {
		List cardList = (List) result;
		LorvaRioManager manager = this.manager;
		ArrayList cards = manager.filterHiddenCards(cardList);
		manager.cardList.update(cards);
	}
}
