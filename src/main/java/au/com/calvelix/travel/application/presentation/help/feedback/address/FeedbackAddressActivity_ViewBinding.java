/*
 * Wires the address search screen's views onto FeedbackAddressActivity after the base binding
 * runs. It also attaches click handlers to the previous-address card and the add-manually button.
 * Both handlers call openAddressDetails on the view held by the target's presenter, passing false
 * for the card and true for the button. The two clickable views are kept in fields here so unbind
 * can detach their listeners. The target is cleared on unbind, so it can run only once.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.address;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedbackAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
    public FeedbackAddressActivity target;

    /**
     * These views are held only so unbind can remove the click listeners set in the constructor.
     */
    public View previousAddressCardView;
    public View addManuallyButton;

    @UiThread
    public FeedbackAddressActivity_ViewBinding(final FeedbackAddressActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mSearchView = Utils.castView(Utils.findRequiredView(source, R.id.feedback_address_search_view, "field 'mSearchView'"), R.id.feedback_address_search_view, "field 'mSearchView'", SearchView.class);
        target.mSearchProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.feedback_search_progress_bar, "field 'mSearchProgressBar'"), R.id.feedback_search_progress_bar, "field 'mSearchProgressBar'", ProgressBar.class);
        target.mTxtNoResults = Utils.castView(Utils.findRequiredView(source, R.id.feedback_address_no_results_textview, "field 'mTxtNoResults'"), R.id.feedback_address_no_results_textview, "field 'mTxtNoResults'", TextView.class);
        target.mTxtSearchError = Utils.castView(Utils.findRequiredView(source, R.id.feedback_address_search_error, "field 'mTxtSearchError'"), R.id.feedback_address_search_error, "field 'mTxtSearchError'", TextView.class);
        target.mAddressResultsCardView = Utils.castView(Utils.findRequiredView(source, R.id.feedback_address_results_cardview, "field 'mAddressResultsCardView'"), R.id.feedback_address_results_cardview, "field 'mAddressResultsCardView'", CardView.class);
        target.mAddressRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.feedback_address_recyclerview, "field 'mAddressRecyclerView'"), R.id.feedback_address_recyclerview, "field 'mAddressRecyclerView'", RecyclerView.class);
        target.mLayoutPreviousAddress = Utils.castView(Utils.findRequiredView(source, R.id.feedback_previous_address_layout, "field 'mLayoutPreviousAddress'"), R.id.feedback_previous_address_layout, "field 'mLayoutPreviousAddress'", LinearLayout.class);
        View view1 = Utils.findRequiredView(source, R.id.feedback_previous_address_cardview, "field 'mCardViewPreviousAddress' and method 'onPreviousAddressClicked'");
        // The cast result is discarded, so this call only checks that the view is a CardView;
        // unlike the other views, no target field receives it.
        Utils.castView(view1, R.id.feedback_previous_address_cardview, "field 'mCardViewPreviousAddress'", CardView.class);
        previousAddressCardView = view1;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been re-enabled on the main thread, so a quick double tap runs doClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target.presenter and its view are read when the click happens, not at bind time,
                // so they must be set before the first tap.
                target.presenter.view.openAddressDetails(false);
            }
        });
        target.mTxtPreviousAddress = Utils.castView(Utils.findRequiredView(source, R.id.feedback_previous_address_textview, "field 'mTxtPreviousAddress'"), R.id.feedback_previous_address_textview, "field 'mTxtPreviousAddress'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.feedback_address_add_manually_button, "field 'mAddAddressManually' and method 'onAddManuallyButtonClicked'");
        target.mAddAddressManually = Utils.castView(view2, R.id.feedback_address_add_manually_button, "field 'mAddAddressManually'", Button.class);
        addManuallyButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This passes true, against false from the previous-address card above, so the one
                // method tells the two entry points apart.
                target.presenter.view.openAddressDetails(true);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchView = null;
        target.mSearchProgressBar = null;
        target.mTxtNoResults = null;
        target.mTxtSearchError = null;
        target.mAddressResultsCardView = null;
        target.mAddressRecyclerView = null;
        target.mLayoutPreviousAddress = null;
        target.mTxtPreviousAddress = null;
        target.mAddAddressManually = null;

        // Detaching the listeners drops the anonymous classes that captured target, so these views
        // no longer reference the activity.
        previousAddressCardView.setOnClickListener(null);
        previousAddressCardView = null;
        addManuallyButton.setOnClickListener(null);
        addManuallyButton = null;

        super.unbind();
    }
}
