package com.torravio.dto.management;

import java.util.ArrayList;
import java.util.List;

/**
 * The request message: the company and the tables it carries.
 */
public class Detail {

	private Integer company;

	private final List<Table> tables = new ArrayList<Table>();

	public Integer getCompany() {
		return this.company;
	}

	public void setCompany(Integer pCompany) {
		this.company = pCompany;
	}

	/**
	 * The first table of that name, or null.
	 */
	public Table findTableByName(String pName) {
		for (Table table : this.tables) {
			if (table.getName().equals(pName)) {
				return table;
			}
		}
		return null;
	}

	/**
	 * The table of that alias, or null.
	 */
	public Table findTableByAlias(String pAlias) {
		for (Table table : this.tables) {
			if (table.getAlias().equals(pAlias)) {
				return table;
			}
		}
		return null;
	}

	/**
	 * Adds the table, in place of a table of the same alias.
	 */
	public void addTable(Table pTable) {
		Table old = this.findTableByAlias(pTable.getAlias());
		if (old == null) {
			this.tables.add(pTable);
		} else {
			this.tables.set(this.tables.indexOf(old), pTable);
		}
	}
}
