/*
 * Groups the records and query criteria of one request table under a fixed name and alias; Detail
 * looks tables up by either one.
 */
package com.torravio.dto.management;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of the request: its records and its query criteria.
 */
public class Table {

	private final String name;

	private final String alias;

	private final List<Record> records = new ArrayList<Record>();

	private final List<Criterion> criteria = new ArrayList<Criterion>();

	public Table(String pName, String pAlias) {
		this.name = pName;
		this.alias = pAlias;
	}

	public String getName() {
		return this.name;
	}

	public String getAlias() {
		return this.alias;
	}

	public void addRecord(Record pRecord) {
		this.records.add(pRecord);
	}

	/**
	 * Returns the live list, so changes a caller makes to it change the table.
	 */
	public List<Record> getRecords() {
		return this.records;
	}

	public void clearRecords() {
		this.records.clear();
	}

	public void addCriterion(Criterion pCriterion) {
		this.criteria.add(pCriterion);
	}

	/**
	 * The criterion of that name, or null.
	 */
	public Criterion findCriterionByName(String pName) {
		// A linear scan that returns the first match, so a later criterion with a duplicate name
		// is never found.
		for (Criterion criterion : this.criteria) {
			if (criterion.getName().equals(pName)) {
				return criterion;
			}
		}
		return null;
	}
}
