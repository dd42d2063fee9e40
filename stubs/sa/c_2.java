// Stand-in for DBFlow's minified SQLiteType (package `sa`, DBFlow is not served here): the column
// types a migration can add.
package sa;

public enum c_2 {
    INTEGER, REAL, TEXT, BLOB
}
