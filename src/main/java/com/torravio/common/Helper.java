package com.torravio.common;

import java.io.Serializable;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * One session factory from hibernate.cfg.xml, and per thread a session with an open transaction.
 */
public final class Helper {

	private static final SessionFactory FACTORY = new Configuration().configure().buildSessionFactory();

	private static final ThreadLocal<Session> SESSION = new ThreadLocal<Session>();

	private Helper() {
	}

	public static Session getSession() {
		Session session = SESSION.get();
		if (session == null || !session.isOpen()) {
			session = FACTORY.openSession();
			session.beginTransaction();
			SESSION.set(session);
		}
		return session;
	}

	/**
	 * The bean with that key, or null when there is none.
	 */
	public static <T> T getBean(Class<T> pClass, Object pKey) {
		return getSession().get(pClass, (Serializable) pKey);
	}

	public static void saveOrUpdate(Object pBean) {
		getSession().saveOrUpdate(pBean);
	}

	/**
	 * Flushes and commits the thread's transaction and begins the next one.
	 */
	public static void flushTransaction() {
		Session session = getSession();
		session.flush();
		session.getTransaction().commit();
		session.beginTransaction();
	}

	public static SQLQuery createSQLQuery(String pSql) {
		return getSession().createSQLQuery(pSql);
	}
}
