/*
 * Has two roles, chosen by what target holds. As an RxJava consumer it treats target as the view
 * model, clears loading and passes the loaded list to setTopUpAmounts. As a Task continuation it
 * treats target as a CountDownLatch and counts it down once.
 */
package app.presentation.listeners;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class LatchListConsumer implements io.reactivex.rxjava3.functions.Consumer, Continuation {
    public final Object target;

    public LatchListConsumer(Object latch) {
        this.target = latch;
    }

    @Override
    public void accept(Object obj) {
        List<BigDecimal> amounts = (List<BigDecimal>) obj;
        TopUpViewModel viewModel = (TopUpViewModel) this.target;
        viewModel.loading.set(false);
        // setTopUpAmounts then picks step 1 or 2 and the button states from whether the list is
        // empty.
        viewModel.setTopUpAmounts(amounts);
    }

    @Override
    public Object then(Task task) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }
}
