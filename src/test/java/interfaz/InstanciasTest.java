/*
 * Exercises the instance dialog of a block within a project. It adds an instance, which gets one
 * empty value per block component, renames it, and deletes one, which takes its values and the
 * list entries that point to it. It also checks that viewing an instance and opening its reports
 * leave the number of open sessions unchanged. listaYTotal reads the dialog's model and count
 * label on the event thread, visor polls the windows for the embedded report viewer, and
 * botonInforme finds the icon-only button. abrir, boton and instancia come from
 * RellenarInstanciaTest.
 */
package interfaz;

import static interfaz.RellenarInstanciaTest.abrir;
import static interfaz.RellenarInstanciaTest.boton;
import static interfaz.RellenarInstanciaTest.instancia;
import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** Instancias de un bloque en un proyecto (botón "Instancias" de la ventana principal del Implanter). */
public class InstanciasTest extends PruebaBase {

	/** Los nombres de la lista de instancias y, tras ellos, el total que muestra el diálogo. */
	static List<String> listaYTotal(MantenimientoInstancia dialogo) throws Exception {
		JLabel total = campo(dialogo, "jLabel10");
		return enEDT(() -> {
			// The array has one slot more than the model, and the total label goes in the last
			// slot, so an empty list gives ["0"].
			String[] nombres = new String[dialogo.modelo.getSize() + 1];
			for (int i = 0; i < dialogo.modelo.getSize(); i++)
				nombres[i] = dialogo.modelo.getElementAt(i).toString();
			nombres[nombres.length - 1] = total.getText();
			return Arrays.asList(nombres);
		});
	}

	@Test
	public void anadirConUnValorVacioPorComponenteYRenombrar() throws Exception {
		crearMarco();
		Principal principal = entrarImplanter("Marco");
		seleccionar(principal.jList, 0);
		MantenimientoInstancia dialogo = abrirInstancias(principal, "Estandar");
		assertEquals(Arrays.asList("0"), listaYTotal(dialogo));

		pulsar(campo(dialogo, "jButton"));
		NuevaInstancia nueva = ventana(NuevaInstancia.class);
		pulsar(campo(nueva, "jButton"));
		assertEquals("El nombre está vacío.", responder(JOptionPane.OK_OPTION));
		// An empty name writes no instance.
		assertEquals(0, consulta("from Instancia").size());
		escribir(campo(nueva, "jTextField"), "E1");
		pulsar(campo(nueva, "jButton"));
		// The new instance is tied to block 1 and project 1.
		assertEquals("[E1 1 1]", consulta("select concat(nombre, ' ', str(bloqueConstructivo.idBloque), ' ', str(proyecto.idProyecto)) "
				+ "from Instancia").toString());
		// coalesce is null only when every value column is empty, so this lists the block's
		// components 1 to 4, each with an empty value row.
		assertEquals("[1, 2, 3, 4]", consulta("select componenteBloque.idComponenteBloque from ComponenteInstancia where instancia.idInstancia = 1 "
				+ "and coalesce(texto, str(checkbox), fecha, portafolio) is null order by componenteBloque.idComponenteBloque").toString());
		assertEquals(Arrays.asList("E1", "1"), listaYTotal(dialogo));

		seleccionar(dialogo.jList, 0);
		pulsar(campo(dialogo, "jButton2"));
		NuevaInstancia modificar = ventana(NuevaInstancia.class);
		JTextComponent nombre = campo(modificar, "jTextField");
		// The rename dialog opens filled with the current name.
		assertEquals("E1", nombre.getText());
		escribir(nombre, "E1 cambiada");
		pulsar(campo(modificar, "jButton"));
		assertEquals("[E1 cambiada]", consulta("select nombre from Instancia").toString());
		assertEquals(Arrays.asList("E1 cambiada", "1"), listaYTotal(dialogo));
	}

	@Test
	public void borrarConSusValoresYLasEntradasDeListaQueLaSenalan() throws Exception {
		crearMarco();
		ProyectoTest.crearInstancias();
		Principal principal = entrarImplanter("Marco");
		seleccionar(principal.jList, 0);
		MantenimientoInstancia dialogo = abrirInstancias(principal, "[P] Portafolio");
		assertEquals(Arrays.asList("Portafolio 1", "1"), listaYTotal(dialogo));

		seleccionar(dialogo.jList, 0);
		pulsar(campo(dialogo, "jButton1"));
		assertEquals("¿Estás seguro de que quieres borrar la instancia 'Portafolio 1'?", responder(JOptionPane.YES_OPTION));
		// The dialog shows no instances once the only one is deleted.
		assertEquals(Arrays.asList("0"), listaYTotal(dialogo));
		assertEquals("[Estandar 1]", consulta("select nombre from Instancia").toString());
		// The other instance keeps its 4 values, while every value and list entry of the deleted
		// one is gone.
		assertEquals(4, consulta("from ComponenteInstancia where instancia.idInstancia = 1").size());
		assertEquals(0, consulta("from ComponenteInstancia where instancia.idInstancia = 2").size());
		assertEquals(0, consulta("from ContenidoLista").size());
	}

	/** Espera el visor de informe (diálogo con un JRViewer incrustado) y devuelve los textos del informe, cerrándolo. */
	static List<String> visor() throws Exception {
		for (int i = 0; i < 100; i++) {
			// The first showing dialog that holds a JRViewer is taken. After 100 tries of 100 ms
			// each the test fails.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && !componentes(w, net.sf.jasperreports.view.JRViewer.class).isEmpty())
					return textos(informe(w));
			Thread.sleep(100);
		}
		throw new AssertionError("No se muestra el informe");
	}

	/** El botón de informe (sólo un icono) dentro del contenedor. */
	static AbstractButton botonInforme(java.awt.Container c) {
		// The first button with an icon, in component order, is taken as the report button.
		for (AbstractButton b : componentes(c, AbstractButton.class))
			if (b.getIcon() != null)
				return b;
		throw new AssertionError("No hay botón de informe");
	}

	/** Ver una instancia con lista, el informe de una entrada de la lista y el de Ver instancias del modo guiado cierran sus sesiones. */
	@Test
	public void verEInformesDeUnaInstanciaCierranSusSesiones() throws Exception {
		crearMarco();
		instancia(1, "E1");
		instancia(2, "P1");
		// Value row 2 of E1 gets a list entry that points to P1.
		sql("INSERT INTO Contenido_Lista (id_componente_instancia, id_instancia) VALUES (2, 2)");
		Principal principal = entrarImplanter("Marco");
		seleccionar(principal.jList, 0);
		MantenimientoInstancia mantenimiento = abrirInstancias(principal, "Estandar");
		// The count is taken after the maintenance dialog is open, so only sessions opened later
		// make a difference.
		long abiertas = sesionesAbiertas();
		VerInstancia v = abrir(mantenimiento, 0, "Ver", VerInstancia.class);
		assertEquals(abiertas, sesionesAbiertas());
		JList<?> lista = componentes(v.jPanel1, JList.class).get(0);
		seleccionar(lista, 0);
		pulsar(botonInforme(v.jPanel1));
		// The report of the selected list entry is about P1, the instance that the entry points
		// to.
		assertEquals("Instancia: P1", visor().stream().filter(t -> t.startsWith("Instancia:")).findFirst().get());
		assertEquals(abiertas, sesionesAbiertas());
		cerrar(v);
		cerrar(mantenimiento);

		pulsar(campo(principal, "jMenuItem8"));
		ModoGuiado guiado = ventana(ModoGuiado.class);
		// The pauses give each window time to load before its buttons are pressed and the sessions
		// are counted.
		Thread.sleep(300);
		pulsar(boton(guiado, "Ver instancias"));
		VerInstancias instancias = ventana(VerInstancias.class);
		Thread.sleep(300);
		// The count is taken again once the guided-mode windows are open, so the check covers only
		// the report.
		abiertas = sesionesAbiertas();
		pulsar(botonInforme(instancias));
		assertEquals("Instancia: E1", visor().stream().filter(t -> t.startsWith("Instancia:")).findFirst().get());
		assertEquals(abiertas, sesionesAbiertas());
	}
}
