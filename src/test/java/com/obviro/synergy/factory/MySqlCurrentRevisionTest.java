/*
 * At revision ten, start-up keeps the existing synergy database and its leftover table.
 */
package com.obviro.synergy.factory;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MySqlCurrentRevisionTest {

	@Test
	public void revisionTenKeepsTheDatabase() throws Exception {
		assertTrue(MariaDb.leftoverSurvivesStartUpAt(10));
	}
}
