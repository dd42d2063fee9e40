package app.cards.list;

public final class SingletonProvider implements Lb.e {
    public final ViewModelHolder holder;

    public SingletonProvider(ViewModelHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        // Returns the held instance every time and never creates one.
        CardListPresenter.CardView2 state = this.holder.state;
        Lb.d_2.d(state);
        return state;
    }
}
