/*
 * Runs the persistence layer on SynergyTestConfiguration's database: the class setup loads the
 * Hibernate module and the Synergy services, each test begins with an empty SampleItem table, and
 * endRequest runs the listener that ends a request by committing its work. The tests check how
 * services are bound, that committed work is seen by the next request, that a duplicate key rolls
 * back its whole request, and how the thread's context, transaction and unit of work relate.
 */
package com.obviro.synergy.persistence;

import static org.junit.Assert.*;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.IModule;
import com.obviro.common.domain.IClosablePersistenceContext;
import com.obviro.common.domain.IPersistenceContext;
import com.obviro.common.domain.IUnitOfWork;
import com.obviro.core.persistence.hibernate.SynergyTestConfiguration;
import com.obviro.synergy.factory.LoadSynergy;
import com.obviro.synergy.persistence.lifecycle.SessionPhaseListener;
import com.obviro.synergy.sample.ISampleService;
import com.obviro.synergy.sample.SampleItem;
import com.obviro.synergy.sample.SampleNote;
import com.obviro.synergy.sample.SampleNoteService;

import java.util.Arrays;
import java.util.List;

import javax.faces.FacesException;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.exception.ConstraintViolationException;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PersistenceTest {

	/**
	 * Looked up when JUnit builds each test instance, which happens after the class setup has
	 * loaded the modules.
	 */
	private final ISampleService service = Factory.getInstance(ISampleService.class);

	@BeforeClass
	public static void loadModules() {
		Factory.loadModules(new IModule[] { new HibernateModule(SynergyTestConfiguration.class) });
		LoadSynergy.loadModules();
	}

	@Before
	public void emptyTables() {
		// A bulk delete through the thread's session; endRequest commits it so each test starts
		// from an empty table.
		Factory.getInstance(Session.class).createQuery("delete from SampleItem").executeUpdate();
		endRequest();
	}

	private static void endRequest() {
		new SessionPhaseListener().afterPhase(null);
	}

	@Test
	public void portalServicesAreBoundByTheirAnnotation() {
		assertSame(service, Factory.getInstance(ISampleService.class));
		// SampleService is bound as a singleton and SampleNoteService is not, so two lookups of
		// the latter give different objects.
		assertNotSame(Factory.getInstance(SampleNoteService.class), Factory.getInstance(SampleNoteService.class));
		try {
			Factory.getInstance(List.class);
			fail();
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage().contains("java.util.List"));
		}
	}

	@Test
	public void requestWorkIsCommittedAfterRender() {
		service.add(new SampleItem("b"));
		service.addAll(Arrays.asList(new SampleItem("c"), new SampleItem("a")));
		service.add(null);
		service.add(new SampleNote("note"));
		endRequest();

		assertEquals(3, service.count(SampleItem.class));
		List<SampleItem> items = service.findItems();
		// findItems sorts by name, so "a", added last, comes first.
		assertEquals("a", items.get(0).getName());
		assertTrue(service.hasItem("c"));
		assertFalse(service.hasItem("z"));
		items.get(0).setQuantity(5);
		service.update(items.get(0));
		endRequest();

		assertEquals(5, service.findItems().get(0).getQuantity());
		endRequest();
	}

	@Test
	public void aSecondItemWithTheSameKeyIsRefusedAndItsRequestRolledBack() {
		service.add(new SampleItem("a"));
		endRequest();
		service.add(new SampleItem("b"));
		try {
			service.add(new SampleItem("a"));
			fail();
		} catch (ConstraintViolationException expected) {
		}
		try {
			endRequest();
			fail("the failed commit passed as success");
		} catch (FacesException expected) {
		}
		// The failed commit threw and left the thread without a context; its rollback also dropped
		// "b", so only the "a" committed earlier remains.
		assertNull(PersistenceContext.get());
		assertEquals(1, service.count(SampleItem.class));
		endRequest();
	}

	@Test
	public void theThreadHasOneContextWithATransactionPerUnitOfWork() {
		IPersistenceContext context = Factory.getInstance(IPersistenceContext.class);
		assertSame(context, Factory.getInstance(IClosablePersistenceContext.class));
		Transaction transaction = Factory.getInstance(Transaction.class);
		assertTrue(transaction.isActive());
		assertSame(transaction, Factory.getInstance(Transaction.class));

		SampleItem item = new SampleItem("a");
		service.add(item);
		Factory.getInstance(IUnitOfWork.class).commit();
		// Committing ends this transaction; the next lookup begins a fresh one.
		assertFalse(transaction.isActive());
		assertTrue(Factory.getInstance(Transaction.class).isActive());

		Session session = Factory.getInstance(Session.class);
		context.detach(item);
		assertFalse(session.contains(item));
		context.attach(item);
		assertTrue(session.contains(item));
		context.clear();
		// After clear the item is no longer in the session, so load gives a proxy whose class is
		// not SampleItem; deProxy maps it back.
		Object proxy = session.load(SampleItem.class, item.getId());
		assertNotSame(SampleItem.class, proxy.getClass());
		assertSame(SampleItem.class, EntityTypes.deProxy(proxy));

		Factory.getInstance(IClosablePersistenceContext.class).close();
		assertNull(PersistenceContext.get());
		// Once closed, the earlier context refuses further use with an exception.
		try {
			context.clear();
			fail();
		} catch (RuntimeException expected) {
		}
	}
}
