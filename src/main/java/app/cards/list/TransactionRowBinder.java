/*
 * Binds one transaction into a TransactionItemView, then adjusts that view for the transaction's
 * place in its group and builds the row's spoken description. The view first draws the transaction
 * itself. The binder then finds the enclosing group in the journey field and sets connector,
 * marker and notice visibility from the transaction's index and the group size. Finally it
 * assembles a comma-separated label of date, group position, type, amount and origin text. The
 * journey field must be assigned before binding, and its showFullGroups flag decides which end of
 * a group gets which connector.
 */
package app.cards.list;

import app.transport.TransportModeLabels;
import android.view.View;
import au.com.calvelix.travel.application.domain.models.AdjustmentTransaction;
import au.com.calvelix.travel.application.domain.models.JourneyTransaction;
import au.com.calvelix.travel.application.domain.models.TopUpTransaction;
import au.com.calvelix.travel.application.domain.models.Transaction;
import au.com.calvelix.travel.application.domain.models.TransactionGroups;
import au.com.calvelix.travel.application.domain.models.TransactionGroups.JourneyGroup;
import au.com.calvelix.travel.application.domain.models.TransactionGroups.TransactionGroup;
import app.format.CardFormatKt;
import app.format.SydneyDateFormat;
import app.navigation.AndroidResourceProvider;
import app.ui.ResourceProvider;

import java.util.List;

/** Configures a TransactionItemView and its accessibility description based on group/item position. */
public final class TransactionRowBinder
{
    /**
     * Groups for the whole list; bindTransaction dereferences it, so it throws
     * NullPointerException while this is null.
     */
    public TransactionGroups journey;
    /**
     * Resolves string resources, including formatted ones, for the accessibility label.
     */
    public final ResourceProvider strings;

    public TransactionRowBinder(AndroidResourceProvider strings) {
        this.strings = strings;
    }

    public void bindTransaction(TransactionItemView view, Transaction transaction) {
        // Runs first so the connector changes below are applied on top of the row's reset state
        // rather than being undone by it.
        view.bindTransaction(transaction);

        // Set the connectors in the view, depending on the size of the group to which this transaction belongs and position
        JourneyGroup group = null;
        // Linear search over the groups: the first group whose list contains the transaction, by
        // equals, wins. A match that is not a JourneyGroup leaves group null, as does no match,
        // and the row then keeps its default connectors.
        for (int i = 0; i < journey.groups.size(); i++) {
            TransactionGroup trxGroup = journey.groups.get(i);
            if (trxGroup.transactions.contains(transaction)) {
                group = trxGroup instanceof JourneyGroup ? (JourneyGroup) trxGroup : null;
                break;
            }
        }

        if (group != null) {
            int size = group.transactions.size();
            int groupId = group.journeyId;
            if (size == 1) {
                // Group of size 1 - no connector
                view.resetViews();
                if (groupId > 0)
                    view.setNotice(groupId);
            }
            else {
                // indexOf also uses equals, so if a group holds equal duplicates, every copy gets
                // the position of the first.
                int pos = group.transactions.indexOf(transaction);
                // The two branches mirror each other. With full groups, the first row carries the
                // lower connector and marker and the last row the upper connector and notice;
                // otherwise it is the reverse. Example: with size 3, pos 1 is neither 0 nor 2, so
                // it gets middle connectors.
                if (journey.showFullGroups) {
                    if (pos == 0) { // first
                        view.binding.lowerConnector.setVisibility(View.VISIBLE);
                        view.binding.upperConnector.setVisibility(View.INVISIBLE);
                        view.binding.rowMarker.setVisibility(View.VISIBLE);
                    } else if (pos == size - 1) { // last
                        view.binding.lowerConnector.setVisibility(View.INVISIBLE);
                        view.binding.upperConnector.setVisibility(View.VISIBLE);
                        view.binding.rowMarker.setVisibility(View.INVISIBLE);
                        if (groupId > 0)
                            view.setNotice(groupId);
                    } else { // middle

                        // A journey with fareAmount 600 gets the pay-trip connector instead of the
                        // plain pair.
                        if(transaction instanceof JourneyTransaction) {
                            if (((JourneyTransaction) transaction).fareAmount == 600) {
                                view.showSpecialConnectors();
                            } else {
                                // If not an OP trip
                                view.showConnectors();
                            }
                        } else {
                            view.showConnectors();
                        }
                    }
                } else {
                    // Same per-position choices as above, but swapped between first and last,
                    // including which end shows the notice.
                    if (pos == 0) { // first
                        view.binding.lowerConnector.setVisibility(View.INVISIBLE);
                        view.binding.upperConnector.setVisibility(View.VISIBLE);
                        view.binding.rowMarker.setVisibility(View.INVISIBLE);
                        if (groupId > 0)
                            view.setNotice(groupId);
                    } else if (pos == size - 1) { // last
                        view.binding.lowerConnector.setVisibility(View.VISIBLE);
                        view.binding.upperConnector.setVisibility(View.INVISIBLE);
                        view.binding.rowMarker.setVisibility(View.VISIBLE);
                    } else { // middle
                        if(transaction instanceof JourneyTransaction) {
                            if (((JourneyTransaction) transaction).fareAmount == 600) {
                                view.showSpecialConnectors();
                            } else {
                                // If not an OP trip
                                view.showConnectors();
                            }
                        } else {
                            view.showConnectors();
                        }
                    }
                }
            }
        }

        // Each part present is followed by a comma separator except the final origin text; for
        // example: date, group position, type, amount, origin.
        StringBuilder accessibilityLabel = new StringBuilder();
        accessibilityLabel.append(SydneyDateFormat.formatDayOfWeekDateWithTime(transaction.date));
        accessibilityLabel.append(", ");

        // Only append group position if the group has a journey id
        if (group != null) {
            String groupPos = null;
            if (group.journeyId > 0) {
                List<Transaction> transactions = group.transactions;
                // Made one-based for speech: the second of three transactions passes pos 2 and
                // size 3 to the group position string along with the journey id.
                int pos = transactions.indexOf(transaction) + 1;
                groupPos = strings.getString(R.string.transaction_row_group_pos, group.journeyId, pos, transactions.size());
            }

            if (groupPos != null) {
                accessibilityLabel.append(groupPos);
                accessibilityLabel.append(", ");
            }
        }

        String trxType = null;
        if (transaction instanceof JourneyTransaction) {
            JourneyTransaction journey = (JourneyTransaction) transaction;
            // The 600 check comes before the status check, so a fareAmount 600 journey is
            // announced as a pay trip even when reversed. -1 gets a fixed label, and other values
            // are resolved by TransportModeLabels, which also receives the Remote Config instance.
            if (journey.fareAmount == 600) {
                trxType = strings.getString(R.string.transaction_row_trx_type_bind_transaction) + strings.getString(R.string.transaction_row_trx_type_2);
            }
            else if (journey.status == JourneyTransaction.JourneyStatus.REVERSED) {
                trxType = strings.getString(R.string.transaction_row_trx_type_3);
            }
            else if (journey.fareAmount == -1) {
                trxType = strings.getString(R.string.transaction_row_trx_type);
            }
            else {
                trxType =  TransportModeLabels.getAccessibilityLabel(strings, journey.fareAmount, com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance());
            }
        }
        else if (transaction instanceof TopUpTransaction) {
            TopUpTransaction topUp = (TopUpTransaction) transaction;
            switch (topUp.topUpType) {
                case TRANSACTION_AUTO_TOP_UP: trxType = strings.getString(R.string.transaction_row_transaction_auto_top_up); break;
                case TRANSACTION_OPAL_PAY_TOP_UP:
                    trxType = strings.getString(R.string.transaction_row_transaction_opal_pay_top_up);
                    break;
                default:
                    trxType = strings.getString(R.string.transaction_row_default_bind_transaction); break;
            }
        }
        else if (transaction instanceof AdjustmentTransaction) {
            AdjustmentTransaction adjustment = (AdjustmentTransaction) transaction;
            switch (adjustment.adjustmentType) {
                case ADJUSTMENT_PFF:
                    // The PFF label prepends the same prefix string that pay-trip journeys use.
                    trxType = strings.getString(R.string.transaction_row_trx_type_bind_transaction) + strings.getString(R.string.transaction_row_adjustment_pff);
                    break;
                case ADJUSTMENT_BALANCE_TRANSFER: trxType = strings.getString(R.string.transaction_row_adjustment_balance_transfer); break;
                default: trxType = strings.getString(R.string.transaction_row_default); break;
            }
        }
        else {
            // An unknown subtype is only logged; trxType stays null, so the type part is left out
            // of the label.
            final String message = "Transaction not a specific type. Transaction details: %s";
            timber.log.Timber.e(message, transaction.toString());
        }

        if (trxType != null) {
            accessibilityLabel.append(trxType);
            accessibilityLabel.append(", ");
        }

        // Append amount
        String amountFormat = strings.getString(R.string.transaction_row_amount_format_bind_transaction, CardFormatKt.formatAmount(transaction.amount, CardFormatKt.AMOUNT_FORMAT));
        if (transaction.amount > 0) {
            amountFormat = strings.getString(R.string.transaction_row_amount_format, amountFormat);
        }
        else if (transaction.amount < 0) {
            amountFormat = strings.getString(R.string.card_format_negative_amount, amountFormat);
        }
        accessibilityLabel.append(amountFormat);
        accessibilityLabel.append(", ");


        // Append origin and destination
        String originDesc = "";
        if (transaction instanceof JourneyTransaction) {
            JourneyTransaction journey = (JourneyTransaction) transaction;

            // This switch depends on the declaration order of JourneyStatus, so reordering
            // that enum changes which label is built. Ordinal 0 pairs the origin with a fixed
            // second part, and ordinal 1 pairs a fixed first part with the location.
            switch (journey.status.ordinal()) {
                case 0: originDesc = strings.getString(R.string.transaction_row_0_0_bind_transaction, journey.origin.getName(), strings.getString(R.string.transaction_row_0_0)); break;
                case 1: originDesc = strings.getString(R.string.transaction_row_0_0_bind_transaction, strings.getString(R.string.transaction_row_1_1), journey.location.getName()); break;
                case 3: originDesc = strings.getString(R.string.transaction_row_0_0_bind_transaction, journey.origin.getName(), journey.location.getName()); break;

                // For a journey, a status other than ordinals 0, 1 and 3 ends in the last else
                // below and reads just the origin name.
                default:
                {
                    if(transaction instanceof TopUpTransaction
                            && TopUpTransaction.TopUpType.TRANSACTION_OPAL_PAY_TOP_UP == ((TopUpTransaction) transaction).topUpType){
                        originDesc = "";
                    }else if(transaction instanceof AdjustmentTransaction
                            && AdjustmentTransaction.AdjustmentType.ADJUSTMENT_BALANCE_TRANSFER == ((AdjustmentTransaction) transaction).adjustmentType){
                        originDesc = strings.getString(R.string.transaction_row_origin_desc) + transaction.origin.getName();
                    } else {
                        originDesc = transaction.origin.getName();
                    }
                }
            }
        }
        else {
            // For non-journey rows, a pay top-up has no origin text, a balance transfer gets the
            // same prefix as the view's location line, and the rest use the origin name.
            if(transaction instanceof TopUpTransaction
                    && TopUpTransaction.TopUpType.TRANSACTION_OPAL_PAY_TOP_UP == ((TopUpTransaction) transaction).topUpType){
                originDesc = "";
            }else if(transaction instanceof AdjustmentTransaction
                    && AdjustmentTransaction.AdjustmentType.ADJUSTMENT_BALANCE_TRANSFER == ((AdjustmentTransaction) transaction).adjustmentType){
                originDesc = strings.getString(R.string.transaction_row_origin_desc) + transaction.origin.getName();
            } else {
                originDesc = transaction.origin.getName();
            }
        }

        // spaceBeforeDigits is applied to the finished origin text; as the last part it gets no
        // separator unless the 600 suffix follows.
        accessibilityLabel.append(CardFormatKt.spaceBeforeDigits(originDesc));

        if(transaction instanceof JourneyTransaction){
            JourneyTransaction journey = (JourneyTransaction) transaction;
            // Pay-trip journeys get one more fixed phrase after the origin, separated by a comma.
            if (journey.fareAmount == 600) {
                accessibilityLabel.append(", ");
                accessibilityLabel.append(strings.getString(R.string.transaction_row_string));
            }
        }
        // Hands the finished label to the view, which stores it as the row layout's content
        // description.
        view.setAccessibilityDescription(accessibilityLabel.toString());
    }
}
