/*
 * Database helpers: they report whether the configured driver is MySQL and cache the entity
 * indexes whose product name starts with "syn".
 */
package com.obviro.synergy.persistence;

import com.obviro.infrastructure.persistence.IndexReader;
import com.obviro.infrastructure.persistence.IndexReader.EntityIndex;
import com.google.common.collect.Lists;

import java.util.List;

public class DatabaseUtil {

	private static List<EntityIndex> entityIndexes;
	
	public static boolean isMySQL() {
		return HibernateConfigurationProvider.isMysql;
	}
	
	public static List<EntityIndex> findEntityIndexesForSynergy() {
		
		// The filtered list is built on the first call and reused afterwards. A null result from
		// IndexReader leaves it empty, and that empty list stays cached.
		if(entityIndexes == null) {
			
			entityIndexes = Lists.newArrayList();
			List<EntityIndex> indexes = IndexReader.read();
			
			if(indexes != null){
				for(EntityIndex index : indexes){
					if(index.product != null && index.product.startsWith("syn"))
						entityIndexes.add(index);
				}
			}		
		}
		
		return entityIndexes;		
	}
	

	
	
}
