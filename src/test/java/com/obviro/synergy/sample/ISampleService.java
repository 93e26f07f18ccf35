/*
 * The sample service's operations, used by tests to store, update, count and query entities.
 */
package com.obviro.synergy.sample;

import java.util.Collection;
import java.util.List;

public interface ISampleService {

	<T> void add(T entity);

	<T> void addAll(Collection<T> entities);

	<T> void update(T entity);

	<T> long count(Class<T> type);

	List<SampleItem> findItems();

	boolean hasItem(String name);
}
