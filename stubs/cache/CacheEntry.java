// Stand-in for Firebase Remote Config's cached config container (values and fetch time).
package cache;

import java.util.Collections;
import java.util.Map;

public class CacheEntry {

    public final Map<String, Object> values;
    public final long fetchTimeMillis;

    public CacheEntry(Map<String, Object> values, long fetchTimeMillis) {
        this.values = Collections.unmodifiableMap(values);
        this.fetchTimeMillis = fetchTimeMillis;
    }
}
