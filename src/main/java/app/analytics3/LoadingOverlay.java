package app.analytics3;

import logging.Logger2;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import app.contracts.LocationTracker;
import toolbar.BaseActivity;
import app.ui.LoadingView;
import widgets.DefaultLoadingView;

public final class LoadingOverlay implements LocationTracker, contracts.ProgressIndicator {

    public final BaseActivity activity;
    public final LoadingView overlayHelper;
    /**
     * new Handler() binds to the looper of the constructing thread, so this object must be built
     * on a thread that has one.
     */
    public final Handler handler = new Handler();

    @Nullable
    public View progressView, contentView, overlay;

    public boolean loading;

    public LoadingOverlay(BaseActivity activity, DefaultLoadingView overlayHelper) {
        this.activity = activity;
        this.overlayHelper = overlayHelper;
    }

    @Override
    public boolean isLoadingShown() {
        return loading;
    }

    /**
     * Hides the blocking loading indicator overlay and the non-blocking progress view.
     */
    @Override
    public void hideLoading() {
        // Drops every pending message and callback on this handler before hiding.
        handler.removeCallbacksAndMessages(null);

        // View lookups are cached once found; a missing view is looked up again on the next call.
        if (overlay == null) {
            overlay = activity.findViewById(R.id.loading_overlay_overlay);
        }
        // The content view's accessibility is changed only when the overlay was actually visible.
        if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
            overlay.setVisibility(View.INVISIBLE);

            if (contentView == null) {
                contentView = activity.findViewById(R.id.processing_container);
            }
            if (contentView != null) {
                ViewCompat.setImportantForAccessibility(contentView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            }
        }

        if (progressView == null) {
            progressView = activity.findViewById(R.id.progress_view);
        }
        if (progressView != null) {
            progressView.setVisibility(View.INVISIBLE);
        }

        // Cleared even when none of the views were found.
        loading = false;
    }

    /**
     * Shows a blocking loading indicator overlay over the activity's contents and disables views.
     * Undo by calling {@link #hideLoading()}.
     */
    @Override
    public void showOverlay() {
        // The helper's own loading view is hidden before the overlay takes over.
        overlayHelper.hide();
        if (overlay == null) {
            overlay = activity.findViewById(R.id.loading_overlay_overlay);
        }
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        } else {
            Logger2.tree.error("Please setContentView first and make sure that the view contains an overlay with id R.id.layout_loading_overlay");
        }
        if (contentView == null) {
            contentView = activity.findViewById(R.id.processing_container);
        }
        if (contentView != null) {
            // Focus moves to the content first, then its descendants are hidden from accessibility
            // services while blocked.
            contentView.requestFocus();
            ViewCompat.setImportantForAccessibility(contentView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        } else {
            Logger2.tree.error("Please setContentView first and make sure that the view contains a layout with id R.id.layout_content");
        }

        // Set even when the overlay or content view is missing.
        loading = true;
    }

    /**
     * Shows a non-blocking progress view.
     */
    @Override
    public void showProgress() {
        if (progressView == null) {
            progressView = activity.findViewById(R.id.progress_view);
        }
        if (progressView != null) {
            // The view with this id must be a ProgressBar, or the cast throws.
            ProgressBar pgBar = (ProgressBar) progressView;
            // Tints the indeterminate drawable white each time progress is shown.
            pgBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            progressView.setVisibility(View.VISIBLE);
        } else {
            Logger2.tree.error("Please setContentView first and make sure that the view contains a layout with id R.id.progress_non_blocking");
        }

        loading = true;
    }

    /** Whether the overlay or the progress view is up (both set the flag), as isLoadingShown() reports it. */
    public boolean isShowing() {
        return loading;
    }

    /** Takes the loading indicator down again once a request has finished; same as {@link #hideLoading()}. */
    public void stopLoadingSpinner() {
        hideLoading();
    }

    /** As a progress indicator: show puts the blocking overlay up, hide takes it down. */
    @Override
    public void show() {
        showOverlay();
    }

    @Override
    public void hide() {
        hideLoading();
    }

    /** Takes the overlay and the progress view down, as hideLoading does. */
    public void clear() {
        hideLoading();
    }
}
