/*
 * An entity with no @Key, so its table gets no unique key beyond the id.
 */
package com.obviro.synergy.sample;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * The sample product's plain entity.
 */
@Entity
public class SampleNote {

	@Id
	@GeneratedValue
	private Long id;

	private String text;

	SampleNote() {
	}

	public SampleNote(String text) {
		this.text = text;
	}
}
