package interfaz;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.hibernate.Session;
import org.hibernate.stat.Statistics;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

import persistencia.ServidorBaseDeDatos;
import persistencia.UtilidadHibernate;

/**
 * Base de las pruebas: servidor HSQLDB en memoria con el esquema del programa, base de datos
 * vaciada antes de cada prueba, y ayudas para manejar las ventanas como lo haría un usuario.
 */
public abstract class PruebaBase {

	private static boolean arrancado = false;

	@BeforeClass
	public static void arrancarServidor() throws Exception {
		if (!arrancado)
			ServidorBaseDeDatos.arrancar("mem:pfc");
		arrancado = true;
	}

	/** Vuelve a crear la base de datos con el esquema y los datos iniciales (los ids empiezan en 1). */
	@Before
	public void vaciarBaseDeDatos() throws Exception {
		// Connects through the running server, which is the same database Hibernate uses, and not
		// an in-process copy.
		try (Connection conexion = DriverManager.getConnection("jdbc:hsqldb:hsql://localhost/pfc", "sa", "");
				Statement sentencia = conexion.createStatement()) {
			List<Long> sesiones = new ArrayList<Long>();
			ResultSet otras = sentencia.executeQuery(
					"SELECT SESSION_ID FROM INFORMATION_SCHEMA.SYSTEM_SESSIONS WHERE SESSION_ID <> SESSION_ID()");
			while (otras.next())
				sesiones.add(otras.getLong(1));
			for (Long sesion : sesiones) // deshace lo que una prueba fallida dejó a medias
				sentencia.execute("ALTER SESSION " + sesion + " RELEASE");
			// Dropping the schema also resets the identity columns, so ids start at 1 again. The
			// setup data and queries of every test rely on that.
			sentencia.execute("DROP SCHEMA PUBLIC CASCADE");
			ServidorBaseDeDatos.cargarEsquema(conexion);
		}
		// Statistics are enabled and cleared here so that sesionesAbiertas counts only sessions
		// from the current test.
		UtilidadHibernate.getSessionFactory().getStatistics().setStatisticsEnabled(true);
		UtilidadHibernate.getSessionFactory().getStatistics().clear();
	}

	/** Las sesiones de Hibernate abiertas desde que empezó la prueba que siguen sin cerrar. */
	public static long sesionesAbiertas() throws Exception {
		// Runs pending Swing events first, so sessions opened by queued actions are counted.
		enEDT(() -> null);
		Statistics estadisticas = UtilidadHibernate.getSessionFactory().getStatistics();
		// Open count minus close count. consulta() adds one of each and so does not change it.
		return estadisticas.getSessionOpenCount() - estadisticas.getSessionCloseCount();
	}

	@After
	public void cerrarVentanas() throws Exception {
		// Each dispose is queued as its own event. The empty call afterwards waits until they have
		// all run.
		for (Window w : Window.getWindows())
			if (w.isDisplayable())
				SwingUtilities.invokeLater(w::dispose);
		enEDT(() -> null);
	}

	/** Ejecuta en el hilo de Swing y devuelve el resultado. */
	public static <T> T enEDT(Callable<T> accion) throws Exception {
		// Must not be called from the Swing thread, since invokeAndWait rejects that. Exceptions
		// thrown by the action are rethrown on the calling thread.
		AtomicReference<T> resultado = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				resultado.set(accion.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null)
			throw error.get();
		return resultado.get();
	}

	/** Pulsa el botón o la opción de menú sin esperar (puede abrir un diálogo modal). */
	public static void pulsar(AbstractButton boton) throws Exception {
		// Queued and not awaited, because a click that opens a modal dialog would block until the
		// dialog closes. The short wait lets the click start before events are flushed.
		SwingUtilities.invokeLater(boton::doClick);
		Thread.sleep(100);
		enEDT(() -> null);
	}

	public static void escribir(JTextComponent campo, String texto) throws Exception {
		enEDT(() -> {
			campo.setText(texto);
			return null;
		});
	}

	/** Espera a que se muestre una ventana de esa clase y la devuelve. */
	@SuppressWarnings("unchecked")
	public static <T extends Window> T ventana(Class<T> tipo) throws Exception {
		// Waits up to 150 × 100 ms. When several windows of the class are showing, the first one
		// found is returned. The final pause and flush let it finish filling in.
		for (int i = 0; i < 150; i++) {
			for (Window w : Window.getWindows())
				if (tipo.isInstance(w) && w.isShowing()) {
					Thread.sleep(100);
					enEDT(() -> null);
					return (T) w;
				}
			Thread.sleep(100);
		}
		fail("No se muestra la ventana " + tipo.getSimpleName());
		return null;
	}

	/**
	 * Espera un diálogo de JOptionPane, lo contesta con la opción dada (JOptionPane.YES_OPTION,
	 * NO_OPTION, OK_OPTION...) y devuelve su mensaje.
	 */
	public static String responder(int opcion) throws Exception {
		// The message is read before answering. setValue closes the dialog as a button press
		// would. String.valueOf accepts messages that are not strings.
		for (int i = 0; i < 150; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					List<JOptionPane> panel = componentes(w, JOptionPane.class);
					if (!panel.isEmpty()) {
						JOptionPane p = panel.get(0);
						String mensaje = String.valueOf(p.getMessage());
						enEDT(() -> {
							p.setValue(opcion);
							return null;
						});
						Thread.sleep(100);
						enEDT(() -> null);
						return mensaje;
					}
				}
			Thread.sleep(100);
		}
		fail("No se muestra ningún mensaje");
		return null;
	}

	/** Los componentes de una clase dentro de un contenedor, en orden. */
	@SuppressWarnings("unchecked")
	public static <T> List<T> componentes(Container c, Class<T> tipo) {
		List<T> lista = new ArrayList<T>();
		// Depth-first with a parent before its children, so indexes follow the order in the
		// containers.
		for (Component hijo : c.getComponents()) {
			if (tipo.isInstance(hijo))
				lista.add((T) hijo);
			if (hijo instanceof Container)
				lista.addAll(componentes((Container) hijo, tipo));
		}
		return lista;
	}

	/** El valor de un campo (aunque sea privado) de una ventana. */
	@SuppressWarnings("unchecked")
	public static <T> T campo(Object objeto, String nombre) throws Exception {
		// Walks up the superclasses until the field is found. The value is read on the Swing
		// thread, and the test fails if no class declares the field.
		for (Class<?> c = objeto.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(nombre);
				f.setAccessible(true);
				return (T) enEDT(() -> f.get(objeto));
			} catch (NoSuchFieldException e) {
				// se busca en la clase padre
			}
		fail("No existe el campo " + nombre);
		return null;
	}

	/** Una consulta HQL a la base de datos. */
	public static List<?> consulta(String hql) {
		// Every query uses its own session and closes it, so entities come back detached and lazy
		// associations cannot be loaded afterwards.
		Session sesion = UtilidadHibernate.getSessionFactory().openSession();
		try {
			return sesion.createQuery(hql).list();
		} finally {
			sesion.close();
		}
	}

	/** Una orden SQL sobre la base de datos (para preparar datos). */
	public static void sql(String... ordenes) throws Exception {
		// A new connection per call. JDBC auto-commit makes each order visible to Hibernate at
		// once. Orders run in the given order, so later ones can use ids made by earlier ones.
		try (Connection conexion = DriverManager.getConnection("jdbc:hsqldb:hsql://localhost/pfc", "sa", "");
				Statement sentencia = conexion.createStatement()) {
			for (String orden : ordenes)
				sentencia.execute(orden);
		}
	}

	/**
	 * Un marco (id 1) como el que construye un Developer: fases "Fase 1" y "Fase 2", vista "Vista 1",
	 * bloques 1 "Estandar" (tipo 0: texto, lista de instancias del bloque 2 de cardinalidad 2, casilla,
	 * fecha), 2 "Portafolio" (tipo 1: cálculo de portafolio) y 3 "Madurez" (tipo 2: dos puntuaciones,
	 * media parcial, media global, fecha), cada uno en la vista, con su fase de modo guiado; un
	 * proyecto (id 1) y el usuario Implanter "implantador" / "implantador".
	 */
	public static void crearMarco() throws Exception {
		// Ids follow insertion order: components 1 to 10 as listed, and Fase_Bloque rows 1 to 3
		// are the fase_modo_guiado values. The selection row makes block 2 the content of
		// component 2, the list.
		sql("INSERT INTO Plantilla (nombre, descripcion) VALUES ('Marco', 'Descripción del marco')",
				"INSERT INTO Fase_Plantilla (id_plantilla, nombre, orden) VALUES (1, 'Fase 1', 1), (1, 'Fase 2', 2)",
				"INSERT INTO Vista_Plantilla (id_plantilla, nombre) VALUES (1, 'Vista 1')",
				"INSERT INTO Bloque_Constructivo (id_plantilla, nombre, tipo, fase_modo_guiado) VALUES "
						+ "(1, 'Estandar', 0, 1), (1, 'Portafolio', 1, 2), (1, 'Madurez', 2, 3)",
				"INSERT INTO Fase_Bloque (id_fase_plantilla, id_bloque) VALUES (1, 1), (1, 2), (2, 3)",
				"INSERT INTO Vista_Bloque (id_bloque, id_vista_plantilla) VALUES (1, 1), (2, 1), (3, 1)",
				"INSERT INTO Componente_Bloque (id_bloque, nombre, tipo, posicion, orden, cardinalidad_lista) VALUES "
						+ "(1, 'Texto', 0, 1, 1, NULL), (1, 'Lista', 1, 2, 2, 2), (1, 'Casilla', 2, 3, 3, NULL), "
						+ "(1, 'Fecha', 3, 4, 4, NULL), (2, 'Calculo', 4, 1, 1, NULL), "
						+ "(3, 'Puntuacion A', 4, 1, 1, NULL), (3, 'Puntuacion B', 4, 2, 2, NULL), "
						+ "(3, 'Media parcial', 5, 3, 3, NULL), (3, 'Media global', 6, 4, 4, NULL), "
						+ "(3, 'Fecha madurez', 7, 5, 5, NULL)",
				"INSERT INTO Seleccion_Componente_Lista_Bloque (id_bloque, id_componente_bloque) VALUES (2, 2)",
				"INSERT INTO Proyecto (id_plantilla, nombre, descripcion) VALUES (1, 'Proyecto', 'Descripción del proyecto')",
				"INSERT INTO Usuario (login, password, rol) VALUES ('implantador', '97w20CBKPxez1uk4FBxpVQ==:cWhEvMXjiuHkgoEvy8mJGj1mvas8tIB/SY/w3MwH2FY=', 'Implanter')");
	}

	/** Arranca el programa como lo hace su main y devuelve la ventana principal. */
	public static Principal arrancarPrograma() throws Exception {
		Principal.main(new String[0]);
		return ventana(Principal.class);
	}

	/** Entra como Developer con el usuario inicial y devuelve la nueva ventana principal. */
	public static Principal entrarDeveloper() throws Exception {
		Principal antes = arrancarPrograma();
		entrarCon(antes, "admin", "admin");
		return nuevaPrincipal(antes);
	}

	/**
	 * Arranca el programa, entra como el Implanter "implantador" (de crearMarco()), elige ese marco
	 * en SeleccionarMarco y devuelve la nueva ventana principal.
	 */
	public static Principal entrarImplanter(String marco) throws Exception {
		Principal antes = arrancarPrograma();
		entrarCon(antes, "implantador", "implantador");
		return elegirMarco(antes, marco);
	}

	/** Elige el marco en el diálogo SeleccionarMarco que está abierto y devuelve la nueva ventana principal. */
	public static Principal elegirMarco(Principal antes, String marco) throws Exception {
		SeleccionarMarco dialogo = ventana(SeleccionarMarco.class);
		// Waits up to 5 s for the frames to load before choosing.
		for (int i = 0; i < 50 && enEDT(() -> dialogo.modelo.getSize()) == 0; i++)
			Thread.sleep(100);
		seleccionar(campo(dialogo, "jList"), marco);
		pulsar(campo(dialogo, "jButton"));
		Principal despues = nuevaPrincipal(antes);
		// The second flush runs events queued by the first, as the new window fills its lists.
		enEDT(() -> null);
		enEDT(() -> null);
		return despues;
	}

	/** Espera la ventana principal que abre una acción en lugar de la ventana antes y la devuelve. */
	public static Principal nuevaPrincipal(Principal antes) throws Exception {
		Principal despues = antes;
		// ventana() returns any showing Principal, possibly the old one, so this retries for up to
		// about 10 s until another one shows.
		for (int i = 0; i < 100 && despues == antes; i++) {
			Thread.sleep(100);
			despues = ventana(Principal.class);
		}
		assertNotSame(antes, despues);
		return despues;
	}

	/** Rellena y acepta el diálogo Login de esa ventana principal. */
	public static void entrarCon(Principal principal, String login, String password) throws Exception {
		pulsar(principal.jMenuItem9);
		Login dialogo = ventana(Login.class);
		// The first text component is the login and the second is the password.
		List<JTextComponent> campos = componentes(dialogo, JTextComponent.class);
		escribir(campos.get(0), login);
		escribir(campos.get(1), password);
		// Uses the default button, whatever its field name.
		pulsar(dialogo.getRootPane().getDefaultButton());
	}

	/** Selecciona la fila de una lista como lo haría el usuario. */
	public static void seleccionar(JList<?> lista, int fila) throws Exception {
		enEDT(() -> {
			lista.setSelectedIndex(fila);
			return null;
		});
	}

	/** Selecciona en la lista el elemento cuyo texto acaba en ese nombre. */
	public static void seleccionar(JList<?> lista, String nombre) throws Exception {
		enEDT(() -> {
			for (int i = 0; i < lista.getModel().getSize(); i++)
				if (lista.getModel().getElementAt(i).toString().endsWith(nombre))
					lista.setSelectedIndex(i);
			return null;
		});
	}

	/** Los textos de los elementos de una lista, en orden. */
	public static List<String> textos(ListModel<?> modelo) throws Exception {
		return enEDT(() -> {
			String[] textos = new String[modelo.getSize()];
			for (int i = 0; i < textos.length; i++)
				textos[i] = modelo.getElementAt(i).toString();
			return Arrays.asList(textos);
		});
	}

	/** Elige el bloque (por su nombre) en la ventana principal y abre sus instancias. */
	public static MantenimientoInstancia abrirInstancias(Principal principal, String bloque) throws Exception {
		seleccionar(principal.jList3, bloque);
		pulsar(campo(principal, "jButton3"));
		MantenimientoInstancia dialogo = ventana(MantenimientoInstancia.class);
		// Gives the dialog time to load its instances.
		Thread.sleep(200);
		enEDT(() -> null);
		enEDT(() -> null);
		return dialogo;
	}

	public static void cerrar(Window ventana) throws Exception {
		enEDT(() -> {
			ventana.dispose();
			return null;
		});
	}

	/** El informe relleno que enseña la ventana (JasperViewer o diálogo con un JRViewer incrustado); la cierra. */
	public static JasperPrint informe(Window ventana) throws Exception {
		// An embedded viewer keeps the report in its "jasperPrint" field. A JasperViewer window
		// holds it in the controller of its JRViewer. The window is closed once the report is
		// read.
		List<net.sf.jasperreports.view.JRViewer> incrustado = componentes(ventana, net.sf.jasperreports.view.JRViewer.class);
		JasperPrint informe = !incrustado.isEmpty() ? campo(incrustado.get(0), "jasperPrint")
				: ((JRViewerController) campo(componentes(ventana, JRViewer.class).get(0), "viewerContext")).getJasperPrint();
		cerrar(ventana);
		return informe;
	}

	/** Los elementos del informe, con los de dentro de cada marco tras él. */
	public static List<JRPrintElement> elementos(List<JRPrintElement> lista) {
		// Depth-first, with each frame listed before its contents.
		List<JRPrintElement> todos = new ArrayList<JRPrintElement>();
		for (JRPrintElement e : lista) {
			todos.add(e);
			if (e instanceof JRPrintFrame)
				todos.addAll(elementos(((JRPrintFrame) e).getElements()));
		}
		return todos;
	}

	/** Los textos del informe relleno, en orden. */
	public static List<String> textos(JasperPrint informe) {
		List<String> textos = new ArrayList<String>();
		for (JRPrintPage pagina : informe.getPages())
			for (JRPrintElement e : elementos(pagina.getElements()))
				if (e instanceof JRPrintText)
					textos.add(((JRPrintText) e).getFullText());
		return textos;
	}
}
