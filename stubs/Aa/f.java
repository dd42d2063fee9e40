// Stand-in for DBFlow's minified DatabaseWrapper (package `Aa`, DBFlow is not served here): the
// database that statements and queries run on.
package Aa;

public interface f {
    d_2 compileStatement(String sql);

    g rawQuery(String sql);

    void execSQL(String sql);
}
