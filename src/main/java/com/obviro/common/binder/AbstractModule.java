/*
 * Gathers a module's bindings into a map keyed by type: getBindings empties the map and reruns
 * configure, where each bind call puts a fresh Binding, so a type bound twice keeps only its last
 * Binding. Each Binding is also the provider that Factory calls: its get builds through the
 * provider class when one is set, otherwise through the implementation class, both via
 * Factory.create.
 */
package com.obviro.common.binder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Subclasses declare their bindings in configure(), with bind(type).to(impl) or
 * bind(type).toProvider(provider), either optionally followed by asSingleton().
 */
public abstract class AbstractModule implements IModule {

	private final Map<Class<?>, IProvider<?>> bindings = new LinkedHashMap<Class<?>, IProvider<?>>();

	protected abstract void configure();

	public Map<Class<?>, IProvider<?>> getBindings() {
		bindings.clear();
		configure();
		return bindings;
	}

	protected <T> Binding<T> bind(Class<T> type) {
		Binding<T> binding = new Binding<T>();
		bindings.put(type, binding);
		return binding;
	}

	public static class Binding<T> implements IProvider<T> {

		private Class<? extends T> implementation;
		private Class<? extends IProvider<? extends T>> provider;
		private boolean singleton;
		private T instance;

		public Binding<T> to(Class<? extends T> implementation) {
			this.implementation = implementation;
			return this;
		}

		public Binding<T> toProvider(Class<? extends IProvider<? extends T>> provider) {
			this.provider = provider;
			return this;
		}

		public void asSingleton() {
			singleton = true;
		}

		public synchronized T get() {
			if (instance != null)
				return instance;
			T result = provider != null ? Factory.create(provider).get() : Factory.create(implementation);
			// Only after asSingleton is the first result kept, so later calls return that same
			// object; otherwise each get builds a new one.
			if (singleton)
				instance = result;
			return result;
		}
	}
}
