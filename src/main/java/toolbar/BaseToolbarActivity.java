/*
 * Base activity that inflates a shared toolbar layout, checks its required child views and keeps
 * them in binding for the toolbar helpers. Screens opened through startForResultSameLayer use
 * request code 168; a child ending with result 167 makes this activity return 167 and finish too,
 * so stacked screens close in turn, and the home item starts that chain. KEY_SAME_LAYER turns off
 * transitions on open and on back.
 */
package toolbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import app.binding.ToolbarBinding;
import au.com.calvelix.travel.application.presentation.common.views.CustomInsetsFrameLayout;

public abstract class BaseToolbarActivity extends BaseActivity {
    /**
     * Null until onCreate finds every required view; setToolbarEnabled checks for null, so calling
     * it earlier does nothing.
     */
    public ToolbarBinding binding;

    /**
     * Only a BaseToolbarActivity caller marks the child as same-layer and drops the opening
     * animation; any other caller gets the default animation. Both branches use request code 168,
     * the code onActivityResult watches.
     */
    public static void startForResultSameLayer(Activity activity, Intent intent) {
        if (activity instanceof BaseToolbarActivity) {
            intent.putExtra("KEY_SAME_LAYER", true);
            activity.startActivityForResult(intent, 168);
            activity.overridePendingTransition(0, 0);
        } else {
            activity.startActivityForResult(intent, 168);
        }
    }

    @Override
    public final void configureToolbar() {
        // Super runs first, and the null check skips the icon change when no support action bar is
        // present.
        super.configureToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.information_button_app_top_bar_options);
            getSupportActionBar().setHomeActionContentDescription(R.string.information_button_app_top_bar_options_2);
        }
    }

    /** Shows or hides the toolbar's badge image. */
    public void setBadgeEnabled(boolean enabled) {
        View badge = findViewById(au.com.calvelix.travel.R.id.base_toolbar_view_1);
        if (badge != null) {
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            badge.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** Replaces the up arrow with a close icon that has a matching spoken description. */
    public void changeBackButtonToClose() {
        // Calling configureToolbar afterwards puts the options icon back, so call this after
        // setUpActionBar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(au.com.calvelix.travel.R.drawable.ic_close_dark);
            getSupportActionBar().setHomeActionContentDescription(au.com.calvelix.travel.R.string.cpc_unlink_dialog_close__button);
        }
    }

    /** Shows or hides the toolbar. */
    public void setToolbarEnabled(boolean enabled) {
        if (binding != null) {
            binding.toolbar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** Makes the toolbar the support action bar and configures it. */
    public void setUpActionBar() {
        configureToolbar();
    }

    /** Gives the status bar the toolbar's white background, with dark icons (8192 = light status bar). */
    public void setUpStatusBar() {
        getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, android.R.color.white));
        // OR-ing onto the current flags keeps any flags already set instead of replacing them.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | 8192);
    }

    /** Gives the toolbar a plain white background. */
    public void setBackgroundColorResource() {
        Toolbar toolbar = findViewById(au.com.calvelix.travel.R.id.base_toolbar_toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, android.R.color.white));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Example: a child opened with 168 finishes with 167, so this activity also returns 167
        // and finishes, passing the same signal to its own parent; any other result, such as the
        // standard RESULT_OK, stops here.
        if (requestCode == 168 && resultCode == 167) {
            setResult(167);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // overridePendingTransition must follow finish to affect the closing animation; the extra
        // defaults to false, so normally started screens keep the standard exit animation.
        if (getIntent().getBooleanExtra("KEY_SAME_LAYER", false)) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Set before content is shown, FLAG_SECURE blocks screenshots and non-secure displays.
        if (getIntent().getBooleanExtra("KEY_IS_SECURED", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Inflated with no parent; the root must be a RelativeLayout or the cast below throws
        // ClassCastException.
        View view = getLayoutInflater().inflate(R.layout.activity_base_toolbar, null, false);
        RelativeLayout layout = (RelativeLayout) view;
        // Every required child view must exist; the id of the first missing one is reported.
        int missingId = R.id.base_toolbar_view_1;
        // Example: if progress_view is absent, the first three lookups pass, missingId becomes
        // progress_view, that lookup fails, and the exception names progress_view.
        if ((ImageView) ViewBindings.findChildViewById(view, R.id.base_toolbar_view_1) != null) {
            missingId = R.id.processing_container;
            if ((CustomInsetsFrameLayout) ViewBindings.findChildViewById(view, R.id.processing_container) != null) {
                missingId = R.id.loading_overlay_overlay;
                if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.loading_overlay_overlay) != null) {
                    missingId = R.id.progress_view;
                    if ((ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_view) != null) {
                        missingId = R.id.renla_via_title_text;
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.renla_via_title_text) != null) {
                            missingId = R.id.child_view;
                            View childView = ViewBindings.findChildViewById(view, R.id.child_view);
                            if (childView != null) {
                                missingId = R.id.base_toolbar_toolbar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.base_toolbar_toolbar);
                                if (toolbar != null) {
                                    // Only the child view and toolbar are kept beside the root;
                                    // the other four views are checked for presence and not
                                    // stored.
                                    this.binding = new ToolbarBinding(layout, layout, childView, toolbar);
                                    setContentView(layout);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Throwing here stops activity creation instead of running with a partial layout.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other item goes to the superclass; this item ends the screen with result 167, which
        // a parent that opened it with code 168 answers by finishing too.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        setResult(167);
        finish();
        return true;
    }
}
