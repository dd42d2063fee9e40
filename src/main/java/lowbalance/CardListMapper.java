package lowbalance;

import java.util.Collections;
import java.util.List;

import au.com.calvelix.travel.application.domain.models.LorvaRio;
import io.reactivex.rxjava3.functions.Function;

/**
 * Turns the low-balance check result (a list of cards, typed Object by its Callable) into the
 * cards one by one.
 */
public final class CardListMapper implements Function<Object, Iterable<LorvaRio>> {

    public static final CardListMapper INSTANCE = new CardListMapper();

    private CardListMapper() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterable<LorvaRio> apply(Object result) {
        if (result instanceof List) {
            return (List<LorvaRio>) result;
        }
        return Collections.emptyList();
    }
}
