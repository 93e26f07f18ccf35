/*
 * Stand-in for the Liferay portal, which is not here: its properties (portal-ext.properties) read
 * from a java.util.Properties file and set with PropsUtil.setProps, as the portal does at start-up.
 */
package com.obviro.stubs;

import com.liferay.portal.kernel.configuration.Filter;
import com.liferay.portal.kernel.util.Props;
import com.liferay.portal.kernel.util.PropsUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PortalProps implements Props {

	private final Properties properties = new Properties();

	/**
	 * Sets the portal properties from the file; call it before anything reads PropsUtil.
	 */
	public static void load(String file) throws IOException {
		PortalProps props = new PortalProps();
		InputStream in = new FileInputStream(file);
		try {
			props.properties.load(in);
		} finally {
			in.close();
		}
		PropsUtil.setProps(props);
	}

	public boolean contains(String key) {
		return properties.containsKey(key);
	}

	public String get(String key) {
		return properties.getProperty(key);
	}

	public Properties getProperties() {
		return properties;
	}

	public String get(String key, Filter filter) {
		throw new UnsupportedOperationException();
	}

	public String[] getArray(String key) {
		throw new UnsupportedOperationException();
	}

	public String[] getArray(String key, Filter filter) {
		throw new UnsupportedOperationException();
	}

	public Properties getProperties(String prefix, boolean removePrefix) {
		throw new UnsupportedOperationException();
	}
}
