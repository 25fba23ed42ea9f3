/*
 * Opens each JasperReports report the program offers, from the main window menus or from the
 * instance maintenance dialog, first in Spanish and then again after switching to English, and
 * checks the texts of the rendered report. Each test adds rows with sql, collects the report texts
 * as a list, and checks them with enOrden. enOrden needs the expected texts in sequence but lets
 * other text sit between them. Several tests insert rows of another template or project to check
 * that those rows stay out of the report.
 */
package interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.junit.Test;

import net.sf.jasperreports.view.JasperViewer;

/**
 * Informes de usuarios, fases, vistas, bloques, instancias y componentes de una instancia, abiertos desde
 * las ventanas del programa en español y en inglés.
 */
public class InformesMarcoTest extends PruebaBase {

	/** Comprueba que los textos aparecen en el informe en ese orden. */
	static void enOrden(List<String> textos, String... esperados) {
		// desde is where the search resumes, just past the previous match, so a text listed twice,
		// such as "Fase 1", must appear twice. For the texts [A, B, A] and the expected A, A: the
		// first A is found at 0, so desde becomes 1; in the sublist [B, A] the second A is at 1,
		// so desde becomes 1 + 1 + 1 = 3.
		int desde = 0;
		for (String t : esperados) {
			// i counts from the start of the sublist, which is why it is added to desde rather
			// than assigned to it.
			int i = textos.subList(desde, textos.size()).indexOf(t);
			assertTrue("Falta '" + t + "' en " + textos, i >= 0);
			desde += i + 1;
		}
	}

	/** Cambia el idioma a inglés desde el menú y devuelve la nueva ventana principal. */
	static Principal aIngles(Principal principal) throws Exception {
		pulsar(campo(principal, "jMenuItem3"));
		// Changing the language replaces the main window, so callers must carry on with the
		// returned one.
		Principal nueva = nuevaPrincipal(principal);
		assertEquals("ingles", nueva.idioma);
		return nueva;
	}

	/** Un Developer abre el informe desde el menú Informes con el marco elegido, en español y en inglés. */
	private List<List<String>> informeDelMarco(String opcion) throws Exception {
		Principal principal = entrarDeveloper();
		List<List<String>> textos = new ArrayList<List<String>>();
		// Pass 0 reads the Spanish report and pass 1 the English one. The framework is selected
		// again at the top of each pass because the language switch replaces the main window.
		for (int idioma = 0; idioma < 2; idioma++) {
			seleccionar(principal.jList, "Marco");
			pulsar(campo(principal, opcion));
			textos.add(textos(informe(ventana(JasperViewer.class))));
			if (idioma == 0)
				principal = aIngles(principal);
		}
		return textos;
	}

	@Test
	public void informeDeUsuarios() throws Exception {
		// An extra user with another role, so that the report lists more than the initial admin.
		sql("INSERT INTO Usuario (login, password, rol) VALUES ('implantador', 'clave', 'Implanter')");
		Principal principal = entrarDeveloper();
		pulsar(campo(principal, "jMenuItem1"));
		enOrden(textos(informe(ventana(JasperViewer.class))), "Listado de usuarios de la aplicación", "Usuario", "Rol",
				"admin", "Developer", "implantador", "Implanter");
		principal = aIngles(principal);
		pulsar(campo(principal, "jMenuItem1"));
		enOrden(textos(informe(ventana(JasperViewer.class))), "List of application users", "User", "Role", "admin",
				"Developer", "implantador", "Implanter");
	}

	@Test
	public void informeDeFases() throws Exception {
		crearMarco();
		// A second template (id 2) with its own phase and block, linked together as phase 3 with
		// block 4, must stay out of the report. Moving phase 1 to orden 3 checks that the report
		// sorts by orden, which puts Fase 2 first.
		sql("INSERT INTO Plantilla (nombre) VALUES ('Otro')",
				"INSERT INTO Fase_Plantilla (id_plantilla, nombre, orden) VALUES (2, 'Fase ajena', 1)",
				"INSERT INTO Bloque_Constructivo (id_plantilla, nombre, tipo) VALUES (2, 'Bloque ajeno', 0)",
				"INSERT INTO Fase_Bloque (id_fase_plantilla, id_bloque) VALUES (3, 4)",
				"UPDATE Fase_Plantilla SET orden = 3 WHERE id_fase_plantilla = 1");
		List<List<String>> textos = informeDelMarco("jMenuItem126");
		enOrden(textos.get(0), "Listado de fases", "Fase", "Bloques constructivos", "Fase 2", "Madurez", "Fase 1",
				"Estandar", "Portafolio");
		enOrden(textos.get(1), "List of phases", "Phase", "Building blocks", "Fase 2", "Madurez", "Fase 1",
				"Estandar", "Portafolio");
		// Neither language's report shows rows of the other template.
		assertTrue(!textos.get(0).contains("Bloque ajeno") && !textos.get(1).contains("Fase ajena"));
	}

	@Test
	public void informeDeVistas() throws Exception {
		crearMarco();
		// The second view holds block 3, so it lists only Madurez.
		sql("INSERT INTO Vista_Plantilla (id_plantilla, nombre) VALUES (1, 'Vista 2')",
				"INSERT INTO Vista_Bloque (id_bloque, id_vista_plantilla) VALUES (3, 2)");
		List<List<String>> textos = informeDelMarco("jMenuItem127");
		enOrden(textos.get(0), "Listado de vistas", "Vista", "Bloques constructivos", "Vista 1", "Estandar",
				"Madurez", "Portafolio", "Vista 2", "Madurez");
		enOrden(textos.get(1), "List of views", "View", "Building blocks", "Vista 1", "Estandar", "Madurez",
				"Portafolio", "Vista 2", "Madurez");
	}

	@Test
	public void informeDeBloques() throws Exception {
		crearMarco();
		// Block 1 is also put in phase 2 and view 2, so its row shows two phases and two views
		// after its guided-mode phase.
		sql("INSERT INTO Fase_Bloque (id_fase_plantilla, id_bloque) VALUES (2, 1)",
				"INSERT INTO Vista_Plantilla (id_plantilla, nombre) VALUES (1, 'Vista 2')",
				"INSERT INTO Vista_Bloque (id_bloque, id_vista_plantilla) VALUES (1, 2)");
		List<List<String>> textos = informeDelMarco("jMenuItem129");
		enOrden(textos.get(0), "Listado de bloques constructivos", "Marco de trabajo: Marco", "Bloque constructivo",
				"Fase del modo guiado", "Fases", "Vistas", "Estandar", "Fase 1", "Fase 1", "Fase 2", "Vista 1",
				"Vista 2", "Portafolio", "Fase 1", "Fase 1", "Vista 1", "Madurez", "Fase 2", "Fase 2", "Vista 1");
		enOrden(textos.get(1), "List of building blocks", "Framework: Marco", "Building block", "Guided mode phase",
				"Phases", "Views", "Estandar", "Fase 1", "Fase 1", "Fase 2", "Vista 1", "Vista 2", "Portafolio");
	}

	@Test
	public void informeDeInstancias() throws Exception {
		crearMarco();
		// Instance 2 belongs to another project, and its score of 1 must not show. Instance 1 gets
		// one value of each kind, with its scores inserted in reverse component order.
		sql("INSERT INTO Proyecto (id_plantilla, nombre) VALUES (1, 'Otro proyecto')",
				"INSERT INTO Instancia (id_bloque, id_proyecto, nombre) VALUES (3, 1, 'Madurez X'), (3, 2, 'Ajena'), "
						+ "(3, 1, 'Madurez Y')",
				"INSERT INTO Componente_Instancia (id_componente_bloque, id_instancia, modelo_madurez_puntuacion, "
						+ "modelo_madurez_media_parcial, modelo_madurez_media_global, fecha_modelo_madurez) VALUES "
						+ "(7, 1, 4, NULL, NULL, NULL), (6, 1, 3, NULL, NULL, NULL), (8, 1, NULL, 3.5, NULL, NULL), "
						+ "(9, 1, NULL, NULL, 3.25, NULL), (10, 1, NULL, NULL, NULL, '2024/06/01'), "
						+ "(6, 2, 1, NULL, NULL, NULL), (6, 3, 2, NULL, NULL, NULL)");
		Principal principal = entrarImplanter("Marco");
		seleccionar(principal.jList, "Proyecto");
		for (int idioma = 0; idioma < 2; idioma++) {
			seleccionar(principal.jList3, "Madurez");
			pulsar(campo(principal, "jMenuItem1213"));
			List<String> textos = textos(informe(ventana(JasperViewer.class)));
			if (idioma == 0)
				enOrden(textos, "Listado de instancias", "Proyecto: Proyecto", "Bloque constructivo: Madurez",
						"Instancia", "Componente", "Valor");
			else
				enOrden(textos, "List of instances", "Project: Proyecto", "Building block: Madurez", "Instance",
						"Component", "Value");
			// Puntuacion A (component 6, score 3) comes before Puntuacion B (component 7, score
			// 4), although they were inserted the other way round.
			enOrden(textos, "Madurez X", "Puntuacion A", "3", "Puntuacion B", "4", "Media parcial", "3.5",
					"Media global", "3.25", "Fecha madurez", "2024/06/01", "Madurez Y", "Puntuacion A", "2");
			// Both "Ajena" and its score "1" are missing, so the report keeps only the selected
			// project's instances.
			assertTrue(!textos.contains("Ajena") && !textos.contains("1"));
			if (idioma == 0) {
				principal = aIngles(principal);
				// The new main window needs the project selected again, and the block is selected
				// at the top of the next pass.
				seleccionar(principal.jList, "Proyecto");
			}
		}
	}

	@Test
	public void informeDeComponentesDeUnaInstancia() throws Exception {
		crearMarco();
		// Instancia E (id 3) of block 1 gets a text, a checkbox, a date and a list value. Row 3,
		// its list component, holds entries pointing to instances 2 and then 1.
		sql("INSERT INTO Instancia (id_bloque, id_proyecto, nombre) VALUES (2, 1, 'Aplicacion A'), "
				+ "(2, 1, 'Aplicacion B'), (1, 1, 'Instancia E')",
				"INSERT INTO Componente_Instancia (id_componente_bloque, id_instancia, texto, checkbox, fecha) VALUES "
						+ "(4, 3, NULL, NULL, '2024/05/17'), (3, 3, NULL, 1, NULL), (2, 3, NULL, NULL, NULL), "
						+ "(1, 3, 'Un texto', NULL, NULL), (5, 1, NULL, NULL, NULL)",
				"INSERT INTO Contenido_Lista (id_componente_instancia, id_instancia) VALUES (3, 2), (3, 1)");
		Principal principal = entrarImplanter("Marco");
		seleccionar(principal.jList, "Proyecto");
		for (int idioma = 0; idioma < 2; idioma++) {
			MantenimientoInstancia instancias = abrirInstancias(principal, "Estandar");
			seleccionar(instancias.jList, "Instancia E");
			pulsar(campo(instancias, "jButton5"));
			// This report opens in a JDialog with an embedded JRViewer rather than a JasperViewer
			// window, so the open windows are polled for up to 100 × 100 ms. If none shows, visor
			// stays null.
			Window visor = null;
			for (int i = 0; i < 100 && visor == null; i++) {
				Thread.sleep(100);
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && !componentes(w, net.sf.jasperreports.view.JRViewer.class).isEmpty())
						visor = w;
			}
			List<String> textos = textos(informe(visor));
			if (idioma == 0)
				enOrden(textos, "Componentes de la instancia", "Proyecto: Proyecto", "Bloque constructivo: Estandar",
						"Instancia: Instancia E", "Componente", "Valor", "Texto", "Un texto", "Lista", "Aplicacion A",
						"Aplicacion B", "Casilla", "Sí", "Fecha", "2024/05/17");
			else
				enOrden(textos, "Components of the instance", "Project: Proyecto", "Building block: Estandar",
						"Instance: Instancia E", "Component", "Value", "Texto", "Un texto", "Lista", "Aplicacion A",
						"Aplicacion B", "Casilla", "Yes", "Fecha", "2024/05/17");
			// The instance dialog is closed so the next pass opens a new one under the English
			// main window.
			cerrar(instancias);
			if (idioma == 0) {
				principal = aIngles(principal);
				seleccionar(principal.jList, "Proyecto");
			}
		}
	}
}
