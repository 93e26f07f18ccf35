/*
 * Finds each copy of the index resource on the context class loader, one per jar that ships it,
 * loads each as properties and turns it into an EntityIndex, returning them in the loader's order.
 * Any resource that cannot be read stops the whole read with an IllegalStateException.
 */
package com.obviro.infrastructure.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * Reads the entity index that each product jar ships as META-INF/entity-index.properties:
 * product= its name, entities= its entity class names, comma-separated.
 */
public class IndexReader {

	public static final String RESOURCE = "META-INF/entity-index.properties";

	public static class EntityIndex {
		public String product;
		public String[] entities;
	}

	public static List<EntityIndex> read() {
		List<EntityIndex> indexes = new ArrayList<EntityIndex>();
		try {
			Enumeration<URL> resources = Thread.currentThread().getContextClassLoader().getResources(RESOURCE);
			while (resources.hasMoreElements()) {
				Properties properties = new Properties();
				InputStream in = resources.nextElement().openStream();
				try {
					properties.load(in);
				} finally {
					in.close();
				}
				EntityIndex index = new EntityIndex();
				index.product = properties.getProperty("product");
				// Trimming and splitting on commas with surrounding blanks turns " A , B " into
				// [A, B]; a missing entities key gives an array of one empty name.
				index.entities = properties.getProperty("entities", "").trim().split("\\s*,\\s*");
				indexes.add(index);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + RESOURCE, e);
		}
		return indexes;
	}
}
