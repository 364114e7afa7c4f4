/*
 * Caches Glide LoadPath objects keyed by the data, resource and transcode classes, storing the
 * shared EMPTY_PATH sentinel for combinations put with a null path. get returns null for a
 * combination never put, and returns the sentinel for a cached miss, which isEmptyPath recognizes.
 * Both get and put lock on the map; get borrows one pooled key for its lookup, while put always
 * builds a new key to store.
 */
package app.cache;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

public class LoadPathCache
{
  // Stored for class combinations that have no path, so the miss is cached too
  private static final LoadPath<?, ?, ?> EMPTY_PATH = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder(), null)), null);
  /**
   * ArrayMap is not thread-safe, so every read and write synchronizes on this map.
   */
  private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
  // Holds one lookup key for reuse between calls to get
  private final AtomicReference<MultiClassKey> keyPool = new AtomicReference<>();
  
  private MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass)
  {
    // getAndSet(null) gives the pooled key to one caller only; a concurrent get finds null and
    // allocates its own.
    MultiClassKey key = keyPool.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }
  
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass)
  {
    MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
    LoadPath result;
    synchronized (cache)
    {
      result = cache.get(key);
    }
    keyPool.set(key);
    return result;
  }
  
  public boolean isEmptyPath(LoadPath<?, ?, ?> path)
  {
    return EMPTY_PATH.equals(path);
  }
  
  public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, LoadPath<?, ?, ?> path)
  {
    synchronized (cache)
    {
      // A fresh key is stored because later get calls mutate the pooled key, which would corrupt
      // the map entry.
      MultiClassKey key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
      if (path == null) {
        path = EMPTY_PATH;
      }
      cache.put(key, path);
    }
  }
}
