/*
 * Fills the seven view fields of a card row holder from its item view by id. unbind sets them back
 * to null. No listeners are attached, so unbinding only clears fields. unbind throws
 * IllegalStateException if called after the bindings have been cleared.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;

import butterknife.Unbinder;

import bindings.support.ViewBindings;

public class SelectLorvaRioAdapter$CardViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind. A null value means the bindings were already cleared.
     */
    public SelectLorvaRioAdapter.CardViewHolder target;

    @UiThread
    public SelectLorvaRioAdapter$CardViewHolder_ViewBinding(SelectLorvaRioAdapter.CardViewHolder target, View source) {
        this.target = target;
        target.imageChevron = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.img_chevron, "field 'imageChevron'"), R.id.img_chevron, "field 'imageChevron'", ImageView.class);
        target.imageCardType = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.img_card_type, "field 'imageCardType'"), R.id.img_card_type, "field 'imageCardType'", ImageView.class);
        target.txtCardName = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.txt_card_name, "field 'txtCardName'"), R.id.txt_card_name, "field 'txtCardName'", TextView.class);
        target.txtCardNumber = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.txt_card_number, "field 'txtCardNumber'"), R.id.txt_card_number, "field 'txtCardNumber'", TextView.class);
        target.txtCardFareCat = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.txt_card_fare_cat, "field 'txtCardFareCat'"), R.id.txt_card_fare_cat, "field 'txtCardFareCat'", TextView.class);
        target.txtCardAmount = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.txt_card_amount, "field 'txtCardAmount'"), R.id.txt_card_amount, "field 'txtCardAmount'", TextView.class);
        target.txtCardPendingAmount = ViewBindings.castView(ViewBindings.findRequiredView(source, R.id.txt_card_pending_amount, "field 'txtCardPendingAmount'"), R.id.txt_card_pending_amount, "field 'txtCardPendingAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLorvaRioAdapter.CardViewHolder target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageChevron = null;
        target.imageCardType = null;
        target.txtCardName = null;
        target.txtCardNumber = null;
        target.txtCardFareCat = null;
        target.txtCardAmount = null;
        target.txtCardPendingAmount = null;
    }
}
