package com.torravio.common;

import java.lang.reflect.Method;
import java.math.BigDecimal;

/**
 * Sets bean properties by name and converts values among the types the requests carry.
 */
public final class BeanManager {

	private BeanManager() {
	}

	/**
	 * Calls the bean's one-argument setter of that property.
	 */
	public static void setBeanAttributeValue(Object pBean, String pName, Object pValue) throws Exception {
		String setter = "set" + Character.toUpperCase(pName.charAt(0)) + pName.substring(1);
		for (Method method : pBean.getClass().getMethods()) {
			if (method.getName().equals(setter) && method.getParameterCount() == 1) {
				method.invoke(pBean, pValue);
				return;
			}
		}
		throw new NoSuchMethodException(pBean.getClass().getName() + "." + setter);
	}

	/**
	 * Converts among String, Integer, Long, BigDecimal and java.sql.Date (text "yyyy-MM-dd");
	 * null stays null.
	 */
	public static Object convertObject(Object pValue, Class<?> pClass) {
		if (pValue == null || pClass.isInstance(pValue)) {
			return pValue;
		}
		if (pClass == java.sql.Date.class && pValue instanceof java.util.Date) {
			return new java.sql.Date(((java.util.Date) pValue).getTime());
		}
		String text = pValue instanceof BigDecimal ? ((BigDecimal) pValue).toPlainString() : pValue.toString();
		if (pClass == String.class) {
			return text;
		}
		if (pClass == Integer.class) {
			return pValue instanceof Number ? ((Number) pValue).intValue() : Integer.valueOf(text.trim());
		}
		if (pClass == Long.class) {
			return pValue instanceof Number ? ((Number) pValue).longValue() : Long.valueOf(text.trim());
		}
		if (pClass == BigDecimal.class) {
			return new BigDecimal(text.trim());
		}
		if (pClass == java.sql.Date.class) {
			return java.sql.Date.valueOf(text.trim());
		}
		throw new IllegalArgumentException("No conversion to " + pClass.getName());
	}
}
