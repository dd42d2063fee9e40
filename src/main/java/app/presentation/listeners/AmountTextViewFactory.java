/*
 * Supplies the views a ViewSwitcher swaps between to show an amount. Each makeView call builds a
 * new TextView with the top-up activity as its context, applies the amount text appearance and
 * aligns the text to the end edge.
 */
package app.presentation.listeners;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.widget.TextViewCompat;

import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpActivity;

public final class AmountTextViewFactory implements ViewSwitcher.ViewFactory {
    public final TopUpActivity activity;

    public AmountTextViewFactory(TopUpActivity topUpActivity) {
        this.activity = topUpActivity;
    }

    @Override
    public final View makeView() {
        int i = TopUpActivity.DEFAULT_INDEX;
        TopUpActivity topUpActivity = this.activity;
        TextView textView = new TextView(topUpActivity);
        TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_Amount);
        textView.setGravity(Gravity.END);
        return textView;
    }
}
