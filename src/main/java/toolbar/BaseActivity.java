package toolbar;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import app.contracts.PermissionChecker;
import app.di8.ActivityModule;
import app.session.ActionBarHost;
import mvp.Presenter;

/**
 * Base of the app's activities. onCreate injects the dependencies; once a content view is set
 * (before or after super.onCreate) the toolbar becomes the support action bar and the view hooks
 * run. The presenter returned by getBasePresenter follows the activity's lifecycle.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Id of the toolbar in the shared activity layouts (see BaseToolbarActivity). */
    private static final int TOOLBAR_ID = R.id.base_toolbar_toolbar;
    /** Id of the progress bar under the toolbar in the same layouts. */
    private static final int PROGRESS_ID = R.id.progress_view;

    /** Intent extra holding the ComponentName of the activity that started this one. */
    public static final String EXTRA_CALLING_COMPONENT = "EXTRA_CALLING_COMPONENT";
    /** The same key under the names other callers use. */
    public static final String ACTIVITY_EXTRA_KEY = EXTRA_CALLING_COMPONENT;
    public static final String callingComponentExtra = EXTRA_CALLING_COMPONENT;
    /** Intent extra holding the ComponentName of the screen to return to when a flow ends. */
    public static final String EXTRA_PARENT_COMPONENT = "EXTRA_PARENT_COMPONENT";
    /** The launching screen's ComponentName as passed on to a following screen; the calling-component key. */
    public static final String EXTRA_SOURCE_COMPONENT = EXTRA_CALLING_COMPONENT;

    /** Extras of a result handed up to the parent screen: its kind, title, message and text. */
    public static final String RESULT_TYPE_KEY = "EXTRA_RESULT_TYPE";
    public static final String RESULT_FIRST_KEY = "EXTRA_SUCCESS_MESSAGE_TITLE";
    public static final String RESULT_SECOND_KEY = "EXTRA_SUCCESS_MESSAGE_SUBTITLE";
    public static final String RESULT_TEXT_KEY = "EXTRA_RESULT_TEXT";

    private ActivityModule activityModule;
    private boolean paused = true;
    private boolean injected;
    private boolean contentViewPending;
    private CharSequence initialTitle;

    @NonNull
    public final ActivityModule getActivityModule() {
        if (activityModule == null) {
            activityModule = createActivityModule();
        }
        return activityModule;
    }

    /** Same as getActivityModule, under the names screens use for it. */
    @NonNull
    public final ActivityModule activityModule() {
        return getActivityModule();
    }

    @NonNull
    public final ActivityModule getActivityComponents() {
        return getActivityModule();
    }

    @NonNull
    public final ActivityModule activityComponents() {
        return getActivityModule();
    }

    @NonNull
    public ActivityModule createActivityModule() {
        return new ActivityModule(this);
    }

    /** True from onPause until the next onResume, and before the first onResume. */
    public final boolean isPaused() {
        return paused;
    }

    /** Runs first in onCreate, before the activity is set up. */
    protected void onPreCreate() {
    }

    /** Builds the presenter and the other dependencies; runs in onCreate, before any view hook. */
    public void injectDependencies() {
    }

    /**
     * Same role as injectDependencies, under the names screens use for it; all run in onCreate,
     * in this order, after injectDependencies.
     */
    public void inject() {
    }

    public void initDependencies() {
    }

    public void injectComponent() {
    }

    public void injectPresenter() {
    }

    public void initPresenter() {
    }

    /**
     * The presenter that receives this activity's lifecycle callbacks, or null when there is none.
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
        return createPresenter();
    }

    public Presenter createPresenter() {
        return getPresenterAsState();
    }

    public Presenter getPresenterAsState() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialTitle = getTitle();
        injectDependencies();
        inject();
        initDependencies();
        injectComponent();
        injectPresenter();
        initPresenter();
        injected = true;
        // A content view set before super.onCreate is set up now that the dependencies exist.
        if (contentViewPending) {
            contentViewPending = false;
            onPostSetContentView();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After the subclass's onCreate, so the presenter sees everything it set up.
        Presenter presenter = getPresenter();
        if (presenter != null) {
            Presenter.dispatchCreate(presenter, savedInstanceState, getIntent().getExtras());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentViewSet();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentViewSet();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onContentViewSet();
    }

    private void onContentViewSet() {
        if (injected) {
            onPostSetContentView();
        } else {
            contentViewPending = true;
        }
    }

    /**
     * Runs after each setContentView: sets up the toolbar, then the view hooks. Screens override
     * the hook they name; each runs once, in this order.
     */
    @CallSuper
    protected void onPostSetContentView() {
        configureToolbar();
        inflateContent();
        inflateLayout();
        bindViews();
        setUpViews();
        setUpLayout();
        initViews();
    }

    /** Makes the layout's toolbar the support action bar, then configures the action bar. */
    public void configureToolbar() {
        Toolbar toolbar = findToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        configureActionBar();
        setupActionBar();
        setupToolbar();
    }

    /** By default the action bar shows the up button. */
    public void configureActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /** Shows or hides the action bar's up button. */
    public void setHomeAsUpEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /** Runs the view set-up hook (initViews) again for screens that add content after setContentView. */
    public void initialiseViews() {
        initViews();
    }

    /** Hook for screens that adjust the action bar after configureActionBar. */
    public void setupActionBar() {
    }

    /** Hook for screens that adjust the toolbar after the action bar is set up. */
    public void setupToolbar() {
    }

    /** Hooks for screens that inflate their content into the layout's container. */
    public void inflateContent() {
    }

    public void inflateLayout() {
    }

    /** Binds the content views; runs setupViews. */
    public void bindViews() {
        setupViews();
    }

    /** Hooks for screens that set up their views once the content view exists. */
    public void setupViews() {
    }

    public void setUpViews() {
    }

    public void setUpLayout() {
    }

    public void initViews() {
    }

    /** The window's content frame, which banners are added to so they overlay the screen. */
    public ViewGroup getBannerContainer() {
        return findViewById(android.R.id.content);
    }

    /** The toolbar of this screen (null when it has none); screens read its title views. */
    @Nullable
    public ViewGroup getToolbarContainer() {
        return findToolbar();
    }

    @Nullable
    private Toolbar findToolbar() {
        View view = findViewById(TOOLBAR_ID);
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        return findView(getWindow().getDecorView(), Toolbar.class);
    }

    @Nullable
    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The progress bar of the toolbar layout, or null when the layout has none. */
    @Nullable
    public View getProgressView() {
        return findViewById(PROGRESS_ID);
    }

    /** Expands or collapses the layout's app bar, if it has one. */
    public void setAppBarExpanded(boolean expanded) {
        AppBarLayout appBar = findView(getWindow().getDecorView(), AppBarLayout.class);
        if (appBar != null) {
            appBar.setExpanded(expanded, true);
        }
    }

    public void collapseAppBar() {
        setAppBarExpanded(false);
    }

    /** Hides the action bar and the app bar around it. */
    public void hideBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        AppBarLayout appBar = findView(getWindow().getDecorView(), AppBarLayout.class);
        if (appBar != null) {
            appBar.setVisibility(View.GONE);
        }
    }

    /** Restores the title the activity had when it was created. */
    public void resetTitle() {
        setTitle(initialTitle);
    }

    /** Starts intent from this screen, see {@link BaseToolbarActivity#startForResultSameLayer}. */
    public void startForResultSameLayer(Intent intent) {
        BaseToolbarActivity.startForResultSameLayer(this, intent);
    }

    /** Closes the screen. */
    public void close() {
        finish();
    }

    /** Hides the soft keyboard from the focused view. */
    /** Keeps the screen on while active is true. */
    public void setScreenActive(boolean active) {
        if (active) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shows the soft keyboard for the focused view. */
    public void showKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        Presenter presenter = getPresenter();
        // An ActionBarHost's presenter is resumed by RootAndPlayServicesGuard once Play services are checked.
        if (presenter != null && !(this instanceof ActionBarHost)) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        paused = true;
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Presenter presenter = getPresenter();
        if (presenter != null) {
            Presenter.dispatchSaveState(presenter, outState);
        }
    }

    /** Hands each permission's result to the callbacks the screen's PermissionHandler keeps. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (PermissionChecker.PermissionCallback callback : new ArrayList<>(getActivityModule().permissionHandler.callbacks)) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callback.onPermissionGranted(requestCode, permissions[i]);
                } else {
                    callback.onPermissionDenied(requestCode, permissions[i]);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
