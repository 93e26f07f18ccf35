/*
 * Runs a full start-up against the local MySQL-compatible server with no synergy database, then
 * checks that the services are bound, that the unique key on SampleItem's name refuses a
 * duplicate, that a failed end-of-request commit surfaces as a FacesException, and that shutdown
 * closes both the connection pools and the session factory.
 */
package com.obviro.synergy.factory;

import static org.junit.Assert.*;

import com.mchange.v2.c3p0.C3P0Registry;
import com.obviro.common.binder.Factory;
import com.obviro.synergy.persistence.DatabaseUtil;
import com.obviro.synergy.persistence.HibernateModule;
import com.obviro.synergy.persistence.lifecycle.SessionPhaseListener;
import com.obviro.synergy.sample.ISampleService;
import com.obviro.synergy.sample.SampleItem;

import java.sql.Connection;

import javax.faces.FacesException;

import org.hibernate.SessionFactory;
import org.hibernate.exception.ConstraintViolationException;
import org.junit.Test;

public class MySqlStartupTest {

	@Test
	public void startUpCreatesTheDatabaseEvolvesItAndBindsTheServices() throws Throwable {
		Connection connection = MariaDb.connect();
		// Dropping the database first makes start-up create it from nothing.
		connection.createStatement().executeUpdate("DROP DATABASE IF EXISTS synergy");
		connection.close();

		LoadSynergy.execute();
		assertTrue(DatabaseUtil.isMySQL());

		ISampleService service = Factory.getInstance(ISampleService.class);
		service.add(new SampleItem("apple"));
		new SessionPhaseListener().afterPhase(null);
		assertEquals(1, service.count(SampleItem.class));
		try {
			service.add(new SampleItem("apple"));
			fail("the unique key on the key columns let a second apple in");
		} catch (ConstraintViolationException expected) {
		}
		// The refused insert leaves the transaction failing, so the commit at request end must
		// throw rather than pass.
		try {
			new SessionPhaseListener().afterPhase(null);
			fail("the failed commit passed as success");
		} catch (FacesException expected) {
		}

		SessionFactory sessionFactory = Factory.getInstance(SessionFactory.class);
		HibernateModule.shutdown();
		assertTrue(C3P0Registry.getPooledDataSources().isEmpty());
		assertTrue(sessionFactory.isClosed());
	}
}
