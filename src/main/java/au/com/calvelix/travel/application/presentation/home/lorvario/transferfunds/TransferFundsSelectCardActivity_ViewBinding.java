/*
 * Binds the views of the card-selection step of the fund transfer flow onto fields of its
 * activity, and clears them again. The constructor first lets the base binding handle inherited
 * views, then looks up each of fourteen ids in the source view and stores the result on the
 * target. unbind reverses this and may run only once per binding, after which the activity's bound
 * view fields are null.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class TransferFundsSelectCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  public TransferFundsSelectCardActivity target;

  @UiThread
  public TransferFundsSelectCardActivity_ViewBinding(TransferFundsSelectCardActivity target,
      View source) {
    // Runs before the lookups below so the base class binds its own view fields first, searching
    // the same source view.
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing from the inflated layout, and the cast step throws
    // when the found view is not of the given class, so a layout change shows up here at bind time
    // rather than as a later null field.
    target.mTransferFundsSelectCardProgressBarStepper = Utils.castView(Utils.findRequiredView(source, R.id.transfer_funds_select_card_progress_bar_stepper, "field 'mTransferFundsSelectCardProgressBarStepper'"), R.id.transfer_funds_select_card_progress_bar_stepper, "field 'mTransferFundsSelectCardProgressBarStepper'", LinearLayout.class);
    target.mCardItem = Utils.castView(Utils.findRequiredView(source, R.id.card_item, "field 'mCardItem'"), R.id.card_item, "field 'mCardItem'", LinearLayout.class);
    target.mTxtCardName = Utils.castView(Utils.findRequiredView(source, R.id.txt_card_name, "field 'mTxtCardName'"), R.id.txt_card_name, "field 'mTxtCardName'", TextView.class);
    target.mTxtCardFareCat = Utils.castView(Utils.findRequiredView(source, R.id.txt_card_fare_cat, "field 'mTxtCardFareCat'"), R.id.txt_card_fare_cat, "field 'mTxtCardFareCat'", TextView.class);
    target.mImgCardType = Utils.castView(Utils.findRequiredView(source, R.id.img_card_type, "field 'mImgCardType'"), R.id.img_card_type, "field 'mImgCardType'", ImageView.class);
    target.mTxtCardAmount = Utils.castView(Utils.findRequiredView(source, R.id.txt_card_amount, "field 'mTxtCardAmount'"), R.id.txt_card_amount, "field 'mTxtCardAmount'", TextView.class);
    target.mTxtCardPendingAmount = Utils.castView(Utils.findRequiredView(source, R.id.txt_card_pending_amount, "field 'mTxtCardPendingAmount'"), R.id.txt_card_pending_amount, "field 'mTxtCardPendingAmount'", TextView.class);
    target.mTxtCardNumber = Utils.castView(Utils.findRequiredView(source, R.id.txt_card_number, "field 'mTxtCardNumber'"), R.id.txt_card_number, "field 'mTxtCardNumber'", TextView.class);
    // Kept as a plain View with no cast, so any view type under this id is accepted; the same
    // holds for the empty-state layout at the end.
    target.mViewCardTotalAmount = Utils.findRequiredView(source, R.id.view_card_total_amount, "field 'mViewCardTotalAmount'");
    target.mTxtCardTotalAmount = Utils.castView(Utils.findRequiredView(source, R.id.txt_card_total_amount, "field 'mTxtCardTotalAmount'"), R.id.txt_card_total_amount, "field 'mTxtCardTotalAmount'", TextView.class);
    target.mTxtSelectedCardDisclaimer = Utils.castView(Utils.findRequiredView(source, R.id.txt_selected_card_disclaimer, "field 'mTxtSelectedCardDisclaimer'"), R.id.txt_selected_card_disclaimer, "field 'mTxtSelectedCardDisclaimer'", TextView.class);
    target.mTxtTransferToHeading = Utils.castView(Utils.findRequiredView(source, R.id.txt_transfer_to_heading, "field 'mTxtTransferToHeading'"), R.id.txt_transfer_to_heading, "field 'mTxtTransferToHeading'", TextView.class);
    // The field name and the id differ; this field is filled from list_opal_cards.
    target.mLorvaRioList = Utils.castView(Utils.findRequiredView(source, R.id.list_opal_cards, "field 'mLorvaRioList'"), R.id.list_opal_cards, "field 'mLorvaRioList'", RecyclerView.class);
    target.noCardsLayout = Utils.findRequiredView(source, R.id.view_no_cards_layout, "field 'noCardsLayout'");
  }

  @Override
  public void unbind() {
    TransferFundsSelectCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a second call hits the exception above
    // instead of nulling the fields twice.
    this.target = null;

    // Nulling every bound field drops the activity's references to the old view tree.
    target.mTransferFundsSelectCardProgressBarStepper = null;
    target.mCardItem = null;
    target.mTxtCardName = null;
    target.mTxtCardFareCat = null;
    target.mImgCardType = null;
    target.mTxtCardAmount = null;
    target.mTxtCardPendingAmount = null;
    target.mTxtCardNumber = null;
    target.mViewCardTotalAmount = null;
    target.mTxtCardTotalAmount = null;
    target.mTxtSelectedCardDisclaimer = null;
    target.mTxtTransferToHeading = null;
    target.mLorvaRioList = null;
    target.noCardsLayout = null;

    // Called last so the base class clears its own bindings after this subclass's.
    super.unbind();
  }
}
