/*
 * Shows each LorvaRio in the list as one clickable row. Each bind wraps the item at that position
 * in a PresentableLorvaRio and sets the row's icon, card number, fare category, amount, nickname
 * and pending amount from it. It also sets an accessibility description and a click handler from
 * the same object. Rows are recycled, so every optional view gets its visibility set in each
 * branch, never left from an earlier card.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.presentation.common.models.PresentableLorvaRio;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.shared.core.common.ui.FeedbackHelper;
import app.shared.core.common.ui.presentation.shared.input.InputComponent;
import app.shared.core.common.ui.presentation.shared.format.AmountFormatter;
import app.shared.core.common.ui.presentation.shared.format.StringUtils;
import app.shared.core.common.ui.presentation.shared.listeners.DebouncedClickListener;
import app.shared.core.common.ui.presentation.home.lorvario.transferfunds.CardClickHandler;

import java.util.List;

/**
 * Shows each LorvaRio as a row inflated from layout_report_lost_card_item. All rows use the single
 * CardViewHolder type.
 */
public class SelectLorvaRioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This list is stored as passed, not copied. getItemCount reads its size on each call.
     */
    public final List<LorvaRio> items;
    /**
     * Formats the fare category, the pending amount text and the content description.
     */
    public final InputComponent inputComponent;
    public final SelectLorvaRioAdapter.Listener listener;

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_chevron)
        public ImageView imageChevron;

        @BindView(R.id.img_card_type)
        public ImageView imageCardType;

        @BindView(R.id.txt_card_name)
        public TextView txtCardName;

        @BindView(R.id.txt_card_number)
        public TextView txtCardNumber;

        @BindView(R.id.txt_card_fare_cat)
        public TextView txtCardFareCat;

        @BindView(R.id.txt_card_amount)
        public TextView txtCardAmount;

        @BindView(R.id.txt_card_pending_amount)
        public TextView txtCardPendingAmount;

        public final View view;

        public CardViewHolder(View itemView) {
            super(itemView);

            // bind fills the @BindView fields. The holder's views can be used only after this
            // call.
            ButterKnife.bind(this, itemView);

            view = itemView;
        }
    }

    /**
     * Declares no methods. The adapter only stores the instance it is given.
     */
    public interface Listener {}

    public SelectLorvaRioAdapter(@NonNull List<LorvaRio> items, InputComponent inputComponent, SelectLorvaRioAdapter.Listener listener) {
        this.items = items;
        this.inputComponent = inputComponent;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is the same for every viewType, because all rows use CardViewHolder.
        int layoutId = R.layout.layout_report_lost_card_item;

        // attachToRoot is false because the RecyclerView adds the row itself. parent is passed
        // only so the row's layout params can be built.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new SelectLorvaRioAdapter.CardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only CardViewHolder.
        SelectLorvaRioAdapter.CardViewHolder cardViewHolder = (SelectLorvaRioAdapter.CardViewHolder)holder;

        // A new PresentableLorvaRio is built on every bind, so a change in items shows once the
        // row is bound again.
        PresentableLorvaRio presentableLorvaRio = new PresentableLorvaRio(items.get(position));

        // The chevron is set visible on every bind, whatever state the recycled row was in.
        cardViewHolder.imageChevron.setVisibility(View.VISIBLE);

        cardViewHolder.imageCardType.setBackgroundResource(presentableLorvaRio.getTinyIconRes());
        cardViewHolder.txtCardNumber.setText(presentableLorvaRio.getCardNumberText());
        cardViewHolder.txtCardFareCat.setText(inputComponent.format(FeedbackHelper.fareCategoryName(presentableLorvaRio.fareCategory)));
        cardViewHolder.txtCardAmount.setText(AmountFormatter.format(AmountFormatter.toDollars(presentableLorvaRio.amount)));

        // A null or empty nickname hides the name with GONE, so it takes no space. Setting
        // visibility in both branches stops a recycled row from showing a previous card's name.
        if ((presentableLorvaRio.nickname != null) && (presentableLorvaRio.nickname.isEmpty() == false)) {
            cardViewHolder.txtCardName.setVisibility(View.VISIBLE);
            cardViewHolder.txtCardName.setText(presentableLorvaRio.nickname);
        } else {
            cardViewHolder.txtCardName.setVisibility(View.GONE);
        }

        cardViewHolder.view.setContentDescription(StringUtils.contentDescriptionFor(presentableLorvaRio, inputComponent));

        // The pending line shows only when the amount is non-zero and the helper returns text. A
        // zero amount or a null result hides it.
        if (presentableLorvaRio.pendingAmount != 0) {
            String pendingAmountText = StringUtils.pendingAmountText(inputComponent, presentableLorvaRio.pendingAmount);

            if (pendingAmountText != null){
                cardViewHolder.txtCardPendingAmount.setVisibility(View.VISIBLE);
                cardViewHolder.txtCardPendingAmount.setText(pendingAmountText);
            } else {
                cardViewHolder.txtCardPendingAmount.setVisibility(View.GONE);
            }
        } else {
            cardViewHolder.txtCardPendingAmount.setVisibility(View.GONE);
        }

        cardViewHolder.view.setContentDescription(StringUtils.contentDescriptionFor(presentableLorvaRio, inputComponent));

        // A new listener replaces the row's previous one on each bind, so a recycled row's click
        // refers to the card it now shows.
        cardViewHolder.view.setOnClickListener(new DebouncedClickListener(0, new CardClickHandler(this, presentableLorvaRio), 1));
    }

    @Override
    public int getItemCount() {
        // The count is read from the list each time, so it reflects the list's size when
        // RecyclerView asks.
        return items.size();
    }
}
