/*
 * Checks how EntityTypes turns @Key names into accessor methods: superclass keys come before
 * subclass keys, and a name matches a method named as it stands, with an is prefix or with a get
 * prefix. A type without @Key, or a key with no matching method, is refused with
 * IllegalStateException.
 */
package com.obviro.synergy.persistence;

import static org.junit.Assert.*;

import com.obviro.common.domain.Key;

import java.lang.reflect.Method;

import org.junit.Test;

public class EntityTypesTest {

	@Key({ "code", "active" })
	static class Base extends SynergyKeyedEntity<Base> {
		String code() {
			return null;
		}

		boolean isActive() {
			return false;
		}
	}

	@Key("name")
	static class Child extends Base {
		String getName() {
			return null;
		}
	}

	static class NoKey extends SynergyKeyedEntity<NoKey> {
	}

	@Key("missing")
	static class NoAccessor extends SynergyKeyedEntity<NoAccessor> {
	}

	@Test
	public void keyAccessorsFollowTheKeysSuperclassFirst() {
		Method[] accessors = EntityTypes.keyAccessorsFor(Child.class);
		// Base contributes code and active, and Child adds name: three accessors.
		assertEquals(3, accessors.length);
		assertEquals("code", accessors[0].getName());
		assertEquals("isActive", accessors[1].getName());
		assertEquals("getName", accessors[2].getName());
	}

	@Test(expected = IllegalStateException.class)
	public void aTypeWithoutKeyIsRefused() {
		EntityTypes.keyAccessorsFor(NoKey.class);
	}

	@Test(expected = IllegalStateException.class)
	public void aKeyWithoutAccessorIsRefused() {
		EntityTypes.keyAccessorsFor(NoAccessor.class);
	}
}
