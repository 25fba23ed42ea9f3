package persistencia;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.hsqldb.server.Server;
import org.hsqldb.server.ServerConstants;

/**
 * Arranca el servidor HSQLDB de la base de datos "pfc" y, si la base de datos es nueva,
 * carga en ella el esquema y los datos iniciales de ./src/baseDeDatos/esquema.sql.
 */
public class ServidorBaseDeDatos {

	public static final String ESQUEMA = "./src/baseDeDatos/esquema.sql";

	public static Server arrancar(String ruta) throws Exception {
		Server servidor = new Server();
		servidor.setLogWriter(null);
		servidor.setSilent(true);
		servidor.setDatabaseName(0, "pfc");
		servidor.setDatabasePath(0, ruta);
		servidor.start();
		// start() does not throw when it cannot come online, for example when the port is taken.
		// The state is checked here instead.
		if (servidor.getState() != ServerConstants.SERVER_STATE_ONLINE)
			throw new IllegalStateException("El puerto de la base de datos ya está en uso / The database port is already in use");
		try (Connection conexion = DriverManager.getConnection("jdbc:hsqldb:hsql://localhost/pfc", "sa", "")) {
			// A missing USUARIO table marks a new database, and only then is the schema loaded.
			ResultSet tablas = conexion.getMetaData().getTables(null, "PUBLIC", "USUARIO", null);
			if (!tablas.next())
				cargarEsquema(conexion);
		} catch (Exception e) {
			servidor.stop(); // sin base de datos que servir, el servidor no sigue ocupando el puerto
			throw e;
		}
		return servidor;
	}

	/** Ejecuta las órdenes del esquema y los datos iniciales. */
	public static void cargarEsquema(Connection conexion) throws Exception {
		try (Statement sentencia = conexion.createStatement()) {
			// The file is split at every ";", so no statement may contain a semicolon inside a
			// literal. Pieces made only of comments or blanks are skipped. The others run with
			// their comments still in them.
			for (String orden : new String(Files.readAllBytes(Paths.get(ESQUEMA)), "UTF-8").split(";"))
				if (orden.replaceAll("--.*", "").trim().length() > 0)
					sentencia.execute(orden);
		}
	}

	public static void main(String[] args) throws Exception {
		arrancar("file:./src/baseDeDatos/datos/pfc");
	}
}
