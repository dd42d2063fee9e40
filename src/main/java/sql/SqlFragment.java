package sql;

/**
 * A SQL fragment that renders itself to a string.
 */
public interface SqlFragment {
    /**
     * Returns the SQL text; QueryBuilder returns what has been appended so far.
     */
    String render();
}
