/*
 * At revision nine, start-up drops the leftover table, so the database was recreated.
 */
package com.obviro.synergy.factory;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class MySqlOldRevisionTest {

	@Test
	public void aRevisionBelowTenRecreatesTheDatabase() throws Exception {
		assertFalse(MariaDb.leftoverSurvivesStartUpAt(9));
	}
}
