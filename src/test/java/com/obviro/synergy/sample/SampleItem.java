/*
 * An entity whose name is its key: its table gets a unique key on the name column, and Hibernate
 * generates the id.
 */
package com.obviro.synergy.sample;

import com.obviro.common.domain.Key;
import com.obviro.synergy.persistence.SynergyKeyedEntity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * The sample product's keyed entity: one item a name.
 */
@Entity
@Key("name")
public class SampleItem extends SynergyKeyedEntity<SampleItem> {

	@Id
	@GeneratedValue
	private Long id;

	private String name;

	private int quantity;

	/**
	 * Hibernate needs the no-argument constructor to build the instances it loads.
	 */
	SampleItem() {
	}

	public SampleItem(String name) {
		this.name = name;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
