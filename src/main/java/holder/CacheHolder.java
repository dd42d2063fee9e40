/*
 * Holds a single CacheEntry, created once along with the holder.
 */
package holder;

import app.codec.CacheEntry;

public final class CacheHolder {

    public final CacheEntry cache = new CacheEntry(-1, null, true);
}
