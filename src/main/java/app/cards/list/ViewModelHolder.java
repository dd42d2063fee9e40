/*
 * Holds one CardView2 state that SingletonProvider hands out for injection.
 */
package app.cards.list;

public final class ViewModelHolder {
    public final CardListPresenter.CardView2 state;

    public ViewModelHolder(CardListPresenter.CardView2 state) {
        this.state = state;
    }
}
