/*
 * Maps Java type names, exactly as Class.getName returns them, to the SQLite storage class used
 * for a column. Primitive and boxed integral types and booleans map to INTEGER, float and double
 * to REAL, and chars and strings to TEXT. Both kinds of byte array, plus BlobMarker, map to BLOB.
 * Lookups match the exact name string, so subclasses and other types are not found.
 */
package sql;

import blob.BlobMarker;

import java.util.HashMap;
import java.util.Map;

/**
 * SQLite storage class for each supported Java type name.
 */

public enum ColumnType {
    INTEGER,
    REAL,
    TEXT,
    BLOB;

    private static final Map<String, ColumnType> sTypeMap;

    static {
        HashMap hashMap = new HashMap<String, ColumnType>() {
        };
        // Primitive keys are bare names such as "int", distinct from boxed keys such as
        // "java.lang.Integer", so both forms are listed.
        hashMap.put(Byte.TYPE.getName(), INTEGER);
        hashMap.put(Short.TYPE.getName(), INTEGER);
        hashMap.put(Integer.TYPE.getName(), INTEGER);
        hashMap.put(Long.TYPE.getName(), INTEGER);
        hashMap.put(Float.TYPE.getName(), REAL);
        hashMap.put(Double.TYPE.getName(), REAL);
        hashMap.put(Boolean.TYPE.getName(), INTEGER);
        hashMap.put(Character.TYPE.getName(), TEXT);
        // Array names use the JVM form, "[B" here and "[Ljava.lang.Byte;" for Byte[], so callers
        // must pass that form.
        hashMap.put(byte[].class.getName(), BLOB);
        hashMap.put(Byte.class.getName(), INTEGER);
        hashMap.put(Short.class.getName(), INTEGER);
        hashMap.put(Integer.class.getName(), INTEGER);
        hashMap.put(Long.class.getName(), INTEGER);
        hashMap.put(Float.class.getName(), REAL);
        hashMap.put(Double.class.getName(), REAL);
        hashMap.put(Boolean.class.getName(), INTEGER);
        hashMap.put(Character.class.getName(), TEXT);
        hashMap.put(CharSequence.class.getName(), TEXT);
        hashMap.put(String.class.getName(), TEXT);
        hashMap.put(Byte[].class.getName(), BLOB);
        hashMap.put(BlobMarker.class.getName(), BLOB);
        sTypeMap = hashMap;
    }

    public static boolean containsClass(String className) {
        return sTypeMap.containsKey(className);
    }

    public static ColumnType get(String className) {
        // Gives null for an unmapped name; containsClass tells the two cases apart first.
        return sTypeMap.get(className);
    }

}
