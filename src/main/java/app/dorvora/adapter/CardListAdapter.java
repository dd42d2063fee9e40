/*
 * Adapts a list of cards for a list or spinner, with a header row at position 0 and one row per
 * card after it. getCount, getItem, getView and getDropDownView all shift positions by one, so
 * card index = position - 1. bindCardView fills a card row and caches its child views in a
 * CardViewHolder stored as the view's tag. While cards is null, only the header row is counted.
 * The drop-down header picks its layout from the compact flag.
 */
package app.dorvora.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.format.CardFormatKt;
import app.format.CurrencyFormat;
import app.functional.CardMappingKt;
import app.ui.ResourceProvider;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.domain.models.LorvaRio;

import java.math.BigDecimal;
import java.util.List;

public final class CardListAdapter extends BaseAdapter {
  public final LayoutInflater inflater;
  public final boolean compact;
  public final ResourceProvider resourceProvider;
  @Nullable
  public List<LorvaRio> cards;

  public CardListAdapter(LayoutInflater inflater, boolean compact, ResourceProvider resourceProvider) {
    this.inflater = inflater;
    this.compact = compact;
    this.resourceProvider = resourceProvider;
  }

  // One header row comes before the cards.
  @Override
  public final int getCount() {
    // For example, three cards give 4 rows, and a null list gives 1.
    return cards == null ? 1 : cards.size() + 1;
  }

  @Override
  public final Object getItem(int position) {
    // Position 0 is the header row and has no card behind it.
    if (position == 0 || cards == null) {
      return null;
    }
    // For example, position 3 maps to cards.get(2).
    return cards.get(position - 1);
  }

  @Override
  public final long getItemId(int position) {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0;
  }

  @Override
  public final View getView(int position, View recycledView, ViewGroup parent) {
    if(position == 0) {
      // A recycled view is reused for the header only when it is a TextView; any other view, such
      // as a card row, is replaced by inflating the header layout.
      if (!(recycledView instanceof TextView)) {
        recycledView = inflater.inflate(R.layout.adapter_report_lost_card_dropdown, parent, false);
      }
      recycledView.setVisibility(View.VISIBLE);
      return recycledView;
    }
    return bindCardView(position - 1, recycledView, parent);
  }

  @Override
  public final View getDropDownView(int position, View convertView, ViewGroup parent) {
    if(position == 0) {
      // The drop-down header never reuses convertView; it is inflated on each call, in compact or
      // non-compact form.
      int layoutId = compact ? R.layout.adapter_report_lost_card_dropdown : R.layout.adapter_report_lost_card_dropdown_non_compact;
      return inflater.inflate(layoutId, parent, false);
    }
    return bindCardView(position - 1, convertView, parent);
  }

  /**
   * position here is already an index into cards, and cards must be non-null when this runs.
   */
  public final View bindCardView(int position, View convertView, ViewGroup parent) {
    final CardViewHolder holder;

    // Only a FrameLayout is taken as a card row whose tag holds a CardViewHolder; anything else,
    // including a header view, is inflated again and its views are looked up once.
    if (!(convertView instanceof FrameLayout)) {
      convertView = this.inflater.inflate(R.layout.adapter_report_lost_card, parent, false);

      holder = new CardViewHolder();
      holder.nameText = (TextView) convertView.findViewById(R.id.adapter_card_list_name);
      holder.numberText = (TextView) convertView.findViewById(R.id.adapter_card_list_number);
      holder.iconView = (ImageView) convertView.findViewById(R.id.adapter_card_list_icon);
      holder.amountText = (TextView) convertView.findViewById(R.id.adapter_card_list_amount);
      holder.adjustmentText = (TextView) convertView.findViewById(R.id.adapter_card_list_adjustment);
      holder.labelText = (TextView) convertView.findViewById(R.id.adapter_card_list_label);
      holder.container = (LinearLayout) convertView.findViewById(R.id.adapter_card_list_container);

      convertView.setTag(holder);
    } else {
      holder = (CardViewHolder) convertView.getTag();
    }

    LorvaRio card = cards.get(position);

    // A null or empty nickname hides the name line.
    if (card.nickname == null || card.nickname.isEmpty()) {
      holder.nameText.setVisibility(View.GONE);
    } else {
      holder.nameText.setVisibility(View.VISIBLE);
      holder.nameText.setText(card.nickname);
    }

    // The adjustment line shows only when pendingBalance is nonzero and formatAdjustment returns
    // text. Every branch sets visibility so that a recycled row does not keep the previous card's
    // state.
    if (card.pendingBalance != 0) {
      String adjustmentText = CardFormatKt.formatAdjustment(card.pendingBalance, resourceProvider);
      if (adjustmentText != null) {
        holder.adjustmentText.setVisibility(View.VISIBLE);
        holder.adjustmentText.setText(adjustmentText);
      } else {
        holder.adjustmentText.setVisibility(View.GONE);
      }
    } else {
      holder.adjustmentText.setVisibility(View.GONE);
    }

    // By the code, numberText shows the card type's label resource and labelText shows the card
    // number.
    holder.numberText.setText(CardMappingKt.toLabelResId(card.cardType));
    holder.labelText.setText(card.getNumber());
    // The balance goes through CurrencyFormat.centsToDecimal and then dollarFormat before display.
    BigDecimal amount = CurrencyFormat.centsToDecimal(card.balance);
    String balanceMsg = CurrencyFormat.dollarFormat.format(amount);
    holder.amountText.setText(balanceMsg);

    holder.iconView.setBackgroundResource(card.getBackgroundResource());

    StringBuilder text = CardFormatKt.describeCard(card, resourceProvider);
    // The description built by describeCard is set on the container for accessibility services.
    holder.container.setContentDescription(text);

    return convertView;
  }

  /**
   * Caches the child views of one card row so later binds can skip findViewById.
   */
  public static final class CardViewHolder {
    public TextView nameText;
    public TextView numberText;
    public ImageView iconView;
    public TextView amountText;
    public TextView adjustmentText;
    public TextView labelText;
    public LinearLayout container;
  }
}
