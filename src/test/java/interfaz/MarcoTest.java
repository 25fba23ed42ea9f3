/*
 * Drives the Developer's framework screens through Swing and then checks both the stored rows,
 * read with HQL, and the lists shown in Principal. Each test seeds data with crearMarco or the
 * dialog, logs in with entrarDeveloper and selects row 0 of principal.jList. It then clicks a menu
 * item or button fetched by field name and answers each JOptionPane in the order it appears. The
 * tests cover creating a framework and rejecting an empty name, editing, deletion that is refused
 * while instances exist and then removes every dependent row, duplication whose parts point to the
 * copy, and the lists that selection fills.
 */
package interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import negocio.Plantilla;

import org.junit.Test;

/** Trabajos del Developer con los marcos: nuevo, modificar, borrar, duplicar y consultar. */
public class MarcoTest extends PruebaBase {

	/**
	 * Prefixes the given "from ..." clause with a count and casts the single result to Long, so
	 * callers compare against long values such as 0 or 1.
	 */
	private static long cuenta(String hql) {
		return (Long) consulta("select count(*) " + hql).get(0);
	}

	@Test
	public void nuevoMarcoSeGuardaYSinNombreSeRechaza() throws Exception {
		Principal principal = entrarDeveloper();
		pulsar(campo(principal, "jMenuItem"));
		NuevoProyectoPlantilla dialogo = ventana(NuevoProyectoPlantilla.class);
		// Accepting with the name still empty must show the warning, and no Plantilla may be
		// stored; responder presses OK and returns that message.
		pulsar(campo(dialogo, "jButton"));
		assertEquals("El nombre está vacío.", responder(JOptionPane.OK_OPTION));
		assertEquals(0, cuenta("from Plantilla"));

		escribir(campo(dialogo, "jTextField"), "Nuevo marco");
		escribir(campo(dialogo, "jTextArea"), "Su descripción");
		pulsar(campo(dialogo, "jButton"));
		// Only one Plantilla exists after the second accept, so the first row is the one the
		// dialog saved.
		Plantilla p = (Plantilla) consulta("from Plantilla").get(0);
		assertEquals("Nuevo marco", p.getNombre());
		assertEquals("Su descripción", p.getDescripcion());
		// The main window's list and its name field must already show the new framework without
		// any further action.
		assertEquals(Arrays.asList("Nuevo marco"), textos(principal.modelo));
		assertEquals("Nuevo marco", ((JTextField) campo(principal, "jTextField")).getText());
	}

	@Test
	public void modificarMarco() throws Exception {
		crearMarco();
		Principal principal = entrarDeveloper();
		// The modify dialog is prefilled from the selected row, so the selection has to come
		// before the click.
		seleccionar(principal.jList, 0);
		pulsar(campo(principal, "jButton7"));
		NuevoProyectoPlantilla dialogo = ventana(NuevoProyectoPlantilla.class);
		assertEquals("Marco", ((JTextField) campo(dialogo, "jTextField")).getText());
		escribir(campo(dialogo, "jTextField"), "Marco cambiado");
		escribir(campo(dialogo, "jTextArea"), "Otra descripción");
		pulsar(campo(dialogo, "jButton"));
		Plantilla p = (Plantilla) consulta("from Plantilla").get(0);
		assertEquals("Marco cambiado", p.getNombre());
		assertEquals("Otra descripción", p.getDescripcion());
		assertEquals(Arrays.asList("Marco cambiado"), textos(principal.modelo));
	}

	@Test
	public void borrarMarcoConSusPartesYNoSiHayInstancias() throws Exception {
		crearMarco();
		// This instance uses bloque 1 and proyecto 1 from crearMarco, which makes the framework
		// undeletable.
		sql("INSERT INTO Instancia (id_bloque, id_proyecto, nombre) VALUES (1, 1, 'Instancia')");
		Principal principal = entrarDeveloper();
		seleccionar(principal.jList, 0);
		pulsar(campo(principal, "jMenuItem14"));
		// Deletion asks two yes/no questions before it reports that instances exist; after that
		// the framework must still be there.
		responder(JOptionPane.YES_OPTION);
		responder(JOptionPane.YES_OPTION);
		assertTrue(responder(JOptionPane.OK_OPTION).contains("tienen instancias asociadas"));
		assertEquals(1, cuenta("from Plantilla"));

		// With the instances gone, a second attempt through jButton1 must empty every table that
		// hangs from the framework, projects included.
		sql("DELETE FROM Instancia");
		pulsar(campo(principal, "jButton1"));
		responder(JOptionPane.YES_OPTION);
		responder(JOptionPane.YES_OPTION);
		for (String entidad : new String[] { "Plantilla", "FasePlantilla", "VistaPlantilla", "BloqueConstructivo",
				"FaseBloque", "VistaBloque", "ComponenteBloque", "SeleccionComponenteListaBloque", "Proyecto" })
			assertEquals(entidad, 0, cuenta("from " + entidad));
		assertEquals(0, principal.modelo.getSize());
	}

	@Test
	public void duplicarMarcoCopiaSusPartesConReferenciasALaCopia() throws Exception {
		crearMarco();
		Principal principal = entrarDeveloper();
		seleccionar(principal.jList, 0);
		// The table is emptied before each test, so ids restart at 1 and the duplicate gets id 2,
		// which the queries below rely on.
		pulsar(campo(principal, "jMenuItem128"));
		DuplicarProyectoPlantilla dialogo = ventana(DuplicarProyectoPlantilla.class);
		escribir(campo(dialogo, "jTextField"), "Copia");
		escribir(campo(dialogo, "jTextArea"), "Descripción de la copia");
		pulsar(campo(dialogo, "jButton"));

		// The copy is appended after the original in the list, keeping the original first.
		assertEquals(Arrays.asList("Marco", "Copia"), textos(principal.modelo));
		assertEquals("Descripción de la copia", ((Plantilla) consulta("from Plantilla where idPlantilla = 2").get(0)).getDescripcion());
		// Ordering by orden shows that the copied phases keep the original sequence.
		assertEquals(Arrays.asList("Fase 1", "Fase 2"), consulta("select nombre from FasePlantilla where plantilla.idPlantilla = 2 order by orden"));
		assertEquals(Arrays.asList("Vista 1"), consulta("select nombre from VistaPlantilla where plantilla.idPlantilla = 2"));
		// cada bloque de la copia con sus fases, vistas y fase de modo guiado de la copia
		assertEquals(Arrays.asList("Estandar Fase 1 Vista 1", "Madurez Fase 2 Vista 1", "Portafolio Fase 1 Vista 1"),
				consulta("select fb.bloqueConstructivo.nombre || ' ' || fb.fasePlantilla.nombre || ' ' || vb.vistaPlantilla.nombre "
						+ "from FaseBloque fb, VistaBloque vb where vb.bloqueConstructivo = fb.bloqueConstructivo "
						+ "and fb.fasePlantilla.plantilla.idPlantilla = 2 and vb.vistaPlantilla.plantilla.idPlantilla = 2 "
						+ "and fb.bloqueConstructivo.plantilla.idPlantilla = 2 and fb.idFaseBloque = fb.bloqueConstructivo.faseModoGuiado "
						+ "order by 1"));
		// All 10 components from crearMarco are copied: 4 in Estandar, 1 in Portafolio and 5 in
		// Madurez.
		assertEquals(10, cuenta("from ComponenteBloque where bloqueConstructivo.plantilla.idPlantilla = 2"));
		// la lista de la copia muestra las instancias del bloque Portafolio de la copia
		assertEquals(Arrays.asList("Lista Portafolio"), consulta("select s.componenteBloque.nombre || ' ' || s.bloqueConstructivo.nombre "
				+ "from SeleccionComponenteListaBloque s where s.componenteBloque.bloqueConstructivo.plantilla.idPlantilla = 2 "
				+ "and s.bloqueConstructivo.plantilla.idPlantilla = 2"));
		// Two selections in total, the original one plus one for the copy, so the original's
		// selection was not repointed.
		assertEquals(2, cuenta("from SeleccionComponenteListaBloque"));
		// The original framework's name is untouched by the duplication.
		assertEquals("Marco", ((Plantilla) consulta("from Plantilla where idPlantilla = 1").get(0)).getNombre());
	}

	@Test
	public void seleccionarMarcoMuestraSusBloquesYElBloqueSusFasesYVistas() throws Exception {
		crearMarco();
		Principal principal = entrarDeveloper();
		seleccionar(principal.jList, 0);
		assertEquals("Marco", ((JTextField) campo(principal, "jTextField")).getText());
		assertEquals("Descripción del marco", ((JTextArea) campo(principal, "jTextArea")).getText());
		// Madurez and Portafolio are listed with the "[MM]" and "[P]" prefixes, and Estandar has
		// none.
		assertEquals(Arrays.asList("Estandar", "[MM] Madurez", "[P] Portafolio"), textos(principal.modeloBloque));
		// Row 1 of jList3 is Madurez, which Fase_Bloque ties only to Fase 2; Vista_Bloque ties it
		// to Vista 1.
		seleccionar(principal.jList3, 1);
		assertEquals(Arrays.asList("Fase 2"), textos(((JList) campo(principal, "jList2")).getModel()));
		assertEquals(Arrays.asList("Vista 1"), textos(((JList) campo(principal, "jList1")).getModel()));
	}
}
