/*
 * A persistence context whose holder can also end it with close().
 */
package com.obviro.common.domain;

public interface IClosablePersistenceContext extends IPersistenceContext {

	void close();

}
