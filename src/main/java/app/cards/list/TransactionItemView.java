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
     * Filled once in the constructor, and every child reference is non-null after construction.
     * rowLayout is also the view that receives the content description.
     */
    public final TransactionItemBinding binding;

    /**
     * Inflates without attaching, so the root can be added explicitly before its children are
     * resolved. id is updated before each lookup, so after a break it still holds the id that
     * failed.
     */
    public TransactionItemView(Context context) {
        super(context);

        final View root = LayoutInflater.from(getContext()).inflate(2131494508, this, false);
        addView(root);

        // Look up every required child view; the first missing one is reported by its resource name
        int id;
        missingId: {
            id = 2131297429;
            ImageView balanceTransferIcon = (ImageView) ViewBindings.findChildViewById(root, 2131297429);
            if (balanceTransferIcon == null) break missingId;
            id = 2131297449;
            ImageView opalPayTripIcon = (ImageView) ViewBindings.findChildViewById(root, 2131297449);
            if (opalPayTripIcon == null) break missingId;
            id = 2131297454;
            ImageView reversalIcon = (ImageView) ViewBindings.findChildViewById(root, 2131297454);
            if (reversalIcon == null) break missingId;
            id = 2131297456;
            ImageView topUpIcon = (ImageView) ViewBindings.findChildViewById(root, 2131297456);
            if (topUpIcon == null) break missingId;
            id = 2131297457;
            ImageView upperConnector = (ImageView) ViewBindings.findChildViewById(root, 2131297457);
            if (upperConnector == null) break missingId;
            id = 2131297458;
            ImageView lowerConnector = (ImageView) ViewBindings.findChildViewById(root, 2131297458);
            if (lowerConnector == null) break missingId;
            id = 2131297459;
            ImageView rowMarker = (ImageView) ViewBindings.findChildViewById(root, 2131297459);
            if (rowMarker == null) break missingId;
            id = 2131297460;
            ImageView opalPayConnector = (ImageView) ViewBindings.findChildViewById(root, 2131297460);
            if (opalPayConnector == null) break missingId;
            id = 2131297461;
            ImageView transportModeIcon = (ImageView) ViewBindings.findChildViewById(root, 2131297461);
            if (transportModeIcon == null) break missingId;
            id = 2131297552;
            // These children only have to exist; no reference to them is kept.
            if ((RelativeLayout) ViewBindings.findChildViewById(root, 2131297552) == null) break missingId;
            id = 2131297558;
            if ((LinearLayout) ViewBindings.findChildViewById(root, 2131297558) == null) break missingId;
            id = 2131297559;
            RelativeLayout opalPayLayout = (RelativeLayout) ViewBindings.findChildViewById(root, 2131297559);
            if (opalPayLayout == null) break missingId;
            // The inflated root itself serves as the row layout and is passed to the binding
            // twice.
            RelativeLayout rowLayout = (RelativeLayout) root;
            id = 2131298747;
            TextView noticeText = (TextView) ViewBindings.findChildViewById(root, 2131298747);
            if (noticeText == null) break missingId;
            id = 2131298760;
            if ((TextView) ViewBindings.findChildViewById(root, 2131298760) == null) break missingId;
            id = 2131298776;
            TextView amountText = (TextView) ViewBindings.findChildViewById(root, 2131298776);
            if (amountText == null) break missingId;
            id = 2131298777;
            TextView titleText = (TextView) ViewBindings.findChildViewById(root, 2131298777);
            if (titleText == null) break missingId;
            id = 2131298778;
            TextView locationText = (TextView) ViewBindings.findChildViewById(root, 2131298778);
            if (locationText == null) break missingId;
            id = 2131298779;
            TextView dateText = (TextView) ViewBindings.findChildViewById(root, 2131298779);
            if (dateText == null) break missingId;
            id = 2131298846;
            View opalPayDivider = ViewBindings.findChildViewById(root, 2131298846);
            if (opalPayDivider == null) break missingId;

            binding = new TransactionItemBinding(rowLayout, balanceTransferIcon, opalPayTripIcon, reversalIcon,
                    topUpIcon, upperConnector, lowerConnector, rowMarker, opalPayConnector,
                    transportModeIcon, opalPayLayout, rowLayout, noticeText, amountText,
                    titleText, locationText, dateText, opalPayDivider);

            // Puts the row into the default state that the setAs methods rely on before any
            // transaction is bound.
            resetDetails();
            return;
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Null place names are shown as empty strings. Any type other than the three handled here
     * throws.
     */
    public void bindTransaction(Transaction trx) {
        if (trx instanceof TopUpTransaction) {
            TopUpTransaction transaction = (TopUpTransaction) trx;
            String destination = transaction.origin.getName() != null ? transaction.origin.getName() : "";
            switch (transaction.topUpType)
            {
                case TRANSACTION_AUTO_TOP_UP:
                    setAsTopUp(destination, true);
                    break;
                case TRANSACTION_OPAL_PAY_TOP_UP:
                    resetDetails();
                    binding.amountText.setTextColor(ContextCompat.getColor(getContext(), 2131099677));
                    binding.titleText.setText(CardFormatKt.boldAll(getResources().getString(2131955450)));
                    binding.transportModeIcon.setVisibility(View.INVISIBLE);
                    break;
                default:
                    setAsTopUp(destination, false);
                    break;
            }
            // setAmount runs after the layout method because it changes the text colour only for
            // zero. For other amounts, the colour chosen above stays.
            setAmount(transaction.amount);
            binding.dateText.setText(SydneyDateFormat.formatDayOfWeekDateWithTime(transaction.date));
        }
        else if (trx instanceof JourneyTransaction) {
            JourneyTransaction transaction = (JourneyTransaction) trx;
            final String origin = transaction.origin.getName() != null ? transaction.origin.getName() : "";
            final String destination = transaction.location.getName() != null ? transaction.location.getName() : "";

            binding.dateText.setText(SydneyDateFormat.formatDayOfWeekDateWithTime(transaction.date));

            final JourneyStatus tapStatus = transaction.status;
            final int transportMode = transaction.fareAmount;
            final int amount = transaction.amount;

            // This switch depends on the declaration order of JourneyStatus, so reordering
            // that enum changes which layout is used.
            switch (tapStatus.ordinal()) {
                case 0:
                    setTransportMode(transportMode);
                    setAsJourney(origin, getResources().getString(2131955437));
                    setAmount(amount);
                    break;
                case 1:
                    setTransportMode(transportMode);
                    setAsJourney(getResources().getString(2131955438), destination);
                    setAmount(amount);
                    break;
                case 2:
                    setAsTapOnReversal(origin);
                    setAmount(amount);
                    break;
                case 3:
                    setTransportMode(transportMode);
                    setAsJourney(origin, destination);
                    setAmount(amount);
                    break;
                // Other statuses are drawn as an opal pay trip when fareAmount is 600, and
                // otherwise as a plain journey so nothing from a previous bind remains.
                default:
                {
                    if(transportMode == 600){
                        // -1 clears the icon, and setAsOpalPayTrip then makes the emptied icon
                        // view visible.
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
            final String origin = transaction.origin.getName() != null ? transaction.origin.getName() : "";

            switch (transaction.adjustmentType) {
                case ADJUSTMENT_BALANCE_TRANSFER:
                    setStatusMessage(2131955444, getResources().getString(2131955433) + origin);
                    binding.balanceTransferIcon.setVisibility(View.VISIBLE);
                    binding.transportModeIcon.setVisibility(View.INVISIBLE);
                    break;
                case ADJUSTMENT_PFF:
                    setStatusMessage(2131955451, origin);
                    // 600 maps to no icon, so this clears the drawable while resetDetails has left
                    // the icon view visible.
                    setTransportMode(600);
                    break;
                default:
                    setAsAdjustment(origin);
                    break;
            }
            setAmount(transaction.amount);
            binding.dateText.setText(SydneyDateFormat.formatDayOfWeekDateWithTime(transaction.date));
        }
        else {
            throw new RuntimeException("Unexpected transaction type!");
        }
    }

    /**
     * Shows the notice formatted with the given id. resetViews hides it again.
     */
    public void setNotice(int paymentId) {
        binding.noticeText.setVisibility(View.VISIBLE);
        binding.noticeText.setText(getResources().getString(2131955436, paymentId));
    }

    /**
     * Returns connectors, marker, notice and icons to the single-row state: marker shown,
     * connectors hidden. Text, colours and the opal pay views are not touched.
     */
    public void resetViews() {
        binding.noticeText.setVisibility(View.GONE);
        binding.lowerConnector.setVisibility(View.INVISIBLE);
        binding.upperConnector.setVisibility(View.INVISIBLE);
        binding.opalPayConnector.setVisibility(View.INVISIBLE);
        binding.topUpIcon.setVisibility(View.INVISIBLE);
        binding.reversalIcon.setVisibility(View.INVISIBLE);
        binding.balanceTransferIcon.setVisibility(View.INVISIBLE);
        binding.rowMarker.setVisibility(View.VISIBLE);
        binding.transportModeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Resets first, so anything set before this call is lost. Callers change icons after it
     * returns.
     */
    public void setStatusMessage(@StringRes int line1res, String location) {
        final Resources res = getResources();

        resetDetails();
        binding.amountText.setTextColor(ContextCompat.getColor(getContext(), 2131100599));
        binding.titleText.setText(CardFormatKt.boldAll(res.getString(line1res)));
        binding.locationText.setVisibility(View.VISIBLE);
        binding.locationText.setText(location);
    }

    private void setAsOpalPayTrip(String location) {
        resetDetails();

        binding.amountText.setTextColor(ContextCompat.getColor(getContext(), 2131100599));
        Resources res = getResources();
        binding.titleText.setText(CardFormatKt.boldAll(res.getString(2131955447)));
        binding.locationText.setText(res.getString(2131955441, location));
        binding.locationText.setVisibility(View.VISIBLE);
        binding.transportModeIcon.setVisibility(View.VISIBLE);
        binding.opalPayTripIcon.setVisibility(View.VISIBLE);
        binding.opalPayLayout.setVisibility(View.VISIBLE);
        binding.opalPayDivider.setVisibility(View.VISIBLE);
    }

    public void setAsJourney(String origin, String destination) {
        resetDetails();

        binding.amountText.setTextColor(ContextCompat.getColor(getContext(), 2131100599));
        binding.titleText.setText(getResources().getString(2131955442, origin, destination));
        binding.transportModeIcon.setVisibility(View.VISIBLE);
    }

    private void setAsAdjustment(String location) {
        setStatusMessage(2131955443, location);
        binding.transportModeIcon.setVisibility(View.INVISIBLE);
    }

    private void setAsTapOnReversal(String location) {
        resetDetails();

        binding.amountText.setTextColor(ContextCompat.getColor(getContext(), 2131100599));
        binding.titleText.setText(CardFormatKt.boldAll(getResources().getString(2131955448)));
        binding.locationText.setVisibility(View.VISIBLE);
        binding.locationText.setText(location);
        binding.transportModeIcon.setVisibility(View.INVISIBLE);
        binding.reversalIcon.setVisibility(View.VISIBLE);
    }

    private void setTransportMode(int transportMode) {
        final int mode;

        // Mode 10 always takes this icon; mode 1 only while syd_metro_disabled is off
        if (!com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("syd_metro_disabled") && transportMode == 1 || transportMode == 10) {
            mode = 2131231451;
        } else {
            switch (transportMode) {
                case 23:    mode = 2131231454;  break;
                case 500:   mode = 2131231417;  break;
                case 600:   mode = -1;          break;  // no icon
                case 1000:  mode = 2131231466;  break;
                case 2000:  mode = 2131231440;  break;
                case 3000:  mode = 2131231410;  break;
                case 4000:  mode = 2131231446;  break;
                case 5000:  mode = 2131231422;  break;
                case 100:   mode = 2131231457;  break;
                case 101:   mode = 2131231461;  break;
                case 200:   mode = 2131231432;  break;
                case 201:   mode = 2131231435;  break;
                case -1:
                case 0:     mode = -1;          break;  // no icon
                case 1:     mode = 2131231463;  break;
                case 2:     mode = 2131231437;  break;
                case 3:     mode = 2131231407;  break;
                case 4:     mode = 2131231443;  break;
                case 5:     mode = 2131231419;  break;
                case 7:     mode = 2131231469;  break;
                case 8:     mode = 2131231413;  break;
                case 9:     mode = 2131231428;  break;
                case 10:    mode = 2131231449;  break;
                case 300:   mode = 2131231402;  break;
                case 301:   mode = 2131231399;  break;
                case 302:   mode = 2131231405;  break;
                // Unknown modes are logged and shown without an icon instead of failing.
                default:
                    final String message = "No small icon provided for this transport mode: %s";
                    timber.log.Timber.w(message, transportMode);
                    mode = -1;
            }
        }
        // -1 means no icon. The drawable is cleared explicitly so an icon from a previous bind
        // does not stay.
        if (mode == -1) {
            binding.transportModeIcon.setImageDrawable(null);
        }
        else {
            binding.transportModeIcon.setImageResource(mode);
        }
    }

    /**
     * Does everything resetViews does, and also hides the opal pay trip icon, the opal pay layout
     * and the location line.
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
        resetDetails();

        binding.amountText.setTextColor(ContextCompat.getColor(getContext(), 2131099677));

        if (isFromElmeLin) {
            binding.titleText.setText(CardFormatKt.boldAll(getResources().getString(2131955445)));
        } else {
            binding.titleText.setText(CardFormatKt.boldAll(getResources().getString(2131955449)));
        }

        binding.locationText.setVisibility(View.VISIBLE);
        binding.locationText.setText(location);
        binding.transportModeIcon.setVisibility(View.INVISIBLE);
        binding.topUpIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Middle-row style: both connectors run through the row and no marker is shown.
     */
    public void showConnectors() {
        binding.lowerConnector.setVisibility(View.VISIBLE);
        binding.upperConnector.setVisibility(View.VISIBLE);
        binding.opalPayConnector.setVisibility(View.INVISIBLE);
        binding.rowMarker.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the opal pay layout, which only resetDetails hides again; showConnectors leaves it as
     * is.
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
     * Only a zero amount sets a colour. Positive and negative amounts keep the colour set by the
     * layout method, and each sign uses its own format string.
     */
    public void setAmount(int amount) {
        if (amount == 0) {
            binding.amountText.setText(getResources().getString(2131955431, CardFormatKt.formatAmount(amount, CardFormatKt.AMOUNT_FORMAT)));
            binding.amountText.setTextColor(ContextCompat.getColor(getContext(), 2131100599));
        }
        else if (amount > 0) {
            binding.amountText.setText(getResources().getString(2131955430, CardFormatKt.formatAmount(amount, CardFormatKt.AMOUNT_FORMAT)));
        }
        else {
            binding.amountText.setText(getResources().getString(2131955429, CardFormatKt.formatAmount(amount, CardFormatKt.AMOUNT_FORMAT)));
        }
    }

    public void setAccessibilityDescription (String description){
        binding.rowLayout.setContentDescription(description);
    }
}
