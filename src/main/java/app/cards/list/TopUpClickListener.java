/*
 * Opens a top-up processing dialog over the card list, sized to 85 percent of the screen height.
 */
package app.cards.list;

import android.content.Context;
import android.view.View;

import app.dialog.TopUpProcessingDialog;

import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpProcessingView;

public final class TopUpClickListener implements View.OnClickListener {
    public final CardListFragment owner;

    public TopUpClickListener(CardListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CardListFragment self = owner;
        Context context = self.requireContext();
        // The dialog gets a new TopUpProcessingView and a NullSupplier callback that does nothing.
        TopUpProcessingDialog dialog = new TopUpProcessingDialog(context, new TopUpProcessingView(self.requireContext(), null, true), new NullSupplier());
        // For example, a display 2000 pixels tall gives 2000 × 0.85 = 1700; the int cast drops any
        // fraction.
        dialog.setHeight((int) (self.getResources().getDisplayMetrics().heightPixels * 0.85f));
        dialog.show();
    }
}
