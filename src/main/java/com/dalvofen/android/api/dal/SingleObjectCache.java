package com.dalvofen.android.api.dal;

import com.android.volley.Response;

import rx.Observable;
import rx.functions.Action1;

/**
 * One-slot cache; the no-argument methods all store and read under SENTINEL.
 */
public class SingleObjectCache<T> extends ObjectCache<String, T> {
	/**
	 * Fixed key shared by every no-argument method; other string keys compete for the same single
	 * slot.
	 */
	private final static String SENTINEL = "";
	public SingleObjectCache() {
		// Integer.MAX_VALUE minutes; the long arithmetic in FreshnessDatedObject keeps this from
		// overflowing.
		this(Integer.MAX_VALUE);
	}
	
	public SingleObjectCache(int maxFreshAgeMinutes) {
		// maxSize 1: adding a second key evicts the first.
		super(1, maxFreshAgeMinutes);
	}
	
	@Override
	public T getFresh(String key) {
		// Rejects null here, whereas the base class returns null for it.
		if (key == null)
			throw new NullPointerException("Must provide a valid key.  Did you mean to use the getFresh() version?");
		
		return super.getFresh(key);
	}
	
	/**
	* Returns the fresh and cached object associated with the sentinel,
	* or null if no object is cached under an unstale timeframe
	*
	* @return The cached object, or null if not found
	*/
	public T getFresh() {
		return getFresh(SENTINEL);
	}
	
	
	/**
	*	A cached result listener which saves server responses to the ObjectCache
	 *@param nextListener - The listener which receives the response after it is cached
	*/
	public Response.Listener<T> createWriteListener(final Response.Listener<T> nextListener) {
		return super.createWriteListener(SENTINEL, nextListener);
	}

	/**
	* Writes server responses to the cache after the server response is received
	* @return The observable which the action has been attached to.
	*/
	public Observable<T> cacheResult(Observable<T> observable) {
		return observable.doOnNext(value -> add(SENTINEL, value));
	}

	/**
	* Writes server responses to the cache after the server response is received
	* @return An action which, given an object as its input, will cache its
	* result into the ObjectCache.
	*/
	public Action1<T> cache() {
		return value -> add(SENTINEL, value);
	}
}
