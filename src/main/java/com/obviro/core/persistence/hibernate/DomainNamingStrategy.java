package com.obviro.core.persistence.hibernate;

import org.hibernate.cfg.ImprovedNamingStrategy;

/**
 * snake_case table and column names: SdmDataRevisionEntity.dataKey is sdm_data_revision_entity.data_key.
 */
public class DomainNamingStrategy extends ImprovedNamingStrategy {

	private static final long serialVersionUID = 6085370934014727178L;

}
