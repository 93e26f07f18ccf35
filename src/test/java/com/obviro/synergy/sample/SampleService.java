/*
 * The singleton that @PortalService binds to ISampleService; it adds an item list in name order
 * and a lookup by name to the operations APersistenceService supplies.
 */
package com.obviro.synergy.sample;

import com.obviro.synergy.factory.PortalService;
import com.obviro.synergy.persistence.APersistenceService;

import java.util.List;

import org.hibernate.criterion.Order;

@PortalService(value = ISampleService.class, singleton = true)
public class SampleService extends APersistenceService implements ISampleService {

	public List<SampleItem> findItems() {
		return findAll(criteria(SampleItem.class).addOrder(Order.asc("name")), 0);
	}

	public boolean hasItem(String name) {
		return exists(query("from SampleItem where name = :name").setParameter("name", name));
	}
}
