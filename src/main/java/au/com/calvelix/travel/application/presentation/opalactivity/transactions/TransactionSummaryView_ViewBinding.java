/*
 * Fills in the seventeen @BindView fields of a TransactionSummaryView by looking each one up by id
 * in the given root, and clears them again on unbind. Fifteen lookups are checked against a
 * concrete widget type; the summary layout and the pay description divider are kept as plain View.
 * unbind nulls the same seventeen fields and throws if it is called a second time.
 */
package au.com.calvelix.travel.application.presentation.opalactivity.transactions;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class TransactionSummaryView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as already cleared.
     */
    public TransactionSummaryView target;

    @UiThread
    public TransactionSummaryView_ViewBinding(TransactionSummaryView transactionSummaryView, View view) {
        this.target = transactionSummaryView;
        // No cast is applied here, so whatever widget carries this id is accepted, as long as it
        // exists.
        transactionSummaryView.mLayoutSummaryView = Utils.findRequiredView(view, R.id.layout_transaction_summary_view, "field 'mLayoutSummaryView'");
        // Each castView call throws if the view found under the id is not of the named class. The
        // repeated field description makes either failure name the field that could not be bound.
        transactionSummaryView.mTripBottomSection = Utils.castView(Utils.findRequiredView(view, R.id.img_transaction_bottom_trip_section, "field 'mTripBottomSection'"), R.id.img_transaction_bottom_trip_section, "field 'mTripBottomSection'", ImageView.class);
        transactionSummaryView.mTripTopSection = Utils.castView(Utils.findRequiredView(view, R.id.img_transaction_top_trip_section, "field 'mTripTopSection'"), R.id.img_transaction_top_trip_section, "field 'mTripTopSection'", ImageView.class);
        transactionSummaryView.mTripSectionDotted = Utils.castView(Utils.findRequiredView(view, R.id.img_transaction_trip_section_dotted, "field 'mTripSectionDotted'"), R.id.img_transaction_trip_section_dotted, "field 'mTripSectionDotted'", ImageView.class);
        transactionSummaryView.mTripDivider = Utils.castView(Utils.findRequiredView(view, R.id.img_transaction_trip_divider, "field 'mTripDivider'"), R.id.img_transaction_trip_divider, "field 'mTripDivider'", ImageView.class);
        transactionSummaryView.mTransactionType = Utils.castView(Utils.findRequiredView(view, R.id.img_transaction_type, "field 'mTransactionType'"), R.id.img_transaction_type, "field 'mTransactionType'", ImageView.class);
        transactionSummaryView.mTopUpImage = Utils.castView(Utils.findRequiredView(view, R.id.img_top_up, "field 'mTopUpImage'"), R.id.img_top_up, "field 'mTopUpImage'", ImageView.class);
        transactionSummaryView.mTapReversalImage = Utils.castView(Utils.findRequiredView(view, R.id.img_tap_reversal, "field 'mTapReversalImage'"), R.id.img_tap_reversal, "field 'mTapReversalImage'", ImageView.class);
        transactionSummaryView.mBalanceTransferImage = Utils.castView(Utils.findRequiredView(view, R.id.img_balance_transfer, "field 'mBalanceTransferImage'"), R.id.img_balance_transfer, "field 'mBalanceTransferImage'", ImageView.class);
        transactionSummaryView.mOpalPayImage = Utils.castView(Utils.findRequiredView(view, R.id.img_opal_pay, "field 'mOpalPayImage'"), R.id.img_opal_pay, "field 'mOpalPayImage'", ImageView.class);
        transactionSummaryView.mTransactionAmount = Utils.castView(Utils.findRequiredView(view, R.id.txt_transaction_amount, "field 'mTransactionAmount'"), R.id.txt_transaction_amount, "field 'mTransactionAmount'", TextView.class);
        transactionSummaryView.mTransactionLocationPrimary = Utils.castView(Utils.findRequiredView(view, R.id.txt_transaction_location_primary, "field 'mTransactionLocationPrimary'"), R.id.txt_transaction_location_primary, "field 'mTransactionLocationPrimary'", TextView.class);
        transactionSummaryView.mTransactionLocationSecondary = Utils.castView(Utils.findRequiredView(view, R.id.txt_transaction_location_secondary, "field 'mTransactionLocationSecondary'"), R.id.txt_transaction_location_secondary, "field 'mTransactionLocationSecondary'", TextView.class);
        transactionSummaryView.mTransactionTime = Utils.castView(Utils.findRequiredView(view, R.id.txt_transaction_time, "field 'mTransactionTime'"), R.id.txt_transaction_time, "field 'mTransactionTime'", TextView.class);
        transactionSummaryView.mJourneyNumber = Utils.castView(Utils.findRequiredView(view, R.id.txt_journey_number, "field 'mJourneyNumber'"), R.id.txt_journey_number, "field 'mJourneyNumber'", TextView.class);
        transactionSummaryView.mOpalPayDescriptionLayout = Utils.castView(Utils.findRequiredView(view, R.id.layout_opal_pay_description, "field 'mOpalPayDescriptionLayout'"), R.id.layout_opal_pay_description, "field 'mOpalPayDescriptionLayout'", RelativeLayout.class);
        // Stored as plain View even though it is used as a divider image, so only its presence is
        // checked.
        transactionSummaryView.mOpalPayDescriptionDividerImg = Utils.findRequiredView(view, R.id.view_opal_pay_description_divider, "field 'mOpalPayDescriptionDividerImg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionSummaryView transactionSummaryView = this.target;
        // After this block every bound field is null, so any TransactionSummaryView method that
        // touches them, including bindTransaction and resetSummaryViews, throws
        // NullPointerException until the view is bound again.
        if (transactionSummaryView != null) {
            // Clearing target before the fields means a second unbind goes straight to the
            // exception below.
            this.target = null;
            transactionSummaryView.mLayoutSummaryView = null;
            transactionSummaryView.mTripBottomSection = null;
            transactionSummaryView.mTripTopSection = null;
            transactionSummaryView.mTripSectionDotted = null;
            transactionSummaryView.mTripDivider = null;
            transactionSummaryView.mTransactionType = null;
            transactionSummaryView.mTopUpImage = null;
            transactionSummaryView.mTapReversalImage = null;
            transactionSummaryView.mBalanceTransferImage = null;
            transactionSummaryView.mOpalPayImage = null;
            transactionSummaryView.mTransactionAmount = null;
            transactionSummaryView.mTransactionLocationPrimary = null;
            transactionSummaryView.mTransactionLocationSecondary = null;
            transactionSummaryView.mTransactionTime = null;
            transactionSummaryView.mJourneyNumber = null;
            transactionSummaryView.mOpalPayDescriptionLayout = null;
            transactionSummaryView.mOpalPayDescriptionDividerImg = null;
            return;
        }
        // There are no listeners or base class to release here, so nulling the fields is all this
        // unbind does.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
