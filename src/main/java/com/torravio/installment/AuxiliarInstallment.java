package com.torravio.installment;

import com.torravio.common.QuotaBean;

/**
 * Cuota auxiliar para calcular el valor de las cuota deudoras
 * 
 */
public class AuxiliarInstallment
{

	private QuotaBean quotaBean;

	/**
	 * Not set by the constructor. It stays null until setQuotanumber is called, and a lookup by
	 * number would then throw NullPointerException.
	 */
	private Integer quotanumber;

	/**
	 * Running total of provision days through this quota, counting only the quotas kept for the
	 * calculation.
	 */
	private int accumulateddays;

	public AuxiliarInstallment(QuotaBean pQuotaBean, int pAccumulateddays) throws Exception
	{
		this.quotaBean = pQuotaBean;
		this.accumulateddays = pAccumulateddays;
	}

	/**
	 * @return the accumulateddays
	 */
	public int getAccumulateddays()
	{
		return this.accumulateddays;
	}

	/**
	 * @param accumulateddays
	 *            the accumulateddays to set
	 */
	public void setAccumulateddays(int accumulateddays)
	{
		this.accumulateddays = accumulateddays;
	}

	/**
	 * @return the quotaBean
	 */
	public QuotaBean getQuotaBean()
	{
		return this.quotaBean;
	}

	/**
	 * @param pQuotaBean
	 *            the quotaBean to set
	 */
	public void setQuotaBean(QuotaBean pQuotaBean)
	{
		this.quotaBean = pQuotaBean;
	}

	/**
	 * @return the quotanumber
	 */
	public Integer getQuotanumber()
	{
		return this.quotanumber;
	}

	/**
	 * @param quotanumber
	 *            the quotanumber to set
	 */
	public void setQuotanumber(Integer quotanumber)
	{
		this.quotanumber = quotanumber;
	}

}
