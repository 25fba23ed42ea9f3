/*
 * Runs the user maintenance window as a Developer. It adds users through NuevoUsuario, edits and
 * deletes them, and finally logs out and back in as a new user. The mantenimiento field holds the
 * open window that cuentas and anadir act on, so both work only after it is set. Checks go both to
 * the on-screen counters and to the Usuario table.
 */
package interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import negocio.Usuario;

import org.junit.Test;

/** Mantenimiento > Usuarios, como Developer. */
public class UsuariosTest extends PruebaBase {

	private MantenimientoUsuarios mantenimiento;

	/** Desarrolladores, implantadores y total que muestra la ventana. */
	private String cuentas() throws Exception {
		// Reads the labels as developers, implanters and total, joined by spaces, for example "2 1
		// 3".
		return ((JLabel) campo(mantenimiento, "jLabel5")).getText() + " " + ((JLabel) campo(mantenimiento, "jLabel6")).getText() + " "
				+ ((JLabel) campo(mantenimiento, "jLabel10")).getText();
	}

	private void anadir(String login, String password, int rol) throws Exception {
		pulsar(campo(mantenimiento, "jButton"));
		NuevoUsuario nuevo = ventana(NuevoUsuario.class);
		escribir(campo(nuevo, "jTextField"), login);
		escribir(campo(nuevo, "jPasswordField"), password);
		// Combo index 1 is saved as Developer and index 0 as Implanter, as the role check below
		// shows.
		JComboBox combo = campo(nuevo, "jComboBox");
		enEDT(() -> {
			combo.setSelectedIndex(rol);
			return null;
		});
		// The dialog is not closed here: on an error it stays open and the caller must close it.
		pulsar(campo(nuevo, "jButton"));
	}

	@Test
	public void anadirModificarBorrarUsuariosYEntrarConUnoNuevo() throws Exception {
		Principal principal = entrarDeveloper();
		pulsar(campo(principal, "jMenuItem10"));
		mantenimiento = ventana(MantenimientoUsuarios.class);
		assertEquals("1 0 1", cuentas());

		// The login and password carry spaces that are trimmed: the user is listed as
		// desarrollador, and the hash later checks against nueva.
		anadir(" desarrollador ", " clave ", 1);
		anadir("implantador", "clave", 0);
		assertEquals("2 1 3", cuentas());
		assertEquals(Arrays.asList("Developer", "Implanter"),
				consulta("select rol from Usuario where login <> 'admin' order by login"));

		seleccionar(mantenimiento.jList, "desarrollador");
		pulsar(campo(mantenimiento, "jButton2"));
		NuevoUsuario modificar = ventana(NuevoUsuario.class);
		assertEquals("desarrollador", ((JTextField) campo(modificar, "jTextField")).getText());
		escribir(campo(modificar, "jPasswordField"), " nueva ");
		pulsar(campo(modificar, "jButton"));
		String guardada = (String) consulta("select password from Usuario where login = 'desarrollador'").get(0);
		// The stored password is not the plain text, and Usuario.comprobar matches the trimmed new
		// password against it.
		assertTrue(!guardada.contains("nueva") && Usuario.comprobar("nueva", guardada));

		// un login repetido no se guarda ni deja sesiones abiertas; sin tocar la contraseña, se conserva
		long abiertas = sesionesAbiertas();
		anadir("implantador", "otra", 0);
		assertEquals("Error, el nombre de usuario ya existe.", responder(JOptionPane.OK_OPTION));
		cerrar(ventana(NuevoUsuario.class));
		seleccionar(mantenimiento.jList, "desarrollador");
		pulsar(campo(mantenimiento, "jButton2"));
		modificar = ventana(NuevoUsuario.class);
		// Renaming to an existing login is refused just as adding one is. The dialog stays open,
		// so the login can be put back and saved without a password.
		escribir(campo(modificar, "jTextField"), "implantador");
		pulsar(campo(modificar, "jButton"));
		assertEquals("Error, el nombre de usuario ya existe.", responder(JOptionPane.OK_OPTION));
		escribir(campo(modificar, "jTextField"), "desarrollador");
		pulsar(campo(modificar, "jButton"));
		assertEquals(abiertas, sesionesAbiertas());
		assertEquals(Arrays.asList(guardada), consulta("select password from Usuario where login = 'desarrollador'"));

		// Deleting admin is allowed because another developer remains, which brings the counts
		// back to one developer and no implanters.
		for (String login : new String[] { "implantador", "admin" }) {
			seleccionar(mantenimiento.jList, login);
			pulsar(campo(mantenimiento, "jButton1"));
			responder(JOptionPane.YES_OPTION);
		}
		assertEquals("1 0 1", cuentas());
		seleccionar(mantenimiento.jList, "desarrollador");
		pulsar(campo(mantenimiento, "jButton1"));
		responder(JOptionPane.YES_OPTION);
		// Deleting the last developer is refused, even after the confirmation is answered yes.
		assertEquals("Error, Sólo existe un único desarrollador. No se puede borrar.", responder(JOptionPane.OK_OPTION));
		assertEquals(Arrays.asList("desarrollador"), consulta("select login from Usuario"));

		cerrar(mantenimiento);
		pulsar(campo(principal, "jMenuItem121"));
		Principal fuera = ventana(Principal.class);
		entrarCon(fuera, "desarrollador", "nueva");
		// Polls up to 50 times every 100 ms, about five seconds, until the login sets usuario.
		for (int i = 0; i < 50 && (ventana(Principal.class).usuario == null); i++)
			Thread.sleep(100);
		assertEquals("desarrollador", ventana(Principal.class).usuario.getLogin());
	}
}
