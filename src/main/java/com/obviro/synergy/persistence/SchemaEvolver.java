package com.obviro.synergy.persistence;

import com.obviro.common.binder.Factory;

import org.hibernate.cfg.Configuration;
import org.hibernate.tool.hbm2ddl.SchemaUpdate;

public class SchemaEvolver {

	/**
	 * Brings the tables of the bound Configuration, which holds every indexed "syn" product's
	 * entities, up to date. With apply false the DDL is only printed.
	 */
	public static void evolveAllEntityIndexedProducts(boolean apply) {
		new SchemaUpdate(Factory.getInstance(Configuration.class)).execute(!apply, apply);
	}
}
