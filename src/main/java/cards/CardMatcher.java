package cards;

import java.util.List;

import au.com.calvelix.travel.application.domain.models.LorvaRio;

/** Looks a card number up in a list of cards. */
public final class CardMatcher {

    private CardMatcher() {
    }

    /** Whether one of the cards has the given serial number. */
    public static boolean containsCard(String cardNumber, List<LorvaRio> cards) {
        for (LorvaRio card : cards) {
            if (card.serialNumber.equals(cardNumber)) {
                return true;
            }
        }
        return false;
    }
}
