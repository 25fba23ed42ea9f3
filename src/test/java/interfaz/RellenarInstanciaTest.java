/*
 * Drives the Rellenar and Ver instance windows through Swing as an Implanter and checks what
 * reaches the database. Each test seeds rows with instancia() or sql, logs in, and opens the
 * instance maintenance for a block. It then uses abrir to pick an instance and open its window.
 * puntuar and fechar fill score buttons and dates, and valor reads back a saved component by
 * instance id and component type. Types 0, 2, 3 and 4 are read as texto, checkbox, fecha and
 * portafolio; types 5, 6 and 7 are read as partial mean, global mean and maturity date.
 */
package interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

import com.toedter.calendar.JDateChooser;

public class RellenarInstanciaTest extends PruebaBase {

	/** Una instancia del bloque en el proyecto 1, con un componente instancia vacío por componente (como NuevaInstancia). */
	static void instancia(int bloque, String nombre) throws Exception {
		// The second insert takes MAX(id_instancia) as the id of the row just inserted, so it
		// relies on ids growing. It creates one empty Componente_Instancia per Componente_Bloque
		// of that block, so a block without components gets an instance with none.
		sql("INSERT INTO Instancia (id_bloque, id_proyecto, nombre) VALUES (" + bloque + ", 1, '" + nombre + "')",
				"INSERT INTO Componente_Instancia (id_componente_bloque, id_instancia) SELECT id_componente_bloque, "
						+ "(SELECT MAX(id_instancia) FROM Instancia) FROM Componente_Bloque WHERE id_bloque = " + bloque);
	}

	/** Elige la instancia (por su posición) y pulsa el botón dado (Rellenar o Ver); devuelve la ventana que se abre. */
	static <T extends Window> T abrir(MantenimientoInstancia mantenimiento, int instancia, String boton, Class<T> tipo) throws Exception {
		// The selection must come before the button press, since the button acts on the selected
		// position of mantenimiento.jList.
		seleccionar(mantenimiento.jList, instancia);
		pulsar(boton(mantenimiento, boton));
		T v = ventana(tipo);
		// The pause and the empty enEDT task come after the window is found, so that its panel is
		// built before callers look up components in it.
		Thread.sleep(300);
		enEDT(() -> null);
		return v;
	}

	/** El botón con ese texto dentro del contenedor. */
	static AbstractButton boton(Container c, String texto) {
		// Returns the first match by exact text; if two buttons share a text, the one componentes
		// lists first wins.
		for (AbstractButton b : componentes(c, AbstractButton.class))
			if (texto.equals(b.getText()))
				return b;
		throw new AssertionError("No hay botón " + texto);
	}

	static void fechar(JDateChooser calendario, String fecha) throws Exception {
		enEDT(() -> {
			// The date must be given as yyyy/MM/dd; a differently shaped string makes parse fail
			// with a ParseException.
			calendario.setDate(new SimpleDateFormat("yyyy/MM/dd").parse(fecha));
			return null;
		});
	}

	/** Marca las puntuaciones (1 a 5) de los componentes de puntuación, en orden, y la fecha del modelo de madurez. */
	static void puntuar(RellenarInstancia r, String fecha, int... puntos) throws Exception {
		// The buttons are looked up once, before the EDT task, and taken to come in groups of five
		// per score component, in panel order.
		List<JRadioButton> botones = componentes(r.jPanel1, JRadioButton.class);
		enEDT(() -> {
			for (int k = 0; k < puntos.length; k++)
				botones.get(5 * k + puntos[k] - 1).setSelected(true);
			return null;
		});
		// Only the first JDateChooser in the panel gets the date.
		fechar(componentes(r.jPanel1, JDateChooser.class).get(0), fecha);
	}

	/** El valor guardado del componente de ese tipo en la instancia. */
	static Object valor(String propiedad, int instancia, int tipo) {
		// The instance and type are joined into the HQL text. get(0) throws if the instance has no
		// component of that type, and returns the first row if it has several.
		return consulta("select " + propiedad + " from ComponenteInstancia where instancia.idInstancia = " + instancia
				+ " and componenteBloque.tipo = " + tipo).get(0);
	}

	/** Espera a que se muestre la ventana de ver instancia con ese título. */
	static VerInstancia vista(String titulo) throws Exception {
		// Polls every 100 ms for up to 100 rounds, about ten seconds, and matches the exact title,
		// such as "Portafolio - P1".
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof VerInstancia && w.isShowing() && titulo.equals(((VerInstancia) w).getTitle())) {
					Thread.sleep(200);
					enEDT(() -> null);
					return (VerInstancia) w;
				}
			Thread.sleep(100);
		}
		throw new AssertionError("No se muestra " + titulo);
	}

	@Test
	public void rellenaTextoCasillaFechaYListaDentroDeLaCardinalidad() throws Exception {
		// Instance ids follow insertion order: E1 is 1 on block 1, and P1 to P3 are 2 to 4 on
		// block 2, whose names fill the list candidates.
		crearMarco();
		instancia(1, "E1");
		instancia(2, "P1");
		instancia(2, "P2");
		instancia(2, "P3");
		Principal principal = entrarImplanter("Marco");
		seleccionar(principal.jList, 0);
		MantenimientoInstancia mantenimiento = abrirInstancias(principal, "Estandar");
		RellenarInstancia r = abrir(mantenimiento, 0, "Rellenar", RellenarInstancia.class);
		escribir(componentes(r.jPanel1, JTextField.class).get(0), "Hola");
		enEDT(() -> {
			componentes(r.jPanel1, JCheckBox.class).get(0).setSelected(true);
			return null;
		});
		JList<?> candidatas = componentes(r.jPanel1, JList.class).get(0);
		// Adding all three candidates goes past the list's maximum, so the third press is refused
		// with the dialog checked below and only P1 and P2 stay chosen.
		for (int i = 0; i < 3; i++) {
			seleccionar(candidatas, i);
			pulsar(boton(r.jPanel1, "Añadir >>>"));
		}
		assertEquals("Excede de la cardinalidad máxima permitida en la lista", responder(JOptionPane.OK_OPTION));
		JDateChooser calendario = componentes(r.jPanel1, JDateChooser.class).get(0);
		// Typing into the chooser's text editor, instead of calling setDate, leaves text that
		// fails to parse on Aceptar.
		escribir((JTextField) calendario.getDateEditor().getUiComponent(), "99/zz/2024");
		// The session count is taken before the failed save, to show that the error path leaves no
		// session open. Nothing is stored either: the date stays null.
		long abiertas = sesionesAbiertas();
		pulsar(boton(r, "Aceptar"));
		assertEquals("Error, formato de fecha incorrecto.", responder(JOptionPane.OK_OPTION));
		assertEquals(abiertas, sesionesAbiertas());
		assertEquals(null, valor("fecha", 1, 3));
		fechar(calendario, "2024/03/15");
		pulsar(boton(r, "Aceptar"));
		// Once the date parses, Aceptar saves and closes the window.
		assertFalse(r.isShowing());

		// The checkbox is stored as 1 and the date as yyyy/MM/dd text.
		assertEquals(Arrays.asList("Hola", 1, "2024/03/15"),
				Arrays.asList(valor("texto", 1, 0), valor("checkbox", 1, 2), valor("fecha", 1, 3)));
		assertEquals(Arrays.asList("P1", "P2"), consulta("select instancia.nombre from ContenidoLista order by instancia.idInstancia"));
		// Reopening the same instance shows the saved values. Among the lists, index 1 is the
		// chosen list and index 0 the candidates.
		RellenarInstancia otra = abrir(mantenimiento, 0, "Rellenar", RellenarInstancia.class);
		assertEquals("Hola", componentes(otra.jPanel1, JTextField.class).get(0).getText());
		assertTrue(componentes(otra.jPanel1, JCheckBox.class).get(0).isSelected());
		assertEquals(2, componentes(otra.jPanel1, JList.class).get(1).getModel().getSize());
		assertEquals("2024/03/15", new SimpleDateFormat("yyyy/MM/dd").format(componentes(otra.jPanel1, JDateChooser.class).get(0).getDate()));
	}

	@Test
	public void guardaElResultadoDelPortafolio() throws Exception {
		crearMarco();
		instancia(2, "P1");
		Principal principal = entrarImplanter("Marco");
		seleccionar(principal.jList, 0);
		RellenarInstancia r = abrir(abrirInstancias(principal, "Portafolio"), 0, "Rellenar", RellenarInstancia.class);
		pulsar(boton(r, "Portafolio"));
		PortafolioDeAplicaciones portafolio = ventana(PortafolioDeAplicaciones.class);
		// Index 1 in both combo boxes yields "Aplicación crítica a corto plazo". That text is
		// copied into the Rellenar text field on the portfolio's Aceptar, and stored as the type 4
		// component once Rellenar is accepted too.
		JComboBox<?> negocio = campo(portafolio, "jComboBox2"), importancia = campo(portafolio, "jComboBox4");
		enEDT(() -> {
			negocio.setSelectedIndex(1);
			importancia.setSelectedIndex(1);
			return null;
		});
		pulsar(boton(portafolio, "Aceptar"));
		assertEquals("Aplicación crítica a corto plazo", componentes(r.jPanel1, JTextField.class).get(0).getText());
		pulsar(boton(r, "Aceptar"));
		assertEquals("Aplicación crítica a corto plazo", valor("portafolio", 1, 4));
	}

	/**
	 * Dos bloques de modelo de madurez: la media parcial es la suma de puntuaciones entre el número de
	 * componentes de puntuación, y la global la media de las parciales del proyecto en esa fecha. Una
	 * segunda instancia del bloque con la misma fecha se rechaza.
	 */
	@Test
	public void mediasDelModeloDeMadurezEnDosInstancias() throws Exception {
		crearMarco();
		// Adds block 4, Madurez B, of type 2 on template 1. It has one score component (type 4)
		// plus partial mean, global mean and date components; block 3, by contrast, is scored with
		// two values.
		sql("INSERT INTO Bloque_Constructivo (id_plantilla, nombre, tipo) VALUES (1, 'Madurez B', 2)",
				"INSERT INTO Componente_Bloque (id_bloque, nombre, tipo, posicion, orden) VALUES (4, 'Puntuacion C', 4, 1, 1), "
						+ "(4, 'Media parcial', 5, 2, 2), (4, 'Media global', 6, 3, 3), (4, 'Fecha madurez', 7, 4, 4)");
		// M1 and M3 get instance ids 1 and 3 in block 3, and M2 gets id 2 in block 4. In the
		// Madurez list, M1 is at position 0 and M3 at position 1.
		instancia(3, "M1");
		instancia(4, "M2");
		instancia(3, "M3");
		Principal principal = entrarImplanter("Marco");
		seleccionar(principal.jList, 0);
		MantenimientoInstancia mantenimiento = abrirInstancias(principal, "Madurez");
		RellenarInstancia r = abrir(mantenimiento, 0, "Rellenar", RellenarInstancia.class);
		puntuar(r, "2024/05/01", 3, 4);
		pulsar(boton(r, "Aceptar"));
		cerrar(mantenimiento);
		r = abrir(abrirInstancias(principal, "Madurez B"), 0, "Rellenar", RellenarInstancia.class);
		puntuar(r, "2024/05/01", 2);
		pulsar(boton(r, "Aceptar"));
		// Worked numbers: M1's scores 3 and 4 give (3 + 4) / 2 = 3.5, and M2's single score 2
		// gives 2.0. The global mean for 2024/05/01 is (3.5 + 2.0) / 2 = 2.75, written to both
		// instances.
		assertEquals(Arrays.asList(3.5f, 2.75f, "2024/05/01", 2.0f, 2.75f),
				Arrays.asList(valor("modeloMadurezMediaParcial", 1, 5), valor("modeloMadurezMediaGlobal", 1, 6),
						valor("fechaModeloMadurez", 1, 7), valor("modeloMadurezMediaParcial", 2, 5), valor("modeloMadurezMediaGlobal", 2, 6)));
		// The Madurez B maintenance is the window still open, so it is closed before Madurez is
		// reopened.
		cerrar(ventana(MantenimientoInstancia.class));

		mantenimiento = abrirInstancias(principal, "Madurez");
		r = abrir(mantenimiento, 1, "Rellenar", RellenarInstancia.class);
		puntuar(r, "2024/05/01", 5, 4);
		pulsar(boton(r, "Aceptar"));
		// M3 with the same date as M1 in block 3 is refused; the assertion checks only the start
		// of the message.
		assertTrue(responder(JOptionPane.OK_OPTION).startsWith("Error, Existen instancias en este bloque con esa fecha de modelo de madurez."));
		// Changing only the date keeps the scores 5 and 4, so M3 saves alone for 2024/06/01: its
		// partial mean is (5 + 4) / 2 = 4.5, and its global mean is 4.5, the mean of a single
		// partial.
		puntuar(r, "2024/06/01");
		pulsar(boton(r, "Aceptar"));
		assertEquals(Arrays.asList(4.5f, 4.5f), Arrays.asList(valor("modeloMadurezMediaParcial", 3, 5), valor("modeloMadurezMediaGlobal", 3, 6)));

		List<JTextField> medias = componentes(abrir(mantenimiento, 0, "Rellenar", RellenarInstancia.class).jPanel1, JTextField.class);
		// The means are shown as text such as " 3.5 / 5". Commas are turned into dots so the check
		// holds under locales with a decimal comma.
		assertEquals(" 3.5 / 5", medias.get(0).getText().replace(',', '.'));
		assertEquals(" 2.75 / 5", medias.get(1).getText().replace(',', '.'));
	}

	/** Ver una instancia desde el mantenimiento, y la instancia de una entrada de su lista con "Ver", también desde Rellenar. */
	@Test
	public void veLaInstanciaYLaDeUnaEntradaDeSuLista() throws Exception {
		crearMarco();
		instancia(1, "E1");
		instancia(2, "P1");
		// Component instance ids follow from instancia(): 1 to 4 belong to E1 and 5 to P1. These
		// lines set E1's text and checkbox and P1's portfolio result, and put P1 (instance 2) into
		// E1's component 2.
		sql("UPDATE Componente_Instancia SET texto = 'Hola' WHERE id_componente_instancia = 1",
				"UPDATE Componente_Instancia SET checkbox = 1 WHERE id_componente_instancia = 3",
				"UPDATE Componente_Instancia SET portafolio = 'Aplicacion válida' WHERE id_componente_instancia = 5",
				"INSERT INTO Contenido_Lista (id_componente_instancia, id_instancia) VALUES (2, 2)");
		Principal principal = entrarImplanter("Marco");
		seleccionar(principal.jList, 0);
		MantenimientoInstancia mantenimiento = abrirInstancias(principal, "Estandar");
		VerInstancia v = abrir(mantenimiento, 0, "Ver", VerInstancia.class);
		assertEquals("Estandar - E1", v.getTitle());
		JTextField texto = componentes(v.jPanel1, JTextField.class).get(0);
		assertEquals("Hola", texto.getText());
		// Ver shows values read-only, and shows a checked checkbox as a label reading Si.
		assertFalse(texto.isEditable());
		assertTrue(componentes(v.jPanel1, JLabel.class).stream().anyMatch(l -> "Si".equals(l.getText())));
		JList<?> lista = componentes(v.jPanel1, JList.class).get(0);
		assertEquals("P1", lista.getModel().getElementAt(0).toString());
		seleccionar(lista, 0);
		// The Ver button inside the list panel opens the listed instance in its own VerInstancia,
		// titled block - instance.
		pulsar(boton(v.jPanel1, "Ver"));
		assertEquals("Aplicacion válida", componentes(vista("Portafolio - P1").jPanel1, JTextField.class).get(0).getText());
		// vista is called again to get the window to close, since the first result was not kept.
		cerrar(vista("Portafolio - P1"));
		cerrar(v);

		RellenarInstancia r = abrir(mantenimiento, 0, "Rellenar", RellenarInstancia.class);
		// In Rellenar the chosen entries are in the second JList, and its Ver button opens the
		// same portfolio view.
		JList<?> elegidas = componentes(r.jPanel1, JList.class).get(1);
		seleccionar(elegidas, 0);
		pulsar(boton(r.jPanel1, "Ver"));
		assertEquals("Aplicacion válida", componentes(vista("Portafolio - P1").jPanel1, JTextField.class).get(0).getText());
	}
}
