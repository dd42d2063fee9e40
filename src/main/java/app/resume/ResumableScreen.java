/*
 * Presenter that, on each onResume, logs a screen view through the analytics component, naming the
 * screen with the string resource resumable_on_resume looked up with no format arguments.
 */
package app.resume;

import javax.inject.Inject;

import mvp.BasePresenter;
import app.contracts.AnalyticsComponent;
import app.contracts.AccessibilityHelper;
import app.ui.ResourceProvider;
import app.contracts.ToolbarController;

public final class ResumableScreen extends BasePresenter {
    public AccessibilityHelper helper;
    public final AnalyticsComponent navigator;
    public final ResourceProvider resources;

    public interface ResumeListener {
    }

    @Inject
    public ResumableScreen(ResourceProvider resources, AnalyticsComponent navigator, ToolbarController uiToolbar) {
        this.resources = resources;
        this.navigator = navigator;
    }

    @Override
    public final void onResume() {
        this.navigator.logScreenView(this.resources.getString(R.string.resumable_on_resume, new Object[0]));
    }
}
