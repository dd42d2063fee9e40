/*
 * Receives the result of SendPresenter's load and drives the send view. A non-empty list selects a
 * tab and shows the list; a null or empty list, or an error, shows the error state. Its
 * subscription goes into the presenter's CompositeDisposable, and tabIndex is the tab captured
 * when loading started.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.send;

import com.google.common.collect.Collections2;

import app.feedback4.SetFieldFilter;
import app.feedback4.UnsetFieldFilter;

import java.util.List;

import logging.Logger;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

// Observes the loaded feedback list and selects the tab to show.
public final class SendObserver implements Observer {
    public final SendPresenter owner;
    public final int tabIndex;

    public SendObserver(SendPresenter owner, int tabIndex) {
        this.owner = owner;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onSubscribe(Disposable p0) {
        owner.disposables.add(p0);
    }

    @Override
    public void onNext(Object result) {
        List records = (List) result;
        if ((records != null) && (!records.isEmpty())) {
            int tab = tabIndex;
            // A saved tab other than -1 wins outright. Otherwise tab 0 is chosen if any record
            // passes UnsetFieldFilter, or tab 1 if any passes SetFieldFilter. If neither filter
            // matches, no tab is selected, but the list is still shown. For example, a saved tab
            // of 1 selects tab 1 even if every record matches UnsetFieldFilter.
            if (tab != -1) {
                owner.view.selectTab(tab);
            } else {
                int open = Collections2.filter(records, new UnsetFieldFilter()).size();
                SendPresenter.SendView view = owner.view;
                if (open > 0) {
                    view.selectTab(0);
                } else {
                    int submitted = Collections2.filter(records, new SetFieldFilter()).size();
                    if (submitted > 0) {
                        view.selectTab(1);
                    }
                }
            }
            owner.view.showList();
        } else {
            owner.view.showError();
        }
    }

    @Override
    public void onError(Throwable p0) {
            // Errors are logged and the view shows its error state.
            Logger.error(p0);
            owner.view.showError();
    }

    @Override
    public void onComplete() {
    }
}
