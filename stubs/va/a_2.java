// Stand-in for DBFlow's minified AlterTableMigration (package `va`, DBFlow is not served here): a
// subclass names the columns to add in c(); migrate adds them to the table of its type argument.
package va;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public abstract class a_2<T> {
    private final List<String> columns = new ArrayList<>();

    /** Names the columns to add, through d. */
    public abstract void c();

    /** Adds a column of the given type. */
    public void d(sa.c_2 type, String column) {
        columns.add("`" + column + "` " + type.name());
    }

    /** Runs c and adds its columns to the table. */
    public void migrate(Aa.f database) {
        columns.clear();
        c();
        Class<?> table = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        for (String column : columns) {
            database.execSQL("ALTER TABLE `" + table.getSimpleName() + "` ADD COLUMN " + column);
        }
    }
}
