/*
 * Wires the transactions fragment to its views and to the enter-CSC button, and unwires them
 * again. The constructor finds nine views by id: five are checked against a concrete widget type
 * and four are kept as plain View. It then attaches a click listener to the CSC button that
 * forwards to the fragment's presenter. unbind nulls every field it set, detaches that listener
 * and drops its own references. It throws if called again. This binding has no base class, so
 * nothing else is bound or released along with it.
 */
package au.com.calvelix.travel.application.presentation.opalactivity.transactions;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.calvelix.travel.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LorvaRioTransactionsFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can remove the click listener; the fragment itself has no field for this
     * button.
     */
    public View enterCscButton;
    /**
     * Non-null from construction until the first unbind; unbind uses it to detect a repeated call.
     */
    public LorvaRioTransactionsFragment target;

    @UiThread
    public LorvaRioTransactionsFragment_ViewBinding(final LorvaRioTransactionsFragment lorvaRioTransactionsFragment, View view) {
        this.target = lorvaRioTransactionsFragment;
        lorvaRioTransactionsFragment.mSwipeRefresh = Utils.castView(Utils.findRequiredView(view, R.id.layout_swipe_refresh_transaction_list, "field 'mSwipeRefresh'"), R.id.layout_swipe_refresh_transaction_list, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        lorvaRioTransactionsFragment.mTransactionList = Utils.castView(Utils.findRequiredView(view, R.id.layout_transaction_list, "field 'mTransactionList'"), R.id.layout_transaction_list, "field 'mTransactionList'", RecyclerView.class);
        lorvaRioTransactionsFragment.mAccessibleTransactionList = Utils.castView(Utils.findRequiredView(view, R.id.layout_transaction_list_accessible, "field 'mAccessibleTransactionList'"), R.id.layout_transaction_list_accessible, "field 'mAccessibleTransactionList'", ListView.class);
        lorvaRioTransactionsFragment.mBlockingProgressBar = Utils.castView(Utils.findRequiredView(view, R.id.layout_circle_progress_bar, "field 'mBlockingProgressBar'"), R.id.layout_circle_progress_bar, "field 'mBlockingProgressBar'", ProgressBar.class);
        lorvaRioTransactionsFragment.mNonBlockingProgressBar = Utils.castView(Utils.findRequiredView(view, R.id.layout_horizontal_progress_bar, "field 'mNonBlockingProgressBar'"), R.id.layout_horizontal_progress_bar, "field 'mNonBlockingProgressBar'", ProgressBar.class);
        // These four views are stored as plain View with no cast, so any widget type under these
        // ids is accepted; only their presence is checked.
        lorvaRioTransactionsFragment.mAuthPrompt = Utils.findRequiredView(view, R.id.layout_auth_prompt, "field 'mAuthPrompt'");
        lorvaRioTransactionsFragment.mCardAlreadyRegisteredError = Utils.findRequiredView(view, R.id.txt_card_already_registered, "field 'mCardAlreadyRegisteredError'");
        lorvaRioTransactionsFragment.mEmptyTransactionListIndicator = Utils.findRequiredView(view, R.id.txt_no_activities, "field 'mEmptyTransactionListIndicator'");
        lorvaRioTransactionsFragment.mTextWrapper = Utils.findRequiredView(view, R.id.card_transaction_text_wrapper, "field 'mTextWrapper'");
        // The description names the method the button drives, so if the id is missing, the failure
        // message points at the click handler rather than at a field.
        View button = Utils.findRequiredView(view, R.id.btn_enter_csc, "method 'onEnterCscButtonClicked'");
        this.enterCscButton = button;
        // DebouncingOnClickListener filters out rapid repeated taps before doClick runs, so one
        // burst of taps leads to a single onEnterCscClicked call.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // presenter and cscHandler are read when the click happens, not at bind time, so
                // they only need to be set before the first click; if either is still null then,
                // the click throws NullPointerException.
                lorvaRioTransactionsFragment.presenter.cscHandler.onEnterCscClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LorvaRioTransactionsFragment lorvaRioTransactionsFragment = this.target;
        // A null target means unbind already ran; the check is reached before any field is
        // touched, so a second call changes nothing before it throws.
        if (lorvaRioTransactionsFragment != null) {
            this.target = null;
            lorvaRioTransactionsFragment.mSwipeRefresh = null;
            lorvaRioTransactionsFragment.mTransactionList = null;
            lorvaRioTransactionsFragment.mAccessibleTransactionList = null;
            lorvaRioTransactionsFragment.mBlockingProgressBar = null;
            lorvaRioTransactionsFragment.mNonBlockingProgressBar = null;
            lorvaRioTransactionsFragment.mAuthPrompt = null;
            lorvaRioTransactionsFragment.mCardAlreadyRegisteredError = null;
            lorvaRioTransactionsFragment.mEmptyTransactionListIndicator = null;
            lorvaRioTransactionsFragment.mTextWrapper = null;
            // The anonymous listener captures the fragment, so removing it stops the button from
            // keeping the fragment reachable after unbind.
            this.enterCscButton.setOnClickListener(null);
            this.enterCscButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
