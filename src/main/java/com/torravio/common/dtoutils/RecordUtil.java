package com.torravio.common.dtoutils;

import com.torravio.dto.management.Field;
import com.torravio.dto.management.Record;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Locale;

/**
 * Turns a bean into a Record: one Field a readable property, named in upper case; the properties
 * of its key "pk" are taken in its place.
 */
public class RecordUtil {

	private final Record record = new Record();

	public RecordUtil(Object pBean) throws Exception {
		this.addProperties(pBean);
	}

	public Record getRecord() {
		return this.record;
	}

	private void addProperties(Object pBean) throws Exception {
		for (PropertyDescriptor property : Introspector.getBeanInfo(pBean.getClass(), Object.class).getPropertyDescriptors()) {
			if (property.getReadMethod() == null) {
				continue;
			}
			Object value = property.getReadMethod().invoke(pBean);
			if ("pk".equals(property.getName()) && value != null) {
				this.addProperties(value);
			} else {
				this.record.addField(new Field(property.getName().toUpperCase(Locale.ROOT), value));
			}
		}
	}
}
