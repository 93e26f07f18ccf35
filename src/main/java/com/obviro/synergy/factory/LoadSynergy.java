package com.obviro.synergy.factory;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.IModule;
import com.obviro.synergy.persistence.HibernateModule;
import com.obviro.synergy.persistence.SchemaEvolver;

import org.apache.commons.logging.LogFactory;

/**
 * Startup sequence: registers the Hibernate module and evolves the schema of all entity-indexed
 * products, then registers the SynergyModule service bindings. Each step catches and logs any
 * Throwable, so a failure in the first step does not prevent the second.
 */
public class LoadSynergy {
	
	public static void execute(){
		
		loadHibernate();
		
		loadModules();
	
	
	}
	
	private static void loadHibernate(){
		
		try{			
			Factory.loadModules(new IModule[]{new HibernateModule()});
			SchemaEvolver.evolveAllEntityIndexedProducts(true);
		}
		catch(Throwable t){
			LogFactory.getLog(LoadSynergy.class).error(t);
		}	
	
	}
	
	
	public static void loadModules(){
		
		try{			
			Factory.loadModules(new IModule[]{new SynergyModule()});
		}
		catch(Throwable t){
			LogFactory.getLog(LoadSynergy.class).error(t);
		}
		
	}


}
