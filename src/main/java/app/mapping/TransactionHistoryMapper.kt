/*
 * Turns a smart-card transaction-history response into a flat list of adjustment, top-up and
 * journey objects, in the order the response lists its records. Each record first has its nullable
 * fields filled with defaults, and then its numeric transaction type chooses which model to build;
 * types that match no branch are skipped. Dates and times arrive as separate strings, which are
 * joined and parsed by a per-thread formatter, and parse failures surface as RepositoryException.
 * The logic sits in static companion methods for Java callers, while apply lets the mapper act as
 * a Guava Function.
 */
package app.mapping

import au.com.calvelix.travel.application.data.api.reponses.OpalTransactionHistoryResponse
import au.com.calvelix.travel.application.domain.models.AdjustmentTransaction
import au.com.calvelix.travel.application.domain.models.AdjustmentTransaction.AdjustmentType
import au.com.calvelix.travel.application.domain.models.JourneyTransaction
import au.com.calvelix.travel.application.domain.models.JourneyTransaction.JourneyStatus
import au.com.calvelix.travel.application.domain.models.JourneyTransaction.JourneyTransactionBuilder
import au.com.calvelix.travel.application.domain.models.TopUpTransaction
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import app.error.RepositoryException
import app.format.SydneyDateFormat
import com.google.common.base.Function as Transformer2
import text.TextJoiner
import validation.Checks
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class TransactionHistoryMapper @Inject constructor() :
    Transformer2<OpalTransactionHistoryResponse?, ArrayList<Any>> {

    companion object {
        @JvmField
        val dateFormat: ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat {
                return SydneyDateFormat.newFormat("yyyy-MM-dd_HH:mm:ss", false)
            }
        }

        @JvmStatic
        @Throws(RepositoryException::class)
        fun mapTransactions(response: OpalTransactionHistoryResponse?): ArrayList<Any> {
            // Validation runs before any field is read. If it lets a null response through, the !!
            // below throws a NullPointerException.
            Checks.validateResponse(response)

            val transactions = ArrayList<Any>()
            // A response with no activity list maps to an empty result instead of failing.
            val smartCardActivityDetailList = response!!.smartCardActivityDetailList ?: return transactions

            for (smartCardActivityDetail in smartCardActivityDetailList) {
                // The defaults below are written back into the response's own records, so the
                // response is modified in place. Later !! uses of these fields depend on them,
                // whereas id and amountInCents get no default and throw if they are null.
                if (smartCardActivityDetail.frequencyOfUse == null) {
                    smartCardActivityDetail.frequencyOfUse = 0
                }
                if (smartCardActivityDetail.originId == null) {
                    smartCardActivityDetail.originId = 0
                }
                if (smartCardActivityDetail.originName == null) {
                    smartCardActivityDetail.originName = ""
                }
                if (smartCardActivityDetail.destinationId == null) {
                    smartCardActivityDetail.destinationId = 0
                }
                if (smartCardActivityDetail.destinationName == null) {
                    smartCardActivityDetail.destinationName = ""
                }
                if (smartCardActivityDetail.isDiscountDueToDailyCap == null) {
                    smartCardActivityDetail.isDiscountDueToDailyCap = false
                }
                if (smartCardActivityDetail.isDiscountDueToWeeklyCap == null) {
                    smartCardActivityDetail.isDiscountDueToWeeklyCap = false
                }

                // When both the end date and the end time are present, they must parse; otherwise
                // the RepositoryException aborts the whole mapping.
                smartCardActivityDetail.endDate?.let { endDate ->
                    smartCardActivityDetail.endTime?.let { endTime ->
                        parseDateTime(endDate, endTime)
                    }
                }

                var transaction: Any? = null
                // Each type code belongs to at most one branch. A code that matches none leaves
                // transaction null, and the check at the end then drops the record.
                when (smartCardActivityDetail.transactionType) {
                    // Adjustment transaction types
                    11, 12, 81, 111, 800, 801 -> {
                        // Among the adjustment codes, 801 and 111 get their own types, while 11,
                        // 12, 81 and 800 share the default.
                        val adjustmentType = when (smartCardActivityDetail.transactionType) {
                            801 ->
                                AdjustmentType.ADJUSTMENT_BALANCE_TRANSFER
                            111 ->
                                AdjustmentType.ADJUSTMENT_PFF
                            else ->
                                AdjustmentType.ADJUSTMENT_DEFAULT
                        }
                        transaction = AdjustmentTransaction(
                            response.serialNumber,
                            smartCardActivityDetail.id!!,
                            toLocation(smartCardActivityDetail.originId!!, smartCardActivityDetail.originName!!),
                            parseDateTime(smartCardActivityDetail.startDate, smartCardActivityDetail.startTime),
                            smartCardActivityDetail.amountInCents!!,
                            adjustmentType
                        )
                    }
                    // Top-up transaction types
                    10, 80, 85, 112 -> {
                        // In the same way, 85 and 112 get dedicated top-up types, while 10 and 80
                        // use the default.
                        val topUpType = when (smartCardActivityDetail.transactionType) {
                            85 ->
                                TopUpTransaction.TopUpType.TRANSACTION_AUTO_TOP_UP
                            112 ->
                                TopUpTransaction.TopUpType.TRANSACTION_OPAL_PAY_TOP_UP
                            else ->
                                TopUpTransaction.TopUpType.TRANSACTION_DEFAULT_TOP_UP
                        }
                        transaction = TopUpTransaction(
                            response.serialNumber,
                            smartCardActivityDetail.id!!,
                            toLocation(smartCardActivityDetail.originId!!, smartCardActivityDetail.originName!!),
                            parseDateTime(smartCardActivityDetail.startDate, smartCardActivityDetail.startTime),
                            smartCardActivityDetail.amountInCents!!,
                            topUpType
                        )
                    }
                    // Journey transaction types
                    110, 999 -> {
                        // Set the fare amount
                        val fareAmount: Int = if (smartCardActivityDetail.transactionType == 110) {
                            600
                        } else {
                            // Set the fare int based on each of the modes (bus, ferry, LR, rail)
                            val mode = smartCardActivityDetail.mode
                            // These names cannot be null here, because the defaults above replaced
                            // null names with empty strings.
                            val line = smartCardActivityDetail.originName!!
                            val line1 = smartCardActivityDetail.destinationName!!
                            // This case is reached only for type 999, since type 110 always gets
                            // 600. A mode that is null or not one of the four strings gives -1.
                            // RAIL yields 4 when either name contains "LR": origin "Central LR"
                            // with destination "Town Hall" gives 4, and two names without "LR"
                            // give 1.
                            when (mode) {
                                "BUS" -> {
                                    3
                                }
                                "FERRY" -> {
                                    2
                                }
                                "LR" -> {
                                    4
                                }
                                "RAIL" -> {
                                    if (line.contains("LR") || line1.contains("LR")) {
                                        4
                                    } else {
                                        1
                                    }
                                }
                                else -> {
                                    -1
                                }
                            }
                        }

                        // Set the journey transaction response
                        val transactionBuilder = JourneyTransactionBuilder(
                            response.serialNumber,
                            smartCardActivityDetail.id,
                            toLocation(smartCardActivityDetail.originId!!, smartCardActivityDetail.originName),
                            parseDateTime(smartCardActivityDetail.startDate, smartCardActivityDetail.startTime),
                            smartCardActivityDetail.amountInCents
                        )
                        // The journey id is taken from frequencyOfUse, which is 0 when the
                        // response had none.
                        transactionBuilder.journeyId = smartCardActivityDetail.frequencyOfUse!!
                        // The constructor received the origin, and this replaces the builder's
                        // location with the destination.
                        transactionBuilder.location = toLocation(smartCardActivityDetail.destinationId!!, smartCardActivityDetail.destinationName)
                        transactionBuilder.fareAmount = fareAmount

                        // Status starts as UNKNOWN and is overwritten only for the four listed
                        // journeyType codes, so any other or null code keeps UNKNOWN.
                        transactionBuilder.status = JourneyStatus.UNKNOWN
                        when (smartCardActivityDetail.journeyType) {
                            "COM" -> transactionBuilder.status = JourneyStatus.COMPLETED
                            "REV" -> transactionBuilder.status = JourneyStatus.REVERSED
                            "UNF" -> transactionBuilder.status = JourneyStatus.UNFINISHED
                            "UNS" -> transactionBuilder.status = JourneyStatus.UNSTARTED
                        }

                        // isEstimated comes from the daily-cap flag and isCapped from the
                        // weekly-cap flag; both were defaulted to false above.
                        transactionBuilder.isEstimated = smartCardActivityDetail.isDiscountDueToDailyCap!!
                        transactionBuilder.isCapped = smartCardActivityDetail.isDiscountDueToWeeklyCap!!
                        transaction = JourneyTransaction(transactionBuilder)
                    }
                }
                // Because unmatched records are skipped, the result can be shorter than the input
                // list.
                if (transaction != null) {
                    transactions.add(transaction)
                }
            }

            return transactions
        }

        @JvmStatic
        fun parseDateTime(date: String?, time: String?): Date {
            // The date and the time are joined with an underscore to match the formatter's
            // "yyyy-MM-dd_HH:mm:ss" pattern.
            val dateString = TextJoiner.join(date, "_", time)
            try {
                // get() never returns null here, because initialValue always supplies a formatter.
                // SimpleDateFormat.parse(String) reads from the start of the text and can accept
                // text that has trailing characters.
                return dateFormat.get()!!.parse(dateString)
            } catch (e: ParseException) {
                // Only a message is passed, so neither the ParseException nor the offending text
                // is handed on.
                throw RepositoryException("Failed to parse the transaction date/time")
            }

        }

        @JvmStatic
        fun toLocation(id: Int, name: String?): OpalLocation {
            // A new OpalLocation is built on each call. The numeric id is stored as its decimal
            // string, so the default id 0 becomes "0", and the name may be null.
            return OpalLocation().apply {
                locationId = id.toString()
                this.name = name
            }
        }
    }

    /**
     * Delegates to mapTransactions, so a RepositoryException from validation or date parsing also
     * reaches callers of the Function interface.
     */
    override fun apply(response: OpalTransactionHistoryResponse?): ArrayList<Any> {
        return mapTransactions(response)
    }
}
