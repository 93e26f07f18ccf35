package com.obviro.core.persistence.hibernate;

import com.obviro.common.binder.IProvider;

import org.hibernate.cfg.Configuration;

/**
 * The base of the providers that HibernateModule binds Configuration to.
 */
public abstract class DomainConfigurationProvider implements IProvider<Configuration> {
}
