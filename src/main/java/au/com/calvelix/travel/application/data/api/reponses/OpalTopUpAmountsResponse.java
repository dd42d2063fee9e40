/*
 * Gson model for a list of top-up amounts, each with two int fields, plus verify, which checks the
 * parsed list. verify throws Guava's VerifyException when the list is null, which happens when the
 * TopupAmount key was missing. It also throws when any entry is null. An empty list passes.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

import com.google.common.base.VerifyException;
import com.google.common.base.Predicate;

import com.google.common.base.Strings;

import java.util.Iterator;
import java.util.List;
import com.google.common.base.Predicates;

public class OpalTopUpAmountsResponse {
    @SerializedName("TopupAmount")
    public List<TopUpAmount> topUpAmountList;

    public static class TopUpAmount {
        /**
         * These are primitive ints, so missing keys read as 0.
         */
        @SerializedName("AmountInCents")
        public int amountInCents;
        @SerializedName("Value")
        public int value;
    }

    public void verify() throws VerifyException {
        List<TopUpAmount> topUpAmountList = this.topUpAmountList;
        if (topUpAmountList == null) {
            // lenientFormat with no arguments returns the template unchanged, so the exception
            // message is just the field name.
            throw new VerifyException(Strings.lenientFormat("topUpAmountList", new Object[0]));
        }
        // Every entry of the list must be non-null
        Predicate notNull = Predicates.notNull();
        Iterator<TopUpAmount> iterator = topUpAmountList.iterator();
        while (iterator.hasNext()) {
            // The loop stops at the first null entry. For example, [a, null, b] throws on the
            // second element and never checks b.
            if (!notNull.apply(iterator.next())) {
                throw new VerifyException();
            }
        }
    }
}
