// Stand-in for Firebase Remote Config's cached config container; nothing is ever fetched into one here.
package cache;

public class CacheEntry {
}
