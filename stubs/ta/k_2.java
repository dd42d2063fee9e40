// Stand-in for DBFlow's minified OperatorGroup (package `ta`, DBFlow is not served here): conditions
// joined with AND.
package ta;

import java.util.ArrayList;
import java.util.List;

public final class k_2 implements l_2 {
    private final List<l_2> conditions = new ArrayList<>();

    /** Adds a condition. */
    public k_2 f(l_2 condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public void a(StringBuilder sql) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sql.append(" AND ");
            }
            conditions.get(i).a(sql);
        }
    }
}
