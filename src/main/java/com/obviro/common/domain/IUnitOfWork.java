/*
 * Work that commit() completes; UnitOfWork implements it over a Hibernate transaction.
 */
package com.obviro.common.domain;

public interface IUnitOfWork {

	void commit();

}
