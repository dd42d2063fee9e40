package mvp;

import android.os.Bundle;

/**
 * Screen presenter driven by the lifecycle of its host activity or fragment. The host forwards
 * each lifecycle event; every callback is optional. The no-argument callbacks after onCreate
 * (restoreState, bind, initView, initialise, start, onViewReady) run in that order once the host's views
 * exist; see {@link #dispatchCreate}.
 */
public interface Presenter {

    default void onCreate(Bundle savedInstanceState) {
    }

    default void onCreate() {
    }

    /** Receives the state saved by saveState when the screen is recreated. */
    default void restoreState(Bundle inState) {
    }

    /** Binds the presenter to its view, with whatever the host set on it before creation. */
    default void bind() {
    }

    default void initView() {
    }

    default void initialise() {
    }

    default void start() {
    }

    default void onViewReady() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }

    default void onSaveInstanceState(Bundle outState) {
    }

    default void saveState(Bundle outState) {
    }

    /**
     * Runs the creation callbacks of a presenter whose host has just created its views: onCreate
     * gets the screen's arguments (intent extras or fragment arguments), restoreState the saved state.
     */
    static void dispatchCreate(Presenter presenter, Bundle savedInstanceState, Bundle arguments) {
        presenter.onCreate(arguments);
        presenter.onCreate();
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
        presenter.bind();
        presenter.initView();
        presenter.initialise();
        presenter.start();
        presenter.onViewReady();
    }

    /** Runs the creation callbacks of a presenter whose host has just created its views. */
    static void dispatchCreate(Presenter presenter, Bundle savedInstanceState) {
        presenter.onCreate(savedInstanceState);
        presenter.onCreate();
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
        presenter.bind();
        presenter.initView();
        presenter.initialise();
        presenter.start();
        presenter.onViewReady();
    }

    /** Lets the presenter add its state to the host's saved state. */
    static void dispatchSaveState(Presenter presenter, Bundle outState) {
        presenter.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }
}
