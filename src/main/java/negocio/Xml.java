package negocio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.dbunit.database.DatabaseConfig;
import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.DatabaseSequenceFilter;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.database.QueryDataSet;
import org.dbunit.dataset.FilteredDataSet;
import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.xml.FlatXmlDataSet;
import org.dbunit.dataset.xml.FlatXmlDataSetBuilder;
import org.dbunit.ext.hsqldb.HsqldbDataTypeFactory;
import org.dbunit.operation.DatabaseOperation;

/**
 * Validación de un fichero XML contra su esquema XSD, y copia de las filas de las tablas de la base
 * de datos en un fichero XML (formato "flat XML" de DbUnit) y de un fichero así a la base de datos.
 */
public class Xml {

	public static void ValidaXMLcontraXSD(String xml, String xsd) throws Exception {
		Validator validador = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new File(xsd)).newValidator();
		validador.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, ""); // el fichero no lee DTD ni entidades externas
		validador.validate(new StreamSource(new File(xml)));
	}

	/** Escribe en el fichero todas las tablas del esquema, en el orden en que se pueden volver a cargar. */
	public void generateBackupXML(String driver, String url, String usuario, String password, String esquema, String fichero) throws Exception {
		IDatabaseConnection conexion = conectar(driver, url, usuario, password, esquema);
		try {
			// DatabaseSequenceFilter puts referenced tables before the tables that point at them,
			// so createData can insert the file in order without breaking foreign keys.
			escribir(new FilteredDataSet(new DatabaseSequenceFilter(conexion), conexion.createDataSet()), fichero);
		} finally {
			conexion.close();
		}
	}

	/** Carga en la base de datos las filas del fichero; devuelve true si hay un error. */
	public boolean createData(String driver, String url, String usuario, String password, String fichero) {
		try {
			// Loading always targets the schema "PUBLIC", whatever schema the backup was read
			// from.
			IDatabaseConnection conexion = conectar(driver, url, usuario, password, "PUBLIC");
			try {
				// Flat XML leaves null columns out of a row, so column sensing collects columns
				// from every row and not only the first. INSERT only adds rows, so a key that
				// already exists makes this fail and return true.
				DatabaseOperation.INSERT.execute(conexion, new FlatXmlDataSetBuilder().setColumnSensing(true).build(new File(fichero)));
			} finally {
				conexion.close();
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	/** Escribe en el fichero las filas de las tablas que son de la plantilla (sus proyectos incluidos). */
	public void generateXML(String driver, String url, String usuario, String password, String esquema, String fichero, Plantilla plantilla) throws SQLException {
		// The template id is an int written straight into the SQL. These subqueries select the
		// template's blocks and the instances of those blocks.
		String bloques = "(SELECT id_bloque FROM Bloque_Constructivo WHERE id_plantilla = " + plantilla.getIdPlantilla() + ")";
		String instancias = "(SELECT id_instancia FROM Instancia WHERE id_bloque IN " + bloques + ")";
		// Each entry must start with the table name followed by a space, because the table name is
		// the text before the first space.
		String[] tablas = { "PLANTILLA WHERE id_plantilla = " + plantilla.getIdPlantilla(), "PROYECTO WHERE id_plantilla = " + plantilla.getIdPlantilla(),
				"FASE_PLANTILLA WHERE id_plantilla = " + plantilla.getIdPlantilla(), "VISTA_PLANTILLA WHERE id_plantilla = " + plantilla.getIdPlantilla(),
				"BLOQUE_CONSTRUCTIVO WHERE id_bloque IN " + bloques, "FASE_BLOQUE WHERE id_bloque IN " + bloques, "VISTA_BLOQUE WHERE id_bloque IN " + bloques,
				"COMPONENTE_BLOQUE WHERE id_bloque IN " + bloques, "SELECCION_COMPONENTE_LISTA_BLOQUE WHERE id_bloque IN " + bloques,
				"INSTANCIA WHERE id_bloque IN " + bloques, "COMPONENTE_INSTANCIA WHERE id_instancia IN " + instancias,
				"CONTENIDO_LISTA WHERE id_instancia IN " + instancias };
		try {
			IDatabaseConnection conexion = conectar(driver, url, usuario, password, esquema);
			try {
				QueryDataSet datos = new QueryDataSet(conexion);
				for (String tabla : tablas)
					datos.addTable(tabla.substring(0, tabla.indexOf(' ')), "SELECT * FROM " + tabla);
				escribir(datos, fichero);
			} finally {
				conexion.close();
			}
		} catch (Exception e) {
			// Any other exception is wrapped, so callers only ever see SQLException.
			throw e instanceof SQLException ? (SQLException) e : new SQLException(e);
		}
	}

	private IDatabaseConnection conectar(String driver, String url, String usuario, String password, String esquema) throws Exception {
		// Loads the JDBC driver class by name before DriverManager is asked for a connection.
		Class.forName(driver);
		IDatabaseConnection conexion = new DatabaseConnection(DriverManager.getConnection(url, usuario, password), esquema);
		// Column types are mapped with the HSQLDB factory, so every connection here assumes an
		// HSQLDB database.
		conexion.getConfig().setProperty(DatabaseConfig.PROPERTY_DATATYPE_FACTORY, new HsqldbDataTypeFactory());
		return conexion;
	}

	private void escribir(IDataSet datos, String fichero) throws Exception {
		try (OutputStream salida = new FileOutputStream(fichero)) {
			FlatXmlDataSet.write(datos, salida);
		}
	}
}
