// Stand-in for DBFlow's minified DateConverter (package `pa`, DBFlow is not served here): a Date as
// epoch milliseconds.
package pa;

import java.util.Date;

public final class f extends h<Long, Date> {
    public static Long b(Date date) {
        return date == null ? null : date.getTime();
    }

    @Override
    public Long getDBValue(Date model) {
        return b(model);
    }

    @Override
    public Date getModelValue(Long data) {
        return data == null ? null : new Date(data);
    }
}
