/*
 * Reflection helpers for keyed entities. They collect the property names declared by @Key
 * annotations along a class's superclass chain, find a no-argument accessor method for each, and
 * cache the resulting arrays per entity class. deProxy maps a Hibernate proxy back to the entity
 * class it extends.
 */
package com.obviro.synergy.persistence;

import com.obviro.common.domain.Key;

import java.beans.Introspector;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.proxy.HibernateProxy;

public class EntityTypes {

    /**
     * An entry is added only when keyAccessorsFor resolves every key of a class. Lookups that
     * throw leave nothing cached, so they are retried on the next call.
     */
    private static Map<Class<? extends SynergyKeyedEntity<?>>, Method[]> entityKeyAccessors = new HashMap<Class<? extends SynergyKeyedEntity<?>>, Method[]>();

    /**
     * @param object A Hibernate object instance which may or may not be a proxy
     * @return The non-proxy class (superclass if object is an instance of {@link HibernateProxy}
     */
    public static Class<?> deProxy(Object object) {
        // Hibernate proxies are generated subclasses of the entity, so one getSuperclass step
        // gives the entity type.
        return object instanceof HibernateProxy ?
                object.getClass().getSuperclass() :
                object.getClass();
    }

    public static Method[] keyAccessorsFor(Class<? extends SynergyKeyedEntity<?>> entityType) {
        Method[] keyAccessors = entityKeyAccessors.get(entityType);

        if (keyAccessors != null) {
            return keyAccessors;
        }

        // Properties arrive parent-first, and the accessor array keeps that order. For example, a
        // parent keyed on "code" and a child keyed on "version" give [code, version].
        final List<String> keyProperties = EntityTypes.keyPropertiesFor(entityType);
        if (keyProperties.isEmpty()) {
            throw new IllegalStateException(entityType.getName()
                    + " or one of its superclasses "
                    + "must be annotated with " + Key.class);
        }

        // Every key property must resolve to an accessor. The first one that does not throws,
        // before anything is stored in the cache.
        keyAccessors = new Method[keyProperties.size()];
        for (int i = 0; i < keyProperties.size(); i++) {
            keyAccessors[i] = accessorMethodFor(entityType, keyProperties.get(i));
            if (keyAccessors[i] == null) {
                throw new IllegalStateException("This class must define one accessor for each key property");
            }
        }

        entityKeyAccessors.put(entityType, keyAccessors);

        return keyAccessors;
    }

    static Method accessorMethodFor(Class<? extends SynergyKeyedEntity<?>> entityType, String propertyName) {

        // Walks from the entity class up to, but not including, SynergyKeyedEntity, so a matching
        // method in a subclass wins over one in a superclass.
        for (Class<?> clazz = entityType; clazz != SynergyKeyedEntity.class; clazz = clazz.getSuperclass()) {
            Method[] methods = clazz.getDeclaredMethods();

            for (int i = 0; i < methods.length; i++) {
                if (methods[i].getParameterTypes().length != 0) {
                    continue;
                }

                String methodName = methods[i].getName();

                // Each no-argument method is tried first by exact name, then as a get or is
                // getter. For example, property "name" matches name() or getName(). Because
                // Introspector.decapitalize leaves names like "URL" alone, getURL matches "URL"
                // and not "uRL".
                if (methodName.equals(propertyName)) {
                    return methods[i];
                }

                if (methodName.startsWith("get")) {
                    if (Introspector.decapitalize(methodName.substring(3)).equals(propertyName)) {
                        return methods[i];
                    }
                } else if (methodName.startsWith("is")) {
                    if (Introspector.decapitalize(methodName.substring(2)).equals(propertyName)) {
                        return methods[i];
                    }
                }
            }
        }
        return null;
    }

    public static List<String> keyPropertiesFor(Class<? extends SynergyKeyedEntity> entityType) {
        List<String> keyProperties = new ArrayList<String>();
        readKeyProperties(entityType, keyProperties);
        return keyProperties;
    }

    @SuppressWarnings("unchecked")
    static void readKeyProperties(Class<? extends SynergyKeyedEntity> entityType, List<String> keyProperties) {

        // Recursion stops at SynergyKeyedEntity, whose own @Key is still read. A class without
        // @Key adds nothing of its own, and a name declared at two levels appears twice.
        if (entityType != SynergyKeyedEntity.class) {
            // Parent class keys are added before the subclass keys
            readKeyProperties((Class<? extends SynergyKeyedEntity>) entityType.getSuperclass(), keyProperties);
        }

        Key key = entityType.getAnnotation(Key.class);
        if (key != null) {
            keyProperties.addAll(Arrays.asList(key.value()));
        }

    }
}
