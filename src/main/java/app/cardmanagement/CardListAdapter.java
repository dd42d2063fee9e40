/*
 * Shows a list of LorvaRio cards as rows, each with an icon, serial number, optional nickname and
 * a switch. onCreateViewHolder inflates a row, and CardViewHolder looks up its views once.
 * onBindViewHolder then reads the card and the checked flag at the same position from two parallel
 * lists. Rows for enabled cards get a CardToggleCheckedListener on the switch and a
 * CardRowClickListener on the row, and both call back through resolver, cast to CardListPresenter.
 * Disabled rows are dimmed and take no input.
 */
package app.cardmanagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ResourceProvider;
import cards.CardListContract;

import au.com.calvelix.travel.application.domain.models.LorvaRio;

import java.util.ArrayList;
import java.util.List;

public final class CardListAdapter extends RecyclerView.Adapter {
    public final List<LorvaRio> cards;
    /**
     * Parallel to cards by index and read with get(position), so it needs at least as many entries
     * as cards or binding throws IndexOutOfBoundsException.
     */
    public List<Boolean> checkedStates;
    public final CardListContract resolver;
    public final ResourceProvider strings;

    public CardListAdapter(List<LorvaRio> cards, ArrayList<Boolean> checkedStates, CardListContract listener, ResourceProvider resourceProvider) {
        this.cards = cards;
        this.checkedStates = checkedStates;
        this.resolver = listener;
        this.strings = resourceProvider;
    }

    @Override
    public final int getItemCount() {
        return this.cards.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String string;
        String kindString;
        CardViewHolder cardViewHolder = (CardViewHolder)holder;
        LorvaRio lorvaRio = this.cards.get(position);
        Boolean isChecked = this.checkedStates.get(position);

        cardViewHolder.iconView.setBackgroundResource(lorvaRio.getBackgroundResource());

        String opalNumber = lorvaRio.serialNumber;
        cardViewHolder.titleText.setText(opalNumber);

        // Detached before setChecked because a recycled row may still hold the previous card's
        // listener, which setChecked would otherwise fire with the old card.
        cardViewHolder.toggleSwitch.setOnCheckedChangeListener(null);
        cardViewHolder.toggleSwitch.setChecked(isChecked);

        String optionalNameString = lorvaRio.nickname;
        // A null or empty nickname hides the subtitle with GONE and is also left out of the spoken
        // description below.
        if (optionalNameString != null && !optionalNameString.isEmpty()) {
            cardViewHolder.subtitleText.setVisibility(View.VISIBLE);
            cardViewHolder.subtitleText.setText(optionalNameString);
        } else {
            cardViewHolder.subtitleText.setVisibility(View.GONE);
        }

        boolean isEnabled = lorvaRio.isEnabled;
        // Enabled rows are drawn at full opacity and get a fresh switch listener; disabled rows
        // drop to 0.3 opacity and keep the null listener set above.
        if (isEnabled) {
            cardViewHolder.toggleSwitch.setClickable(true);
            cardViewHolder.toggleSwitch.setAlpha(1.0f);
            cardViewHolder.subtitleText.setAlpha(1.0f);
            cardViewHolder.titleText.setAlpha(1.0f);
            cardViewHolder.iconView.setAlpha(1.0f);
            cardViewHolder.toggleSwitch.setOnCheckedChangeListener(new CardToggleCheckedListener(this, lorvaRio, cardViewHolder));
        } else {
            cardViewHolder.toggleSwitch.setClickable(false);
            cardViewHolder.toggleSwitch.setAlpha(0.3f);
            cardViewHolder.subtitleText.setAlpha(0.3f);
            cardViewHolder.titleText.setAlpha(0.3f);
            cardViewHolder.iconView.setAlpha(0.3f);
        }

        // Concession, child and senior cards get their own kind label, and every other type gets
        // the default label.
        switch (lorvaRio.cardType) {
            case CONCESSION -> kindString = strings.getString(R.string.card_list_kind_string_3);
            case CHILD -> kindString = strings.getString(R.string.card_list_kind_string_2);
            case SENIOR -> kindString = strings.getString(R.string.card_list_kind_string_4);
            default -> kindString = strings.getString(R.string.card_list_kind_string);
        }

        // Space out the characters so screen readers read the number one digit at a time
        String cardNumberFormatted = lorvaRio.serialNumber.replaceAll(".(?=.)", "$0 ");
        // For serial "1234" and nickname "Work" the description becomes the kind text, then "
        // Work", then " 1 2 3 4"; the lookahead adds no space after the last digit.
        StringBuilder cardDescription = new StringBuilder(kindString);
        if (optionalNameString != null && !optionalNameString.isEmpty()) {
            cardDescription.append(" ").append(optionalNameString);
        }
        cardDescription.append(" ").append(cardNumberFormatted);
        // A disabled card uses the third template whatever its checked flag; otherwise checked
        // picks the second and unchecked the first.
        if (!isEnabled) {
            string = strings.getString(R.string.card_list_string_3, cardDescription);
        } else if (isChecked) {
            string = strings.getString(R.string.card_list_string_2, cardDescription);
        } else {
            string = strings.getString(R.string.card_list_string, cardDescription);
        }

        cardViewHolder.itemView.setContentDescription(string);
        cardViewHolder.itemView.setClickable(isEnabled);
        if (isEnabled) {
            cardViewHolder.itemView.setOnClickListener(new CardRowClickListener(this, lorvaRio, cardViewHolder));
        } else {
            cardViewHolder.itemView.setOnClickListener(null);
            // setOnClickListener on the line above turns clickable back on, so it is switched off
            // again here.
            cardViewHolder.itemView.setClickable(false);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int n) {
        // attachToRoot is false because RecyclerView attaches the row itself; the view type n is
        // ignored since every row uses one layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_card_list_item, viewGroup, false);
        return new CardViewHolder(view);
    }

    public final class CardViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final ImageView iconView;
        public final Switch toggleSwitch;
        public final TextView subtitleText;
        public final TextView titleText;

        public CardViewHolder(View view) {
            super(view);
            itemView = view;
            iconView = view.findViewById(R.id.card_list_icon_view);
            toggleSwitch = view.findViewById(R.id.toggle_switch);
            subtitleText = view.findViewById(R.id.card_list_subtitle_text);
            titleText = view.findViewById(R.id.card_list_title_text);
        }
    }
}
