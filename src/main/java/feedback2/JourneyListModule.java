/*
 * Holds the journey list view for JourneyListViewFactory to provide.
 */
package feedback2;

public final class JourneyListModule {
    public final JourneyListPresenter.JourneyListView view;

    public JourneyListModule(JourneyListPresenter.JourneyListView view) {
        this.view = view;
    }
}
