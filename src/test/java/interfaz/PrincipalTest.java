/*
 * Covers the main window's life cycle: first start, Developer and Implanter login, a wrong
 * password, disconnection, the language and look-and-feel switches that are saved to the database,
 * the about box, and exit. Several actions replace Principal with a new window, so the tests look
 * up the current window again after clicking.
 */
package interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import negocio.Aspecto;
import negocio.Idioma;

import org.junit.Test;

public class PrincipalTest extends PruebaBase {

	@Test
	public void arrancaYCreaIdiomaYAspecto() throws Exception {
		// A first start must create one Idioma and one Aspecto row holding the defaults.
		Principal principal = arrancarPrograma();
		assertEquals("Arquitectura del marco de trabajo", principal.getTitle());
		assertEquals("español", ((Idioma) consulta("from Idioma").get(0)).getNombre());
		assertEquals("System", ((Aspecto) consulta("from Aspecto").get(0)).getNombre());
	}

	@Test
	public void developerEntraYVeLaListaDeMarcos() throws Exception {
		// The row exists before login, so the Developer's list is loaded with it.
		sql("INSERT INTO Plantilla (nombre, descripcion) VALUES ('Marco A', 'desc')");
		Principal principal = entrarDeveloper();
		assertEquals("admin", principal.usuario.getLogin());
		assertEquals("Marco A", principal.modelo.getElementAt(0).toString());
	}

	@Test
	public void contrasenaErroneaDiceUsuarioIncorrecto() throws Exception {
		Principal principal = arrancarPrograma();
		// A rejected login must not leave any new Hibernate session open.
		long abiertas = sesionesAbiertas();
		entrarCon(principal, "admin", "mal");
		assertEquals("Usuario incorrecto.", responder(JOptionPane.OK_OPTION));
		assertTrue(principal.usuario == null);
		assertEquals(abiertas, sesionesAbiertas());

		// Intro sobre el botón Aceptar, que es también el botón por defecto: un solo intento
		JButton aceptar = campo(ventana(Login.class), "jButton");
		// Enter is sent to the Aceptar button, which is also the default button; only one "Usuario
		// incorrecto." message may follow.
		SwingUtilities.invokeLater(() -> aceptar.dispatchEvent(
				new KeyEvent(aceptar, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
		assertEquals("Usuario incorrecto.", responder(JOptionPane.OK_OPTION));
		// The pause gives a second message time to appear before checking that no window still
		// shows a JOptionPane.
		Thread.sleep(500);
		for (Window w : Window.getWindows())
			assertFalse(w.isShowing() && !componentes(w, JOptionPane.class).isEmpty());
	}

	@Test
	public void implanterEligeMarcoYVeSusProyectos() throws Exception {
		crearMarco();
		sql("INSERT INTO Plantilla (nombre, descripcion) VALUES ('Otro marco', '')");
		Principal inicio = arrancarPrograma();
		entrarCon(inicio, "implantador", "implantador");
		// Only the project of the chosen framework is listed; Otro marco has none.
		Principal principal = elegirMarco(inicio, "Marco");
		assertEquals("Marco", principal.marco_seleccionado.getNombre());
		assertEquals("Proyecto", principal.modelo.getElementAt(0).toString());
		assertEquals(1, principal.modelo.getSize());
	}

	@Test
	public void desconectarVuelveALaVentanaSinUsuario() throws Exception {
		Principal principal = entrarDeveloper();
		// Disconnecting opens a new Principal with no user and the login item enabled, and
		// disposes the old one.
		pulsar(campo(principal, "jMenuItem121"));
		Principal fuera = ventana(Principal.class);
		assertNull(fuera.usuario);
		assertTrue(fuera.jMenuItem9.isEnabled());
		assertFalse(principal.isDisplayable());
	}

	@Test
	public void cambiaDeIdiomaYLoGuarda() throws Exception {
		Principal principal = entrarDeveloper();
		// The language switch replaces the window, keeps the logged-in user, and stores the new
		// value in Idioma.
		pulsar(campo(principal, "jMenuItem3"));
		Principal ingles = ventana(Principal.class);
		assertEquals("Architecture Framework", ingles.getTitle());
		assertEquals("ingles", ((Idioma) consulta("from Idioma").get(0)).getNombre());
		assertEquals("admin", ingles.usuario.getLogin());
		pulsar(campo(ingles, "jMenuItem2"));
		assertEquals("Arquitectura del marco de trabajo", ventana(Principal.class).getTitle());
		assertEquals("español", ((Idioma) consulta("from Idioma").get(0)).getNombre());
	}

	@Test
	public void cambiaDeAspectoYLoGuarda() throws Exception {
		Principal principal = arrancarPrograma();
		// The look-and-feel item both saves the new Aspecto and applies it to the UIManager.
		pulsar(campo(principal, "jMenuItem124"));
		assertEquals("Metal", ((Aspecto) consulta("from Aspecto").get(0)).getNombre());
		assertEquals("Metal", UIManager.getLookAndFeel().getName());
		pulsar(campo(principal, "jMenuItem123"));
		assertEquals("System", ((Aspecto) consulta("from Aspecto").get(0)).getNombre());
	}

	@Test
	public void acercaDeYSalir() throws Exception {
		Principal principal = arrancarPrograma();
		pulsar(campo(principal, "jMenuItem11"));
		ventana(Ayuda.class).dispose();
		// The exit item must dispose the main window.
		pulsar(campo(principal, "jMenuItem4"));
		assertFalse(principal.isDisplayable());
	}
}
