package interfaz;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** Instancias de un bloque en un proyecto (botón "Instancias" de la ventana principal del Implanter). */
public class InstanciasTest extends PruebaBase {

	/** Los nombres de la lista de instancias y, tras ellos, el total que muestra el diálogo. */
	static List<String> listaYTotal(MantenimientoInstancia dialogo) throws Exception {
		JLabel total = campo(dialogo, "jLabel10");
		return enEDT(() -> {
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
		assertEquals(0, consulta("from Instancia").size());
		escribir(campo(nueva, "jTextField"), "E1");
		pulsar(campo(nueva, "jButton"));
		assertEquals("[E1 1 1]", consulta("select concat(nombre, ' ', str(bloqueConstructivo.idBloque), ' ', str(proyecto.idProyecto)) "
				+ "from Instancia").toString());
		assertEquals("[1, 2, 3, 4]", consulta("select componenteBloque.idComponenteBloque from ComponenteInstancia where instancia.idInstancia = 1 "
				+ "and coalesce(texto, str(checkbox), fecha, portafolio) is null order by componenteBloque.idComponenteBloque").toString());
		assertEquals(Arrays.asList("E1", "1"), listaYTotal(dialogo));

		seleccionar(dialogo.jList, 0);
		pulsar(campo(dialogo, "jButton2"));
		NuevaInstancia modificar = ventana(NuevaInstancia.class);
		JTextComponent nombre = campo(modificar, "jTextField");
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
		assertEquals(Arrays.asList("0"), listaYTotal(dialogo));
		assertEquals("[Estandar 1]", consulta("select nombre from Instancia").toString());
		assertEquals(4, consulta("from ComponenteInstancia where instancia.idInstancia = 1").size());
		assertEquals(0, consulta("from ComponenteInstancia where instancia.idInstancia = 2").size());
		assertEquals(0, consulta("from ContenidoLista").size());
	}
}
