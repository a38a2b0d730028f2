package com.torravio.dto.management;

import java.util.ArrayList;
import java.util.List;

/**
 * A record of a table: its fields.
 */
public class Record {

	private final List<Field> fields = new ArrayList<Field>();

	public void addField(Field pField) {
		this.fields.add(pField);
	}

	/**
	 * The field of that name, or null.
	 */
	public Field findFieldByName(String pName) {
		for (Field field : this.fields) {
			if (field.getName().equals(pName)) {
				return field;
			}
		}
		return null;
	}

	/**
	 * The field of that name, added empty when absent.
	 */
	public Field findFieldByNameCreate(String pName) {
		Field field = this.findFieldByName(pName);
		if (field == null) {
			field = new Field(pName, null);
			this.addField(field);
		}
		return field;
	}

	/**
	 * A copy with copies of the fields, so that setting a value in one leaves the other alone.
	 */
	public Record cloneMe() {
		Record copy = new Record();
		for (Field field : this.fields) {
			copy.addField(new Field(field.getName(), field.getValue()));
		}
		return copy;
	}
}
