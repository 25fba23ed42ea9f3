package persistencia;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class UtilidadHibernate {

	/**
	 * There is one factory for the whole program, built from the default Hibernate configuration
	 * the first time the class is used. If that build fails, the class cannot be initialised.
	 */
	private static final SessionFactory sessionFactory = new Configuration().configure().buildSessionFactory();

	public static SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	/** Cierra la sesión si sigue abierta, deshaciendo antes la transacción que haya quedado a medias. */
	public static void cerrar(Session sesion) {
		// Null and already closed sessions are accepted, so this can be called from any finally
		// block.
		if (sesion == null || !sesion.isOpen())
			return;
		if (sesion.getTransaction().isActive())
			sesion.getTransaction().rollback();
		sesion.close();
	}

}
