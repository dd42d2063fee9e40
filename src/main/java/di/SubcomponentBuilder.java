package di;

/**
 * Builder of one of App's feature subcomponents: the app component plus the state the caller
 * seeds the subcomponent with before building it.
 */
public final class SubcomponentBuilder<S> {
    public final AppComponent appComponent;
    public S state;

    public SubcomponentBuilder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
