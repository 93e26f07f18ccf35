/*
 * Supplies the Hibernate Configuration for the portal database, choosing MySQL or Oracle from the
 * portal's default JDBC driver class name. Before building, get prepares the database once per
 * class load. For MySQL it makes sure a synergy database exists and recreates it when the stored
 * revision is below 10; for Oracle it tries to create the hibernate sequence. It then takes the
 * entity configuration from the base class and sets the connection, credential and dialect
 * properties on it.
 */
package com.obviro.synergy.persistence;

import com.obviro.core.persistence.hibernate.AbstractConfigurationProvider;
import com.obviro.infrastructure.persistence.IndexReader.EntityIndex;
import com.liferay.portal.kernel.util.PropsUtil;

import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.logging.LogFactory;
import org.hibernate.cfg.Configuration;

public class HibernateConfigurationProvider extends AbstractConfigurationProvider {

	/**
	 * Read once when the class loads. isMysql is true only when the driver name contains "mysql",
	 * so a missing property selects the Oracle path.
	 */
	static String  driver = PropsUtil.get("jdbc.default.driverClassName");
	static boolean isMysql = (driver != null && driver.contains("mysql"));
	/**
	 * Null until the first database check finishes. Both checks set it in a finally block, so a
	 * failed check is not retried.
	 */
	static Boolean dbChecked;
	
	public HibernateConfigurationProvider(){
		this(null, null);
	}
	
	public HibernateConfigurationProvider(URL hibernateURL){
		this(null, null, hibernateURL);
	}
	
	/**
	 * Uses hibernate.cfg.xml from the system class loader. If that resource is absent the URL is
	 * null, and the base class then uses Hibernate's default lookup.
	 */
	public HibernateConfigurationProvider(EntityIndex productIndex, List<EntityIndex> dependencyIndexes){
		this(productIndex, dependencyIndexes, ClassLoader.getSystemResource("hibernate.cfg.xml"));
	}
	
	public HibernateConfigurationProvider(EntityIndex productIndex, List<EntityIndex> dependencyIndexes, URL hibernateURL){
		super(productIndex, dependencyIndexes, hibernateURL);
	}
	
	@Override
	public Configuration get() {
		
		if(isMysql)
			checkMySQLExists();
		else	
			checkOracleSequenceExists();		
		
		// MySQL reuses the portal's own credentials; Oracle uses a fixed account, the same one the
		// sequence check connects with.
		String user = isMysql ? PropsUtil.get("jdbc.default.username") : "synadmin";
		String pass = isMysql ? PropsUtil.get("jdbc.default.password") : "DB_PASSWORD_PLACEHOLDER";
		
		String url = PropsUtil.get("jdbc.default.url");
		if(isMysql)
			 url = url.replace("lportal", "synergy");

		Configuration c = getConfiguration() //this is where we add entities
		.setProperty("hibernate.connection.driver_class", driver)
		.setProperty("hibernate.connection.url", url)
		.setProperty("hibernate.connection.username", user)
		.setProperty("hibernate.connection.password", pass)
		.setProperty("hibernate.show_sql", "false")
		.setProperty("hibernate.dialect", isMysql ? "org.hibernate.dialect.MySQL5InnoDBDialect" : "org.hibernate.dialect.Oracle10gDialect");

		// Only Oracle turns on Hibernate's newer identifier generator mappings.
		if(!isMysql)
			c.setProperty("hibernate.id.new_generator_mappings", "true");
		
		return c;
	}

	
	private void checkOracleSequenceExists(){
		//create the sequence needed for hibernate -- ignore SQL errors
		if(dbChecked != null)
			return;
	
			try {
				// Loads and instantiates the driver so DriverManager can find it before
				// connecting.
				Class.forName(driver).newInstance();

				Connection c = DriverManager.getConnection(PropsUtil.get("jdbc.default.url"), "synadmin","DB_PASSWORD_PLACEHOLDER"); 
				try {
					// An SQLException, such as the sequence already existing, is ignored without
					// output; other failures are printed.
					c.createStatement().executeUpdate("create sequence hibernate_sequence start with 1 increment by 1");					
				}
				finally{
					c.close();
				}
	
			} catch (SQLException e) {		
			}
			catch(Throwable t) {
				t.printStackTrace();
			}
			finally{
				dbChecked = Boolean.TRUE;
			}
		
	}
	
	private void checkMySQLExists(){
		//create the Synergy database if it doesnt exist
		if(dbChecked != null)
			return;

		try {
			String url = PropsUtil.get("jdbc.default.url");
			url = url.substring(0, url.lastIndexOf("/"));

			Class.forName(driver).newInstance();

			Connection c = DriverManager.getConnection(url, PropsUtil.get("jdbc.default.username"),PropsUtil.get("jdbc.default.password")); 
			try{
				//check to see if schema is current - if not, then we'll need to drop the DB and re-create
				ResultSet rs = c.createStatement().executeQuery("SELECT revision FROM `synergy`.`sdm_data_revision_entity` WHERE data_key = 'RCSynDetailsKey'");
				// A revision below 10 drops and recreates the synergy database. No row, or a
				// revision of 10 or more, leaves it as it is.
				if(rs.next() && rs.getInt(1) < 10){
					c.createStatement().executeUpdate("DROP DATABASE synergy");
					c.createStatement().executeUpdate("CREATE DATABASE synergy");
				}
			}			
			catch(Throwable t) {				
				// Reached when the revision query fails, for example when the database or table
				// does not exist yet.
				c.createStatement().executeUpdate("CREATE DATABASE IF NOT EXISTS synergy"); //the revision table could not be read, make sure the database exists
			}
			finally{
				c.close();	
			}

		} 
		catch(Throwable t) {
			 t.printStackTrace();
			 LogFactory.getLog(HibernateConfigurationProvider.class).error("Error validating Mysql database for Synergy: ", t);
		}
		finally{
			dbChecked = Boolean.TRUE;
		}
	}
	
	
}
