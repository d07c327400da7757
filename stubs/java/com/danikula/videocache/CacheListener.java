/*
 * Stand-in for com.danikula:videocache (AndroidVideoCache), which no registry here serves.
 * Written from the app's calls; not the library's code.
 */
package com.danikula.videocache;

import java.io.File;

/** Told how much of a url has been saved into the cache. */
public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
