/*
 * Builds a Hibernate Configuration from entity indexes: a subclass sets the product index,
 * dependency indexes and XML location, then calls getConfiguration. That method reads the XML
 * settings first, then registers each class named in the chosen indexes as an annotated class, and
 * returns the configuration for the caller to extend. When there is no product index, every index
 * from DatabaseUtil.findEntityIndexesForSynergy is used instead.
 */
package com.obviro.core.persistence.hibernate;

import com.obviro.infrastructure.persistence.IndexReader.EntityIndex;
import com.obviro.synergy.persistence.DatabaseUtil;

import java.net.URL;
import java.util.List;

import org.hibernate.cfg.Configuration;

public abstract class AbstractConfigurationProvider extends DomainConfigurationProvider {

	
	protected URL hibernateConfigUrl;

	protected EntityIndex productIndex;
	protected List<EntityIndex> dependencyIndexes;
	
	
	protected AbstractConfigurationProvider() {
		
	}
	
	protected AbstractConfigurationProvider(EntityIndex productIndex, List<EntityIndex> dependencyIndexes, URL hibernateConfigUrl) {
		
		this.productIndex = productIndex;
		this.dependencyIndexes = dependencyIndexes;
		this.hibernateConfigUrl = hibernateConfigUrl;
		
	}
	
	protected Configuration getConfiguration() {
		
		Configuration config = new SynergyDomainConfiguration(dependencyIndexes, productIndex).setNamingStrategy(new DomainNamingStrategy());

		if(hibernateConfigUrl == null)
			//by default Hibernate will scan the classpath root for the hibernate.cfg.xml file
			config.configure();
		else
			config.configure(hibernateConfigUrl);
		
		// A null product index means load all Synergy indexes; dependencyIndexes is not read in
		// this branch, even when it is set.
		if(productIndex == null){
			//add all known synergy product entities
			for(EntityIndex entityIndex : DatabaseUtil.findEntityIndexesForSynergy())
				configureEntityIndex(config, entityIndex);
		}
		else {
			configureEntityIndex(config, productIndex);
			if(dependencyIndexes != null){
				for(EntityIndex entityIndex : dependencyIndexes)
					configureEntityIndex(config, entityIndex);
			}
		}
		
		return config;
		
	}
	
	/**
	 * A class name that cannot be loaded or registered is printed to standard output and skipped,
	 * so one bad entry does not stop the rest of the index from being added.
	 */
	private void configureEntityIndex(Configuration config, EntityIndex entityIndex) {
			
		for(String entity : entityIndex.entities){
			try {
				config.addAnnotatedClass(Class.forName(entity));
			} catch (Exception e) {
				System.out.println("Failed to resolve persistent entity: " + e.getMessage());
			} 
		}
	}
	
	
}
