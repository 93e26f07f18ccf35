/*
 * Holds an open Hibernate session and its unit of work for one thread. Creating a context opens a
 * session from the bound SessionFactory and stores the context in a ThreadLocal. getOrCreate then
 * returns that same context to later calls on the thread, until close clears both the session and
 * the thread slot.
 */
package com.obviro.synergy.persistence;

import com.obviro.common.binder.Factory;
import com.obviro.common.domain.IClosablePersistenceContext;

import javax.annotation.concurrent.ThreadSafe;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

@ThreadSafe
public class PersistenceContext implements IClosablePersistenceContext {

	protected static final ThreadLocal<PersistenceContext> contexts = new ThreadLocal<PersistenceContext>();

	@Override
	public boolean activeUnitOfWork() {
		return true;
	}

	final UnitOfWork unitOfWork;

	private volatile Session session;

	private PersistenceContext() {
		unitOfWork = new UnitOfWork(this);
		// Each constructor registers the new context in the thread slot itself, replacing any
		// context already there.
		session = Factory.getInstance(SessionFactory.class).openSession();
		contexts.set(this);
		registerWithListeners();
	}

	PersistenceContext(UnitOfWork unitOfWork) {
		this.unitOfWork = unitOfWork;
		session = Factory.getInstance(SessionFactory.class).openSession();
		contexts.set(this);
		registerWithListeners();
	}

	static public PersistenceContext get() {
		return contexts.get();
	}

	public static PersistenceContext getOrCreate() {
		PersistenceContext context = contexts.get();
		return context == null
				? new PersistenceContext()
				: context;
	}

	public void attach(Object object) {
		checkOpen();
		session.update(object);
	}

	/**
	 * A null session marks a closed context. Every other method that uses the session checks this
	 * first.
	 */
	private void checkOpen() {
		if (session == null) {
			throw new RuntimeException("The persistence context is closed.");
		}
	}

	public void clear() {
		checkOpen();
		session.clear();
	}

	public void close() {
		try {
			if (session != null) {
				session.close();
			}
		} finally {
			// Cleared in finally, so the context counts as closed and the thread slot is freed
			// even if session.close throws.
			session = null;
			contexts.set(null);
		}
	}

	public void detach(Object object) {
		checkOpen();
		session.evict(object);
	}

	private void registerWithListeners() {
	}

	void beginTransaction() {
		checkOpen();
		unitOfWork.setTransaction(session.beginTransaction());
	}

	public Session getSession() {
		checkOpen();
		// Called for its effect on the unit of work before the session is returned; the
		// transaction it returns is not used here.
		unitOfWork.getTransaction();
		return session;
	}

	UnitOfWork getUnitOfWork() {
		return unitOfWork;
	}

}
