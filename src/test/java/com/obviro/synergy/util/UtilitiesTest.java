/*
 * Checks that Encryptor round-trips text and refuses text it did not produce. It also checks that
 * SerializerUtil reads objects back from both its indented and its compact XML, and returns null
 * for empty, malformed or refused input.
 */
package com.obviro.synergy.util;

import static org.junit.Assert.*;

import com.obviro.synergy.persistence.Encryptor;
import com.obviro.synergy.persistence.Encryptor.EncryptionException;

import java.io.Serializable;

import org.junit.Test;

public class UtilitiesTest {

	static class Point implements Serializable {
		private static final long serialVersionUID = 1L;
		int x = 3;
		String label = "p";
	}

	@Test
	public void encryptedTextDecryptsToTheOriginal() {
		String encrypted = Encryptor.encrypt("secret");
		assertNotEquals("secret", encrypted);
		assertEquals("secret", Encryptor.decrypt(encrypted));
		// Null passes through encryption as null.
		assertNull(Encryptor.encrypt(null));
	}

	@Test(expected = EncryptionException.class)
	public void foreignTextDoesNotDecrypt() {
		// A string that Encryptor did not produce makes decrypt throw.
		Encryptor.decrypt("bm90IGVuY3J5cHRlZCBoZXJl");
	}

	@Test
	public void xmlReadsBackTheObject() {
		Point read = (Point) SerializerUtil.fromXML(SerializerUtil.toXML(new Point()));
		assertEquals(3, read.x);
		String compact = SerializerUtil.toCompactXML(new Point());
		assertFalse(compact.contains("\n"));
		assertEquals("p", ((Point) SerializerUtil.fromXML(compact)).label);
		assertNull(SerializerUtil.fromXML(""));
		assertNull(SerializerUtil.fromXML("<no"));
		// XML naming a Hibernate mapping class is not read into that object, and the result is
		// null.
		assertNull(SerializerUtil.fromXML("<org.hibernate.mapping.Column><name>x</name></org.hibernate.mapping.Column>"));
		// Text that is not a number gives -1.
		assertEquals(-1, SerializerUtil.getIntValue("x"));
	}
}
