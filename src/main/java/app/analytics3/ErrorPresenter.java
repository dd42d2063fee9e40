/*
 * Turns errors and messages into feedback for one activity: snackbars under the processing
 * container view, or a single modal AlertDialog for restricted or private data errors. reportError
 * logs every throwable and then chooses a path by exception type; a throwable that is neither an
 * AppException nor an IOException is rethrown wrapped in a RuntimeException. The dialog field
 * keeps dialogs from stacking: it is set when one is shown and cleared by dismissDialog, which the
 * listener classes call from button clicks and from dismissal. dismissDialog then optionally syncs
 * the account and either refreshes or closes the navigator. Shown snackbars are kept in a list so
 * clearErrors can take them down.
 */
package app.analytics3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;

import app.billing.OpalAccountService;
import app.contracts.AccessibilityHelper;
import app.contracts.ErrorReporter;
import app.error.AppException;
import app.error.NoConnectionException;
import app.error.PrivateDataException;
import app.error.RestrictedAccessException;
import app.error.RestrictedDataException;
import app.functional.ViewExtensionsKt;
import logging.Logger2;
import toolbar.BaseActivity;
import app.ui.CardView2;
import app.ui.ResourceProvider;

/**
 * A {@link ErrorReporter} implementation that uses a Snackbar.
 */
public final class ErrorPresenter implements ErrorReporter {

    public final BaseActivity activity;
    public final ResourceProvider resources;
    public final CardView2 navigator;
    public final AccessibilityHelper accessibility;
    /**
     * Used only by dismissDialog, to start an account sync.
     */
    public final OpalAccountService eventBus;

    /**
     * List of all shown Snackbars.
     */
    public final ArrayList<Snackbar> snackbars = new ArrayList<>();

    /**
     * Shown dialog.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public AlertDialog dialog;


    public ErrorPresenter(
            BaseActivity activity,
            ResourceProvider resources,
            CardView2 navigator,
            AccessibilityHelper accessibility,
            OpalAccountService eventBus
    ) {
        this.activity = activity;
        this.resources = resources;
        this.navigator = navigator;
        this.accessibility = accessibility;
        this.eventBus = eventBus;
    }

    @Override
    public void clearErrors() {
        // Only snackbars still on screen are dismissed, but the whole list is emptied either way.
        for (Snackbar snackbar : snackbars) {
            if (snackbar.isShown()) {
                snackbar.dismiss();
            }
        }
        snackbars.clear();
    }

    @Override
    public void reportError(Throwable throwable, @Nullable Runnable retry) {
        // Logging happens before any branch, so the rethrown case is logged too.
        Logger2.log(throwable);

        if (throwable instanceof AppException) {

            // No connection
            if (throwable instanceof NoConnectionException) {
                // A NoConnectionException and a plain IOException show the same message, with a
                // retry action only when retry is non-null.
                showSnackbar(resources.getString(R.string.error_message_3), retry);
            }

            //  Reload dialog
            else if (throwable instanceof RestrictedDataException) {
                // While any dialog is open, including the connection dialog, a further
                // restricted-data error shows nothing.
                if (dialog == null) {
                    dialog = new AlertDialog.Builder(activity)
                            .setTitle(R.string.error_title_report_error)
                            .setMessage(R.string.error_message_report_error)
                            .setPositiveButton(R.string.top_up_error_positive, new ReloadOnClickListener(this))
                            .setNegativeButton(R.string.select_card_error_text, new CancelOnClickListener(this))
                            .show();
                    // The dismiss listener also fires after a button click closes the dialog, so
                    // dismissDialog runs once for the button and once more from here.
                    dialog.setOnDismissListener(new DismissListener(this));
                }
            } else if (throwable instanceof RestrictedAccessException) {
                // Restricted access passes true so closing the dialog syncs the account; private
                // data passes false so it only closes the navigator.
                showConnectionDialog(true);
            } else if (throwable instanceof PrivateDataException) {
                showConnectionDialog(false);
            } else {
                showSnackbar(resources.getString(R.string.error_message_2), retry);
            }
        }

        // Default
        else {
            if (throwable instanceof IOException) {
                showSnackbar(resources.getString(R.string.error_message_3), retry);
            } else {
                // Other throwables escape to the caller instead of producing a snackbar.
                throw new RuntimeException(throwable);
            }
        }
    }

    @Override
    public void reportMessage(String message, @Nullable Runnable retry) {
        showSnackbar(message, retry);
    }

    /**
     * Forgets the shown dialog, optionally refreshes the account, then reloads or closes.
     *
     * @param refresh Whether to refresh the account.
     * @param reload  Whether to reload instead of closing.
     */
    public void dismissDialog(boolean refresh, boolean reload) {
        if (refresh) {
            // The sync result is ignored; UnitSubscriber only logs a failure.
            eventBus.syncAccount().subscribe(new UnitSubscriber());
        }
        // Clearing the field before navigating lets the next error open a new dialog.
        dialog = null;
        if (reload) {
            navigator.refresh();
        } else {
            navigator.close();
        }
    }

    /**
     * Shows a connection error dialog if none exists yet.
     *
     * @param retry Passed on to {@link #dismissDialog(boolean, boolean)} when the dialog closes.
     */
    public void showConnectionDialog(boolean retry) {
        // Does nothing while another dialog is open, whichever kind it is.
        if (dialog == null) {
            RetryClickListener retryListener = new RetryClickListener(this, retry);

            dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.error_title_report_error)
                    .setMessage(R.string.error_message_show_connection_dialog)
                    .setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, retryListener)
                    .show();
            // The same retry flag reaches both the button and the dismiss listener, so either path
            // calls dismissDialog(retry, false).
            dialog.setOnDismissListener(new RetryDismissListener(this, retry));
        }
    }

    public void showSnackbar(String message, @Nullable Runnable retry) {
        // With a retry the snackbar stays until acted on or dismissed; without one it uses the
        // long duration.
        int duration = retry == null ? BaseTransientBottomBar.LENGTH_LONG : BaseTransientBottomBar.LENGTH_INDEFINITE;

        /*
         * Gets the snackbar parent view from the assigned view id.
         */
        View view = activity.findViewById(R.id.processing_container);

        // If the layout has no processing container, the message is dropped and nothing is added
        // to the list.
        if (view != null) {
            final Snackbar snackbar = Snackbar.make(view, message, duration);
            if (retry != null) {
                // Offer a retry action
                snackbar.setAction(R.string.error_action, new RunnableClickListener(retry));
            }

            if (accessibility.isEnabled()) {
                if (snackbar.getDuration() == BaseTransientBottomBar.LENGTH_INDEFINITE) {
                    // The snackbar is not clickable at first and becomes clickable
                    // after 700 ms, then dismissing itself on click
                    snackbar.getView().setClickable(false);

                    snackbar.getView().postDelayed( () -> {
                            snackbar.getView().setOnClickListener(v -> snackbar.dismiss());
                            snackbar.getView().setClickable(true);
                        },
                            /* time in ms */
                            700);

                } else {
                    // Otherwise only announce the content for accessibility
                    snackbar.addCallback(new AnnounceSnackbarCallback2(message));
                }
            }
            ViewExtensionsKt.setActionColorFromTheme(snackbar);
            snackbar.show();
            // Added after showing so clearErrors can later dismiss it.
            snackbars.add(snackbar);
        }
    }

    /** Same as reportError, under the name the add-card screen's callbacks use. */
    public void handleError(Throwable throwable, @Nullable Runnable retry) {
        reportError(throwable, retry);
    }
}
