package com.obviro.core.persistence.hibernate;

import com.obviro.synergy.persistence.SynergyKeyedEntity;

/**
 * Domain binder that treats an entity type as keyed exactly when it is SynergyKeyedEntity or a
 * subtype of it.
 */
public class SynergyDomainBinder extends DomainBinder {

	SynergyDomainBinder(DomainConfiguration configuration) {
		super(configuration);
	}

	@Override
	protected boolean isKeyedEntity(Class<?> entityType) {
		return SynergyKeyedEntity.class.isAssignableFrom(entityType);
	}

}
