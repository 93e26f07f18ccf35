/*
 * Dependency bindings for Hibernate. Configuration and SessionFactory are bound as singletons.
 * Session, Transaction, unit of work and persistence context are fetched from the calling thread's
 * context, which is created if needed. The SessionFactory is built from the injected
 * Configuration, whose provider class defaults to HibernateConfigurationProvider. shutdown
 * releases the connection pools, the calling thread's context and the session factory.
 */
package com.obviro.synergy.persistence;

import com.obviro.common.binder.AbstractModule;
import com.obviro.common.binder.Factory;
import com.obviro.common.binder.IProvider;
import com.obviro.common.binder.Inject;
import com.obviro.common.domain.IClosablePersistenceContext;
import com.obviro.common.domain.IPersistenceContext;
import com.obviro.common.domain.IUnitOfWork;
import com.mchange.v2.c3p0.C3P0Registry;
import com.mchange.v2.c3p0.DataSources;
import com.mchange.v2.c3p0.PooledDataSource;

import java.beans.Introspector;
import java.util.Set;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

public class HibernateModule extends AbstractModule {

	private final Class<? extends IProvider<Configuration>> configurationProvider;

	public HibernateModule() {
		configurationProvider = HibernateConfigurationProvider.class;
	}

	public HibernateModule(Class<? extends IProvider<Configuration>> configurationProvider) {
		this.configurationProvider = configurationProvider;
	}

	@Override
	protected void configure() {
		
		bind(IUnitOfWork.class).toProvider(UnitOfWorkProvider.class);
		bind(IPersistenceContext.class).toProvider(PersistenceContextProvider.class);
		// Both persistence-context interfaces share one provider, so they resolve to the same
		// per-thread object.
		bind(IClosablePersistenceContext.class).toProvider(PersistenceContextProvider.class);
		bind(Configuration.class).toProvider(configurationProvider).asSingleton();
		bind(Transaction.class).toProvider(TransactionProvider.class);
		bind(SessionFactory.class).toProvider(SessionFactoryProvider.class).asSingleton();
		bind(Session.class).toProvider(SessionProvider.class);
	}

	static class PersistenceContextProvider implements IProvider<IClosablePersistenceContext> {

		@Override
		public IClosablePersistenceContext get() {
			return PersistenceContext.getOrCreate();
		}
	}

	static class UnitOfWorkProvider implements IProvider<IUnitOfWork> {

		@Override
		public IUnitOfWork get() {
			return UnitOfWork.getOrCreate();
		}
	}

	static class SessionFactoryProvider implements IProvider<SessionFactory> {

		@Inject
		Configuration config;

		@Override
		public SessionFactory get() {
			return config.buildSessionFactory();
		}
	}

	static class SessionProvider implements IProvider<Session> {

		@Override
		public Session get() {
			// Goes through getSession, which touches the unit of work's transaction before
			// returning the thread's open session.
			return PersistenceContext.getOrCreate().getSession();
		}
	}

	static class TransactionProvider implements IProvider<Transaction> {

		@Override
		public Transaction get() {
			return UnitOfWork.getOrCreate().getTransaction();
		}
	}
	
	public static void shutdown() throws Throwable {
		//must drain the pool!	
		try{
			// Every c3p0 pool registered in the JVM is destroyed, not only pools this module
			// created. Errors here are swallowed so the rest of the shutdown still runs.
			Set<PooledDataSource> ds = C3P0Registry.getPooledDataSources();
			if(ds != null && ds.size() > 0){
				for(PooledDataSource pool : ds)
					DataSources.destroy(pool);
			}		
		}
		catch(Throwable e){}
		
	    // Only the calling thread's context is closed; contexts held by other threads stay open.
	    if(PersistenceContext.get() != null)
	    	PersistenceContext.get().close();
	
		// Unlike the pool step, an exception from closing the factory propagates to the caller.
		Factory.getInstance(SessionFactory.class).close();
	    
		// Clears the JavaBeans Introspector caches, which hold references to introspected classes.
		Introspector.flushCaches(); 
		
	}
}
