package com.torravio.common.hb;

import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.query.Query;

/**
 * Runs an HQL sentence with named parameters on the thread's session. A parameter that the sentence
 * does not name is not bound.
 */
public class UtilHB {

	private String sentence;

	private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

	public UtilHB() {
	}

	public UtilHB(String pSentence) {
		this.sentence = pSentence;
	}

	public void setSentence(String pSentence) {
		this.sentence = pSentence;
	}

	public void setLong(String pName, Long pValue) {
		this.parameters.put(pName, pValue);
	}

	public void setInteger(String pName, Integer pValue) {
		this.parameters.put(pName, pValue);
	}

	public void setString(String pName, String pValue) {
		this.parameters.put(pName, pValue);
	}

	public void setTimestamp(String pName, java.sql.Timestamp pValue) {
		this.parameters.put(pName, pValue);
	}

	public void setDate(String pName, java.sql.Date pValue) {
		this.parameters.put(pName, pValue);
	}

	/**
	 * The one row, or null when there is none.
	 */
	public Object getObject() {
		return this.createQuery().uniqueResult();
	}

	/**
	 * The rows; HB004 when there is none.
	 */
	public <T> List<T> getList() {
		return this.getList(true);
	}

	/**
	 * The rows; with no row, HB004 when pNotFoundError is set, else the empty list.
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getList(boolean pNotFoundError) {
		List<T> rows = (List<T>) this.createQuery().list();
		if (rows.isEmpty() && pNotFoundError) {
			throw new TorravioException("HB004", "NO EXISTEN REGISTROS PARA LA CONSULTA {0}", this.sentence);
		}
		return rows;
	}

	public Object getObjectByKey(Class<?> pClass, Object pKey) {
		return Helper.getBean(pClass, pKey);
	}

	private Query<?> createQuery() {
		Query<?> query = Helper.getSession().createQuery(this.sentence);
		Set<String> named = query.getParameterMetadata().getNamedParameterNames();
		for (Map.Entry<String, Object> parameter : this.parameters.entrySet()) {
			if (named.contains(parameter.getKey())) {
				query.setParameter(parameter.getKey(), parameter.getValue());
			}
		}
		return query;
	}
}
