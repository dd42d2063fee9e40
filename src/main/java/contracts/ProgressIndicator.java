package contracts;

/**
 * A blocking progress indicator a presenter shows while a request runs and hides when it ends.
 */
public interface ProgressIndicator {
    void show();

    void hide();
}
