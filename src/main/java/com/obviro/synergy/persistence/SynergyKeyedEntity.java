package com.obviro.synergy.persistence;

/**
 * The base class of keyed entities: a subclass names its key properties with @Key, and its table
 * gets a unique key over their columns.
 */
public abstract class SynergyKeyedEntity<T> {
}
