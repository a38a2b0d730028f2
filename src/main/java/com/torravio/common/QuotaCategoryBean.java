package com.torravio.common;

import java.math.BigDecimal;

/**
 * The value of one category in a quota, stored for a solicitude or for an account.
 */
public interface QuotaCategoryBean {

	BigDecimal getValorcategoria();

	void setValorcategoria(BigDecimal pValorcategoria);

	void setValordeudorcategoria(BigDecimal pValordeudorcategoria);
}
