package interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JOptionPane;

import negocio.Aspecto;
import negocio.Idioma;

import org.junit.Test;

public class PrincipalTest extends PruebaBase {

	@Test
	public void arrancaYCreaIdiomaYAspecto() throws Exception {
		Principal principal = arrancarPrograma();
		assertEquals("Arquitectura del marco de trabajo", principal.getTitle());
		assertEquals("español", ((Idioma) consulta("from Idioma").get(0)).getNombre());
		assertEquals("System", ((Aspecto) consulta("from Aspecto").get(0)).getNombre());
	}

	@Test
	public void developerEntraYVeLaListaDeMarcos() throws Exception {
		sql("INSERT INTO Plantilla (nombre, descripcion) VALUES ('Marco A', 'desc')");
		Principal principal = entrarDeveloper();
		assertEquals("admin", principal.usuario.getLogin());
		assertEquals("Marco A", principal.modelo.getElementAt(0).toString());
	}

	@Test
	public void contrasenaErroneaDiceUsuarioIncorrecto() throws Exception {
		Principal principal = arrancarPrograma();
		entrarCon(principal, "admin", "mal");
		assertEquals("Usuario incorrecto.", responder(JOptionPane.OK_OPTION));
		assertTrue(principal.usuario == null);
	}
}
