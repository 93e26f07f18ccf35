package com.obviro.synergy.factory;

import com.liferay.portal.kernel.util.PropsUtil;
import com.obviro.stubs.PortalProps;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The local MariaDB as the portal properties in stubs/portal-mysql.properties reach it.
 */
class MariaDb {

	static Connection connect() throws Exception {
		PortalProps.load("stubs/portal-mysql.properties");
		return DriverManager.getConnection("jdbc:mysql://localhost/", PropsUtil.get("jdbc.default.username"),
				PropsUtil.get("jdbc.default.password"));
	}

	static boolean tableExists(Connection connection, String table) throws SQLException {
		return connection.getMetaData().getTables("synergy", null, table, null).next();
	}

	/**
	 * A synergy database whose revision table holds RCSynDetailsKey at the revision, with a table
	 * left from earlier; true when that table is still there after start-up.
	 */
	static boolean leftoverSurvivesStartUpAt(int revision) throws Exception {
		Connection connection = connect();
		try {
			connection.createStatement().executeUpdate("DROP DATABASE IF EXISTS synergy");
			connection.createStatement().executeUpdate("CREATE DATABASE synergy");
			connection.createStatement().executeUpdate("CREATE TABLE synergy.sdm_data_revision_entity (data_key VARCHAR(64), revision INT)");
			connection.createStatement().executeUpdate("CREATE TABLE synergy.leftover (id INT)");
			PreparedStatement insert = connection.prepareStatement("INSERT INTO synergy.sdm_data_revision_entity VALUES (?, ?)");
			insert.setString(1, "RCSynDetailsKey");
			insert.setInt(2, revision);
			insert.executeUpdate();

			LoadSynergy.execute();

			if (!tableExists(connection, "sample_item"))
				throw new AssertionError("the sample product's tables were not evolved");
			return tableExists(connection, "leftover");
		} finally {
			connection.close();
		}
	}
}
