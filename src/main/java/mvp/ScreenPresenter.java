package mvp;

/**
 * The presenter of a whole screen.
 */
public interface ScreenPresenter extends Presenter {
}
