/*
 * Drives the phase and view maintenance dialogs of a framework through the Swing interface and
 * checks each action twice: in the list the dialog shows and in the rows read back with HQL. Each
 * test starts from crearMarco and opens its dialog with abrir. It uses nombrar both to add and to
 * rename, because both buttons open the same naming dialog. filas and elementosDeLista turn
 * results into the bracketed text form, so one assertEquals compares a whole table or list.
 */
package interfaz;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.Test;

public class FasesVistasTest extends PruebaBase {

	/** Entra como Developer, selecciona el primer marco y abre la ventana de esa opción del menú Mantenimiento. */
	static <T extends JDialog> T abrir(String opcion, Class<T> tipo) throws Exception {
		Principal principal = entrarDeveloper();
		JList<?> marcos = principal.jList;
		// The first framework is selected on the event thread before the menu item is pressed, so
		// the maintenance window opens for that framework.
		enEDT(() -> {
			marcos.setSelectedIndex(0);
			return null;
		});
		pulsar(campo(principal, opcion));
		return ventana(tipo);
	}

	/** Pulsa el botón de una ventana, escribe el nombre en el diálogo que abre y lo acepta. */
	static <T extends JDialog> T nombrar(JDialog mantenimiento, String boton, Class<T> tipo, String nombre) throws Exception {
		pulsar(campo(mantenimiento, boton));
		// The naming dialog is returned so that a caller can type another name into it after a
		// rejected one, because a refused name leaves the dialog open.
		T dialogo = ventana(tipo);
		escribir(campo(dialogo, "jTextField"), nombre);
		pulsar(campo(dialogo, "jButton"));
		return dialogo;
	}

	/** Lo que muestra una lista: [a, b]. */
	static String elementosDeLista(JList<?> lista) throws Exception {
		return textos(lista.getModel()).toString();
	}

	/** Las filas de una consulta HQL como texto: [a b, c d]. */
	static String filas(String hql) {
		List<String> filas = new ArrayList<String>();
		for (Object fila : consulta(hql))
			filas.add(fila instanceof Object[] ? Arrays.stream((Object[]) fila).map(String::valueOf).collect(Collectors.joining(" ")) : String.valueOf(fila));
		return filas.toString();
	}

	@Test
	public void fasesAnadirRenombrarMoverYBorrar() throws Exception {
		crearMarco();
		MantenimientoFase fases = abrir("jMenuItem6", MantenimientoFase.class);
		JList<?> lista = fases.jList;
		// crearMarco leaves two phases, in this order.
		assertEquals("[Fase 1, Fase 2]", elementosDeLista(lista));
		String orden = "select nombre, orden from FasePlantilla order by orden";

		// Añadir: orden = número de fases + 1; nombre vacío o repetido, rechazado
		nombrar(fases, "jButton", NuevaFase.class, "Fase 3");
		// The new phase gets orden 3, which is the 2 existing phases plus 1.
		assertEquals("[Fase 1 1, Fase 2 2, Fase 3 3]", filas(orden));
		assertEquals("[Fase 1, Fase 2, Fase 3]", elementosDeLista(lista));
		// The count label follows the list, going from 2 to 3.
		assertEquals("3", ((JLabel) campo(fases, "jLabel10")).getText());
		// A name of only spaces counts as empty, so it is rejected just like "".
		NuevaFase nueva = nombrar(fases, "jButton", NuevaFase.class, "  ");
		assertEquals("El nombre está vacío.", responder(JOptionPane.OK_OPTION));
		escribir(campo(nueva, "jTextField"), "Fase 1");
		pulsar(campo(nueva, "jButton"));
		assertEquals("Error, ya existe una fase con ese nombre", responder(JOptionPane.OK_OPTION));
		// The rejected dialog stays open, so it is disposed on the event thread before the next
		// step.
		enEDT(() -> {
			nueva.dispose();
			return null;
		});

		// Renombrar la tercera; el nombre de otra fase, rechazado
		seleccionar(lista, 2);
		NuevaFase renombrar = nombrar(fases, "jButton2", NuevaFase.class, "Fase 1");
		assertEquals("Error, ya existe una fase con ese nombre", responder(JOptionPane.OK_OPTION));
		// A rejected rename changes neither the list nor the rows.
		assertEquals("[Fase 1, Fase 2, Fase 3]", elementosDeLista(lista));
		escribir(campo(renombrar, "jTextField"), "Fase C");
		pulsar(campo(renombrar, "jButton"));
		// Renaming keeps the phase's orden, which stays at 3.
		assertEquals("[Fase 1 1, Fase 2 2, Fase C 3]", filas(orden));
		assertEquals("[Fase 1, Fase 2, Fase C]", elementosDeLista(lista));

		// Subir y bajar
		seleccionar(lista, 2);
		// With index 2 selected, this button swaps the phase with the one above it, from orden 3
		// to 2, and the selection follows it to index 1.
		pulsar(campo(fases, "jButton3"));
		assertEquals("[Fase 1 1, Fase C 2, Fase 2 3]", filas(orden));
		assertEquals("[Fase 1, Fase C, Fase 2]", elementosDeLista(lista));
		assertEquals(1, lista.getSelectedIndex());
		seleccionar(lista, 0);
		// With index 0 selected, this button swaps the phase with the one below it, so Fase 1 goes
		// from orden 1 to 2.
		pulsar(campo(fases, "jButton4"));
		assertEquals("[Fase C 1, Fase 1 2, Fase 2 3]", filas(orden));
		assertEquals("[Fase C, Fase 1, Fase 2]", elementosDeLista(lista));

		// Borrar "Fase 1": las siguientes suben; sus bloques pierden la fase y la fase del modo guiado
		seleccionar(lista, 1);
		pulsar(campo(fases, "jButton1"));
		assertEquals("¿Estás seguro de que quieres borrar la fase 'Fase 1'?", responder(JOptionPane.YES_OPTION));
		// Deleting the phase at orden 2 moves Fase 2 up from 3 to 2, so the orden values stay 1..n
		// with no gap.
		assertEquals("[Fase C 1, Fase 2 2]", filas(orden));
		assertEquals("[Fase C, Fase 2]", elementosDeLista(lista));
		assertEquals("2", ((JLabel) campo(fases, "jLabel10")).getText());
		// Only one block-phase link remains, block 3 with phase 2, because the deleted phase's
		// links go with it.
		assertEquals("[3 2]", filas("select bloqueConstructivo.idBloque, fasePlantilla.idFasePlantilla from FaseBloque"));
		// Blocks 1 and 2 now have a null guided-mode phase, while block 3 keeps phase 3.
		assertEquals("[1 null, 2 null, 3 3]", filas("select idBloque, faseModoGuiado from BloqueConstructivo order by idBloque"));
	}

	@Test
	public void vistasAnadirRenombrarYBorrar() throws Exception {
		crearMarco();
		MantenimientoVista vistas = abrir("jMenuItem5", MantenimientoVista.class);
		JList<?> lista = vistas.jList;
		// crearMarco leaves a single view.
		assertEquals("[Vista 1]", elementosDeLista(lista));

		// Añadir; nombre vacío o repetido, rechazado
		nombrar(vistas, "jButton", NuevaVista.class, "Vista 2");
		// Ordering by id puts the new view after the existing one.
		assertEquals("[Vista 1, Vista 2]", filas("select nombre from VistaPlantilla order by idVistaPlantilla"));
		assertEquals("[Vista 1, Vista 2]", elementosDeLista(lista));
		assertEquals("2", ((JLabel) campo(vistas, "jLabel10")).getText());
		NuevaVista nueva = nombrar(vistas, "jButton", NuevaVista.class, " ");
		// The view dialog's message has no final period, unlike the phase dialog's, so the text
		// must match exactly.
		assertEquals("El nombre está vacío", responder(JOptionPane.OK_OPTION));
		long abiertas = sesionesAbiertas(); // las que dejan abiertas otras ventanas
		escribir(campo(nueva, "jTextField"), "Vista 1");
		pulsar(campo(nueva, "jButton"));
		assertEquals("Error, ya existe una vista con ese nombre", responder(JOptionPane.OK_OPTION));
		// The rejected duplicate must leave the number of open sessions as it was before the
		// attempt.
		assertEquals(abiertas, sesionesAbiertas());
		enEDT(() -> {
			nueva.dispose();
			return null;
		});

		// Renombrar
		seleccionar(lista, 1);
		nombrar(vistas, "jButton2", NuevaVista.class, "Vista B");
		assertEquals("[Vista 1, Vista B]", filas("select nombre from VistaPlantilla order by idVistaPlantilla"));
		assertEquals("[Vista 1, Vista B]", elementosDeLista(lista));

		// Borrar "Vista 1": sus bloques dejan de estar en ella
		seleccionar(lista, 0);
		pulsar(campo(vistas, "jButton1"));
		assertEquals("¿Estás seguro de que quieres borrar la vista 'Vista 1'?", responder(JOptionPane.YES_OPTION));
		assertEquals("[Vista B]", filas("select nombre from VistaPlantilla"));
		assertEquals("[Vista B]", elementosDeLista(lista));
		assertEquals("1", ((JLabel) campo(vistas, "jLabel10")).getText());
		// No block-view links remain, since the new view had none and those of the deleted view
		// were removed with it.
		assertEquals("[]", filas("from VistaBloque"));
		// Deleting a view removes only its links, so all 3 blocks stay.
		assertEquals("[3]", filas("select count(*) from BloqueConstructivo"));
	}
}
