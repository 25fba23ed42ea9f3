/*
 * Exports a template or a project to XML through the Swing menus and toolbar, imports it again,
 * and checks by HQL that the copy matches the source. MARCO and PROYECTO are query lists that
 * print rows by names rather than ids, so filas gives the same text for source id 1 and imported
 * id 2. CUENTAS counts rows in five tables to show that a refused import changes nothing.
 * elegirFichero answers the file chooser that each export or import opens.
 */
package interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Exportar e importar un marco (Developer) o un proyecto (Implanter) como XML, desde el menú Archivo y la barra. */
public class XmlTest extends PruebaBase {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * Every query takes the template id through %d or %1$d; %1$d lets one argument fill two
	 * places. Rows are ordered by name so that new ids do not change the order.
	 */
	private static final String[] MARCO = {
			"select p.nombre, p.descripcion from Plantilla p where p.idPlantilla = %d",
			"select f.nombre, f.orden from FasePlantilla f where f.plantilla.idPlantilla = %d order by f.orden",
			"select v.nombre from VistaPlantilla v where v.plantilla.idPlantilla = %d order by v.nombre",
			"select b.nombre, b.tipo from BloqueConstructivo b where b.plantilla.idPlantilla = %d order by b.nombre",
			"select b.nombre, f.fasePlantilla.nombre from BloqueConstructivo b, FaseBloque f where f.idFaseBloque = b.faseModoGuiado "
					+ "and f.bloqueConstructivo = b and b.plantilla.idPlantilla = %d order by b.nombre",
			"select f.bloqueConstructivo.nombre, f.fasePlantilla.nombre from FaseBloque f where f.bloqueConstructivo.plantilla.idPlantilla = %1$d "
					+ "and f.fasePlantilla.plantilla.idPlantilla = %1$d order by f.bloqueConstructivo.nombre, f.fasePlantilla.nombre",
			"select v.bloqueConstructivo.nombre, v.vistaPlantilla.nombre from VistaBloque v where v.bloqueConstructivo.plantilla.idPlantilla = %1$d "
					+ "and v.vistaPlantilla.plantilla.idPlantilla = %1$d order by v.bloqueConstructivo.nombre, v.vistaPlantilla.nombre",
			"select c.bloqueConstructivo.nombre, c.nombre, c.tipo, c.posicion, c.orden, c.cardinalidadLista from ComponenteBloque c "
					+ "where c.bloqueConstructivo.plantilla.idPlantilla = %d order by c.bloqueConstructivo.nombre, c.nombre",
			"select s.componenteBloque.nombre, s.bloqueConstructivo.nombre from SeleccionComponenteListaBloque s "
					+ "where s.componenteBloque.bloqueConstructivo.plantilla.idPlantilla = %1$d and s.bloqueConstructivo.plantilla.idPlantilla = %1$d" };

	/**
	 * The project query also returns the template id, so the imported copy must point to the same
	 * template, 1.
	 */
	private static final String[] PROYECTO = {
			"select p.nombre, p.descripcion, p.plantilla.idPlantilla from Proyecto p where p.idProyecto = %d",
			"select i.bloqueConstructivo.nombre, i.nombre from Instancia i where i.proyecto.idProyecto = %d order by i.idInstancia",
			"select c.instancia.nombre, c.componenteBloque.nombre, c.texto, c.checkbox, c.fecha, c.portafolio, c.modeloMadurezPuntuacion, "
					+ "c.modeloMadurezMediaParcial, c.modeloMadurezMediaGlobal, c.fechaModeloMadurez from ComponenteInstancia c "
					+ "where c.instancia.proyecto.idProyecto = %d order by c.instancia.idInstancia, c.componenteBloque.idComponenteBloque",
			"select l.componenteInstancia.instancia.nombre, l.instancia.nombre from ContenidoLista l "
					+ "where l.componenteInstancia.instancia.proyecto.idProyecto = %1$d and l.instancia.proyecto.idProyecto = %1$d order by l.instancia.nombre" };

	/**
	 * These queries have no placeholder, so the id given to filas is ignored.
	 */
	private static final String[] CUENTAS = { "select count(*) from Plantilla", "select count(*) from Proyecto", "select count(*) from Instancia",
			"select count(*) from ComponenteInstancia", "select count(*) from ContenidoLista" };

	@Test
	public void developerExportaUnMarcoYLoImportaComoOtroIgual() throws Exception {
		crearMarco();
		Principal principal = entrarDeveloper();
		seleccionar(principal.jList, 0);
		// The file is named without an extension; the import below reads marco.xml, so the export
		// adds .xml.
		File fichero = new File(carpeta.getRoot(), "marco");
		pulsar(campo(principal, "jMenuItem1211"));
		elegirFichero(fichero);
		assertEquals("Se ha exportado los datos correctamente.", responder(JOptionPane.OK_OPTION));

		pulsar(campo(principal, "jButton5"));
		elegirFichero(new File(fichero.getPath() + ".xml"));
		assertEquals("Se ha importado los datos correctamente.", responder(JOptionPane.OK_OPTION));
		assertEquals(2, consulta("from Plantilla").size());
		// Comparing the printed rows of templates 1 and 2 checks the template, its phases, views,
		// blocks, guided-mode phase, block phases and views, components and list selections.
		assertEquals(filas(MARCO, 1), filas(MARCO, 2));
	}

	@Test
	public void implanterExportaUnProyectoYLoImportaComoOtroIgual() throws Exception {
		rellenarProyecto();
		Principal principal = entrarImplanter("Marco");
		File fichero = exportarProyecto(principal);

		pulsar(campo(principal, "jMenuItem1210"));
		elegirFichero(fichero);
		assertEquals("Se ha importado los datos correctamente.", responder(JOptionPane.OK_OPTION));
		assertEquals(2, consulta("from Proyecto").size());
		// Each row prints inside an extra bracket, so this prefix matches the row of the Estandar
		// 1 list component, whose text is null.
		assertTrue(filas(PROYECTO, 1).contains("[Estandar 1, Lista, null"));
		assertEquals(filas(PROYECTO, 1), filas(PROYECTO, 2));
	}

	@Test
	public void ficheroQueNoValidaONoCabeEnElMarcoNoCambiaNada() throws Exception {
		rellenarProyecto();
		Principal principal = entrarImplanter("Marco");
		File fichero = exportarProyecto(principal);
		String antes = filas(CUENTAS, 0);

		File malo = carpeta.newFile("malo.xml");
		// A proyecto element with no nombre is refused as invalid.
		Files.write(malo.toPath(), "<pfc><proyecto descripcion='sin nombre'/></pfc>".getBytes("UTF-8"));
		pulsar(campo(principal, "jButton5"));
		elegirFichero(malo);
		assertEquals("Error, El formato no es válido", responder(JOptionPane.OK_OPTION));
		assertEquals(antes, filas(CUENTAS, 0));

		// Renaming block 3 leaves the exported Madurez instance pointing to a block the template
		// no longer has. The import then fails with that message and leaves the counts unchanged.
		sql("UPDATE Bloque_Constructivo SET nombre = 'Otro' WHERE id_bloque = 3");
		pulsar(campo(principal, "jButton5"));
		elegirFichero(fichero);
		assertEquals("Error, el bloque Madurez no existe en el marco Marco.", responder(JOptionPane.OK_OPTION));
		assertEquals(antes, filas(CUENTAS, 0));
	}

	/** El marco de crearMarco() con instancias rellenas en su proyecto: dos del portafolio en la lista de una estándar, y una de madurez. */
	private static void rellenarProyecto() throws Exception {
		crearMarco();
		// Instances get ids 1 to 4 in the order listed. The text value mixes a line break with <,
		// &, > and quotes, so the XML round trip must keep them. Component instance 4 is the
		// Estandar 1 list, and the Contenido_Lista rows put App A and App B into it.
		sql("INSERT INTO Instancia (id_bloque, id_proyecto, nombre) VALUES (2, 1, 'App A'), (2, 1, 'App B'), (1, 1, 'Estandar 1'), (3, 1, 'Madurez 1')",
				"INSERT INTO Componente_Instancia (id_componente_bloque, id_instancia, texto, checkbox, fecha, portafolio, modelo_madurez_puntuacion, "
						+ "modelo_madurez_media_parcial, modelo_madurez_media_global, fecha_modelo_madurez) VALUES "
						+ "(5, 1, NULL, NULL, NULL, 'Mantener', NULL, NULL, NULL, NULL), (5, 2, NULL, NULL, NULL, 'Sustituir', NULL, NULL, NULL, NULL), "
						+ "(1, 3, 'Línea 1' || CHAR(10) || '<&> \"2\"', NULL, NULL, NULL, NULL, NULL, NULL, NULL), (2, 3, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL), "
						+ "(3, 3, NULL, 1, NULL, NULL, NULL, NULL, NULL, NULL), (4, 3, NULL, NULL, '01/02/2020', NULL, NULL, NULL, NULL, NULL), "
						+ "(6, 4, NULL, NULL, NULL, NULL, 3, NULL, NULL, NULL), (7, 4, NULL, NULL, NULL, NULL, 4, NULL, NULL, NULL), "
						+ "(8, 4, NULL, NULL, NULL, NULL, NULL, 3.5, NULL, NULL), (9, 4, NULL, NULL, NULL, NULL, NULL, NULL, 3.5, NULL), "
						+ "(10, 4, NULL, NULL, NULL, NULL, NULL, NULL, NULL, '03/04/2021')",
				"INSERT INTO Contenido_Lista (id_componente_instancia, id_instancia) VALUES (4, 1), (4, 2)");
	}

	/** Exporta el proyecto 1 con el botón Exportar de la barra y devuelve el fichero. */
	private File exportarProyecto(Principal principal) throws Exception {
		seleccionar(principal.jList, 0);
		File fichero = new File(carpeta.getRoot(), "proyecto.xml");
		// jButton6 is the toolbar export. The file already ends in .xml and is returned for the
		// import.
		pulsar(campo(principal, "jButton6"));
		elegirFichero(fichero);
		assertEquals("Se ha exportado los datos correctamente.", responder(JOptionPane.OK_OPTION));
		return fichero;
	}

	/** Espera el diálogo del JFileChooser, elige en él el fichero y lo acepta. */
	private static void elegirFichero(File fichero) throws Exception {
		// Polls every 100 ms for up to 150 rounds, about fifteen seconds, for a showing dialog
		// that contains a JFileChooser.
		for (int i = 0; i < 150; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && !componentes(w, JFileChooser.class).isEmpty()) {
					JFileChooser selector = componentes(w, JFileChooser.class).get(0);
					enEDT(() -> {
						// approveSelection closes the chooser as if Accept were pressed, so the
						// code waiting on it goes on with this file.
						selector.setSelectedFile(fichero);
						selector.approveSelection();
						return null;
					});
					Thread.sleep(100);
					enEDT(() -> null);
					return;
				}
			Thread.sleep(100);
		}
		throw new AssertionError("No se muestra el selector de ficheros");
	}

	/** Las filas de esas consultas HQL (con %d el id dado), una por línea. */
	private static String filas(String[] consultas, int id) {
		StringBuilder texto = new StringBuilder();
		for (String hql : consultas) {
			// Each row is wrapped in a one-element array so that deepToString prints scalar rows
			// and Object[] rows alike: a two-column row a, b prints as [[a, b]], and a single
			// value v prints as [v].
			for (Object fila : consulta(String.format(hql, id)))
				texto.append(Arrays.deepToString(new Object[] { fila })).append('\n');
		}
		return texto.toString();
	}
}
