// Stand-in for DBFlow's minified ListModelLoader (package `wa`, DBFlow is not served here): every row
// as a model.
package wa;

import java.util.ArrayList;
import java.util.List;

public final class a_2<T> extends b_2<T> {
    public a_2(Class<T> table) {
        super(table);
    }

    @Override
    protected Object convert(Aa.g cursor, za.e<T> adapter) {
        List<T> models = new ArrayList<>();
        while (cursor.moveToNext()) {
            models.add(load(cursor, adapter));
        }
        return models;
    }
}
