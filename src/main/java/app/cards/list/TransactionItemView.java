/*
 * Draws one row of a card's transaction history from a Transaction, building a typed view binding
 * by hand from an inflated layout. bindTransaction picks a layout by transaction subtype and
 * status. Each setAs method, and setStatusMessage, first calls resetDetails, which calls
 * resetViews, to return the shared child views to a default state; it then turns on only what its
 * case needs. setTransportMode only swaps the icon image and setAmount writes the amount text, so
 * callers run them around a setAs call. setAmount goes last because a zero amount overrides the
 * colour the setAs call chose. Other classes then adjust connectors, notices and the content
 * description through the public methods and the binding.
 */
package app.cards.list;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.domain.models.AdjustmentTransaction;
import au.com.calvelix.travel.application.domain.models.JourneyTransaction;
import au.com.calvelix.travel.application.domain.models.JourneyTransaction.JourneyStatus;
import au.com.calvelix.travel.application.domain.models.TopUpTransaction;
import au.com.calvelix.travel.application.domain.models.Transaction;

import app.binding.TransactionItemBinding;
import app.format.CardFormatKt;
import app.format.SydneyDateFormat;

/*
 * Note that the setAsXXXX() methods do not set the view state completely and
 * assume that the default state is achieved by calling resetDetails().
 */
public final class TransactionItemView extends FrameLayout
{
    /**
     * Holds the row's child views; it is public so the row binder can set connector and marker
     * visibility directly after bindTransaction has run.
     */
    public final TransactionItemBinding binding;

    public TransactionItemView(Context context) {
        super(context);

        // Inflated with attachToRoot false so the layout root gets layout params from this
        // FrameLayout, then added by hand on the next line so the root becomes this view's child.
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.view_transaction, this, false);
        addView(root);

        // Look up every required child view; the first missing one is reported by its resource name
        int id;
        // The labeled block lets each failed lookup break out with id still naming the view being
        // searched for. Only when every lookup succeeds does the block build the binding and
        // return, so reaching the code after the block always means a view was missing.
        missingId: {
            id = R.id.balance_transfer_icon;
            ImageView balanceTransferIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.balance_transfer_icon);
            if (balanceTransferIcon == null) break missingId;
            id = R.id.opal_pay_trip_icon;
            ImageView opalPayTripIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.opal_pay_trip_icon);
            if (opalPayTripIcon == null) break missingId;
            id = R.id.reversal_icon;
            ImageView reversalIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.reversal_icon);
            if (reversalIcon == null) break missingId;
            id = R.id.top_up_icon;
            ImageView topUpIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.top_up_icon);
            if (topUpIcon == null) break missingId;
            id = R.id.upper_connector;
            ImageView upperConnector = (ImageView) ViewBindings.findChildViewById(root, R.id.upper_connector);
            if (upperConnector == null) break missingId;
            id = R.id.lower_connector;
            ImageView lowerConnector = (ImageView) ViewBindings.findChildViewById(root, R.id.lower_connector);
            if (lowerConnector == null) break missingId;
            id = R.id.row_marker;
            ImageView rowMarker = (ImageView) ViewBindings.findChildViewById(root, R.id.row_marker);
            if (rowMarker == null) break missingId;
            id = R.id.opal_pay_connector;
            ImageView opalPayConnector = (ImageView) ViewBindings.findChildViewById(root, R.id.opal_pay_connector);
            if (opalPayConnector == null) break missingId;
            id = R.id.transport_mode_icon;
            ImageView transportModeIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.transport_mode_icon);
            if (transportModeIcon == null) break missingId;
            id = R.id.transaction_opal_pay_layout;
            if ((RelativeLayout) ViewBindings.findChildViewById(root, R.id.transaction_opal_pay_layout) == null) break missingId;
            id = R.id.transaction_opal_pay_layout_2;
            if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.transaction_opal_pay_layout_2) == null) break missingId;
            id = R.id.transaction_opal_pay_layout_3;
            RelativeLayout opalPayLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.transaction_opal_pay_layout_3);
            if (opalPayLayout == null) break missingId;
            // The inflated root is itself the row layout and is passed to the binding constructor
            // twice.
            RelativeLayout rowLayout = (RelativeLayout) root;
            id = R.id.notice_text;
            TextView noticeText = (TextView) ViewBindings.findChildViewById(root, R.id.notice_text);
            if (noticeText == null) break missingId;
            id = R.id.transaction_amount_text;
            if ((TextView) ViewBindings.findChildViewById(root, R.id.transaction_amount_text) == null) break missingId;
            id = R.id.transaction_amount_text_2;
            TextView amountText = (TextView) ViewBindings.findChildViewById(root, R.id.transaction_amount_text_2);
            if (amountText == null) break missingId;
            id = R.id.transaction_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.transaction_title_text);
            if (titleText == null) break missingId;
            id = R.id.location_text;
            TextView locationText = (TextView) ViewBindings.findChildViewById(root, R.id.location_text);
            if (locationText == null) break missingId;
            id = R.id.transaction_date_text;
            TextView dateText = (TextView) ViewBindings.findChildViewById(root, R.id.transaction_date_text);
            if (dateText == null) break missingId;
            id = R.id.opal_pay_divider;
            View opalPayDivider = ViewBindings.findChildViewById(root, R.id.opal_pay_divider);
            if (opalPayDivider == null) break missingId;

            binding = new TransactionItemBinding(rowLayout, balanceTransferIcon, opalPayTripIcon, reversalIcon,
                    topUpIcon, upperConnector, lowerConnector, rowMarker, opalPayConnector,
                    transportModeIcon, opalPayLayout, rowLayout, noticeText, amountText,
                    titleText, locationText, dateText, opalPayDivider);

            // Puts the new row into the default state that every setAs method assumes before it
            // changes anything.
            resetDetails();
            return;
        }
        // Turns the numeric id of the first missing view into its full resource name, in the
        // package:type/entry form, so the thrown message says which view the layout lacks.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Fills the row from one of three known transaction subtypes; any other subtype, and a null
     * argument, end in the RuntimeException at the bottom. Every successful branch sets the date
     * text and calls setAmount after choosing the layout.
     */
    public void bindTransaction(Transaction trx) {
        if (trx instanceof TopUpTransaction) {
            TopUpTransaction transaction = (TopUpTransaction) trx;
            // A null origin name becomes an empty string before it reaches setAsTopUp.
            String destination = transaction.origin.getName() != null ? transaction.origin.getName() : "";
            switch (transaction.topUpType)
            {
                case TRANSACTION_AUTO_TOP_UP:
                    setAsTopUp(destination, true);
                    break;
                case TRANSACTION_OPAL_PAY_TOP_UP:
                    // This arm has no setAs helper, so it resets and configures the views inline:
                    // normal amount colour, bold title and no transport icon. Because resetDetails
                    // hid it, no location line is shown either.
                    resetDetails();
                    binding.amountText.setTextColor(ContextCompat.getColor(getContext(), R.color.transaction_amount_text));
                    binding.titleText.setText(CardFormatKt.boldAll(getResources().getString(R.string.transaction_row_transaction_opal_pay_top_up)));
                    binding.transportModeIcon.setVisibility(View.INVISIBLE);
                    break;
                default:
                    setAsTopUp(destination, false);
                    break;
            }
            // Runs after the layout is chosen so that a zero amount can override the amount colour
            // set above.
            setAmount(transaction.amount);
            binding.dateText.setText(SydneyDateFormat.formatDayOfWeekDateWithTime(transaction.date));
        }
        else if (trx instanceof JourneyTransaction) {
            JourneyTransaction transaction = (JourneyTransaction) trx;
            final String origin = transaction.origin.getName() != null ? transaction.origin.getName() : "";
            final String destination = transaction.location.getName() != null ? transaction.location.getName() : "";

            binding.dateText.setText(SydneyDateFormat.formatDayOfWeekDateWithTime(transaction.date));

            final JourneyStatus tapStatus = transaction.status;
            // fareAmount is fed to setTransportMode as the transport mode number, and the value
            // 600 also selects the pay-trip layout in the default arm below.
            final int transportMode = transaction.fareAmount;
            final int amount = transaction.amount;

            // This switch depends on the declaration order of JourneyStatus, so reordering
            // that enum changes which layout is used.
            switch (tapStatus.ordinal()) {
                case 0:
                    // setTransportMode only changes the icon image, and setAsJourney then resets
                    // visibilities and shows the icon. Running them in this order keeps the new
                    // image, because the reset methods touch visibility only.
                    setTransportMode(transportMode);
                    // Ordinal 0 pairs the origin name with a fixed resource string as the second
                    // part of the shared two-argument journey title.
                    setAsJourney(origin, getResources().getString(R.string.transaction_row_0_0));
                    setAmount(amount);
                    break;
                case 1:
                    setTransportMode(transportMode);
                    // Ordinal 1 mirrors ordinal 0: a fixed string takes the first place and the
                    // location name takes the second.
                    setAsJourney(getResources().getString(R.string.transaction_row_1_1), destination);
                    setAmount(amount);
                    break;
                case 2:
                    // Ordinal 2 gets no setTransportMode call because setAsTapOnReversal hides the
                    // transport icon and shows the reversal icon instead.
                    setAsTapOnReversal(origin);
                    setAmount(amount);
                    break;
                case 3:
                    setTransportMode(transportMode);
                    // Ordinal 3 names both ends; for example, origin A and location B fill the two
                    // placeholders of the journey title string.
                    setAsJourney(origin, destination);
                    setAmount(amount);
                    break;
                // Other statuses are drawn as an opal pay trip when fareAmount is 600, and
                // otherwise as a plain journey so nothing from a previous bind remains.
                default:
                {
                    if(transportMode == 600){
                        // -1 clears the icon image, and setAsOpalPayTrip then makes that empty
                        // icon view visible alongside the pay-trip icon, layout and divider.
                        setTransportMode(-1);
                        setAsOpalPayTrip(origin);
                        setAmount(amount);
                    } else {
                        setTransportMode(transportMode);
                        setAsJourney(origin, destination);
                        setAmount(amount);
                    }
                }
            }
        }
        else if (trx instanceof AdjustmentTransaction) {
            AdjustmentTransaction transaction = (AdjustmentTransaction) trx;
            // For a balance transfer, the location line becomes a resource prefix followed by this
            // name.
            final String origin = transaction.origin.getName() != null ? transaction.origin.getName() : "";

            switch (transaction.adjustmentType) {
                case ADJUSTMENT_BALANCE_TRANSFER:
                    // setStatusMessage resets the row first, so the balance-transfer icon has to
                    // be shown after it, not before.
                    setStatusMessage(R.string.transaction_row_adjustment_balance_transfer, getResources().getString(R.string.transaction_row_origin_desc) + origin);
                    binding.balanceTransferIcon.setVisibility(View.VISIBLE);
                    binding.transportModeIcon.setVisibility(View.INVISIBLE);
                    break;
                case ADJUSTMENT_PFF:
                    setStatusMessage(R.string.transaction_row_adjustment_pff, origin);
                    // 600 maps to no image in setTransportMode, so the image is cleared while the
                    // icon view, left visible by resetViews, stays in place.
                    setTransportMode(600);
                    break;
                default:
                    // Any other adjustment type falls back to the generic title, with the origin
                    // as the location line and no transport icon.
                    setAsAdjustment(origin);
                    break;
            }
            setAmount(transaction.amount);
            binding.dateText.setText(SydneyDateFormat.formatDayOfWeekDateWithTime(transaction.date));
        }
        else {
            // Nothing in the row has been changed when this is thrown, so the views keep whatever
            // an earlier bind set.
            throw new RuntimeException("Unexpected transaction type!");
        }
    }

    /**
     * Shows the notice line with the id inserted into the notice format string. resetViews, and so
     * every setAs method, hides it again with GONE, so callers set it after the transaction is
     * bound.
     */
    public void setNotice(int paymentId) {
        binding.noticeText.setVisibility(View.VISIBLE);
        binding.noticeText.setText(getResources().getString(R.string.transaction_notice_text, paymentId));
    }

    /**
     * Restores the default visibility of icons, connectors, marker and notice without touching
     * texts, images or the pay-trip icon, layout and divider. TransactionRowBinder also calls it
     * on its own for a group of one.
     */
    public void resetViews() {
        binding.noticeText.setVisibility(View.GONE);
        binding.lowerConnector.setVisibility(View.INVISIBLE);
        binding.upperConnector.setVisibility(View.INVISIBLE);
        binding.opalPayConnector.setVisibility(View.INVISIBLE);
        binding.topUpIcon.setVisibility(View.INVISIBLE);
        binding.reversalIcon.setVisibility(View.INVISIBLE);
        binding.balanceTransferIcon.setVisibility(View.INVISIBLE);
        // The row marker and transport icon are on by default; callers that do not want them hide
        // them after this call.
        binding.rowMarker.setVisibility(View.VISIBLE);
        binding.transportModeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Used for adjustment rows: resets the row, colours the amount as negative, bolds the resource
     * title and shows the given text as the location line. An empty location still leaves a
     * visible, blank line.
     */
    public void setStatusMessage(@StringRes int line1res, String location) {
        final Resources res = getResources();

        resetDetails();
        binding.amountText.setTextColor(ContextCompat.getColor(getContext(), R.color.transaction_amount_negative_text));
        binding.titleText.setText(CardFormatKt.boldAll(res.getString(line1res)));
        binding.locationText.setVisibility(View.VISIBLE);
        binding.locationText.setText(location);
    }

    /**
     * Unlike the other layouts, the location is wrapped in the location format string rather than
     * shown raw.
     */
    private void setAsOpalPayTrip(String location) {
        resetDetails();

        binding.amountText.setTextColor(ContextCompat.getColor(getContext(), R.color.transaction_amount_negative_text));
        Resources res = getResources();
        binding.titleText.setText(CardFormatKt.boldAll(res.getString(R.string.transaction_row_trx_type_2)));
        binding.locationText.setText(res.getString(R.string.transaction_location_text, location));
        binding.locationText.setVisibility(View.VISIBLE);
        binding.transportModeIcon.setVisibility(View.VISIBLE);
        binding.opalPayTripIcon.setVisibility(View.VISIBLE);
        binding.opalPayLayout.setVisibility(View.VISIBLE);
        binding.opalPayDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the other layouts, the title is not bolded, and the location line stays hidden
     * because resetDetails removed it.
     */
    public void setAsJourney(String origin, String destination) {
        resetDetails();

        binding.amountText.setTextColor(ContextCompat.getColor(getContext(), R.color.transaction_amount_negative_text));
        binding.titleText.setText(getResources().getString(R.string.transaction_row_0_0_bind_transaction, origin, destination));
        binding.transportModeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Delegates to setStatusMessage, which resets the row, then hides the transport icon that
     * resetViews turned on.
     */
    private void setAsAdjustment(String location) {
        setStatusMessage(R.string.transaction_row_default, location);
        binding.transportModeIcon.setVisibility(View.INVISIBLE);
    }

    private void setAsTapOnReversal(String location) {
        resetDetails();

        binding.amountText.setTextColor(ContextCompat.getColor(getContext(), R.color.transaction_amount_negative_text));
        binding.titleText.setText(CardFormatKt.boldAll(getResources().getString(R.string.transaction_row_trx_type_3)));
        binding.locationText.setVisibility(View.VISIBLE);
        binding.locationText.setText(location);
        binding.transportModeIcon.setVisibility(View.INVISIBLE);
        binding.reversalIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a transport mode number to a drawable and applies it. -1 serves as the no-image marker,
     * so modes 600, 0, -1 and any unlisted value clear the image instead of setting a resource.
     * Visibility is left to the caller.
     */
    private void setTransportMode(int transportMode) {
        final int mode;

        // Mode 10 always takes this icon; mode 1 only while syd_metro_disabled is off
        if (!com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("syd_metro_disabled") && transportMode == 1 || transportMode == 10) {
            mode = R.drawable.transaction_mode;
        } else {
            switch (transportMode) {
                case 23:    mode = R.drawable.transaction_23_23;  break;
                case 500:   mode = R.drawable.transaction_500_500;  break;
                case 600:   mode = -1;          break;  // no icon
                case 1000:  mode = R.drawable.transaction_1000_1000;  break;
                case 2000:  mode = R.drawable.transaction_2000_2000;  break;
                case 3000:  mode = R.drawable.transaction_3000_3000;  break;
                case 4000:  mode = R.drawable.transaction_4000_4000;  break;
                case 5000:  mode = R.drawable.transaction_5000_5000;  break;
                case 100:   mode = R.drawable.transaction_100_100;  break;
                case 101:   mode = R.drawable.transaction_101_101;  break;
                case 200:   mode = R.drawable.transaction_200_200;  break;
                case 201:   mode = R.drawable.transaction_201_201;  break;
                case -1:
                case 0:     mode = -1;          break;  // no icon
                case 1:     mode = R.drawable.transaction_1_1;  break;
                case 2:     mode = R.drawable.transaction_2_2;  break;
                case 3:     mode = R.drawable.transaction_3_3;  break;
                case 4:     mode = R.drawable.transaction_4_4;  break;
                case 5:     mode = R.drawable.transaction_5_5;  break;
                case 7:     mode = R.drawable.transaction_7_7;  break;
                case 8:     mode = R.drawable.transaction_8_8;  break;
                case 9:     mode = R.drawable.transaction_9_9;  break;
                case 10:    mode = R.drawable.transaction_10_10;  break;
                case 300:   mode = R.drawable.transaction_300_300;  break;
                case 301:   mode = R.drawable.transaction_301_301;  break;
                case 302:   mode = R.drawable.transaction_302_302;  break;
                // An unlisted mode such as 7000 is logged as a warning and clears the image, so no
                // earlier icon stays on the view.
                default:
                    final String message = "No small icon provided for this transport mode: %s";
                    timber.log.Timber.w(message, transportMode);
                    mode = -1;
            }
        }
        if (mode == -1) {
            // Clearing with null matters because without it a previously set image would remain on
            // this view.
            binding.transportModeIcon.setImageDrawable(null);
        }
        else {
            binding.transportModeIcon.setImageResource(mode);
        }
    }

    /**
     * Brings the row to the default state the class comment refers to: pay-trip icon and layout
     * hidden, location line removed from layout with GONE, then the shared visibilities from
     * resetViews.
     */
    public void resetDetails()
    {
        binding.opalPayTripIcon.setVisibility(View.INVISIBLE);
        binding.locationText.setVisibility(View.GONE);
        binding.opalPayLayout.setVisibility(View.INVISIBLE);

        resetViews();
    }

    /**
     * The title depends on isFromElmeLin. The location line is shown even when the text is
     * empty.
     */
    public void setAsTopUp(String location, boolean isFromElmeLin) {
        // Resetting first also hides the pay-trip views and the location line, which this method
        // then turns back on as needed.
        resetDetails();

        // Top-ups use the normal amount colour, not the negative colour that journeys and
        // adjustments use.
        binding.amountText.setTextColor(ContextCompat.getColor(getContext(), R.color.transaction_amount_text));

        if (isFromElmeLin) {
            binding.titleText.setText(CardFormatKt.boldAll(getResources().getString(R.string.transaction_row_transaction_auto_top_up)));
        } else {
            binding.titleText.setText(CardFormatKt.boldAll(getResources().getString(R.string.transaction_row_default_bind_transaction)));
        }

        binding.locationText.setVisibility(View.VISIBLE);
        binding.locationText.setText(location);
        binding.transportModeIcon.setVisibility(View.INVISIBLE);
        binding.topUpIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Middle row of a connected group: both connectors are shown, and the pay-trip connector and
     * row marker are hidden.
     */
    public void showConnectors() {
        binding.lowerConnector.setVisibility(View.VISIBLE);
        binding.upperConnector.setVisibility(View.VISIBLE);
        binding.opalPayConnector.setVisibility(View.INVISIBLE);
        binding.rowMarker.setVisibility(View.INVISIBLE);
    }

    /**
     * Middle row for a fareAmount 600 journey: only the pay-trip connector is shown, and the
     * pay-trip layout is made visible while its divider is hidden.
     */
    public void showSpecialConnectors() {
        binding.lowerConnector.setVisibility(View.INVISIBLE);
        binding.upperConnector.setVisibility(View.INVISIBLE);
        binding.opalPayConnector.setVisibility(View.VISIBLE);
        binding.rowMarker.setVisibility(View.INVISIBLE);

        binding.opalPayLayout.setVisibility(View.VISIBLE);
        binding.opalPayDivider.setVisibility(View.INVISIBLE);
    }

    /**
     * Only the zero case sets a colour, the negative one; other amounts keep the colour the setAs
     * method chose, so this must be called after it. Zero, positive and negative values each use
     * their own format string around the formatted amount.
     */
    public void setAmount(int amount) {
        if (amount == 0) {
            binding.amountText.setText(getResources().getString(R.string.transaction_row_amount_format_bind_transaction, CardFormatKt.formatAmount(amount, CardFormatKt.AMOUNT_FORMAT)));
            binding.amountText.setTextColor(ContextCompat.getColor(getContext(), R.color.transaction_amount_negative_text));
        }
        else if (amount > 0) {
            binding.amountText.setText(getResources().getString(R.string.transaction_amount_text_set_amount, CardFormatKt.formatAmount(amount, CardFormatKt.AMOUNT_FORMAT)));
        }
        else {
            binding.amountText.setText(getResources().getString(R.string.transaction_amount_text, CardFormatKt.formatAmount(amount, CardFormatKt.AMOUNT_FORMAT)));
        }
    }

    /**
     * TransactionRowBinder builds this text from the date, group position, type, amount and
     * origin.
     */
    public void setAccessibilityDescription (String description){
        binding.rowLayout.setContentDescription(description);
    }
}
