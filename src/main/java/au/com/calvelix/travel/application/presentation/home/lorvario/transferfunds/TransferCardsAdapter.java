/*
 * Binds each card to a layout_transfer_card_item row: image, number, type label, balance, an
 * optional nickname and an optional adjustment hint. Tapping a row calls the listener with that
 * row's card, and CardListPresenter uses it to open the transfer. Rows are recycled, so every
 * optional view is set either visible or gone on each bind.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds;

import app.format.CardFormatKt;
import app.format.CurrencyFormat;
import app.functional.CardMappingKt;
import app.ui.ResourceProvider;
import app.ui.widgets2.SafeClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.application.domain.models.LorvaRio;

import java.util.List;

public final class TransferCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as the same list object that was passed in. getItemCount and onBindViewHolder read it
     * directly, so the adapter must be notified whenever it changes.
     */
    public final List<LorvaRio> cards;
    public final ResourceProvider resources;
    public final OnCardClickListener listener;

    public interface OnCardClickListener {
        /** The row of [card] was tapped: it is the card the balance moves to. */
        void onCardClicked(LorvaRio card);
    }

    public TransferCardsAdapter(@NonNull List<LorvaRio> cards,
                                ResourceProvider resources,
                                OnCardClickListener listener) {
        this.cards = cards;
        this.resources = resources;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return cards.size();
    }

    public static final class CardViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final ImageView statusIcon;
        public final ImageView cardImage;
        public final TextView nicknameView;
        public final TextView cardNameView;
        public final TextView balanceView;
        public final TextView amountView;
        public final TextView hintView;

        /**
         * Each child is looked up once by id, so onBindViewHolder only sets values.
         */
        public CardViewHolder(View view) {
            super(view);
            this.itemView = view;
            statusIcon = view.findViewById(R.id.id_mapped_data_status_icon);
            cardImage = view.findViewById(R.id.card_list_icon_view);
            nicknameView = view.findViewById(R.id.card_list_subtitle_text);
            cardNameView = view.findViewById(R.id.card_list_title_text);
            balanceView = view.findViewById(R.id.balance_view);
            amountView = view.findViewById(R.id.amount_view);
            hintView = view.findViewById(R.id.hint_view);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent supplies only
        // the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_transfer_card_item, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CardViewHolder.
        CardViewHolder h = (CardViewHolder) holder;
        LorvaRio card = cards.get(position);

        h.statusIcon.setVisibility(View.VISIBLE);
        h.cardImage.setBackgroundResource(card.getBackgroundResource());
        h.cardNameView.setText(card.getNumber());
        // balanceView shows the card type label, and amountView shows the balance converted from
        // cents.
        h.balanceView.setText(resources.getString(CardMappingKt.toLabelResId(card.cardType), new Object[0]));
        h.amountView.setText(CurrencyFormat.FORMATTER.format(
                CurrencyFormat.centsToDecimal(card.balance)
        ));

        // Set nickname. Hide if null or empty.
        String nickname = card.nickname;
        TextView nicknameTextView = h.nicknameView;
        // Both branches set visibility, because a recycled row could otherwise keep the previous
        // card's nickname.
        if (nickname != null && !nickname.isEmpty()) {
            nicknameTextView.setVisibility(View.VISIBLE);
            nicknameTextView.setText(nickname);
        } else {
            nicknameTextView.setVisibility(View.GONE);
        }

        h.itemView.setContentDescription(CardFormatKt.describeCard(card, resources));
        TextView hintTextView = h.hintView;
        int adjustmentCents = card.pendingBalance;
        // The hint shows only when pendingBalance is non-zero and formatAdjustment returns text.
        // For example, 0 cents hides it without calling formatAdjustment.
        if (adjustmentCents != 0) {
            String formattedAdjustment = CardFormatKt.formatAdjustment(adjustmentCents, resources);
            if (formattedAdjustment != null) {
                hintTextView.setVisibility(View.VISIBLE);
                hintTextView.setText(formattedAdjustment);
            } else {
                hintTextView.setVisibility(View.GONE);
            }
        } else {
            hintTextView.setVisibility(View.GONE);
        }

        h.itemView.setContentDescription(
                CardFormatKt.describeCard(card, resources));

        // SafeClickListener takes a Kotlin lambda, so the Java lambda returns Unit.INSTANCE. The
        // card is captured on each bind, so a recycled row reports its current card.
        h.itemView.setOnClickListener(new SafeClickListener(v -> { listener.onCardClicked(card); return kotlin.Unit.INSTANCE; }));
    }
}
