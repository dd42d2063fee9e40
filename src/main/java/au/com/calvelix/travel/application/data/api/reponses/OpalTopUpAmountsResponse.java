package au.com.calvelix.travel.application.data.api.reponses;

import C9.b_2;

import H7.F_2;
import H7.n_2;
import H7.s_2;
import H7.y_2;

import java.util.Iterator;
import java.util.List;

public class OpalTopUpAmountsResponse {
    @b_2("TopupAmount")
    public List<TopUpAmount> topUpAmountList;

    public static class TopUpAmount {
        /**
         * Both fields are primitive ints, so a missing value reads as 0.
         */
        @b_2("AmountInCents")
        public int amountInCents;
        @b_2("Value")
        public int value;
    }

    /**
     * Throws if the list is null or any entry fails the check. An empty list passes.
     */
    public void verify() throws F_2 {
        List<TopUpAmount> topUpAmountList = this.topUpAmountList;
        if (topUpAmountList == null) {
            throw new F_2(y_2.a("topUpAmountList", new Object[0]));
        }
        // Every entry of the list must be non-null
        n_2 notNull = s_2.NOT_NULL.withNarrowedType();
        Iterator<TopUpAmount> iterator = topUpAmountList.iterator();
        while (iterator.hasNext()) {
            // Stops at the first failing entry, and later entries go unchecked.
            if (!notNull.apply(iterator.next())) {
                throw new F_2();
            }
        }
    }
}
