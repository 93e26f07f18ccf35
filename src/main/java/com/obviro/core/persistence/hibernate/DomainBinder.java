/*
 * Walks the class mappings Hibernate has built and, for each class the subclass accepts as keyed,
 * collects the columns of each property EntityTypes lists as a key, in that order. It then adds
 * one unique key over those columns to the class's table. DomainConfiguration runs it after
 * Hibernate's second pass, when the mappings and their columns exist.
 */
package com.obviro.core.persistence.hibernate;

import com.obviro.synergy.persistence.EntityTypes;
import com.obviro.synergy.persistence.SynergyKeyedEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.mapping.PersistentClass;

/**
 * Gives the table of each keyed entity a unique key over the columns of its key properties.
 */
public abstract class DomainBinder {

	protected final DomainConfiguration configuration;

	protected DomainBinder(DomainConfiguration configuration) {
		this.configuration = configuration;
	}

	protected abstract boolean isKeyedEntity(Class<?> entityType);

	@SuppressWarnings({ "unchecked", "rawtypes" })
	void bind() {
		for (Iterator<PersistentClass> mappings = configuration.getClassMappings(); mappings.hasNext();) {
			PersistentClass mapping = mappings.next();
			Class<?> entityType = mapping.getMappedClass();
			// A mapping with no mapped class cannot be checked for keys, so it is skipped.
			if (entityType == null || !isKeyedEntity(entityType))
				continue;
			List columns = new ArrayList();
			for (String property : EntityTypes.keyPropertiesFor((Class<? extends SynergyKeyedEntity>) entityType)) {
				for (Iterator<?> propertyColumns = mapping.getProperty(property).getColumnIterator(); propertyColumns.hasNext();)
					columns.add(propertyColumns.next());
			}
			// A keyed type whose key properties yield no columns gets no empty unique key.
			if (!columns.isEmpty())
				mapping.getTable().createUniqueKey(columns);
		}
	}
}
