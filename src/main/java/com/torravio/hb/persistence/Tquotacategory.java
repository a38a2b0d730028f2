package com.torravio.hb.persistence;

import com.torravio.common.QuotaCategoryBean;

import java.math.BigDecimal;
import javax.persistence.MappedSuperclass;

/**
 * Values of one category of a quota, shared by the solicitude and the account rows.
 */
@MappedSuperclass
public abstract class Tquotacategory implements QuotaCategoryBean {

	protected BigDecimal valorcategoria;

	protected BigDecimal valordeudorcategoria;

	public BigDecimal getValorcategoria() {
		return this.valorcategoria;
	}

	public void setValorcategoria(BigDecimal pValorcategoria) {
		this.valorcategoria = pValorcategoria;
	}

	public BigDecimal getValordeudorcategoria() {
		return this.valordeudorcategoria;
	}

	public void setValordeudorcategoria(BigDecimal pValordeudorcategoria) {
		this.valordeudorcategoria = pValordeudorcategoria;
	}
}
