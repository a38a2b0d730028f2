-- Catalogue that the installment module looks up by fixed codes (company 1, loan subsystem 06;
-- demand accounts, subsystem 05, accrue interest with held checks).

-- Frequencies: 0 has no day count (capital only at maturity).
insert into TFRECUENCIASID (pk, numerodias) values
	(0, null), (1, 1), (2, 7), (3, 15), (4, 30), (5, 60), (6, 90), (7, 120), (8, 180), (9, 360);

insert into TMONEDASID (pk, numerodecimales) values ('USD', 2);

-- Accounting date of company 1 (number 0: the company's own).
insert into TFECHACONTABLE (cpersona_compania, numero, fcontable) values (1, 0, DATE '2026-12-01');

-- One quota type a command class.
insert into TTIPOSCUOTAID (pk, comando) values
	('GRA', 'com.torravio.installment.GradualInstallment'),
	('MAN', 'com.torravio.installment.ManualInstallment'),
	('CAF', 'com.torravio.installment.CapitalfixInstallment'),
	('CFD', 'com.torravio.installment.CapitalFixInterestDistributedInstallment'),
	('INT', 'com.torravio.installment.InterestInstallment'),
	('INR', 'com.torravio.installment.InterestInstallmentRemnant'),
	('INU', 'com.torravio.installment.InterestInstallmentUltimaCuota'),
	('ESP', 'com.torravio.installment.SpecialInstallment'),
	('ESG', 'com.torravio.installment.SpecialGradualInstallment'),
	('AEG', 'com.torravio.installment.AdvanceSpecialGradualInstallment'),
	('AIG', 'com.torravio.installment.AdvancedInterestGradual'),
	('AIN', 'com.torravio.installment.AdvanceInterestInstallment'),
	('BCF', 'com.torravio.installment.back.BackCapitalfixInstallment'),
	('BGR', 'com.torravio.installment.back.BackGradualInstallment'),
	('BIN', 'com.torravio.installment.back.BackInterestInstallment'),
	('FCF', 'com.torravio.installment.forward.ForewardCapitalfixInstallment'),
	('FGR', 'com.torravio.installment.forward.ForewardGradualInstallment'),
	('FIN', 'com.torravio.installment.forward.ForewardInterestInstallment');

-- The loan product's categories, balance group 1.
insert into TCATEGORIASDETALLE (categoria, cgrupobalance, ctiposaldocategoria, principal, provisiona, registraensaldos) values
	('CAP', '1', 'SAL', '1', '1', '1'),
	('INTPRO', '1', 'SAL', '0', '0', '1'),
	('COMBAN', '1', 'SAL', '0', '0', '1'),
	('CARGO', '1', 'SAL', '0', '0', '1'),
	('CXC', '1', 'SAL', '1', '0', '1');

insert into TGRUPOCATEGORIASUBSISTEMA (categoria, cgrupobalance, csubsistema, cpersona_compania, grupocategoria) values
	('CAP', '1', '06', 1, 'CAPITAL'),
	('INTPRO', '1', '06', 1, 'INTEREST'),
	('COMBAN', '1', '06', 1, 'COMMISSION'),
	('CARGO', '1', '06', 1, 'CHARGE'),
	('CXC', '1', '06', 1, 'RECEIVABLE'),
	('CAP', '1', '05', 1, 'CAPITAL'),
	('INTPRO', '1', '05', 1, 'INTEREST');

-- The event that posts the quotas, and the items of its transaction.
insert into TSUBSISTEMAEVENTOSID (csubsistema, cevento, cpersona_compania, ctransaccion, versiontransaccion) values
	('06', 'BALANCERECORD', 1, '6000', '01');

insert into TTRANSACCIONRUBROS (csubsistema, ctransaccion, versiontransaccion, rubro, categoria, cgrupobalance, cestatuscuenta) values
	('06', '6000', '01', 1, 'CAP', '1', 'ACT'),
	('06', '6000', '01', 2, 'INTPRO', '1', 'ACT'),
	('06', '6000', '01', 3, 'COMBAN', '1', 'ACT'),
	('06', '6000', '01', 4, 'CARGO', '1', 'ACT'),
	('06', '6000', '01', 5, 'CXC', '1', 'ACT');

-- The capital category of the loan product 01/01, banking type 1, in USD.
insert into TPRODUCTOTASASCATEGORIA (cpersona_compania, csubsistema, cgrupoproducto, cproducto, ctipobanca, cmoneda, fhasta, categoria_capital) values
	(1, '06', '01', '01', '1', 'USD', TIMESTAMP '2999-12-31 00:00:00', 'CAP');

-- Held checks, read by native SQL.
create table tcuentachequeslocales (
	ccuenta varchar(255), cpersona_compania integer, faliberar date, valorcheque numeric(19, 2),
	devuelto varchar(1), confirmado varchar(1));

create table tcuentachequesremesas (
	ccuenta varchar(255), cpersona_compania integer, faliberar date, valorcheque numeric(19, 2),
	devuelto varchar(1), confirmado varchar(1));
