// Stand-in for DBFlow's minified CalendarConverter (package `pa`, DBFlow is not served here): a
// Calendar as epoch milliseconds.
package pa;

import java.util.Calendar;

public final class d_2 extends h<Long, Calendar> {
    @Override
    public Long getDBValue(Calendar model) {
        return model == null ? null : model.getTimeInMillis();
    }

    @Override
    public Calendar getModelValue(Long data) {
        if (data == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(data);
        return calendar;
    }
}
