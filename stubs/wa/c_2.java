// Stand-in for DBFlow's minified SingleModelLoader (package `wa`, DBFlow is not served here): the
// first row as a model, or null when there is none.
package wa;

public final class c_2<T> extends b_2<T> {
    public c_2(Class<T> table) {
        super(table);
    }

    @Override
    protected Object convert(Aa.g cursor, za.e<T> adapter) {
        return cursor.moveToFirst() ? load(cursor, adapter) : null;
    }
}
