// Stand-in for DBFlow's minified NameAlias (package `ta`, DBFlow is not served here): a column name,
// quoted with backticks in SQL.
package ta;

public final class i_2 {
    public final String name;

    public i_2(String name) {
        this.name = name;
    }

    public String quoted() {
        return "`" + name + "`";
    }
}
