package com.obviro.common.binder;

/**
 * Supplies instances of a bound type.
 */
public interface IProvider<T> {

	T get();

}
