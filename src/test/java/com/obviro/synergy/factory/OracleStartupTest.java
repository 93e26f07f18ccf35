/*
 * Checks that start-up against an Oracle database leaves an existing hibernate_sequence in place
 * and that generated ids are drawn from it.
 */
package com.obviro.synergy.factory;

import static org.junit.Assert.*;

import com.liferay.portal.kernel.util.PropsUtil;
import com.obviro.common.binder.Factory;
import com.obviro.stubs.PortalProps;
import com.obviro.synergy.persistence.DatabaseUtil;
import com.obviro.synergy.persistence.lifecycle.SessionPhaseListener;
import com.obviro.synergy.sample.ISampleService;
import com.obviro.synergy.sample.SampleItem;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

public class OracleStartupTest {

	@Test
	public void startUpKeepsTheSequenceAndIdsComeFromIt() throws Exception {
		PortalProps.load("stubs/portal-oracle.properties");
		// the user and password that HibernateConfigurationProvider names for Oracle
		Connection connection = DriverManager.getConnection(PropsUtil.get("jdbc.default.url"), "synadmin", "DB_PASSWORD_PLACEHOLDER");
		// The sequence starts at 100 so that the first id shows where it came from; start-up must
		// neither drop nor recreate it.
		connection.createStatement().executeUpdate("create sequence hibernate_sequence start with 100");

		LoadSynergy.execute();
		assertFalse(DatabaseUtil.isMySQL());

		ISampleService service = Factory.getInstance(ISampleService.class);
		SampleItem item = new SampleItem("apple");
		service.add(item);
		new SessionPhaseListener().afterPhase(null);
		// The first item added after start-up takes the sequence's first value, 100.
		assertEquals(Long.valueOf(100), item.getId());
		assertEquals(1, service.count(SampleItem.class));
		connection.close();
	}
}
