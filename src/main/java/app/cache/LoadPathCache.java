package app.cache;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import keys.ClassTripleKey;
import pipeline.ConversionPath;
import pipeline.ConversionStep;
import transcode.NoOpTranscoder;

/**
 * Caches conversion paths per data, resource and transcode class triple, guarded by the map's own
 * lock.
 */
public class LoadPathCache
{
  // Stored for class combinations that have no path, so the miss is cached too
  private static final ConversionPath<?, ?, ?> EMPTY_PATH = new ConversionPath(Object.class, Object.class, Object.class, Collections.singletonList(new ConversionStep(Object.class, Object.class, Object.class, Collections.emptyList(), new NoOpTranscoder(), null)), null);
  private final androidx.collection.a_2<ClassTripleKey, ConversionPath<?, ?, ?>> cache = new androidx.collection.a_2<>();
  // Holds one lookup key for reuse between calls to get
  private final AtomicReference<ClassTripleKey> keyPool = new AtomicReference<>();
  
  /**
   * Reuses the pooled key if present; getAndSet keeps two threads from taking the same key at
   * once.
   */
  private ClassTripleKey obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass)
  {
    ClassTripleKey key = keyPool.getAndSet(null);
    if (key == null) {
      key = new ClassTripleKey();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }
  
  public <Data, TResource, Transcode> ConversionPath<Data, TResource, Transcode> get(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass)
  {
    ClassTripleKey key = obtainKey(dataClass, resourceClass, transcodeClass);
    // A null result means the triple was never stored, while EMPTY_PATH means it was stored as
    // having no path.
    ConversionPath result;
    synchronized (cache)
    {
      result = cache.get(key);
    }
    // The key is returned to the pool only after the lookup, so it is never mutated while the map
    // reads it.
    keyPool.set(key);
    return result;
  }
  
  public boolean isEmptyPath(ConversionPath<?, ?, ?> path)
  {
    return EMPTY_PATH.equals(path);
  }
  
  public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, ConversionPath<?, ?, ?> path)
  {
    synchronized (cache)
    {
      androidx.collection.a_2<ClassTripleKey, ConversionPath<?, ?, ?>> map = cache;
      // A fresh key is built because the stored key must never be changed by a later reuse from
      // the pool.
      ClassTripleKey key = new ClassTripleKey(dataClass, resourceClass, transcodeClass);
      if (path == null) {
        path = EMPTY_PATH;
      }
      map.put(key, path);
      return;
    }
  }
}
