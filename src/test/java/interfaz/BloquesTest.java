/*
 * GUI tests that drive the block maintenance window, the new or modify block dialog, the block
 * editor and the component dialogs through their named Swing fields, answer the message dialogs,
 * and then check the stored rows with HQL queries. Each test starts from the framework made by
 * crearMarco, adds rows with sql when it needs instances, and opens the maintenance window through
 * the menu item jMenuItem7. The static helpers are reused: rellenar fills and accepts the block
 * dialog, anadir adds a component in the editor, and filasEditor, boton and describir read the
 * editor's grid row by row.
 */
package interfaz;

import static interfaz.FasesVistasTest.abrir;
import static interfaz.FasesVistasTest.elementosDeLista;
import static interfaz.FasesVistasTest.filas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import negocio.BloqueConstructivo;

import org.junit.Test;

import com.toedter.calendar.JDateChooser;

public class BloquesTest extends PruebaBase {

	/** Rellena el diálogo de bloque: nombre, tipo, vistas, fases (con un clic) y fase del modo guiado, y lo acepta. */
	static void rellenar(NuevoBloque dialogo, String nombre, int tipo, int[] vistas, int[] fases, int guiada) throws Exception {
		escribir(campo(dialogo, "jTextField"), nombre);
		JList<?> listaVistas = campo(dialogo, "jList");
		JList<?> listaFases = campo(dialogo, "jList1");
		JComboBox<?> tipos = campo(dialogo, "jComboBox");
		JComboBox<?> guiado = campo(dialogo, "jComboBox1");
		// All selections go in one enEDT call; the lambda returns null because enEDT takes a
		// lambda that yields a value, which filasEditor does use.
		enEDT(() -> {
			tipos.setSelectedIndex(tipo);
			listaVistas.setSelectedIndices(vistas);
			listaFases.setSelectedIndices(fases);
			// The synthetic click comes after the phase selection because a click on the phase
			// list is what updates the guided-phase combo; selecting alone does not, as
			// bloqueConFaseGuiadaQuitadaConElTecladoNoSeGuardaAMedias expects.
			listaFases.dispatchEvent(new MouseEvent(listaFases, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			// A guiada of -1 leaves the combo as the click left it.
			if (guiada >= 0)
				guiado.setSelectedIndex(guiada);
			return null;
		});
		// Accepting may show an error message instead of saving; the caller then answers it with
		// responder.
		pulsar(campo(dialogo, "jButton"));
	}

	@Test
	public void bloquesAnadirModificarYBorrar() throws Exception {
		// crearMarco leaves blocks Estandar (id 1), Portafolio (id 2) and Madurez (id 3), as the
		// queries below on idBloque show.
		crearMarco();
		MantenimientoBloque bloques = abrir("jMenuItem7", MantenimientoBloque.class);
		JList<?> lista = bloques.jList;
		// Names are listed sorted without their prefix, which is "[P] " for type 1 and "[MM] " for
		// type 2; e.g. "Nuevo 1" of type 1 shows as "[P] Nuevo 1".
		assertEquals("[Estandar, [MM] Madurez, [P] Portafolio]", elementosDeLista(lista));

		// Un bloque de cada tipo, en la vista y en las dos fases, con la segunda en el modo guiado
		for (int tipo = 0; tipo < 3; tipo++) {
			pulsar(campo(bloques, "jButton"));
			// Index 1 of the guided combo is Fase 2, so every new block gets Fase 2 as its guided
			// phase.
			rellenar(ventana(NuevoBloque.class), "Nuevo " + tipo, tipo, new int[] { 0 }, new int[] { 0, 1 }, 1);
		}
		// The three new blocks take ids 4 to 6 in the order they are created.
		assertEquals("[Nuevo 0 0, Nuevo 1 1, Nuevo 2 2]", filas("select nombre, tipo from BloqueConstructivo where idBloque > 3 order by idBloque"));
		assertEquals("[4 1, 5 1, 6 1]", filas("select bloqueConstructivo.idBloque, vistaPlantilla.idVistaPlantilla from VistaBloque where bloqueConstructivo.idBloque > 3"));
		assertEquals("[4 Fase 2, 5 Fase 2, 6 Fase 2]", filas("select b.idBloque, f.fasePlantilla.nombre from BloqueConstructivo b, FaseBloque f where b.faseModoGuiado = f.idFaseBloque and b.idBloque > 3 order by b.idBloque"));
		// Two FaseBloque rows per new block, one for each selected phase.
		assertEquals("[4 2, 5 2, 6 2]", filas("select bloqueConstructivo.idBloque, count(*) from FaseBloque where bloqueConstructivo.idBloque > 3 group by bloqueConstructivo.idBloque"));
		assertEquals("[Estandar, [MM] Madurez, Nuevo 0, [P] Nuevo 1, [MM] Nuevo 2, [P] Portafolio]", elementosDeLista(lista));
		// jLabel10 shows the block count: 3 from crearMarco plus 3 new.
		assertEquals("6", ((JLabel) campo(bloques, "jLabel10")).getText());

		// Nombre vacío o repetido, sin vista, sin fase: rechazado
		pulsar(campo(bloques, "jButton"));
		NuevoBloque nuevo = ventana(NuevoBloque.class);
		// The dialog stays open after each refusal, so it is refilled for the next case; a name of
		// one space counts as empty.
		rellenar(nuevo, " ", 0, new int[] { 0 }, new int[] { 0 }, 0);
		assertEquals("El nombre está vacío", responder(JOptionPane.OK_OPTION));
		rellenar(nuevo, "Estandar", 0, new int[] { 0 }, new int[] { 0 }, 0);
		assertEquals("Error, ya existe un bloque con ese nombre", responder(JOptionPane.OK_OPTION));
		rellenar(nuevo, "Otro", 0, new int[0], new int[] { 0 }, 0);
		assertEquals("Selecciona una vista de la lista de vistas.", responder(JOptionPane.OK_OPTION));
		rellenar(nuevo, "Otro", 0, new int[] { 0 }, new int[0], -1);
		assertEquals("Selecciona una fase de la lista de fases.", responder(JOptionPane.OK_OPTION));
		// The dialog is closed directly; the count of 6 shows that no refused attempt saved a
		// block.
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
		// Keeping only phase index 0 drops the link to Fase 2, and guided index 0 is then Fase 1,
		// the only phase left.
		rellenar(modificar, "Cambiado", 2, new int[] { 0 }, new int[] { 0 }, 0);
		assertEquals("[Cambiado 2]", filas("select nombre, tipo from BloqueConstructivo where idBloque = 4"));
		assertEquals("[Fase 1]", filas("select f.fasePlantilla.nombre from BloqueConstructivo b, FaseBloque f where b.faseModoGuiado = f.idFaseBloque and b.idBloque = 4"));
		assertEquals("[1 1]", filas("select count(*), max(vistaPlantilla.idVistaPlantilla) from VistaBloque where bloqueConstructivo.idBloque = 4"));
		assertEquals("[1]", filas("select count(*) from FaseBloque where bloqueConstructivo.idBloque = 4"));
		// With its new name the block sorts first and, now of type 2, takes the "[MM] " prefix.
		assertEquals("[[MM] Cambiado, Estandar, [MM] Madurez, [P] Nuevo 1, [MM] Nuevo 2, [P] Portafolio]", elementosDeLista(lista));

		// Borrar "Portafolio": se van sus componentes, sus instancias y sus enlaces
		sql("INSERT INTO Instancia (id_bloque, id_proyecto, nombre) VALUES (1, 1, 'Inst E'), (2, 1, 'Inst P')",
				"INSERT INTO Componente_Instancia (id_componente_bloque, id_instancia) VALUES (2, 1), (5, 2)",
				"INSERT INTO Contenido_Lista (id_componente_instancia, id_instancia) VALUES (1, 2)");
		// Index 5 is Portafolio, id 2; the rows inserted above give it the instance Inst P, with
		// component row 2, and a list entry of Inst E that points at Inst P.
		seleccionar(lista, 5);
		pulsar(campo(bloques, "jButton1"));
		assertEquals("¿Estás seguro de que quieres borrar el bloque 'Portafolio'?", responder(JOptionPane.YES_OPTION));
		assertEquals("[[MM] Cambiado, Estandar, [MM] Madurez, [P] Nuevo 1, [MM] Nuevo 2]", elementosDeLista(lista));
		assertEquals("5", ((JLabel) campo(bloques, "jLabel10")).getText());
		// The subqueries run once per Plantilla row; with the single framework this yields one row
		// of three counts.
		assertEquals("[0 0 0]", filas("select (select count(*) from ComponenteBloque where bloqueConstructivo.idBloque = 2), "
				+ "(select count(*) from FaseBloque where bloqueConstructivo.idBloque = 2), "
				+ "(select count(*) from VistaBloque where bloqueConstructivo.idBloque = 2) from Plantilla"));
		// Only Inst E and its component row 1 remain; the list entry and every list-block
		// selection, which pointed at Portafolio, are gone.
		assertEquals("[Inst E]", filas("select nombre from Instancia"));
		assertEquals("[1]", filas("select idComponenteInstancia from ComponenteInstancia"));
		assertEquals("[]", filas("from ContenidoLista"));
		assertEquals("[]", filas("from SeleccionComponenteListaBloque"));
	}

	/** Selecciona el bloque en el mantenimiento de bloques y pulsa "Abrir Editor". */
	static EditorDeBloques editor(MantenimientoBloque bloques, int indice) throws Exception {
		// indice is the position in the sorted block list.
		seleccionar(bloques.jList, indice);
		pulsar(campo(bloques, "jButton2"));
		return ventana(EditorDeBloques.class);
	}

	/** Escribe el nombre, elige el tipo y, para una lista, los bloques relacionados y la cardinalidad; pulsa "Añadir Componente". */
	static void anadir(EditorDeBloques editor, String nombre, int tipo, int[] relacionados, String cardinalidad) throws Exception {
		escribir(campo(editor, "jTextField11"), nombre);
		JComboBox<?> tipos = campo(editor, "jComboBox11");
		JList<?> bloques = campo(editor, "jList1");
		enEDT(() -> {
			tipos.setSelectedIndex(tipo);
			// Related blocks and cardinality are only set when given, which is the case for list
			// components.
			if (relacionados != null)
				bloques.setSelectedIndices(relacionados);
			return null;
		});
		if (cardinalidad != null)
			escribir(campo(editor, "jTextField"), cardinalidad);
		pulsar(campo(editor, "jButton111"));
	}

	/** Cierra la ventana como con el botón de cerrar del marco. */
	static void cerrarComoUsuario(Window ventana) throws Exception {
		// The close event is posted with invokeLater instead of dispatched here, so a message the
		// window shows on closing does not block the test thread, which answers it afterwards.
		SwingUtilities.invokeLater(() -> ventana.dispatchEvent(new WindowEvent(ventana, WindowEvent.WINDOW_CLOSING)));
		// The pause gives the posted close event time to run before the test goes on.
		Thread.sleep(100);
		enEDT(() -> null);
	}

	/** Lo que el editor pinta en cada fila: nombre, campo y botones. */
	static String filasEditor(EditorDeBloques editor) throws Exception {
		return enEDT(() -> {
			GridBagLayout rejilla = (GridBagLayout) editor.jPanel1.getLayout();
			// A TreeMap keyed by gridy returns rows from top to bottom; inside a row the
			// components keep the container's order.
			TreeMap<Integer, List<String>> filas = new TreeMap<Integer, List<String>>();
			for (Component c : editor.jPanel1.getComponents())
				filas.computeIfAbsent(rejilla.getConstraints(c).gridy, y -> new ArrayList<String>()).add(describir(c));
			List<String> texto = new ArrayList<String>();
			// Each row becomes its parts joined by spaces, e.g. "Nota texto Borrar Modificar" for
			// a label, a text field and two buttons.
			for (List<String> fila : filas.values())
				texto.add(String.join(" ", fila));
			return texto.toString();
		});
	}

	static String describir(Component c) {
		if (c instanceof JLabel)
			return ((JLabel) c).getText();
		// Radio buttons show their text in brackets, so the five score buttons of a maturity
		// component read (1) to (5).
		if (c instanceof JRadioButton)
			return "(" + ((JRadioButton) c).getText() + ")";
		if (c instanceof JButton)
			return ((JButton) c).getText();
		if (c instanceof JDateChooser)
			return "fecha";
		if (c instanceof JTextField)
			return "texto";
		// Remaining components are named by what they contain: a check box inside gives "casilla",
		// a list gives "lista", and anything else falls back to its class name.
		if (!componentes((Container) c, JCheckBox.class).isEmpty())
			return "casilla";
		if (!componentes((Container) c, JList.class).isEmpty())
			return "lista";
		return c.getClass().getSimpleName();
	}

	/** Falla si se muestra un mensaje. */
	static void sinMensajes() {
		// Every showing window is searched, so a message from any window, not only the editor,
		// fails the test with its text.
		for (Window w : Window.getWindows())
			if (w.isShowing() && !componentes(w, JOptionPane.class).isEmpty())
				fail("Mensaje inesperado: " + componentes(w, JOptionPane.class).get(0).getMessage());
	}

	@Test
	public void editorAnadeComponentesDeCadaTipoYAvisaAlCerrar() throws Exception {
		crearMarco();
		sql("INSERT INTO Bloque_Constructivo (id_plantilla, nombre, tipo) VALUES (1, 'Cartera', 1), (1, 'Nivel', 2)",
				"INSERT INTO Instancia (id_bloque, id_proyecto, nombre) VALUES (1, 1, 'Inst E')");
		MantenimientoBloque bloques = abrir("jMenuItem7", MantenimientoBloque.class);
		assertEquals("[[P] Cartera, Estandar, [MM] Madurez, [MM] Nivel, [P] Portafolio]", elementosDeLista(bloques.jList));

		// Bloque estándar: texto, lista (de Madurez y Portafolio, cardinalidad 3), casilla y fecha
		EditorDeBloques editor = editor(bloques, 1);
		// The combo index is the stored tipo here: 0 text, 1 list, 2 check box, 3 date.
		anadir(editor, "Nota", 0, null, null);
		// Indices 2 and 4 of the editor's block list are Madurez and Portafolio, as the query
		// after it checks.
		anadir(editor, "Relacionados", 1, new int[] { 2, 4 }, "3");
		anadir(editor, "Hecho", 2, null, null);
		anadir(editor, "Dia", 3, null, null);
		// Ids above 10 are only this test's rows; position and orden continue after the block's
		// four existing components, 5 to 8.
		assertEquals("[Nota 0 5 5 null, Relacionados 1 6 6 3, Hecho 2 7 7 null, Dia 3 8 8 null]",
				filas("select nombre, tipo, posicion, orden, cardinalidadLista from ComponenteBloque where idComponenteBloque > 10 order by idComponenteBloque"));
		assertEquals("[Madurez, Portafolio]", filas("select bloqueConstructivo.nombre from SeleccionComponenteListaBloque where componenteBloque.nombre = 'Relacionados' order by bloqueConstructivo.nombre"));
		// la instancia del bloque recibe una fila vacía por cada componente nuevo
		assertEquals("[Nota null null null, Relacionados null null null, Hecho null null null, Dia null null null]",
				filas("select componenteBloque.nombre, texto, checkbox, fecha from ComponenteInstancia where instancia.idInstancia = 1 order by idComponenteInstancia"));
		// The four components from crearMarco come first, then the new ones in position order.
		assertEquals("[Texto texto Borrar Modificar, Lista lista Borrar Modificar, Casilla casilla Borrar Modificar, Fecha fecha Borrar Modificar, "
				+ "Nota texto Borrar Modificar, Relacionados lista Borrar Modificar, Hecho casilla Borrar Modificar, Dia fecha Borrar Modificar]",
				filasEditor(editor));
		// Closing the editor of a standard block raises no message.
		cerrarComoUsuario(editor);
		sinMensajes();

		// Portafolio: sin su cálculo avisa al cerrar; un segundo cálculo, rechazado
		cerrarComoUsuario(editor(bloques, 0));
		// Index 0 is Cartera, a portfolio block; its editor warns on closing while it lacks the
		// portfolio calculation component.
		assertEquals("Debe insertar el componente 'Cálculo del portafolio' para poder completar la matriz portafolio.", responder(JOptionPane.OK_OPTION));
		editor = editor(bloques, 0);
		// On a portfolio block combo index 4 is the calculation component, drawn as a text field;
		// only one is allowed.
		anadir(editor, "Calculo", 4, null, null);
		anadir(editor, "Calculo 2", 4, null, null);
		assertEquals("Error, ya existe un componente de tipo Portafolio", responder(JOptionPane.OK_OPTION));
		assertEquals("[Calculo texto Borrar Modificar]", filasEditor(editor));
		cerrarComoUsuario(editor);
		sinMensajes();

		// Modelo de madurez: avisa de los componentes que faltan; puntuación, medias y fecha
		editor = editor(bloques, 3);
		// On a maturity block index 4 is the score, 5 the partial mean, 6 the global mean and 7
		// the date, each allowed once.
		anadir(editor, "Puntos", 4, null, null);
		cerrarComoUsuario(editor);
		// The warning lists the 3 still missing when only the score has been added.
		assertEquals("Debe insertar el/los siguiente/s 3 componentes para poder mostrar correctamente los gráficos e informes relacionados con el modelo de madurez:\n"
				+ "[Media parcial, Media global, Fecha modelo madurez]", responder(JOptionPane.OK_OPTION));
		editor = editor(bloques, 3);
		anadir(editor, "Media P", 5, null, null);
		anadir(editor, "Media G", 6, null, null);
		anadir(editor, "Fecha M", 7, null, null);
		anadir(editor, "Media P 2", 5, null, null);
		assertEquals("Error, ya existe un componente de tipo media parcial", responder(JOptionPane.OK_OPTION));
		// In this block, empty before, positions start at 0 and orden at 1, unlike the standard
		// block where both went on from 5.
		assertEquals("[Puntos 4 0 1, Media P 5 1 2, Media G 6 2 3, Fecha M 7 3 4]",
				filas("select nombre, tipo, posicion, orden from ComponenteBloque where bloqueConstructivo.nombre = 'Nivel' order by posicion"));
		assertEquals("[Puntos (1) (2) (3) (4) (5) Borrar Modificar, Media P texto Borrar Modificar, Media G texto Borrar Modificar, Fecha M fecha Borrar Modificar]",
				filasEditor(editor));
		cerrarComoUsuario(editor);
		sinMensajes();
	}

	/** El botón con ese texto en esa fila del editor. */
	static JButton boton(EditorDeBloques editor, int fila, String texto) throws Exception {
		// Returns null when no button matches; rows are gridy values, and the first component sits
		// at row 1.
		return enEDT(() -> {
			GridBagLayout rejilla = (GridBagLayout) editor.jPanel1.getLayout();
			for (Component c : editor.jPanel1.getComponents())
				if (c instanceof JButton && ((JButton) c).getText().equals(texto) && rejilla.getConstraints(c).gridy == fila)
					return (JButton) c;
			return null;
		});
	}

	@Test
	public void editorModificaBorraYOrdenaComponentes() throws Exception {
		crearMarco();
		// Inst E has text "algo" in component 1 and an empty row for component 2, the list.
		sql("INSERT INTO Instancia (id_bloque, id_proyecto, nombre) VALUES (1, 1, 'Inst E')",
				"INSERT INTO Componente_Instancia (id_componente_bloque, id_instancia, texto) VALUES (1, 1, 'algo'), (2, 1, NULL)");
		EditorDeBloques editor = editor(abrir("jMenuItem7", MantenimientoBloque.class), 0);

		// Modificar el texto: otro nombre del bloque, rechazado
		pulsar(boton(editor, 1, "Modificar"));
		ModificarComponente modificar = ventana(ModificarComponente.class);
		JTextComponent nombre = campo(modificar, "jTextField");
		assertEquals("Texto", nombre.getText());
		escribir(nombre, "Lista");
		// A name already used by another component of the block is refused, and the dialog stays
		// open for the second try.
		pulsar(campo(modificar, "jButton"));
		assertEquals("Error, ya existe un componente con ese nombre", responder(JOptionPane.OK_OPTION));
		escribir(nombre, "Titulo");
		pulsar(campo(modificar, "jButton"));
		assertEquals("[Titulo]", filas("select nombre from ComponenteBloque where idComponenteBloque = 1"));

		// Modificar la lista: nombre, cardinalidad y bloques relacionados
		pulsar(boton(editor, 2, "Modificar"));
		ModificarComponenteLista lista = ventana(ModificarComponenteLista.class);
		JList<?> relacionados = campo(lista, "jList");
		assertEquals("Lista", ((JTextComponent) campo(lista, "jTextField")).getText());
		// The stored cardinality and the one related block, index 2, are shown.
		assertEquals("2", ((JTextComponent) campo(lista, "jTextField1")).getText());
		assertEquals("[2]", Arrays.toString(relacionados.getSelectedIndices()));
		escribir(campo(lista, "jTextField"), "Enlaces");
		escribir(campo(lista, "jTextField1"), "0");
		enEDT(() -> {
			relacionados.setSelectedIndices(new int[] { 1, 2 });
			return null;
		});
		pulsar(campo(lista, "jButton"));
		// Cardinality 0 is accepted and stored; the new selection replaces the old one, leaving
		// Madurez and Portafolio.
		assertEquals("[Enlaces 0]", filas("select nombre, cardinalidadLista from ComponenteBloque where idComponenteBloque = 2"));
		assertEquals("[Madurez, Portafolio]", filas("select bloqueConstructivo.nombre from SeleccionComponenteListaBloque order by bloqueConstructivo.nombre"));
		assertEquals("[Titulo texto Borrar Modificar, Enlaces lista Borrar Modificar, Casilla casilla Borrar Modificar, Fecha fecha Borrar Modificar]",
				filasEditor(editor));

		// Borrar: rechazado mientras una instancia tiene contenido en él
		pulsar(boton(editor, 1, "Borrar"));
		// Component 1 cannot be deleted while Inst E holds "algo" in it.
		assertEquals("¿Estás seguro de que quieres borrar el componente?", responder(JOptionPane.YES_OPTION));
		assertEquals("Error, hay instancias con contenido en el proyecto 'Proyecto' del bloque 'Estandar', en concreto en la/s instancia/s:\n [Inst E]"
				+ "\n\nDebes limpiar el contenido del componente (poner el campo vacío) en todas las instancias para borrarlo.", responder(JOptionPane.OK_OPTION));
		// Borrar uno del medio: los posteriores suben una posición
		pulsar(boton(editor, 2, "Borrar"));
		// The list only has an empty instance row, so it is deleted along with that row; Casilla
		// and Fecha move from 3 and 4 to 2 and 3.
		responder(JOptionPane.YES_OPTION);
		assertEquals("[Titulo 1, Casilla 2, Fecha 3]", filas("select nombre, posicion from ComponenteBloque where bloqueConstructivo.idBloque = 1 order by posicion"));
		assertEquals("[Titulo]", filas("select componenteBloque.nombre from ComponenteInstancia"));
		assertEquals("[Titulo texto Borrar Modificar, Casilla casilla Borrar Modificar, Fecha fecha Borrar Modificar]", filasEditor(editor));

		// Ordenar: bajar el primero y subir el último; al cerrar, el editor los pinta en su nuevo orden
		pulsar(campo(editor, "jButton"));
		MantenimientoComponente orden = ventana(MantenimientoComponente.class);
		assertEquals("[Titulo, Casilla, Fecha]", elementosDeLista(orden.jList));
		seleccionar(orden.jList, 0);
		// jButton4 moves Titulo down, giving [Casilla, Titulo, Fecha]; then index 2, Fecha, goes
		// up with jButton3, giving [Casilla, Fecha, Titulo] with positions 1 to 3.
		pulsar(campo(orden, "jButton4"));
		seleccionar(orden.jList, 2);
		pulsar(campo(orden, "jButton3"));
		assertEquals("[Casilla, Fecha, Titulo]", elementosDeLista(orden.jList));
		assertEquals("[Casilla 1, Fecha 2, Titulo 3]", filas("select nombre, posicion from ComponenteBloque where bloqueConstructivo.idBloque = 1 order by posicion"));
		cerrarComoUsuario(orden);
		// The editor shows the new order once the ordering window has closed.
		assertEquals("[Casilla casilla Borrar Modificar, Fecha fecha Borrar Modificar, Titulo texto Borrar Modificar]", filasEditor(editor));
	}

	@Test
	public void bloqueConFaseGuiadaQuitadaConElTecladoNoSeGuardaAMedias() throws Exception {
		crearMarco();
		MantenimientoBloque bloques = abrir("jMenuItem7", MantenimientoBloque.class);
		// Joins block 1 with its view and with the FaseBloque of its guided phase, so a row
		// appears only while that phase is still linked to the block.
		String enlaces = "select v.idVistaBloque, f.idFaseBloque, f.fasePlantilla.nombre, b.nombre from BloqueConstructivo b, VistaBloque v, FaseBloque f "
				+ "where v.bloqueConstructivo = b and f.bloqueConstructivo = b and b.faseModoGuiado = f.idFaseBloque and b.idBloque = 1";
		assertEquals("[1 1 Fase 1 Estandar]", filas(enlaces));

		// Modificar "Estandar": con la flecha abajo queda solo la fase 2, pero el modo guiado sigue en la fase 1
		seleccionar(bloques.jList, 0);
		pulsar(campo(bloques, "jButton31"));
		NuevoBloque modificar = ventana(NuevoBloque.class);
		escribir(campo(modificar, "jTextField"), "Cambiado");
		// Selecting phase index 1 without a click leaves the guided combo on Fase 1, which is no
		// longer selected.
		seleccionar(campo(modificar, "jList1"), 1);
		pulsar(campo(modificar, "jButton"));
		responder(JOptionPane.OK_OPTION);
		// Nothing changed, not even the name, so the refused save wrote no part of the block.
		assertEquals("[1 1 Fase 1 Estandar]", filas(enlaces));
		// con un clic en la fase 2 el modo guiado pasa a ella y se guarda
		rellenar(modificar, "Cambiado", 0, new int[] { 0 }, new int[] { 1 }, 0);
		assertEquals("[Cambiado Fase 2]", filas("select b.nombre, f.fasePlantilla.nombre from BloqueConstructivo b, FaseBloque f where b.faseModoGuiado = f.idFaseBloque and b.idBloque = 1"));
		assertEquals("[1 1]", filas("select count(*), max(vistaPlantilla.idVistaPlantilla) from VistaBloque where bloqueConstructivo.idBloque = 1"));

		// Nuevo bloque: un clic en la fase 1 y la flecha abajo; no se guarda nada
		pulsar(campo(bloques, "jButton"));
		NuevoBloque nuevo = ventana(NuevoBloque.class);
		escribir(campo(nuevo, "jTextField"), "Otro");
		JList<?> vistas = campo(nuevo, "jList");
		JList<?> fases = campo(nuevo, "jList1");
		enEDT(() -> {
			vistas.setSelectedIndex(0);
			fases.setSelectedIndex(0);
			// The click sets the guided phase to Fase 1; the selection then moves to Fase 2
			// without another click.
			fases.dispatchEvent(new MouseEvent(fases, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			fases.setSelectedIndex(1);
			return null;
		});
		pulsar(campo(nuevo, "jButton"));
		responder(JOptionPane.OK_OPTION);
		// Three blocks, three view links and three phase links, as before this part, so the
		// refused new block left no rows.
		assertEquals("[3 3 3]", filas("select (select count(*) from BloqueConstructivo), (select count(*) from VistaBloque), (select count(*) from FaseBloque) from Plantilla"));
	}

	@Test
	public void editorCierraSuSesionCuandoRechazaAnadirOBorrar() throws Exception {
		crearMarco();
		sql("INSERT INTO Instancia (id_bloque, id_proyecto, nombre) VALUES (1, 1, 'Inst E')",
				"INSERT INTO Componente_Instancia (id_componente_bloque, id_instancia, texto) VALUES (1, 1, 'algo'), (3, 1, NULL)");
		EditorDeBloques editor = editor(abrir("jMenuItem7", MantenimientoBloque.class), 0);
		// Each refused action below must leave this count unchanged, showing that the editor
		// closes every session it opens for them.
		long abiertas = sesionesAbiertas(); // las que dejó la ventana principal

		// Añadir: nombre repetido, lista sin bloques relacionados, cardinalidad incorrecta
		anadir(editor, "Texto", 0, null, null);
		assertEquals("Error, ya existe un componente con ese nombre", responder(JOptionPane.OK_OPTION));
		anadir(editor, "Enlaces", 1, new int[0], "2");
		assertEquals("Debes seleccionar al menos un elemento de la lista.", responder(JOptionPane.OK_OPTION));
		anadir(editor, "Enlaces", 1, new int[] { 0 }, "x");
		assertTrue(responder(JOptionPane.OK_OPTION).startsWith("Error, formato de cardionalidad incorrecto."));
		assertEquals(abiertas, sesionesAbiertas());

		// Borrar: rechazado por el contenido de la instancia, o no confirmado
		pulsar(boton(editor, 1, "Borrar"));
		responder(JOptionPane.YES_OPTION);
		assertTrue(responder(JOptionPane.OK_OPTION).startsWith("Error, hay instancias con contenido"));
		pulsar(boton(editor, 3, "Borrar"));
		responder(JOptionPane.YES_OPTION);
		// Component 3, the check box, has only an empty instance row, so the editor asks before
		// removing it from instances; answering no keeps it.
		assertEquals("Se borrará el componente checkbox de sus instancias, ¿desea continuar de todas formas?", responder(JOptionPane.NO_OPTION));
		assertEquals(abiertas, sesionesAbiertas());
		// All four components of Estandar remain.
		assertEquals("[4]", filas("select count(*) from ComponenteBloque where bloqueConstructivo.idBloque = 1"));
	}

	@Test
	public void unBloqueSinTipoSeNombraSinPrefijo() {
		BloqueConstructivo bloque = new BloqueConstructivo();
		bloque.setNombre("Sin tipo");
		// With no tipo set, no prefix is added to the name.
		assertEquals("Sin tipo", bloque.toString());
	}
}
