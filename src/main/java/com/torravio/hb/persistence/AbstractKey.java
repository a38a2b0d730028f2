package com.torravio.hb.persistence;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Base of the composite keys: two keys are equal when they are of one class and hold equal
 * values.
 */
public abstract class AbstractKey implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key's values, in the order of its constructor.
	 */
	protected abstract Object[] values();

	@Override
	public boolean equals(Object pObject) {
		return pObject != null && pObject.getClass() == this.getClass()
				&& Arrays.equals(this.values(), ((AbstractKey) pObject).values());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(this.values());
	}
}
