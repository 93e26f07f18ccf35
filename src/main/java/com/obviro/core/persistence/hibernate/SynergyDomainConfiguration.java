package com.obviro.core.persistence.hibernate;

import com.obviro.infrastructure.persistence.IndexReader.EntityIndex;

import java.util.List;

/**
 * Domain configuration that passes the dependency and product indexes to its parent and supplies
 * SynergyDomainBinder, so keyed-entity checks go through SynergyKeyedEntity.
 */
public class SynergyDomainConfiguration extends DomainConfiguration {

	private static final long serialVersionUID = 2931406285883316490L;

	SynergyDomainConfiguration(List<EntityIndex> dependencyIndexes, EntityIndex productIndex) {
		super(dependencyIndexes, productIndex);
	}
	
	@Override
	protected DomainBinder createDomainBinder() {
		return new SynergyDomainBinder(this);
	}

}
