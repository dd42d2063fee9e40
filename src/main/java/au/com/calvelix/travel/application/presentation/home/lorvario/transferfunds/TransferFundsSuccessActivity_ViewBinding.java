/*
 * Binds the views of the transfer success screen onto its activity and clears them on unbind. The
 * constructor checks several ids in the layout but keeps only the description, receipt number and
 * OK button on the activity; unbind nulls those three fields and then hands over to the base
 * binding.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class TransferFundsSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  public TransferFundsSuccessActivity target;

  @UiThread
  public TransferFundsSuccessActivity_ViewBinding(TransferFundsSuccessActivity target,
      View source) {
    // Base-class views are bound first, from the same source view.
    super(target, source);

    this.target = target;

    // These views are only looked up to verify that they exist in the layout
    AppCompatImageView imgProgressBarConnectorStep2 = Utils.castView(Utils.findRequiredView(source, R.id.img_step_2_connector, "field 'imgProgressBarConnectorStep2'"), R.id.img_step_2_connector, "field 'imgProgressBarConnectorStep2'", AppCompatImageView.class);
    AppCompatImageView imgProgressBarConnectorStep3 = Utils.castView(Utils.findRequiredView(source, R.id.img_step_3_connector, "field 'imgProgressBarConnectorStep3'"), R.id.img_step_3_connector, "field 'imgProgressBarConnectorStep3'", AppCompatImageView.class);
    // These three are the only fields stored on the activity; unbind below clears exactly these.
    target.mTxtSuccessDescription = Utils.castView(Utils.findRequiredView(source, R.id.transfer_success_description, "field 'mTxtSuccessDescription'"), R.id.transfer_success_description, "field 'mTxtSuccessDescription'", TextView.class);
    target.mTxtReceiptNumber = Utils.castView(Utils.findRequiredView(source, R.id.transfer_success_receipt_number, "field 'mTxtReceiptNumber'"), R.id.transfer_success_receipt_number, "field 'mTxtReceiptNumber'", TextView.class);
    target.mBtnOk = Utils.castView(Utils.findRequiredView(source, R.id.btn_transfer_success_ok, "field 'mBtnOk'"), R.id.btn_transfer_success_ok, "field 'mBtnOk'", Button.class);
    // Like the two connector images, this step layout is held only in a local, yet the layout must
    // still contain the id as a LinearLayout or binding throws.
    LinearLayout balanceTransferProgressBarStep3 = Utils.castView(Utils.findRequiredView(source, R.id.balance_transfer_progress_bar_step_3, "field 'mBalanceTransferProgressBarStep3'"), R.id.balance_transfer_progress_bar_step_3, "field 'mBalanceTransferProgressBarStep3'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransferFundsSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any further unbind throws rather than clearing again.
    this.target = null;

    target.mTxtSuccessDescription = null;
    target.mTxtReceiptNumber = null;
    target.mBtnOk = null;

    // Base bindings are cleared after this class's own fields.
    super.unbind();
  }
}
