/*
 * RxJava consumer that decides whether the card details warning is shown. It combines each emitted
 * reminder flag with the card's balance direction from the presenter's repository, then pushes the
 * result to the presenter's view surface.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.warning;

import android.view.View;

import app.tasks.Direction;

public final class WarningVisibilityConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final CardDetailsWarningPresenter host;
    public final String cardKey;

    @Override
    public final void accept(Object value) {
        boolean reminding = (Boolean) value;
        CardDetailsWarningPresenter presenter = this.host;
        Direction direction = presenter.getLorvaRioUseCaseFactory().lorvaRioRepository.getCardBalance(this.cardKey);
        // The warning hides only when reminding is true and the direction is NONE. For example,
        // true with any other direction, or false with NONE, both leave it visible.
        int visibility = reminding && direction == Direction.NONE ? View.GONE : View.VISIBLE;
        presenter.getViewSurface().showVisibility(visibility);
    }

    public WarningVisibilityConsumer(CardDetailsWarningPresenter host, String cardKey) {
        this.host = host;
        this.cardKey = cardKey;
    }
}
