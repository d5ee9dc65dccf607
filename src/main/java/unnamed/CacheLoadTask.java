/*
 * Runnable that decodes one serialized entry through a record and stores the result in a shared
 * map under the entry's descriptor id.
 */
package unnamed;

import java.util.Map;

public final class CacheLoadTask implements Runnable {
    public final ProtoRecord keyset;
    public final byte[] serialized;
    public final int keyId;
    public final Map cache;

    public CacheLoadTask(ProtoRecord keyset, byte[] serialized, int keyId, Map cache) {
        this.keyset = keyset;
        this.serialized = serialized;
        this.keyId = keyId;
        this.cache = cache;
    }

    @Override
    public final void run() {
        ProtoRecord record = this.keyset;
        byte[] bytes = this.serialized;
        int id = this.keyId;
        Map target = this.cache;
        ParsedEntry entry = record.load(bytes, id);
        // Only the put holds the map's lock, so several tasks can decode at once; an entry with a
        // duplicate id replaces the earlier one.
        synchronized (target) {
            target.put(entry.descriptor.id, entry);
        }
    }
}
