/*
 * Supplies the members-injection binding for NavigationDrawerHandler, filling its four injected
 * fields with an API client, a layout inflater, the application and an event bus. attach must run
 * first: it resolves one binding per field by key. getDependencies reports those bindings to the
 * graph, and injectMembers copies each binding's current value into the matching field.
 */
package com.dalvofen.android.ui.main;

import android.app.Application;
import android.view.LayoutInflater;

import com.dalvofen.android.api.net.HappierApi;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class implementing the injections requested by Dagger.
 */

public final class NavigationDrawerHandler$$InjectAdapter extends Binding<NavigationDrawerHandler> implements MembersInjector<NavigationDrawerHandler>
{
	private Binding<HappierApi> api;
	private Binding<LayoutInflater> inflater;
	private Binding<Application> application;
	private Binding<Bus> bus;

	public NavigationDrawerHandler$$InjectAdapter()
	{
		// The provide key is null, so this binding only injects members of an existing object and
		// never creates one; the false flag marks it as not a singleton.
		super(null, "members/com.dalvofen.android.ui.main.NavigationDrawerHandler", false, NavigationDrawerHandler.class);
	}

	@Override
	public void attach(Linker linker)
	{
		// Each key is a fully qualified type name, loaded through this class's loader and recorded
		// as required by NavigationDrawerHandler.
		api = (Binding<HappierApi>) linker.requestBinding("com.dalvofen.android.api.net.HappierApi", NavigationDrawerHandler.class, getClass().getClassLoader());
		inflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", NavigationDrawerHandler.class, getClass().getClassLoader());
		application = (Binding<Application>) linker.requestBinding("android.app.Application", NavigationDrawerHandler.class, getClass().getClassLoader());
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", NavigationDrawerHandler.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// All four go into the members-injection set and none into getBindings, since nothing is
		// built through a constructor.
		injectMembersBindings.add(api);
		injectMembersBindings.add(inflater);
		injectMembersBindings.add(application);
		injectMembersBindings.add(bus);
	}

	@Override
	public void injectMembers(NavigationDrawerHandler object)
	{
		// Writes straight to package-private fields, which works only because this class shares
		// the handler's package.
		object.api = api.get();
		object.inflater = inflater.get();
		object.application = application.get();
		object.bus = bus.get();
	}
}
