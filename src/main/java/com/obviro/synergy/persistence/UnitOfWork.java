package com.obviro.synergy.persistence;

import com.obviro.common.domain.IUnitOfWork;

import org.hibernate.Transaction;

/**
 * The transaction of the thread's PersistenceContext: begun on first use, ended by commit().
 */
public class UnitOfWork implements IUnitOfWork {

	private final PersistenceContext context;

	private Transaction transaction;

	UnitOfWork(PersistenceContext context) {
		this.context = context;
	}

	private UnitOfWork() {
		context = new PersistenceContext(this);
	}

	/**
	 * The thread's unit of work, or null when the thread has no context.
	 */
	public static UnitOfWork get() {
		PersistenceContext context = PersistenceContext.get();
		return context == null ? null : context.getUnitOfWork();
	}

	/**
	 * Creates the thread's PersistenceContext when there is none.
	 */
	public static UnitOfWork getOrCreate() {
		UnitOfWork unitOfWork = get();
		return unitOfWork == null ? new UnitOfWork() : unitOfWork;
	}

	public Transaction getTransaction() {
		if (transaction == null || !transaction.isActive())
			context.beginTransaction();
		return transaction;
	}

	void setTransaction(Transaction transaction) {
		this.transaction = transaction;
	}

	/**
	 * Commits the active transaction, or rolls it back when the commit fails; the next
	 * getTransaction begins a new one.
	 */
	public void commit() {
		if (transaction == null || !transaction.isActive())
			return;
		try {
			transaction.commit();
		} catch (RuntimeException e) {
			transaction.rollback();
			throw e;
		}
	}
}
