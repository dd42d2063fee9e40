package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import mvp.Presenter;
import toolbar.BaseActivity;

/**
 * Base of the app's fragments. onCreate injects the dependencies; the presenter returned by
 * getPresenter lives as long as the fragment's view and gets the lifecycle callbacks.
 */
public abstract class BaseFragment extends Fragment {
    /** Builds the presenter and the other dependencies; runs in onCreate. */
    public void injectDependencies() {
    }

    /** Same role as injectDependencies, under the names screens use for it; run after it. */
    public void initDependencies() {
    }

    public void initPresenter() {
    }

    /**
     * The presenter that receives this fragment's lifecycle callbacks, or null when there is none.
     * A screen overrides whichever of these accessors it names; each one defaults to the next.
     */
    public Presenter getPresenter() {
        return getBasePresenter();
    }

    public Presenter getBasePresenter() {
        return basePresenter();
    }

    public Presenter basePresenter() {
        return providePresenter();
    }

    public Presenter providePresenter() {
        return getViewPresenter();
    }

    public Presenter getViewPresenter() {
        return createPresenter();
    }

    public Presenter createPresenter() {
        return null;
    }

    /** The hosting activity; the fragment must be attached to a BaseActivity. */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @NonNull
    public BaseActivity requireBaseActivity() {
        return (BaseActivity) requireActivity();
    }

    /** Same as requireBaseActivity. */
    @NonNull
    public BaseActivity hostActivity() {
        return requireBaseActivity();
    }

    /** Called when the tab holding this fragment becomes the selected one. */
    public void onChangedToThisTab() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
        initDependencies();
        initPresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Presenter presenter = getPresenter();
        if (presenter != null) {
            Presenter.dispatchCreate(presenter, savedInstanceState, getArguments());
        }
        // a card carousel tile binds the card it shows (its content, balance and tap action) once its view exists
        if (presenter instanceof app.presenter.LifecycleCallbacks) {
            ((app.presenter.LifecycleCallbacks) presenter).bindDescription();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Presenter presenter = getPresenter();
        if (presenter != null) {
            Presenter.dispatchSaveState(presenter, outState);
        }
    }

    @Override
    public void onDestroyView() {
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroyView();
    }
}
