/*
 * Binds each service listed in the SezPoz index for PortalService. The annotated class becomes the
 * implementation bound to the interface named in its annotation, as a singleton when the
 * annotation asks for one.
 */
package com.obviro.synergy.factory;

import com.obviro.common.binder.AbstractModule;
import net.java.sezpoz.Index;
import net.java.sezpoz.IndexItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SynergyModule extends AbstractModule {
	
	private static final Log LOG = LogFactory.getLog(SynergyModule.class);
	
	@Override
	protected void configure() {
		
		for (IndexItem<PortalService, ?> service : Index.load(PortalService.class, Void.class)) {	
			
			bind(service.annotation().value().getName(), 
					service.className(), service.annotation().singleton());		
			
		}
		
	}
	
	
	/**
	 * Both names are resolved with Class.forName. A class that cannot be loaded, or any failure
	 * while binding, is logged and only that service is skipped.
	 */
	private <I, C extends I> void bind(String interfaceType, String implType, boolean isSingleton){
	
		try{
	
			Class<I> interfaceClazz = (Class<I>)Class.forName(interfaceType);
			Class<C> implClazz = (Class<C>)Class.forName(implType);
		
			if(isSingleton)
			     bind(interfaceClazz).to(implClazz).asSingleton();
			else
				bind(interfaceClazz).to(implClazz);
		}
		catch (Throwable e) {
				LOG.error(String.format("Failed to load binding for type=%1$s, impl=%2$s", interfaceType, implType), e);
		}		
	
	}
}
