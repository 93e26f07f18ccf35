package com.obviro.common.binder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of every loaded module's bindings; a later binding of a type replaces the earlier.
 */
public class Factory {

	private static final Map<Class<?>, IProvider<?>> bindings = new ConcurrentHashMap<Class<?>, IProvider<?>>();

	public static void loadModules(IModule[] modules) {
		for (IModule module : modules)
			bindings.putAll(module.getBindings());
	}

	public static <T> T getInstance(Class<T> type) {
		IProvider<?> provider = bindings.get(type);
		if (provider == null)
			throw new IllegalStateException("No binding for " + type.getName());
		return type.cast(provider.get());
	}

	/**
	 * A new instance from the no-argument constructor, its @Inject fields filled through getInstance.
	 */
	static <T> T create(Class<T> type) {
		try {
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			T instance = constructor.newInstance();
			for (Field field : type.getDeclaredFields()) {
				if (field.isAnnotationPresent(Inject.class)) {
					field.setAccessible(true);
					field.set(instance, getInstance(field.getType()));
				}
			}
			return instance;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + type.getName(), e);
		}
	}
}
