package com.dalvofen.android.api.dal;

import com.google.gson.annotations.Expose;
import com.dalvofen.android.api.models.HappierObject;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.utilities.HLog;

import java.beans.PropertyChangeEvent;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Qualifier;
import javax.inject.Singleton;

/**
 * Keeps one shared instance per ObjectId for as long as something else still references it.
 */
@Singleton
public class ObjectRegistry {

	/**
	 * Fields with this annotation are skipped by merge; runtime retention lets reflection see it.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Qualifier
	public @interface DontMerge {

	}
	
	/**
	 * Fields with this annotation are merged only when the incoming value is non-null.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Qualifier
	public @interface IfNotNull {
		
	}
	
	/**
	 * Static, so every ObjectRegistry shares one pool. Weak references let objects be collected;
	 * their cleared entries stay until purge().
	 */
	private static final Map<ObjectId, WeakReference<HappierObject>> internedObjects = new ConcurrentHashMap<ObjectId, WeakReference<HappierObject>>();
	
	@Inject
	public ObjectRegistry() {
		
	}
	
	/**
	* Merges the container "transitoryObject" into the internally referenced object
	* @param internedObject the registered internal reference
	* @param transitoryObject the object instance to be merged with the internal reference
	* @return the merged internal object
	*/
	private HappierObject merge(HappierObject internedObject, HappierObject transitoryObject) {
		// Exact class match is required; a subclass instance is rejected too.
		if (internedObject.getClass() != transitoryObject.getClass()) {
			throw new ClassCastException("Can't merge two objects of different types (" + internedObject.getClass().getName() + " and " + transitoryObject.getClass().getName() + ")");
		}

        HLog.v("Merging " + internedObject.getClass().getSimpleName() + "s");

		// Changes are gathered first and fired only after all fields are set, so listeners see the
		// fully merged object.
		List<PropertyChangeEvent> changedProperties = new ArrayList<PropertyChangeEvent>();

		// Walks up through HappierObject itself, so inherited fields merge too; superclasses above
		// HappierObject are ignored.
		for (Class objectClass = internedObject.getClass(); HappierObject.class.isAssignableFrom(objectClass); objectClass = objectClass.getSuperclass()) { 
			for (Field field : objectClass.getDeclaredFields()) {
				// Only Gson @Expose fields take part.
				if (field.isAnnotationPresent(Expose.class) && !field.isAnnotationPresent(DontMerge.class)) {
					field.setAccessible(true);
					try {
						if (!field.isAnnotationPresent(IfNotNull.class) || (field.isAnnotationPresent(IfNotNull.class) && field.get(transitoryObject) != null)) {
							// If the interned copy is newer, incoming values only fill its null
							// fields; otherwise any non-null, differing incoming value overwrites.
							if (internedObject.isNewerThan(transitoryObject)) {
								if (field.get(internedObject) == null && field.get(transitoryObject) != null) {
									changedProperties.add(new PropertyChangeEvent(internedObject, field.getName(), field.get(internedObject), field.get(transitoryObject)));
									field.set(internedObject, field.get(transitoryObject));
								}
							} else if (field.get(transitoryObject) != null && !field.get(transitoryObject).equals(field.get(internedObject))) {
								changedProperties.add(new PropertyChangeEvent(internedObject, field.getName(), field.get(internedObject), field.get(transitoryObject)));
								field.set(internedObject, field.get(transitoryObject));
							}
							
						}
					} catch (IllegalAccessException iae) {
						// An inaccessible field is logged and skipped; the remaining fields still
						// merge.
						HLog.e("Error merging field " + field.getName() + " on object " + internedObject.getClass().getSimpleName(), iae);
					}
				}
			}
		}
		
		for (PropertyChangeEvent pce : changedProperties) {
            HLog.v("Firing merge-induced change for " + pce.getPropertyName() + "  " + pce.getOldValue() + "->" + pce.getNewValue());
			internedObject.firePropertyChange(pce);
		}
		// The caller gets the interned instance; transitoryObject itself is not modified.
		return internedObject;
	}
	
	/**
	* Will register the supplied object with the intern pool.  If the object already exists in the intern pool, the supplied object
	* will be merged (soft-merge) into the interned object and a reference to the interned object will be returned.
	* If the object is new, then the object in question will be returned.
	* @param object the object to be interned
	* @return the interned object.
	* @throws NullPointerException if object is null
	*/
	public <T extends HappierObject> T intern(T object) {
		if (object == null) 
			throw new NullPointerException("HappierObject"); 
		
		// Objects without an id are returned unchanged and never registered.
		if (object.getId() != null) {
			HLog.v("Interning " + object.getClass().getSimpleName() + ":" + object.getId());
			ObjectId objectId = object.getId();
			WeakReference<HappierObject> objectReference = internedObjects.get(objectId);
			if (objectReference != null) {
				HappierObject internalInstanceRef = objectReference.get();
				// Identity, not equals: the same instance needs no merge.
				if (object == internalInstanceRef) {
					// Ignore the interning process here.
					HLog.v("No need to merge-- both references are to the same object");
					return object;
				} else if (internalInstanceRef != null) {
					// From here the caller receives the interned instance, not the one it passed
					// in.
					object = (T)merge(internalInstanceRef, object);
				}
			}
			ObjectId id = object.getId();
			// Also reached for new ids or collected referents, replacing any cleared reference.
			internedObjects.put(id, new WeakReference<HappierObject>(object));		
		}
		return object;	
	}

	/**
	* Interns each object of the list into a new list, in the same order; null stays null.
	*/
	public <T extends HappierObject> List<T> internAll(List<T> objects) {
		if (objects == null) return null;
		List<T> interned = new ArrayList<T>(objects.size());
		for (T object : objects) {
			interned.add(intern(object));
		}
		return interned;
	}
	
	/**
	* Get an object by Id, if it exists in the pool
	* @param id the id of the object to retrieve
	* @return Object the HappierObject represented by the supplied ObjectId
	* @throws NullPointerException if id is null
	*/
	public <T extends HappierObject> T get(ObjectId id) {
		if (id == null) throw new NullPointerException("id"); 
		
		WeakReference<HappierObject> objectReference = internedObjects.get(id);
		// Null if never interned or already collected; the cast is unchecked, so a wrong T fails
		// at the caller.
		return objectReference == null ? null : (T)objectReference.get();
	}

	/**
	* Purge the map of the objects cleared by the garbage collector
	*/
	public void purge() {
		// ConcurrentHashMap iteration tolerates removal during the loop.
		for (Map.Entry<ObjectId, WeakReference<HappierObject>> entry : internedObjects.entrySet()) {
			if (entry.getValue().get() == null) {
				internedObjects.remove(entry.getKey());
			}
		}
	}
	
	/**
	*   Returns the number of registered happier objects.  This function will
	* purge the object map of pending items prior to returning.
	*
	*/
	public int getSize() {
		// Purging first keeps cleared references out of the count, though collection may happen
		// right after.
		purge();
		return internedObjects.size();
	}


	
}
