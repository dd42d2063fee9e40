// Stand-in for DBFlow's minified TypeConverter (package `pa`, DBFlow is not served here): turns a
// model value into its database form and back.
package pa;

public abstract class h<D, M> {
    public abstract D getDBValue(M model);

    public abstract M getModelValue(D data);
}
