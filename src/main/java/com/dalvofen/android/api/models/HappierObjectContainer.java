/*
 * Single-method contract for container models, taking an ObjectRegistry in internChildren.
 */
package com.dalvofen.android.api.models;

import com.dalvofen.android.api.dal.ObjectRegistry;

public interface HappierObjectContainer {

	public abstract void internChildren(ObjectRegistry objectRegistry);

}
