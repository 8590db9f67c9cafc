package com.dalvofen.android.api.dal;

import java.util.Date;

/**
  The FreshnessDatedObject is a class responsible for encapsulating objects
  with information relating to their age and staleness for the purpose of
  local caching.
*/
public class FreshnessDatedObject<T> {
	private T databaseObject;
	
	/**
	* This is the date of the object's creation, from which its age is derived
	*/
	private Date createdAt;
	
	/**
	* The FreshnessDatedObject is a container and holds a provided
	* object and some related metadata.
	*/
	private FreshnessDatedObject(T databaseObject) {
		this.databaseObject = databaseObject;
		// Age counts from when the object is wrapped, not from when the data was produced.
		createdAt = new Date(System.currentTimeMillis());
	}
	
	public static <T> FreshnessDatedObject<T> create(T databaseObject) {
		return new FreshnessDatedObject<T>(databaseObject);
	}
	
	/**
	* @return The contained database object.  Null if not present.
	*/
	public T getObject() {
		return databaseObject;
	}
	
	/**
	* Determines if the object is currently stale in accordance with freshness age parameters
	* @param timeToExpire In minutes, the allowable lifetime of the object.
	* @return True if the object has expired
	*/
	public boolean isStale(int timeToExpire) {
		// 60000L makes the sum long arithmetic, so large minute counts don't overflow int; 5
		// minutes adds 300000 ms.
		Date expirationDate = new Date(createdAt.getTime() + timeToExpire * 60000L);
		// Strict less-than: at the exact expiry millisecond the object is still fresh, and 0
		// minutes turns stale one millisecond later.
		return expirationDate.getTime() < System.currentTimeMillis();
	}
}
