package com.obviro.core.persistence.hibernate;

import org.hibernate.cfg.Configuration;

/**
 * Test configuration provider that has no product or dependency indexes, so every Synergy entity
 * index is loaded. The XML file comes from the system class loader: when test.realdb.local is
 * true, a test.realdb.type of MYSQL selects the MySQL file and any other type the Oracle one.
 */
public class SynergyTestConfiguration extends AbstractConfigurationProvider {

	public static final String REALDB_TEST_PROP = "test.realdb.local";
	public static final String REALDB_TEST_TYPE = "test.realdb.type";


	public SynergyTestConfiguration(){
		super(null, null, ClassLoader.getSystemResource(
				Boolean.getBoolean(REALDB_TEST_PROP) ? 
						(System.getProperty(REALDB_TEST_TYPE).equals("MYSQL") ? "hibernateTest.mysql.cfg.xml" : "hibernateTest.oracle.cfg.xml") : "hibernateTest.cfg.xml"));
	}
	
	@Override
	public Configuration get() {
		return super.getConfiguration();
	}	

}
