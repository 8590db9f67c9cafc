package com.dalvofen.android.api.dal;

import android.support.v4.util.LruCache;

import com.android.volley.Response;
import com.dalvofen.android.utilities.HLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;

/**
*   The ObjectCache class is a response cache which decays after a specified number
* of minutes after caching.  It stores the object, its key, and metadata required to
* check staleness.  Stale objects are not returned when requested.
*
*/
public class ObjectCache<K, T> extends LruCache<K, FreshnessDatedObject<T>> {
	/**
	 * The keys of the entries held; entryRemoved drops a key once its entry is evicted or
	 * invalidated. Guarded by this cache's lock.
	 */
	private Set<K> keys = new HashSet<K>();
	
	private final int maxFreshAgeMinutes;
	
	public ObjectCache(int maxSize, int maxFreshAgeMinutes) {
		super(maxSize);
		this.maxFreshAgeMinutes = maxFreshAgeMinutes;
	}

	/**
	*   Determines if the cache is empty, whatever staleness is like.
	*
	* @return Whether or not the cache contains any entries
	*/
	public boolean isEmpty() {
		// Based on the keys held, so this is true again once every entry is evicted or invalidated.
		return keys.isEmpty();
	}

	/**
	*   Determines if any cached entry is stale
	*
	* @return Whether or not the cache is stale
	*/
	public synchronized boolean isStale() {
		// Each get() also counts as a hit or miss.
		for (K key : keys) {
			FreshnessDatedObject<T> object = get(key);
			if (object == null || object.isStale(maxFreshAgeMinutes))
				return true;
		}
		return false;
	}

	/*
	*   Determines if the cache is currently valid and has entries present.
	*
	* @return Whether or not the cache contains any valid entries
	*/
	public boolean isValid() {
		// An empty cache is not stale because the loop checks nothing, hence the separate
		// emptiness test.
		return !isStale() && !isEmpty();
	}

	/**
	*   Returns the fresh and cached object associated with the specified key,
	* or null if no object is cached under an unstale timeframe
	*
	* @return The cached object, or null if not found
	*/
	public T getFresh(K key) {
		synchronized (this) {
			if (key != null) {
				// Logs cache statistics when total lookups is a multiple of 1000, including the
				// very first lookup at 0.
				if ((hitCount() + missCount()) % 1000 == 0) {
					HLog.v(toString());
				}
				// Stale entries are left in place; they just read as null.
				FreshnessDatedObject<T> freshnessDatedObject = get(key);
				if (freshnessDatedObject != null && !freshnessDatedObject.isStale(maxFreshAgeMinutes)) {
					return freshnessDatedObject.getObject();
				}
					
			}
			return null;
		}
	}

	/**
	*   Inserts the given object into the cache under the given key.
	*
	*
	* @param object The object to cache
	*/
	public void add(K key, T object) {
		synchronized (this) {
			// Wrapping restamps the time, so re-adding a key restarts its freshness.
			put(key, FreshnessDatedObject.create(object));
			keys.add(key);
		}
	}

	/**
	*	A cached result listener which saves server responses to the ObjectCache
	 *@param key - The key under which the cached object will be stored
	*/
	public Response.Listener<T> createWriteListener(final K key, final Response.Listener<T> nextListener) {
		// Checked when the listener is built, so a null key fails here rather than when a response
		// arrives.
		if (key == null) {
			throw new NullPointerException("key");
		}
		
		return new Response.Listener<T>() {
			@Override
			public void onResponse(T databaseObject) {
				// Cache first, then forward, so nextListener can already read the new value from
				// the cache.
				add(key, databaseObject);
				nextListener.onResponse(databaseObject);
			}
		};
	}

	/**
	* Writes server responses to the cache after the server response is received
	* @return The observable which the action has been attached to.
	*/
	public Observable<T> cacheResult(final K key, Observable<T> observable) {
		// doOnNext only runs for subscribed streams; nothing is cached until something subscribes.
		return observable.doOnNext(value -> add(key, value));
	}

	/**
	* Writes server responses to the cache after the server response is received
	* @return An action which, given an object as its input, will cache its
	* result into the ObjectCache.
	*/
	public Action1<T> cache(final K key) {
		return value -> add(key, value);
	}

	/**
	*   Returns a list of all cached objects
	*
	* @return A list of all cached objects
	*/
	public synchronized List<T> getObjects() {
		List<T> result = new ArrayList<T>();
		// Stale keys are skipped since getFresh returns null for them; each call also adds to the
		// lookup counts.
		for (K key : keys) {
			T cached = getFresh(key);
			if (cached != null)
				result.add(cached);
		}
		return result;
	}

	public void invalidate(K key) {
		remove(key);
	}

	/**
	 * An entry that leaves the cache, by eviction, invalidation or evictAll, takes its key along; a
	 * replaced one keeps it.
	 */
	@Override
	protected void entryRemoved(boolean evicted, K key, FreshnessDatedObject<T> oldValue, FreshnessDatedObject<T> newValue) {
		if (newValue == null) {
			synchronized (this) {
				keys.remove(key);
			}
		}
	}
}
