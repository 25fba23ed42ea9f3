/*
 * Checks the Implanter's project screens against the database: choosing and changing the
 * framework, creating, renaming and deleting a project, and duplicating one together with its
 * instances. crearInstancias adds two linked instances so that deletion and duplication have
 * component values and list contents to remove or copy. Each test enters with
 * entrarImplanter("Marco"), then acts on the list and dialogs of the returned Principal.
 */
package interfaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** Trabajos del Implanter sobre los proyectos: elegir marco, nuevo, modificar, borrar y duplicar. */
public class ProyectoTest extends PruebaBase {

	/**
	 * En el proyecto 1 de crearMarco(): instancia 1 "Estandar 1" (bloque 1) con sus valores 1-4 y,
	 * en su lista (valor 2), la instancia 2 "Portafolio 1" (bloque 2) con su valor 5.
	 */
	public static void crearInstancias() throws Exception {
		// Ids follow insertion order: instances 1 and 2, component values 1 to 5. Contenido_Lista
		// links value 2, the Lista component of instance 1, to instance 2.
		sql("INSERT INTO Instancia (id_bloque, id_proyecto, nombre) VALUES (1, 1, 'Estandar 1'), (2, 1, 'Portafolio 1')",
				"INSERT INTO Componente_Instancia (id_componente_bloque, id_instancia, texto, checkbox, fecha, portafolio) VALUES "
						+ "(1, 1, 'hola', NULL, NULL, NULL), (2, 1, NULL, NULL, NULL, NULL), (3, 1, NULL, 1, NULL, NULL), "
						+ "(4, 1, NULL, NULL, '01/02/2020', NULL), (5, 2, NULL, NULL, NULL, 'Alto')",
				"INSERT INTO Contenido_Lista (id_componente_instancia, id_instancia) VALUES (2, 2)");
	}

	@Test
	public void eligeElMarcoAlEntrarYLoCambiaDespues() throws Exception {
		crearMarco();
		// Marco B gets id 2 and Proyecto B belongs to it, so switching frameworks changes the
		// project list.
		sql("INSERT INTO Plantilla (nombre, descripcion) VALUES ('Marco B', 'otro')",
				"INSERT INTO Proyecto (id_plantilla, nombre, descripcion) VALUES (2, 'Proyecto B', 'de B')");
		Principal principal = entrarImplanter("Marco");
		assertEquals("Marco", principal.marco_seleccionado.getNombre());
		// jTextField1 shows the selected framework's name.
		assertEquals("Marco", principal.jTextField1.getText());
		assertEquals(Arrays.asList("Proyecto"), textos(principal.modelo));

		// This menu item reopens SeleccionarMarco; elegirMarco then waits for the window that
		// replaces Principal.
		pulsar(campo(principal, "jMenuItem1212"));
		principal = elegirMarco(principal, "Marco B");
		assertEquals("Marco B", principal.jTextField1.getText());
		assertEquals(Arrays.asList("Proyecto B"), textos(principal.modelo));
	}

	@Test
	public void nuevoModificarYBorrarProyecto() throws Exception {
		crearMarco();
		crearInstancias();
		Principal principal = entrarImplanter("Marco");

		pulsar(campo(principal, "jButton2"));
		NuevoProyectoPlantilla nuevo = ventana(NuevoProyectoPlantilla.class);
		escribir(campo(nuevo, "jTextField"), "Nuevo");
		escribir(campo(nuevo, "jTextArea"), "Descripción nueva");
		pulsar(campo(nuevo, "jButton"));
		// The new project must be tied to the current framework, id 1.
		assertEquals("[Descripción nueva]", consulta("select descripcion from Proyecto where nombre = 'Nuevo' and plantilla.idPlantilla = 1").toString());
		assertEquals(Arrays.asList("Proyecto", "Nuevo"), textos(principal.modelo));

		// Row 1 is "Nuevo", which is stored as Proyecto id 2.
		seleccionar(principal.jList, 1);
		pulsar(campo(principal, "jButton7"));
		NuevoProyectoPlantilla modificar = ventana(NuevoProyectoPlantilla.class);
		JTextComponent nombre = campo(modificar, "jTextField");
		assertEquals("Nuevo", nombre.getText());
		escribir(nombre, "Cambiado");
		pulsar(campo(modificar, "jButton"));
		assertEquals("[Cambiado]", consulta("select nombre from Proyecto where idProyecto = 2").toString());
		assertEquals(Arrays.asList("Proyecto", "Cambiado"), textos(principal.modelo));

		seleccionar(principal.jList, 0);
		pulsar(campo(principal, "jButton1"));
		// Deletion asks twice; the first question names the project.
		assertEquals("¿Estás seguro de que quieres borrar el proyecto 'Proyecto'?", responder(JOptionPane.YES_OPTION));
		responder(JOptionPane.YES_OPTION);
		assertEquals(Arrays.asList("Cambiado"), textos(principal.modelo));
		assertEquals("[Cambiado]", consulta("select nombre from Proyecto").toString());
		// Deleting Proyecto removes all of its instances, component values and list contents;
		// Cambiado had none, so every table ends empty.
		assertEquals("[0, 0, 0]", Arrays.asList(consulta("from Instancia").size(), consulta("from ComponenteInstancia").size(),
				consulta("from ContenidoLista").size()).toString());
	}

	@Test
	public void duplicarProyectoConSusInstancias() throws Exception {
		crearMarco();
		crearInstancias();
		Principal principal = entrarImplanter("Marco");
		seleccionar(principal.jList, 0);
		pulsar(campo(principal, "jButton8"));
		DuplicarProyectoPlantilla duplicar = ventana(DuplicarProyectoPlantilla.class);
		// Copying instances is checked by default, and the test leaves it that way.
		assertTrue(((AbstractButton) campo(duplicar, "jCheckBox4")).isSelected());
		escribir(campo(duplicar, "jTextField"), "Copia");
		pulsar(campo(duplicar, "jButton"));

		assertEquals(Arrays.asList("Proyecto", "Copia"), textos(principal.modelo));
		assertEquals("[Copia]", consulta("select nombre from Proyecto where idProyecto = 2 and plantilla.idPlantilla = 1").toString());
		// Copies keep their names and point to the same blocks, 1 and 2, because the project stays
		// in the same framework.
		assertEquals("[Estandar 1 1, Portafolio 1 2]", consulta("select concat(nombre, ' ', str(bloqueConstructivo.idBloque)) "
				+ "from Instancia where proyecto.idProyecto = 2 order by idInstancia").toString());
		// coalesce takes the single non-null column of each row; the Lista value has none, so it
		// reads null.
		assertEquals("[hola, null, 1, 01/02/2020, Alto]", consulta("select coalesce(texto, str(checkbox), fecha, portafolio) "
				+ "from ComponenteInstancia where instancia.proyecto.idProyecto = 2 order by componenteBloque.idComponenteBloque").toString());
		// The copied list content must point to the copied Portafolio 1 in project 2, not to the
		// original.
		assertEquals("[Portafolio 1 2]", consulta("select concat(c.instancia.nombre, ' ', str(c.instancia.proyecto.idProyecto)) "
				+ "from ContenidoLista c where c.componenteInstancia.instancia.proyecto.idProyecto = 2").toString());
		// The original project's five component values remain after the copy.
		assertEquals(5, consulta("from ComponenteInstancia where instancia.proyecto.idProyecto = 1").size());
	}
}
