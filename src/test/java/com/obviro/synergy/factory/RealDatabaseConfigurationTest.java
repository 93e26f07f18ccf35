/*
 * Switches SynergyTestConfiguration to a real MySQL database through system properties and loads
 * the modules. It then stores and counts a SampleNote and checks the bound Configuration's
 * connection URL.
 */
package com.obviro.synergy.factory;

import static org.junit.Assert.*;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.IModule;
import com.obviro.core.persistence.hibernate.SynergyTestConfiguration;
import com.obviro.synergy.persistence.HibernateModule;
import com.obviro.synergy.persistence.lifecycle.SessionPhaseListener;
import com.obviro.synergy.sample.SampleNote;
import com.obviro.synergy.sample.SampleNoteService;

import org.hibernate.cfg.Configuration;
import org.junit.Test;

public class RealDatabaseConfigurationTest {

	@Test
	public void theMySqlTestConfigurationReachesTheLocalDatabase() {
		// Both properties stay set for the rest of the JVM, since the test never clears them.
		System.setProperty(SynergyTestConfiguration.REALDB_TEST_PROP, "true");
		System.setProperty(SynergyTestConfiguration.REALDB_TEST_TYPE, "MYSQL");
		Factory.loadModules(new IModule[] { new HibernateModule(SynergyTestConfiguration.class) });
		LoadSynergy.loadModules();

		SampleNoteService service = Factory.getInstance(SampleNoteService.class);
		service.add(new SampleNote("note"));
		new SessionPhaseListener().afterPhase(null);
		assertEquals(1, service.count(SampleNote.class));
		// The URL prefix shows that the MySQL settings were taken rather than another driver's.
		assertTrue(Factory.getInstance(Configuration.class).getProperty("hibernate.connection.url").startsWith("jdbc:mysql:"));
	}
}
