package feedback2;

public final class JourneyListViewFactory implements Lb.e {
    public final JourneyListModule holder;

    public JourneyListViewFactory(JourneyListModule holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        // The same view instance is returned on every call.
        JourneyListPresenter.JourneyListView view = holder.view;
        Lb.d_2.d(view);
        return view;
    }
}
