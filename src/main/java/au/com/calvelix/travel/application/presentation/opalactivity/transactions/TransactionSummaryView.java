/*
 * Draws one card transaction (a top-up, a trip or an adjustment) into a fixed set of child views
 * inflated from a layout. bindTransaction branches first on the runtime subclass and then on an
 * enum ordinal. Each branch calls one setAs or setLabelled helper, and every helper starts with
 * resetSummaryViews, which puts the shared icons, texts and trip graphics back to their defaults
 * before it sets the label, the amount colour and which badge image shows. setAmountText then
 * writes the signed amount. setJourneyNumber, showTripSection and showOpalPayDescription only
 * adjust visibility on top of that state, so they must be called after bindTransaction, because
 * the reset would undo them.
 */
package au.com.calvelix.travel.application.presentation.opalactivity.transactions;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import au.com.calvelix.travel.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import travel.app.core.lib.shared.ui.common.format.DateFormatter;
import travel.app.core.lib.shared.ui.common.format.StringUtils;
import travel.app.core.lib.shared.model.transactions.AdjustmentTransaction;
import travel.app.core.lib.shared.model.transactions.TopUpTransaction;
import travel.app.core.lib.shared.model.transactions.Transaction;
import travel.app.core.lib.shared.model.transactions.TripTransaction;
import travel.app.core.lib.shared.FeedbackHelper;

import platform.config.transport.modes.TransportModes;

public class TransactionSummaryView extends FrameLayout {

    @BindView
    public ImageView mBalanceTransferImage;

    @BindView
    public TextView mJourneyNumber;

    @BindView
    public View mLayoutSummaryView;

    @BindView
    public View mOpalPayDescriptionDividerImg;

    @BindView
    public RelativeLayout mOpalPayDescriptionLayout;

    @BindView
    public ImageView mOpalPayImage;

    @BindView
    public ImageView mTapReversalImage;

    @BindView
    public ImageView mTopUpImage;

    @BindView
    public TextView mTransactionAmount;

    @BindView
    public TextView mTransactionLocationPrimary;

    @BindView
    public TextView mTransactionLocationSecondary;

    @BindView
    public TextView mTransactionTime;

    @BindView
    public ImageView mTransactionType;

    @BindView
    public ImageView mTripBottomSection;

    @BindView
    public ImageView mTripDivider;

    @BindView
    public ImageView mTripSectionDotted;

    @BindView
    public ImageView mTripTopSection;

    public TransactionSummaryView(Context context) {
        super(context);
        // With attachToRoot true, inflate adds the layout under this FrameLayout and returns this
        // view, so the bind below searches this view's own subtree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_opal_card_transaction, this, true);
        // isInEditMode is true inside a layout editor preview, where binding is skipped.
        if (!isInEditMode()) {
            ButterKnife.bind(this, view);
        }
        // Puts the badges, secondary line and trip graphics into their default visibility before
        // any transaction is bound.
        resetSummaryViews();
    }

    /**
     * A generic adjustment gets the standard label layout, but its transport icon is hidden.
     * Visibility 4 is INVISIBLE, which keeps the icon's space in the row, while 8 (GONE) would
     * collapse it.
     */
    private void setAsAdjustment(String location) {
        setLabelledTransaction(location, R.string.transaction_history_transaction_type_adjustment);
        this.mTransactionType.setVisibility(4);
    }

    /**
     * Unlike setLabelledTransaction, the origin is put into a formatted string rather than shown
     * raw, and the icon, badge, description block and its divider are all made visible (0 is
     * VISIBLE).
     */
    private void setAsOpalPayTrip(String origin) {
        resetSummaryViews();
        TextView textView = this.mTransactionAmount;
        Context context = getContext();
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        Resources resources = getResources();
        this.mTransactionLocationPrimary.setText(StringUtils.formatLabel(resources.getString(R.string.transaction_history_transaction_type_pay)));
        this.mTransactionLocationSecondary.setText(resources.getString(R.string.transaction_history_origin_only, origin));
        this.mTransactionLocationSecondary.setVisibility(0);
        this.mTransactionType.setVisibility(0);
        this.mOpalPayImage.setVisibility(0);
        this.mOpalPayDescriptionLayout.setVisibility(0);
        this.mOpalPayDescriptionDividerImg.setVisibility(0);
    }

    /**
     * The secondary line must be made visible here, because resetSummaryViews has just set it to
     * GONE.
     */
    private void setAsTapOnReversal(String location) {
        resetSummaryViews();
        TextView textView = this.mTransactionAmount;
        Context context = getContext();
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        this.mTransactionLocationPrimary.setText(StringUtils.formatLabel(getResources().getString(R.string.transaction_history_transaction_type_tap_reversal)));
        this.mTransactionLocationSecondary.setVisibility(0);
        this.mTransactionLocationSecondary.setText(location);
        this.mTransactionType.setVisibility(4);
        this.mTapReversalImage.setVisibility(0);
    }

    /**
     * The drawable is cleared rather than left alone, so an icon from an earlier bind of this view
     * does not remain when the new mode has none.
     */
    private void setTransportMode(int mode) {
        // -1 means there is no icon for this mode
        int iconRes = FeedbackHelper.getTransportModeIcon(mode, TransportModes.getModes());
        if (iconRes == -1) {
            this.mTransactionType.setImageDrawable(null);
        } else {
            this.mTransactionType.setImageResource(iconRes);
        }
    }

    /**
     * Location names that are null become the empty string before they reach any TextView. Every
     * branch passes showFree as false, so a zero amount never shows the free label from here.
     */
    public void bindTransaction(Transaction transaction) {
        String origin;
        String destination;
        String location;
        if (transaction instanceof TopUpTransaction) {
            TopUpTransaction topUpTransaction = (TopUpTransaction) transaction;
            if (topUpTransaction.location.name != null) {
                location = topUpTransaction.location.name;
            } else {
                location = "";
            }
            // Ordinal 0 gets the auto top-up label, 1 a top-up label with no location line, and
            // any other value the plain top-up label with the location.
            int ordinal = topUpTransaction.topUpType.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    setAsTopUp(false, location);
                } else {
                    // This case is written inline instead of going through setAsTopUp, because it
                    // has no location line and no top-up badge. The green amount colour matches
                    // the other top-up cases.
                    resetSummaryViews();
                    TextView textView = this.mTransactionAmount;
                    Context context = getContext();
                    textView.setTextColor(ContextCompat.getColor(context, R.color.accent_success));
                    this.mTransactionLocationPrimary.setText(StringUtils.formatLabel(getResources().getString(R.string.transaction_history_transaction_type_top_up_opal_pay)));
                    this.mTransactionType.setVisibility(4);
                }
            } else {
                setAsTopUp(true, location);
            }
            setAmountText(topUpTransaction.amount, false);
            this.mTransactionTime.setText(DateFormatter.formatTime(topUpTransaction.time));
        } else if (transaction instanceof TripTransaction) {
            TripTransaction tripTransaction = (TripTransaction) transaction;
            if (tripTransaction.location.name != null) {
                origin = tripTransaction.location.name;
            } else {
                origin = "";
            }
            if (tripTransaction.destination.name != null) {
                destination = tripTransaction.destination.name;
            } else {
                destination = "";
            }
            // For trips the time is set before the tap-status branches; the top-up and adjustment
            // branches set it after their amount.
            this.mTransactionTime.setText(DateFormatter.formatTime(tripTransaction.time));
            // Ordinal 0 gets the no-tap-off label as destination, 1 the no-tap-on label as origin,
            // 2 a tap-on reversal, and 3 a normal trip. Any other status renders as an opal pay
            // trip when transportMode is 600, and otherwise as a normal trip.
            int ordinal = tripTransaction.tapStatus.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            // setTransportMode is called before setAsTrip or setAsOpalPayTrip, and
                            // that order works because the reset inside them only changes the
                            // icon's visibility, not its drawable.
                            if (tripTransaction.transportMode == 600) {
                                setTransportMode(-1);
                                setAsOpalPayTrip(origin);
                                setAmountText(tripTransaction.amount, false);
                            } else {
                                setTransportMode(tripTransaction.transportMode);
                                setAsTrip(origin, destination);
                                setAmountText(tripTransaction.amount, false);
                            }
                        } else {
                            setTransportMode(tripTransaction.transportMode);
                            setAsTrip(origin, destination);
                            setAmountText(tripTransaction.amount, false);
                        }
                    } else {
                        // The tap-on reversal path never calls setTransportMode, so the icon keeps
                        // whatever drawable it had; setAsTapOnReversal makes it invisible anyway.
                        setAsTapOnReversal(origin);
                        setAmountText(tripTransaction.amount, false);
                    }
                } else {
                    setTransportMode(tripTransaction.transportMode);
                    setAsTrip(getResources().getString(R.string.transaction_history_no_tap_on), destination);
                    setAmountText(tripTransaction.amount, false);
                }
            } else {
                setTransportMode(tripTransaction.transportMode);
                setAsTrip(origin, getResources().getString(R.string.transaction_history_no_tap_off));
                setAmountText(tripTransaction.amount, false);
            }
        } else if (transaction instanceof AdjustmentTransaction) {
            AdjustmentTransaction adjustmentTransaction = (AdjustmentTransaction) transaction;
            if (adjustmentTransaction.location.name != null) {
                location = adjustmentTransaction.location.name;
            } else {
                location = "";
            }
            // Ordinal 0 renders a balance transfer, 1 a void shown with mode 600's icon, and any
            // other value a generic adjustment with the icon hidden.
            int ordinal = adjustmentTransaction.adjustmentType.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    setAsAdjustment(location);
                } else {
                    setLabelledTransaction(location, R.string.transaction_history_transaction_type_void);
                    // This is set after setLabelledTransaction, whose reset leaves the type icon
                    // visible, so the mode 600 icon actually appears.
                    setTransportMode(600);
                }
            } else {
                // The prefix string and the location are joined directly with concat. An empty
                // location yields just the prefix.
                setLabelledTransaction(getResources().getString(R.string.transaction_history_balance_transfer_location_prefix).concat(location), R.string.transaction_history_transaction_type_adjustment_balance_transfer);
                this.mBalanceTransferImage.setVisibility(0);
                this.mTransactionType.setVisibility(4);
            }
            setAmountText(adjustmentTransaction.amount, false);
            this.mTransactionTime.setText(DateFormatter.formatTime(adjustmentTransaction.time));
        } else {
            // Any Transaction subclass other than the three handled above fails here, before any
            // view has been changed.
            throw new RuntimeException("Unexpected transaction type!");
        }
    }

    /**
     * Restores the defaults every setAs helper builds on: the pay badge and description hidden but
     * still taking space, the secondary location line removed (GONE), and the trip-related views
     * reset below. It changes neither the amount colour nor the pay description divider.
     */
    public final void resetSummaryViews() {
        this.mOpalPayImage.setVisibility(4);
        this.mTransactionLocationSecondary.setVisibility(8);
        this.mOpalPayDescriptionLayout.setVisibility(4);
        resetTripViews();
    }

    /**
     * Each badge image is hidden, the journey header is collapsed, and the divider and transport
     * icon are shown, so a later call must opt back into whichever of these it needs.
     */
    public final void resetTripViews() {
        this.mJourneyNumber.setVisibility(8);
        this.mTripTopSection.setVisibility(4);
        this.mTripBottomSection.setVisibility(4);
        this.mTripSectionDotted.setVisibility(4);
        this.mTopUpImage.setVisibility(4);
        this.mTapReversalImage.setVisibility(4);
        this.mBalanceTransferImage.setVisibility(4);
        this.mTripDivider.setVisibility(0);
        this.mTransactionType.setVisibility(0);
    }

    /**
     * The label is passed through formatLabel, while the location is shown as given on the
     * secondary line. The amount colour is reset here because setAmountText leaves it unchanged
     * for nonzero amounts.
     */
    public final void setLabelledTransaction(String location, @StringRes int labelRes) {
        resetSummaryViews();
        TextView textView = this.mTransactionAmount;
        Context context = getContext();
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        this.mTransactionLocationPrimary.setText(StringUtils.formatLabel(getResources().getString(labelRes)));
        this.mTransactionLocationSecondary.setVisibility(0);
        this.mTransactionLocationSecondary.setText(location);
    }

    /**
     * Swaps the divider for the solid top and bottom trip graphics. Call it after bindTransaction,
     * since the reset there hides them again.
     */
    public void showTripSection() {
        this.mTripTopSection.setVisibility(0);
        this.mTripBottomSection.setVisibility(0);
        this.mTripSectionDotted.setVisibility(4);
        this.mTripDivider.setVisibility(4);
    }

    /**
     * Shows the dotted section and the description block but hides the description divider that
     * setAsOpalPayTrip turns on.
     */
    public void showOpalPayDescription() {
        this.mTripTopSection.setVisibility(4);
        this.mTripBottomSection.setVisibility(4);
        this.mTripSectionDotted.setVisibility(0);
        this.mTripDivider.setVisibility(4);
        this.mOpalPayDescriptionLayout.setVisibility(0);
        this.mOpalPayDescriptionDividerImg.setVisibility(4);
    }

    /**
     * When elmeLin is true the auto top-up label is used, otherwise the plain top-up label. Either
     * way the location goes on the secondary line and the top-up badge replaces the transport
     * icon.
     */
    public final void setAsTopUp(boolean elmeLin, String location) {
        resetSummaryViews();
        TextView textView = this.mTransactionAmount;
        Context context = getContext();
        textView.setTextColor(ContextCompat.getColor(context, R.color.accent_success));
        if (elmeLin) {
            this.mTransactionLocationPrimary.setText(StringUtils.formatLabel(getResources().getString(R.string.transaction_history_transaction_type_auto_top_up)));
        } else {
            this.mTransactionLocationPrimary.setText(StringUtils.formatLabel(getResources().getString(R.string.transaction_history_transaction_type_top_up)));
        }
        this.mTransactionLocationSecondary.setVisibility(0);
        this.mTransactionLocationSecondary.setText(location);
        this.mTransactionType.setVisibility(4);
        this.mTopUpImage.setVisibility(0);
    }

    /**
     * Both names go into one formatted primary line, and the secondary line stays GONE from the
     * reset. For the untapped cases, bindTransaction passes a resource string in place of origin
     * or destination.
     */
    public final void setAsTrip(String origin, String destination) {
        resetSummaryViews();
        TextView textView = this.mTransactionAmount;
        Context context = getContext();
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        this.mTransactionLocationPrimary.setText(getResources().getString(R.string.transaction_history_origin_to_destination, origin, destination));
        this.mTransactionType.setVisibility(0);
    }

    /**
     * The colour is only changed for a zero amount. For example, a zero-amount top-up is first
     * coloured accent_success by setAsTopUp, then reset to text_primary here, while a positive
     * top-up keeps the success colour. A negative amount is passed to formatAmount as is.
     */
    public final void setAmountText(int amount, boolean showFree) {
        if (amount == 0) {
            if (showFree) {
                this.mTransactionAmount.setText(R.string.transaction_history_amount_free);
                TextView textView = this.mTransactionAmount;
                Context context = getContext();
                textView.setTextColor(ContextCompat.getColor(context, R.color.pumpkin_orange));
                return;
            }
            this.mTransactionAmount.setText(getResources().getString(R.string.transaction_history_amount_zero, StringUtils.formatAmount(amount)));
            TextView textView = this.mTransactionAmount;
            Context context = getContext();
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        } else if (amount > 0) {
            this.mTransactionAmount.setText(getResources().getString(R.string.transaction_history_amount_positive, StringUtils.formatAmount(amount)));
        } else {
            this.mTransactionAmount.setText(getResources().getString(R.string.transaction_history_amount_negative, StringUtils.formatAmount(amount)));
        }
    }

    /**
     * The header is GONE after every reset, so this must follow bindTransaction. The number is
     * boxed for the format argument.
     */
    public void setJourneyNumber(int number) {
        this.mJourneyNumber.setVisibility(0);
        this.mJourneyNumber.setText(getResources().getString(R.string.transaction_history_journey_header, Integer.valueOf(number)));
    }

    /**
     * Sets the description on the summary layout rather than on this FrameLayout, so accessibility
     * services read it from that child.
     */
    public void setAccessibilityDescription(String description) {
        this.mLayoutSummaryView.setContentDescription(description);
    }
}
