package mvp;

/**
 * Base for presenters; the lifecycle callbacks of {@link Presenter} do nothing unless overridden.
 */
public abstract class BasePresenter implements Presenter {
}
