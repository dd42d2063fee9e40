/*
 * Stores int and long values by String key; the put methods take the value first and the key
 * second.
 */
package app.remoteconfig3;

public interface KeyValueStore {

    void putLong2(long value, String key);

    void putInt2(int value, String key);

    int getInt(String key);

    long getLong(String key);
}
