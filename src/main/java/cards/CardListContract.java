package cards;

/**
 * The hide/show card list presenter's side of the screen contract (CardListPresenter implements it).
 */
public interface CardListContract {
}
