package com.obviro.common.domain;

/**
 * The thread's persistence context as its callers see it.
 */
public interface IPersistenceContext {

	boolean activeUnitOfWork();

	void attach(Object object);

	void detach(Object object);

	void clear();

}
