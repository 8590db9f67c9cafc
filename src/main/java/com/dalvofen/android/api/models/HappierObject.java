package com.dalvofen.android.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvofen.android.api.models.parsers.UniversalParser;
import com.dalvofen.android.utilities.HLog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;

/**
 * Base class for the model objects that come back from the server, with
 * support for property change listeners.
 */
public abstract class HappierObject {
	@Expose @SerializedName("_id") private ObjectId id;
	@Expose @SerializedName("updated_at") private Date updatedAt;
	
	/**
	 * Marked transient so listeners stay out of Gson and Java serialization.
	 */
	protected final transient PropertyChangeSupport propertyChangeListeners = new PropertyChangeSupport(this);
	
	/**
	 * Null or empty input gives an immutable empty list. Otherwise a LinkedHashSet keeps
	 * first-seen order and collapses duplicate ids.
	 */
	public static Collection<ObjectId> getIds(final Collection<? extends HappierObject> objects) {
		Collection<ObjectId> ids;
		if (objects == null || objects.isEmpty()) {
			ids = Collections.emptyList();
		} else {
			ids = new LinkedHashSet<ObjectId>(objects.size());
			for (HappierObject happierObject : objects){
				ids.add(happierObject.getId());
			}
		}
		return ids;
	}
	
	/** 
	 * @return The object id of this object.
	 */
	public ObjectId getId() {
		return id;
	}
	
	public Date getUpdatedAt() {
		return updatedAt;
	}
	
	public void nullId() {
		// Fires before clearing, so the event carries the old id and then null.
		firePropertyChange(new PropertyChangeEvent(this, "id", id, null));
		id = null;
	}
	
	/**
	 * Checks based on the updatedAt field 
	 * @param possibleOldVersion the object to compare against
	 * @return true if this object was updated after the other one, or the other one has no update time
	 */
	public boolean isNewerThan(HappierObject possibleOldVersion) {
		// Must be checked first: a missing time on the other object wins even when this one also
		// has none. possibleOldVersion must not be null.
		if (possibleOldVersion.updatedAt == null) {
			return true;
		} else if (this.updatedAt == null) {
			return false;
		}
		// Equal timestamps give false.
		return this.updatedAt.after(possibleOldVersion.updatedAt);
	}
	
	/**
	 * For use with listview rendering listeners or other simple stuff.
	 * @param newListener
	 */
	public void addChangeListener(PropertyChangeListener newListener) {
		propertyChangeListeners.addPropertyChangeListener(newListener);
	}
	
	public void removeChangeListener(PropertyChangeListener listener) {
		propertyChangeListeners.removePropertyChangeListener(listener);
	}
	
	public void firePropertyChange(PropertyChangeEvent propertyChange) {
		propertyChangeListeners.firePropertyChange(propertyChange);
	}
	
	protected void possiblyFirePropertyChange(String fieldName, Object oldValue, Object newValue) {
		// Fires only on a real change. Both null, or equal by equals(), fires nothing.
		if ((oldValue != null || newValue != null) && (oldValue == null || !oldValue.equals(newValue))) {
			HLog.v("firing property change for " + fieldName);
			firePropertyChange(new PropertyChangeEvent(this, fieldName, oldValue, newValue));
		}
	}
	
	public int numOfListeners() {
		return  propertyChangeListeners.getPropertyChangeListeners().length;
	}
	
	@Override
	public String toString() {
		return UniversalParser.toJson(this);
	}
	
}
