/*
 * Rx observer that receives a list of code and name string pairs, stores it on a reset-password
 * fragment, and shows the name whose code matches the code held in the fragment's details.
 * Subscriptions join the fragment's disposables, and errors go to the fragment's error handler.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add;

import au.com.calvelix.travel.application.domain.models.StringPair;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Iterator;
import java.util.List;

public final class CardTypeListObserver implements Observer {

    public final ResetPasswordFragment fragment;

    public CardTypeListObserver(ResetPasswordFragment resetPasswordFragment) {
        this.fragment = resetPasswordFragment;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Ties this subscription's lifetime to the fragment's disposable set.
        this.fragment.disposables.add(disposable);
    }

    @Override
    public final void onNext(Object obj) {
        List list = (List) obj;
        ResetPasswordFragment resetPasswordFragment = this.fragment;
        // The list replaces the fragment's cards before the search runs, so the fragment keeps it
        // even when no code matches.
        resetPasswordFragment.cards = list;
        String typeCode = resetPasswordFragment.forgotPasswordDetails.secretQuestionCode;
        // Find the display name paired with the current card type code; empty when none matches.
        Iterator it = list.iterator();
        String typeName = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            StringPair stringPair = (StringPair) it.next();
            // Matching ignores case and stops at the first hit. With pairs ("ab","X") then
            // ("AB","Y") and the code "Ab", the message is X. The code must not be null, or this
            // call throws.
            if (typeCode.equalsIgnoreCase(stringPair.first)) {
                typeName = stringPair.second;
                break;
            }
        }
        if (typeName == null) {
            typeName = "";
        }
        resetPasswordFragment.navigator.showMessage(typeName);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable throwable) {
        this.fragment.errorHandler.reportError(throwable, null);
    }
}
