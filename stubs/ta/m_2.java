// Stand-in for DBFlow's minified Select (package `ta`, DBFlow is not served here): SELECT of the given
// properties, or of every column when there are none.
package ta;

public final class m_2 {
    private final ua.a_2[] properties;

    public m_2(ua.a_2... properties) {
        this.properties = properties;
    }

    @Override
    public String toString() {
        if (properties.length == 0) {
            return "SELECT *";
        }
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int i = 0; i < properties.length; i++) {
            sql.append(i > 0 ? "," : "").append(properties[i].sql());
        }
        return sql.toString();
    }
}
