/*
 * Splits a list of transactions into display groups. A run of completed journeys with the same
 * journey id becomes one JourneyGroup unless a week change is detected, and other transactions
 * become single-item groups. The constructor walks the list once and tracks where the open run
 * starts and ends. When a run closes, it adds the run's group and passes the items after the run's
 * last member to addTransactionGroups. Groups hold subList views of the input list, so that list
 * should not be structurally changed afterwards.
 */
package au.com.calvelix.travel.application.domain.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.format.SydneyDateFormat;
import app.error.UnexpectedErrorException;

public final class TransactionGroups {

    /**
     * Never null: a null input is replaced by an empty list.
     */
    @NonNull
    public final List<Transaction> transactions;

    public final ArrayList<TransactionGroup> groups;
    public final boolean showFullGroups;

    public TransactionGroups(@Nullable ArrayList<Transaction> transactions, boolean showFullGroups) {
        List<Transaction> emptyList = Collections.emptyList();
        this.transactions = transactions != null ? transactions : emptyList;
        ArrayList<TransactionGroup> groupsList = new ArrayList<>();
        if (transactions != null && !transactions.isEmpty()) {
            // startJourneyIndex marks the first completed journey of the open run, and
            // endJourneyIndex marks the last completed journey that joined it. A value of -1 means
            // there is no open run, or no second member yet.
            int startJourneyIndex = -1;
            int endJourneyIndex = -1;
            for (int i = 0; i < transactions.size(); i++) {
                Transaction transaction = transactions.get(i);
                boolean isJourney = transaction instanceof JourneyTransaction;
                if (isJourney) {
                    JourneyTransaction journeyTransaction = (JourneyTransaction) transaction;
                    // Journeys with a fare amount of 600 skip the status switch and fall through
                    // to the non-journey handling below.
                    if (journeyTransaction.fareAmount != 600) {
                        switch (journeyTransaction.status) {
                            case COMPLETED:
                                if (startJourneyIndex != -1) {
                                    // are next journey still in same group
                                    JourneyTransaction startAndEndJourney = (JourneyTransaction) transactions.get(startJourneyIndex);
                                    // The run closes when the journey id differs, or when the
                                    // run's first journey has a zero amount and is estimated or
                                    // capped. Such a first journey never gains later members.
                                    if ((startAndEndJourney.journeyId != journeyTransaction.journeyId) || (startAndEndJourney.amount == 0 && startAndEndJourney.isEstimated) || (startAndEndJourney.amount == 0 && startAndEndJourney.isCapped)) {
                                        if (endJourneyIndex != -1) {
                                            // Items from the run's start to its last member become
                                            // one group, including any non-journey or reversed
                                            // items between them. Items after the last member, up
                                            // to the current one, become single-item groups.
                                            JourneyGroup newJourneyGroup = new JourneyGroup(transactions.subList(startJourneyIndex, endJourneyIndex + 1));
                                            groupsList.add(newJourneyGroup);
                                            addTransactionGroups(transactions.subList(endJourneyIndex + 1, i), groupsList);
                                        } else {
                                            // With no second member, the start journey and
                                            // everything after it become single-item groups.
                                            addTransactionGroups(transactions.subList(startJourneyIndex, i), groupsList);
                                        }
                                        endJourneyIndex = -1;
                                        startJourneyIndex = i;
                                        continue;
                                    } else {
                                        // need to check for week change
                                        Calendar calendarJourneyStart = SydneyDateFormat.newSydneyCalendar();
                                        calendarJourneyStart.setTime(journeyTransaction.date);
                                        // A week change is reported when isBeforeWeekStart returns
                                        // false for the run's first journey time against a Sydney
                                        // calendar set to the current journey's date. The run then
                                        // closes as it would for an id change.
                                        boolean isWeekChange = !SydneyDateFormat.isBeforeWeekStart(startAndEndJourney.date.getTime(), calendarJourneyStart);
                                        if (isWeekChange) {
                                            if (endJourneyIndex != -1) {
                                                JourneyGroup newJourneyGroup = new JourneyGroup(transactions.subList(startJourneyIndex, endJourneyIndex + 1));
                                                groupsList.add(newJourneyGroup);
                                                addTransactionGroups(transactions.subList(endJourneyIndex + 1, i), groupsList);
                                            } else {
                                                addTransactionGroups(transactions.subList(startJourneyIndex, i), groupsList);
                                            }
                                            endJourneyIndex = -1;
                                            startJourneyIndex = i;
                                            continue;
                                        } else {
                                            endJourneyIndex = i;
                                            continue;
                                        }
                                    }
                                } else {
                                    startJourneyIndex = i;
                                }
                                continue;
                            case REVERSED:
                                if (startJourneyIndex == -1) {
                                    // A reversed journey outside a run becomes its own plain
                                    // TransactionGroup. Inside an open run it is skipped for now
                                    // and picked up when the run closes.
                                    groupsList.add(new TransactionGroup(Collections.singletonList(transactions.get(i))));
                                }
                                continue;
                            default:
                                // Unfinished, unstarted and unknown journeys end any open run and
                                // stand alone as a single-item JourneyGroup.
                                if (startJourneyIndex != -1) {
                                    if (endJourneyIndex != -1) {
                                        JourneyGroup newJourneyGroup = new JourneyGroup(transactions.subList(startJourneyIndex, endJourneyIndex + 1));
                                        groupsList.add(newJourneyGroup);
                                        addTransactionGroups(transactions.subList(endJourneyIndex + 1, i), groupsList);
                                    } else {
                                        addTransactionGroups(transactions.subList(startJourneyIndex, i), groupsList);
                                    }
                                }
                                groupsList.add(new JourneyGroup(Collections.singletonList(transactions.get(i))));
                                startJourneyIndex = -1;
                                endJourneyIndex = -1;
                                continue;
                        }
                    }
                }
                // While a run is open, non-journey items and fare-600 journeys are deferred into
                // the run's sub-lists. Otherwise each one becomes a plain single-item group.
                if (startJourneyIndex == -1) {
                    groupsList.add(new TransactionGroup(Collections.singletonList(transactions.get(i))));
                }
            }
            // Closes a run still open at the end. For example, take [C(id 5), C(id 5), X, C(id 7)]
            // in one week with non-zero amounts. When id 7 arrives, the loop emits
            // JourneyGroup[0..1] and then X. This step then adds JourneyGroup[C(id 7)].
            if (startJourneyIndex != -1) {
                if (endJourneyIndex != -1) {
                    JourneyGroup newJourneyGroup = new JourneyGroup(transactions.subList(startJourneyIndex, endJourneyIndex + 1));
                    groupsList.add(newJourneyGroup);
                    addTransactionGroups(transactions.subList(endJourneyIndex + 1, transactions.size()), groupsList);
                } else {
                    addTransactionGroups(transactions.subList(startJourneyIndex, transactions.size()), groupsList);
                }
            }
        }

        groups = groupsList;
        this.showFullGroups = showFullGroups;
    }

    /**
     * Wraps each item as its own group and appends them in list order. A non-reversed journey
     * becomes a JourneyGroup, and anything else, including a reversed journey, becomes a plain
     * TransactionGroup.
     */
    public static void addTransactionGroups(List<Transaction> ls, ArrayList<TransactionGroup> groups) {

        for (int i = 0; i < ls.size(); i++) {
            Transaction transaction = ls.get(i);
            boolean isJourney = transaction instanceof JourneyTransaction && ((JourneyTransaction) transaction).status != JourneyTransaction.JourneyStatus.REVERSED;
            if (isJourney) {
                groups.add(new JourneyGroup(Collections.singletonList(transaction)));
            } else {
                groups.add(new TransactionGroup(Collections.singletonList(transaction)));
            }
        }
    }

    public static class TransactionGroup {

        public final List<Transaction> transactions;

        public TransactionGroup(List<Transaction> transactions) {
            this.transactions = transactions;
        }
    }

    /**
     * The first transaction must be a non-reversed JourneyTransaction, and journeyId comes from
     * it. Any other first item throws UnexpectedErrorException, and an empty list fails on get(0).
     */
    public static final class JourneyGroup extends TransactionGroup {

        public final int journeyId;

        public JourneyGroup(List<Transaction> transactions) {
            super(transactions);
            Transaction firstTransaction = transactions.get(0);
            if (firstTransaction instanceof JourneyTransaction && ((JourneyTransaction) firstTransaction).status != JourneyTransaction.JourneyStatus.REVERSED) {
                journeyId = ((JourneyTransaction) firstTransaction).journeyId;
            } else {
                throw new UnexpectedErrorException("JourneyGroup constructed from non-journey transactions!");
            }
        }
    }
}
