/*
 * Tests the Implanter's maturity-model report and its partial and global average charts by
 * inspecting the filled JasperPrint. Fixtures insert evaluations straight into Instancia and
 * Componente_Instancia for two maturity blocks, with dates both inside and outside 2026. abrir
 * clicks a menu item, sets the two dates and the chosen blocks in ModeloMadurezPorFechas, accepts,
 * and takes the print from the JasperViewer, closing it. textos then reads the report's texts and
 * datosGrafico reads its chart dataset. Most checks are repeated for each value of
 * principal.idioma, and the last tests cover empty dates and the Hibernate session count.
 */
package interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

/**
 * Informes y gráficos del modelo de madurez (Informes > Modelo de madurez), abiertos desde el menú
 * de un Implanter con el diálogo ModeloMadurezPorFechas.
 */
public class ModeloMadurezPorFechasTest extends PruebaBase {

	/**
	 * The values assigned to principal.idioma; titles and labels are asserted separately for each.
	 */
	private static final String[] IDIOMAS = { "español", "ingles" };

	/** El marco con un segundo bloque de modelo de madurez (4, componentes 11 a 15 como 6 a 10). */
	private void crearMarcoConDosBloquesDeMadurez() throws Exception {
		crearMarco();
		// This block gets id 4 because crearMarco already inserted three; its five components take
		// ids 11 to 15 after crearMarco's ten.
		sql("INSERT INTO Bloque_Constructivo (id_plantilla, nombre, tipo, fase_modo_guiado) VALUES (1, 'Madurez 2', 2, 3)",
				"INSERT INTO Componente_Bloque (id_bloque, nombre, tipo, posicion, orden) VALUES "
						+ "(4, 'Puntuacion C', 4, 1, 1), (4, 'Puntuacion D', 4, 2, 2), (4, 'Media parcial 2', 5, 3, 3), "
						+ "(4, 'Media global 2', 6, 4, 4), (4, 'Fecha madurez 2', 7, 5, 5)");
	}

	/** Con ese marco, tres evaluaciones del bloque 3 (una de 2027) y una del bloque 4. */
	private void crearEvaluaciones() throws Exception {
		crearMarcoConDosBloquesDeMadurez();
		// Evaluacion mayo is inserted before enero, so any date order in the report comes from the
		// code and not from insertion order.
		instancia(3, "Evaluacion mayo", "2026/05/04", 3, 4, 3.5f, 4.25f);
		instancia(3, "Evaluacion enero", "2026/01/10", 2, 4, 3f, 4f);
		// The 2027 evaluation lies outside every 2026 interval used below and must never appear.
		instancia(3, "Evaluacion tardia", "2027/02/01", 1, 1, 1f, 1f);
		instancia(4, "Otra evaluacion", "2026/01/10", 5, 5, 5f, 4f);
	}

	/** Una instancia del proyecto 1 en un bloque de madurez, guardada como la guarda RellenarInstancia. */
	private void instancia(int bloque, String nombre, String fecha, int a, int b, float parcial, float global) throws Exception {
		// c is the id of the block's first component: 6 for bloque 3 and 11 for any other. For
		// example, instancia(3, ...) writes scores a and b to components 6 and 7, the partial
		// average to 8, the global average to 9, and only the date to 10.
		int c = bloque == 3 ? 6 : 11;
		// The subquery resolves to the instance inserted just before, because the statements run
		// in order on one connection.
		String ultima = "(SELECT MAX(id_instancia) FROM Instancia)";
		sql("INSERT INTO Instancia (id_bloque, id_proyecto, nombre) VALUES (" + bloque + ", 1, '" + nombre + "')",
				"INSERT INTO Componente_Instancia (id_componente_bloque, id_instancia, modelo_madurez_puntuacion) VALUES ("
						+ c + ", " + ultima + ", " + a + "), (" + (c + 1) + ", " + ultima + ", " + b + ")",
				"INSERT INTO Componente_Instancia (id_componente_bloque, id_instancia, modelo_madurez_media_parcial, "
						+ "modelo_madurez_media_global, fecha_modelo_madurez) VALUES (" + (c + 2) + ", " + ultima + ", " + parcial
						+ ", NULL, '" + fecha + "'), (" + (c + 3) + ", " + ultima + ", NULL, " + global + ", '" + fecha + "'), ("
						+ (c + 4) + ", " + ultima + ", NULL, NULL, '" + fecha + "')");
	}

	/**
	 * Abre el menú dado, rellena el diálogo de fechas (null = vacía) y bloques (posiciones en la lista),
	 * lo acepta y devuelve el informe que enseña el visor.
	 */
	private JasperPrint abrir(Principal principal, String menu, String desde, String hasta, int... bloques) throws Exception {
		pulsar(campo(principal, menu));
		ModeloMadurezPorFechas dialogo = ventana(ModeloMadurezPorFechas.class);
		SimpleDateFormat formato = new SimpleDateFormat("yyyy/MM/dd");
		JDateChooser inicial = campo(dialogo, "fecha_inicial"), fin = campo(dialogo, "fecha_final");
		// A null argument clears the chooser, which is how an empty date is represented.
		enEDT(() -> {
			inicial.setDate(desde == null ? null : formato.parse(desde));
			fin.setDate(hasta == null ? null : formato.parse(hasta));
			return null;
		});
		// Waits up to 50 × 100 ms for the block list to fill, but only when blocks are to be
		// chosen; with none, the loop exits at once.
		DefaultListModel<?> lista = campo(dialogo, "modelo_jList");
		for (int i = 0; i < 50 && bloques.length > 0 && lista.isEmpty(); i++)
			Thread.sleep(100);
		JList<?> todos = campo(dialogo, "jList");
		// Adds the requested positions from the last to the first, each with jButton1; with no
		// positions, nothing is added.
		for (int i = bloques.length - 1; i >= 0; i--) {
			seleccionar(todos, bloques[i]);
			pulsar(campo(dialogo, "jButton1"));
		}
		pulsar(campo(dialogo, "jButton"));
		// informe closes the viewer after reading the print, so each call leaves no viewer open.
		return informe(ventana(JasperViewer.class));
	}

	/** Los datos que dibuja el gráfico del informe relleno. */
	private static CategoryDataset datosGrafico(JasperPrint informe) throws Exception {
		// Returns the dataset of the first image element on any page, including those inside
		// frames. The chart is read from the renderer's private "chart" field; the result is null
		// when the report holds no image.
		for (JRPrintPage pagina : informe.getPages())
			for (JRPrintElement e : elementos(pagina.getElements()))
				if (e instanceof JRPrintImage) {
					JFreeChart grafico = campo(((JRPrintImage) e).getRenderer(), "chart");
					return ((CategoryPlot) grafico.getPlot()).getDataset();
				}
		return null;
	}

	@Test
	public void informeModeloMadurezConBloquesElegidosYConTodos() throws Exception {
		crearEvaluaciones();
		Principal principal = entrarImplanter("Marco");
		seleccionar(principal.jList, 0);
		for (String idioma : IDIOMAS) {
			principal.idioma = idioma;
			boolean es = idioma.equals("español");
			String bloque = es ? "Bloque constructivo: " : "Building block: ", instancia = es ? "Instancia: " : "Instance: ";

			// Position 0 of the dialog's block list is Madurez, and the interval covers 2026.
			List<String> elegidos = textos(abrir(principal, "jMenuItem1216", "2026/01/01", "2026/12/31", 0));
			assertEquals(es ? "Informe de modelo de madurez por fechas" : "Report madurity model by dates", elegidos.get(0));
			assertTrue(elegidos.contains((es ? "Proyecto: " : "Project: ") + "Proyecto"));
			// Starting from enero, the next 11 texts must be its header, date, column titles and
			// values, followed directly by mayo. This shows that instances are listed by date even
			// though mayo was inserted first; the partial average 3f prints as "3".
			List<String> enero = elegidos.subList(elegidos.indexOf(instancia + "Evaluacion enero"), elegidos.size());
			assertEquals(Arrays.asList(instancia + "Evaluacion enero", (es ? "Fecha: " : "Date: ") + "2026/01/10",
					es ? "Componente" : "Component", es ? "Valor" : "Value", "Puntuacion A", "2", "Puntuacion B", "4",
					"Media parcial", "3", instancia + "Evaluacion mayo"), enero.subList(0, 11));
			assertTrue(elegidos.contains("3.5"));
			assertTrue(elegidos.contains(bloque + "Madurez"));
			// Madurez 2 was not chosen, so its block header must be absent.
			assertFalse(elegidos.contains(bloque + "Madurez 2"));
			assertFalse(elegidos.contains(instancia + "Evaluacion tardia"));

			// Choosing no block reports every maturity block of the project, Madurez 2 and its 5
			// scores included.
			List<String> todos = textos(abrir(principal, "jMenuItem1216", "2026/01/01", "2026/12/31"));
			assertTrue(todos.containsAll(Arrays.asList(bloque + "Madurez", instancia + "Evaluacion enero",
					instancia + "Evaluacion mayo", bloque + "Madurez 2", instancia + "Otra evaluacion", "Puntuacion C", "5")));
			assertFalse(todos.contains(instancia + "Evaluacion tardia"));

			// Sin evaluaciones en el intervalo no se escribe ningún nombre de bloque
			assertFalse(textos(abrir(principal, "jMenuItem1216", "2023/01/01", "2023/12/31", 0)).toString().contains("null"));
			// The same check runs with every block; the whole list is searched as one string, so a
			// null in any text field fails the test.
			assertFalse(textos(abrir(principal, "jMenuItem1216", "2023/01/01", "2023/12/31")).toString().contains("null"));
		}
	}

	@Test
	public void graficoMediasParcialesConBloquesElegidosYConTodos() throws Exception {
		crearEvaluaciones();
		Principal principal = entrarImplanter("Marco");
		seleccionar(principal.jList, 0);
		for (String idioma : IDIOMAS) {
			principal.idioma = idioma;
			// The partial-average chart for Madurez alone is checked.
			JasperPrint informe = abrir(principal, "jMenuItem1217", "2026/01/01", "2026/12/31", 0);
			assertEquals(idioma.equals("español") ? "Media parcial de modelo de madurez por fechas"
					: "Partial average madurity model by dates", textos(informe).get(0));
			CategoryDataset datos = datosGrafico(informe);
			// One series per block, named by the block; columns are the dates in ascending order,
			// and 2027 is left out.
			assertEquals(Arrays.asList("Madurez"), datos.getRowKeys());
			assertEquals(Arrays.asList("2026/01/10", "2026/05/04"), datos.getColumnKeys());
			assertEquals(3.5f, datos.getValue("Madurez", "2026/05/04").floatValue(), 0.001);

			datos = datosGrafico(abrir(principal, "jMenuItem1217", "2026/01/01", "2026/12/31"));
			assertEquals(Arrays.asList("Madurez", "Madurez 2"), datos.getRowKeys());
			assertEquals(Arrays.asList("2026/01/10", "2026/05/04"), datos.getColumnKeys());
			// With all blocks, both series share the 2026/01/10 column: enero gives 3 for Madurez
			// and Otra evaluacion gives 5 for Madurez 2.
			assertEquals(3f, datos.getValue("Madurez", "2026/01/10").floatValue(), 0.001);
			assertEquals(5f, datos.getValue("Madurez 2", "2026/01/10").floatValue(), 0.001);
		}
	}

	@Test
	public void graficoMediaGlobalPorFechas() throws Exception {
		crearMarcoConDosBloquesDeMadurez();
		// Here mayo's global average is 3.5, which is the value expected on its date below.
		instancia(3, "Evaluacion mayo", "2026/05/04", 3, 4, 3.5f, 3.5f);
		instancia(3, "Evaluacion enero", "2026/01/10", 2, 4, 3f, 4f);
		instancia(4, "Otra evaluacion", "2026/01/10", 5, 5, 5f, 4f);
		instancia(3, "Evaluacion tardia", "2027/02/01", 1, 1, 1f, 1f);
		Principal principal = entrarImplanter("Marco");
		seleccionar(principal.jList, 0);
		for (String idioma : IDIOMAS) {
			principal.idioma = idioma;
			String serie = idioma.equals("español") ? "Media global" : "Global average";
			// The global chart is opened without choosing blocks, and the single series is named
			// after the language.
			JasperPrint informe = abrir(principal, "jMenuItem1218", "2026/01/01", "2026/12/31");
			assertEquals(idioma.equals("español") ? "Media global de modelo de madurez por fechas"
					: "Global average madurity model by dates", textos(informe).get(0));
			CategoryDataset datos = datosGrafico(informe);
			assertEquals(Arrays.asList(serie), datos.getRowKeys());
			assertEquals(Arrays.asList("2026/01/10", "2026/05/04"), datos.getColumnKeys());
			// Two evaluations from different blocks fall on 2026/01/10, and both have a global
			// average of 4; the chart shows one point there.
			assertEquals(4f, datos.getValue(serie, "2026/01/10").floatValue(), 0.001);
			assertEquals(3.5f, datos.getValue(serie, "2026/05/04").floatValue(), 0.001);
		}
	}

	/** Sin fechas, el intervalo va de la fecha más antigua a la más reciente de las instancias del proyecto. */
	@Test
	public void sinFechasElIntervaloVaDeLaPrimeraALaUltimaFecha() throws Exception {
		crearMarco();
		instancia(3, "Evaluacion mayo", "2026/05/04", 3, 4, 3.5f, 3.5f);
		instancia(3, "Evaluacion enero", "2026/01/10", 2, 4, 3f, 3f);
		Principal principal = entrarImplanter("Marco");
		seleccionar(principal.jList, 0);
		// Both choosers are left empty.
		List<String> textos = textos(abrir(principal, "jMenuItem1216", null, null));
		// The header must take the interval from the earliest to the latest instance date of the
		// project.
		assertTrue(textos.contains("Desde 2026/01/10 hasta 2026/05/04"));
		assertTrue(textos.containsAll(Arrays.asList("Instancia: Evaluacion enero", "Instancia: Evaluacion mayo")));
	}

	/** Aceptar con una fecha vacía no deja abierta la sesión con la que se busca la fecha de las instancias. */
	@Test
	public void conFechasVaciasNoQuedanSesionesAbiertas() throws Exception {
		crearMarco();
		instancia(3, "Evaluacion enero", "2026/01/10", 2, 4, 3f, 3f);
		Principal principal = entrarImplanter("Marco");
		seleccionar(principal.jList, 0);
		// This counter relies on the statistics that vaciarBaseDeDatos enables and clears.
		long antes = sesionesAbiertas();
		abrir(principal, "jMenuItem1216", "2026/01/01", "2026/12/31");
		// The baseline is a report with both dates set, which fixes how many sessions the report
		// itself leaves unclosed.
		long delInforme = sesionesAbiertas() - antes; // las que deja el informe de Principal, no este diálogo
		// Each combination of empty dates must leave exactly the baseline number of extra unclosed
		// sessions.
		for (String[] fechas : new String[][] { { null, "2026/12/31" }, { "2026/01/01", null }, { null, null } }) {
			antes = sesionesAbiertas();
			abrir(principal, "jMenuItem1216", fechas[0], fechas[1]);
			assertEquals(delInforme, sesionesAbiertas() - antes);
		}
	}
}
