package com.obviro.common.binder;

import java.util.Map;

/**
 * A set of bindings, loaded with Factory.loadModules.
 */
public interface IModule {

	Map<Class<?>, IProvider<?>> getBindings();

}
