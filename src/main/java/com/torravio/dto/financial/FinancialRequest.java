/*
 * Holds one accounting request: a company and message id fixed at construction, the transaction
 * identity and dates set afterwards, a provisioning flag and an ordered list of items. cloneMe
 * lets a caller derive a variant request, such as another transaction over the same items, without
 * changing the original's list; the item objects themselves stay shared between the two.
 */
package com.torravio.dto.financial;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * A request to the accounting engine: the transaction to run, its dates and its items.
 */
public class FinancialRequest {

	private final Integer company;

	private final String messageId;

	private String subsystem;

	private String transaction;

	private String version;

	private Date accountingDate;

	private Date valuedate;

	private Date processdate;

	/**
	 * Provision is calculated unless a caller turns it off.
	 */
	private boolean calculateprovision = true;

	private List<ItemRequest> items = new ArrayList<ItemRequest>();

	public FinancialRequest(Integer pCompany, String pMessageId) {
		this.company = pCompany;
		this.messageId = pMessageId;
	}

	/**
	 * A copy with its own item list, so that changing the copy leaves this request alone.
	 */
	public FinancialRequest cloneMe() {
		FinancialRequest copy = new FinancialRequest(this.company, this.messageId);
		copy.subsystem = this.subsystem;
		copy.transaction = this.transaction;
		copy.version = this.version;
		copy.accountingDate = this.accountingDate;
		copy.valuedate = this.valuedate;
		copy.processdate = this.processdate;
		copy.calculateprovision = this.calculateprovision;
		// Only the list is new: the ItemRequest objects and the Date objects are shared, so
		// changing an item through one request shows in the other, while adding or cleaning items
		// in one does not.
		copy.items = new ArrayList<ItemRequest>(this.items);
		return copy;
	}

	public Integer getCompany() {
		return this.company;
	}

	public String getMessageId() {
		return this.messageId;
	}

	public String getSubsystem() {
		return this.subsystem;
	}

	public void setSubsystem(String pSubsystem) {
		this.subsystem = pSubsystem;
	}

	public String getTransaction() {
		return this.transaction;
	}

	public void setTransaction(String pTransaction) {
		this.transaction = pTransaction;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String pVersion) {
		this.version = pVersion;
	}

	public Date getAccountingDate() {
		return this.accountingDate;
	}

	public void setAccountingDate(Date pAccountingDate) {
		this.accountingDate = pAccountingDate;
	}

	public void setValuedate(Date pValuedate) {
		this.valuedate = pValuedate;
	}

	public void setProcessdate(Date pProcessdate) {
		this.processdate = pProcessdate;
	}

	public void setCalculateprovision(boolean pCalculateprovision) {
		this.calculateprovision = pCalculateprovision;
	}

	public void addItem(ItemRequest pItem) {
		this.items.add(pItem);
	}

	public List<ItemRequest> getItems() {
		return this.items;
	}

	/**
	 * Empties this request's own list; a copy made earlier by cloneMe keeps its items.
	 */
	public void cleanItems() {
		this.items.clear();
	}
}
