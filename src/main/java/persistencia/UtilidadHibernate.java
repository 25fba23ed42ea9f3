package persistencia;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class UtilidadHibernate {

	private static final SessionFactory sessionFactory = new Configuration().configure().buildSessionFactory();

	public static SessionFactory getSessionFactory() {
		return sessionFactory;
	}

}
