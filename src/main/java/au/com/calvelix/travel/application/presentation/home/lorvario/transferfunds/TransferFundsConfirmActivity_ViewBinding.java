/*
 * Binds the transfer funds confirmation screen's views on top of what BaseActivity_ViewBinding
 * binds. The constructor runs the base binding first and then fills this activity's progress
 * stepper, disclaimer and request texts, action button and the two card summaries by id. unbind
 * clears this class's fields first and then calls the base unbind. unbind throws if this binding
 * was already cleared.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import bindings.support.ViewBindings;

public class TransferFundsConfirmActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * This class keeps its own reference to the activity, separate from the base binding's. It is
     * used to clear the fields declared here.
     */
    public TransferFundsConfirmActivity target;

    @UiThread
    public TransferFundsConfirmActivity_ViewBinding(TransferFundsConfirmActivity target, View source) {
        // The base binding runs first, on the same target and source, before this class's lookups.
        super(target, source);

        // target is stored only after the base constructor returns, because no statement may come
        // before super.
        this.target = target;

        // The progress bar field is bound to the stepper layout id and cast to LinearLayout.
        target.mBalanceTransferProgressBarStep2 = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.transfer_funds_confirm_progress_bar_stepper, "field 'mBalanceTransferProgressBarStep2'"), R.id.transfer_funds_confirm_progress_bar_stepper, "field 'mBalanceTransferProgressBarStep2'", LinearLayout.class);
        target.txtTransferFundsDisclaimerHeader = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.txt_transfer_funds_disclaimer_header, "field 'txtTransferFundsDisclaimerHeader'"), R.id.txt_transfer_funds_disclaimer_header, "field 'txtTransferFundsDisclaimerHeader'", TextView.class);
        target.txtTransferFundsTransferRequest = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.txt_transfer_funds_transfer_request, "field 'txtTransferFundsTransferRequest'"), R.id.txt_transfer_funds_transfer_request, "field 'txtTransferFundsTransferRequest'", TextView.class);
        target.txtTransferFundsDisclaimerFooter = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.txt_transfer_funds_disclaimer_footer, "field 'txtTransferFundsDisclaimerFooter'"), R.id.txt_transfer_funds_disclaimer_footer, "field 'txtTransferFundsDisclaimerFooter'", TextView.class);
        // The confirm button is only stored here. No click listener is attached in this binding.
        target.btnBlockAndTransfer = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.btn_block_and_transfer, "field 'btnBlockAndTransfer'"), R.id.btn_block_and_transfer, "field 'btnBlockAndTransfer'", Button.class);
        // The from-card and to-card images and headings are bound as separate pairs, one for each
        // side of the transfer.
        target.imgCardFrom = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.img_card_from, "field 'imgCardFrom'"), R.id.img_card_from, "field 'imgCardFrom'", ImageView.class);
        target.txtCardHeadingFrom = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.txt_card_heading_from, "field 'txtCardHeadingFrom'"), R.id.txt_card_heading_from, "field 'txtCardHeadingFrom'", TextView.class);
        target.layoutToBeBlocked = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.layout_to_be_blocked, "field 'layoutToBeBlocked'"), R.id.layout_to_be_blocked, "field 'layoutToBeBlocked'", LinearLayout.class);
        LinearLayout layoutBlocked = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.layout_blocked, "field 'layoutBlocked'"), R.id.layout_blocked, "field 'layoutBlocked'", LinearLayout.class);
        target.imgCardTo = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.img_card_to, "field 'imgCardTo'"), R.id.img_card_to, "field 'imgCardTo'", ImageView.class);
        target.txtCardHeadingTo = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.txt_card_heading_to, "field 'txtCardHeadingTo'"), R.id.txt_card_heading_to, "field 'txtCardHeadingTo'", TextView.class);
        TextView txtTransferFundsCardInfo = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.txt_transfer_funds_card_info, "field 'txtTransferFundsCardInfo'"), R.id.txt_transfer_funds_card_info, "field 'txtTransferFundsCardInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        TransferFundsConfirmActivity target = this.target;
        // A second unbind finds target null and throws before calling the base unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields this class bound are cleared here. The base class's fields are left to
        // super.unbind.
        target.mBalanceTransferProgressBarStep2 = null;
        target.txtTransferFundsDisclaimerHeader = null;
        target.txtTransferFundsTransferRequest = null;
        target.txtTransferFundsDisclaimerFooter = null;
        target.btnBlockAndTransfer = null;
        target.imgCardFrom = null;
        target.txtCardHeadingFrom = null;
        target.layoutToBeBlocked = null;
        target.imgCardTo = null;
        target.txtCardHeadingTo = null;

        // The base unbind runs last, after this class's fields are cleared.
        super.unbind();
    }
}
