// Stand-in for DBFlow's minified Method (package `ta`, DBFlow is not served here) as the app uses it:
// COUNT over the given properties, or over all rows when there are none.
package ta;

public final class h extends ua.a_2 {
    private final ua.a_2[] properties;

    public h(ua.a_2[] properties) {
        this.properties = properties;
    }

    @Override
    public String sql() {
        if (properties.length == 0) {
            return "COUNT(*)";
        }
        StringBuilder sql = new StringBuilder("COUNT(");
        for (int i = 0; i < properties.length; i++) {
            sql.append(i > 0 ? "," : "").append(properties[i].sql());
        }
        return sql.append(')').toString();
    }
}
