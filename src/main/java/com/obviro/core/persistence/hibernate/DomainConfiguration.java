package com.obviro.core.persistence.hibernate;

import com.obviro.infrastructure.persistence.IndexReader.EntityIndex;

import java.util.List;

import org.hibernate.MappingException;
import org.hibernate.cfg.Configuration;

/**
 * A Configuration of a product's entities and those of its dependencies; once Hibernate has bound
 * the annotated classes, its DomainBinder completes their mappings.
 */
public abstract class DomainConfiguration extends Configuration {

	private static final long serialVersionUID = -1955243383566383574L;

	/**
	 * The provider adds the indexes' entities; the binder needs only the resulting mappings.
	 */
	protected DomainConfiguration(List<EntityIndex> dependencyIndexes, EntityIndex productIndex) {
	}

	protected abstract DomainBinder createDomainBinder();

	@Override
	protected void secondPassCompile() throws MappingException {
		super.secondPassCompile();
		createDomainBinder().bind();
	}
}
