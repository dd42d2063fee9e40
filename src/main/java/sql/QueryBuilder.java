/*
 * Accumulates SQL text in a StringBuilder; render and toString both return the text built so far
 * without clearing it. Static helpers join tokens with a delimiter and backtick-quote identifiers.
 */
package sql;

import java.util.regex.Pattern;

/**
 * Builds a SQL string piece by piece, e.g.
 *
 *   INSERT INTO my_table (id) VALUES(?)
 *
 */

public final class QueryBuilder <QueryClass extends QueryBuilder> implements SqlFragment {

    /**
     * Any backtick pair anywhere in a name counts as already quoted, for example "`a`.b".
     */
    public static final Pattern QUOTED_PATTERN = Pattern.compile("`.*`");
    public final StringBuilder constructor = new StringBuilder();

    public QueryBuilder(){
        // empty shell
    }

    public QueryBuilder(String sqlBase) {
        append(sqlBase);
    }

    /**
     * Joins the string forms of the tokens, separated by the delimiter.
     */
    public static String join(String delimiter, Iterable<?> tokens) {
        StringBuilder sb = new StringBuilder();
        boolean firstTime = true;
        // An empty iterable gives an empty string; a null token is appended as "null".
        for (Object token : tokens) {
            if (firstTime) {
                firstTime = false;
            } else {
                sb.append(delimiter);
            }
            sb.append(token);
        }
        return sb.toString();
    }

    public static String quoteIdentifier(String name) {
        // Example: "t.id" becomes "`t`.`id`"; null and already-quoted names come back unchanged.
        if (name != null && !QUOTED_PATTERN.matcher(name).find()) {
            // Quote each dot-separated part of the identifier.
            name = '`' + name.replace(".", "`.`") + '`';
        }
        return name;
    }

    public void append(Object string) {
        constructor.append(string);
    }

    @Override
    public String render() {
        return constructor.toString();
    }

    public void appendWithAlias(String s0, String s1) {
        // With a null or empty alias nothing is appended, not even s0; otherwise the result is "s0
        // s1 " with a trailing space.
        if (s1 != null && s1.length() > 0) {
            append(s0);
            appendSpace();
            constructor.append(s1);
            appendSpace();
        }
    }

    public void appendSpace(){
        constructor.append(" ");
    }

    @Override
    public String toString() {
        return constructor.toString();
    }

}
