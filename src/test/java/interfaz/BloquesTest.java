package interfaz;

import static interfaz.FasesVistasTest.abrir;
import static interfaz.FasesVistasTest.elementos;
import static interfaz.FasesVistasTest.filas;
import static interfaz.FasesVistasTest.seleccionar;
import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class BloquesTest extends PruebaBase {

	/** Rellena el diálogo de bloque: nombre, tipo, vistas, fases (con un clic) y fase del modo guiado, y lo acepta. */
	static void rellenar(NuevoBloque dialogo, String nombre, int tipo, int[] vistas, int[] fases, int guiada) throws Exception {
		escribir((JTextComponent) campo(dialogo, "jTextField"), nombre);
		JList<?> listaVistas = campo(dialogo, "jList");
		JList<?> listaFases = campo(dialogo, "jList1");
		JComboBox<?> tipos = campo(dialogo, "jComboBox");
		JComboBox<?> guiado = campo(dialogo, "jComboBox1");
		enEDT(() -> {
			tipos.setSelectedIndex(tipo);
			listaVistas.setSelectedIndices(vistas);
			listaFases.setSelectedIndices(fases);
			listaFases.dispatchEvent(new MouseEvent(listaFases, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			if (guiada >= 0)
				guiado.setSelectedIndex(guiada);
			return null;
		});
		pulsar(campo(dialogo, "jButton"));
	}

	@Test
	public void bloquesAnadirModificarYBorrar() throws Exception {
		MantenimientoBloque bloques = abrir("jMenuItem7", MantenimientoBloque.class);
		JList<?> lista = bloques.jList;
		assertEquals("[Estandar, [MM] Madurez, [P] Portafolio]", elementos(lista).toString());

		// Un bloque de cada tipo, en la vista y en las dos fases, con la segunda en el modo guiado
		for (int tipo = 0; tipo < 3; tipo++) {
			pulsar(campo(bloques, "jButton"));
			rellenar(ventana(NuevoBloque.class), "Nuevo " + tipo, tipo, new int[] { 0 }, new int[] { 0, 1 }, 1);
		}
		assertEquals("[Nuevo 0 0, Nuevo 1 1, Nuevo 2 2]", filas("select nombre, tipo from BloqueConstructivo where idBloque > 3 order by idBloque"));
		assertEquals("[4 1, 5 1, 6 1]", filas("select bloqueConstructivo.idBloque, vistaPlantilla.idVistaPlantilla from VistaBloque where bloqueConstructivo.idBloque > 3"));
		assertEquals("[4 Fase 2, 5 Fase 2, 6 Fase 2]", filas("select b.idBloque, f.fasePlantilla.nombre from BloqueConstructivo b, FaseBloque f where b.faseModoGuiado = f.idFaseBloque and b.idBloque > 3 order by b.idBloque"));
		assertEquals("[4 2, 5 2, 6 2]", filas("select bloqueConstructivo.idBloque, count(*) from FaseBloque where bloqueConstructivo.idBloque > 3 group by bloqueConstructivo.idBloque"));
		assertEquals("[Estandar, [MM] Madurez, Nuevo 0, [P] Nuevo 1, [MM] Nuevo 2, [P] Portafolio]", elementos(lista).toString());
		assertEquals("6", ((JLabel) campo(bloques, "jLabel10")).getText());

		// Nombre vacío o repetido, sin vista, sin fase: rechazado
		pulsar(campo(bloques, "jButton"));
		NuevoBloque nuevo = ventana(NuevoBloque.class);
		rellenar(nuevo, " ", 0, new int[] { 0 }, new int[] { 0 }, 0);
		assertEquals("El nombre está vacío", responder(JOptionPane.OK_OPTION));
		rellenar(nuevo, "Estandar", 0, new int[] { 0 }, new int[] { 0 }, 0);
		assertEquals("Error, ya existe un bloque con ese nombre", responder(JOptionPane.OK_OPTION));
		rellenar(nuevo, "Otro", 0, new int[0], new int[] { 0 }, 0);
		assertEquals("Selecciona una vista de la lista de vistas.", responder(JOptionPane.OK_OPTION));
		rellenar(nuevo, "Otro", 0, new int[] { 0 }, new int[0], -1);
		assertEquals("Selecciona una fase de la lista de fases.", responder(JOptionPane.OK_OPTION));
		enEDT(() -> {
			nuevo.dispose();
			return null;
		});
		assertEquals("[6]", filas("select count(*) from BloqueConstructivo"));

		// Modificar "Nuevo 0": el diálogo muestra lo que tiene; pasa a modelo de madurez solo en la fase 1
		seleccionar(lista, 2);
		pulsar(campo(bloques, "jButton31"));
		NuevoBloque modificar = ventana(NuevoBloque.class);
		assertEquals("Nuevo 0", ((JTextComponent) campo(modificar, "jTextField")).getText());
		assertEquals("[0]", Arrays.toString(((JList<?>) campo(modificar, "jList")).getSelectedIndices()));
		assertEquals("[0, 1]", Arrays.toString(((JList<?>) campo(modificar, "jList1")).getSelectedIndices()));
		assertEquals("Fase 2", String.valueOf(((JComboBox<?>) campo(modificar, "jComboBox1")).getSelectedItem()));
		rellenar(modificar, "Cambiado", 2, new int[] { 0 }, new int[] { 0 }, 0);
		assertEquals("[Cambiado 2]", filas("select nombre, tipo from BloqueConstructivo where idBloque = 4"));
		assertEquals("[Fase 1]", filas("select f.fasePlantilla.nombre from BloqueConstructivo b, FaseBloque f where b.faseModoGuiado = f.idFaseBloque and b.idBloque = 4"));
		assertEquals("[1 1]", filas("select count(*), max(vistaPlantilla.idVistaPlantilla) from VistaBloque where bloqueConstructivo.idBloque = 4"));
		assertEquals("[1]", filas("select count(*) from FaseBloque where bloqueConstructivo.idBloque = 4"));
		assertEquals("[[MM] Cambiado, Estandar, [MM] Madurez, [P] Nuevo 1, [MM] Nuevo 2, [P] Portafolio]", elementos(lista).toString());

		// Borrar "Portafolio": se van sus componentes, sus instancias y sus enlaces
		sql("INSERT INTO Instancia (id_bloque, id_proyecto, nombre) VALUES (1, 1, 'Inst E'), (2, 1, 'Inst P')",
				"INSERT INTO Componente_Instancia (id_componente_bloque, id_instancia) VALUES (2, 1), (5, 2)",
				"INSERT INTO Contenido_Lista (id_componente_instancia, id_instancia) VALUES (1, 2)");
		seleccionar(lista, 5);
		pulsar(campo(bloques, "jButton1"));
		assertEquals("¿Estás seguro de que quieres borrar el bloque 'Portafolio'?", responder(JOptionPane.YES_OPTION));
		assertEquals("[[MM] Cambiado, Estandar, [MM] Madurez, [P] Nuevo 1, [MM] Nuevo 2]", elementos(lista).toString());
		assertEquals("5", ((JLabel) campo(bloques, "jLabel10")).getText());
		assertEquals("[0 0 0]", filas("select (select count(*) from ComponenteBloque where bloqueConstructivo.idBloque = 2), "
				+ "(select count(*) from FaseBloque where bloqueConstructivo.idBloque = 2), "
				+ "(select count(*) from VistaBloque where bloqueConstructivo.idBloque = 2) from Plantilla"));
		assertEquals("[Inst E]", filas("select nombre from Instancia"));
		assertEquals("[1]", filas("select idComponenteInstancia from ComponenteInstancia"));
		assertEquals("[]", filas("from ContenidoLista"));
		assertEquals("[]", filas("from SeleccionComponenteListaBloque"));
	}
}
