/*
 * Walks the guided mode as an Implanter: moving between phases, listing each phase's blocks,
 * filling an instance, viewing it, and the error shown when the framework has no phases. fase
 * reads what the window shows after a short pause, and windows are closed in reverse order of
 * opening before the final check.
 */
package interfaz;

import static interfaz.RellenarInstanciaTest.boton;
import static interfaz.RellenarInstanciaTest.instancia;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

public class ModoGuiadoTest extends PruebaBase {

	/** La fase que muestra el modo guiado seguida de los nombres de sus bloques. */
	static List<String> fase(ModoGuiado guiado) throws Exception {
		// A fixed pause gives the window time to rebuild the phase panel before its labels are
		// read.
		Thread.sleep(200);
		List<String> textos = new ArrayList<String>();
		textos.add(((JLabel) campo(guiado, "jLabel10")).getText());
		// Labels are collected in component order and trimmed, so the block names compare without
		// padding.
		for (JLabel etiqueta : componentes(campo(guiado, "jPanel1"), JLabel.class))
			textos.add(etiqueta.getText().trim());
		return textos;
	}

	@Test
	public void recorreLasFasesYRellenaYVeSusInstanciasPeroNoSinFases() throws Exception {
		crearMarco();
		instancia(1, "E1");
		Principal principal = entrarImplanter("Marco");
		seleccionar(principal.jList, 0);
		JMenuItem guiadoMenu = campo(principal, "jMenuItem8");
		pulsar(guiadoMenu);
		ModoGuiado guiado = ventana(ModoGuiado.class);
		// Fase 1 lists Estandar and Portafolio because Fase_Bloque ties blocks 1 and 2 to phase 1.
		assertEquals(Arrays.asList("Fase 1", "Lista de Bloques:", "Estandar", "Portafolio"), fase(guiado));
		pulsar(boton(guiado, "Siguiente"));
		assertEquals(Arrays.asList("Fase 2", "Lista de Bloques:", "Madurez"), fase(guiado));
		pulsar(boton(guiado, "Anterior"));
		assertEquals(Arrays.asList("Fase 1", "Lista de Bloques:", "Estandar", "Portafolio"), fase(guiado));

		pulsar(boton(guiado, "Ver instancias"));
		VerInstancias instancias = ventana(VerInstancias.class);
		Thread.sleep(300);
		JLabel etiqueta = componentes(instancias, JLabel.class).get(0);
		assertEquals("E1", etiqueta.getText());
		pulsar(boton(instancias, "Rellenar"));
		RellenarInstancia r = ventana(RellenarInstancia.class);
		Thread.sleep(300);
		// The first text field of the fill dialog belongs to the component named Texto.
		escribir(componentes(r.jPanel1, JTextField.class).get(0), "Guiado");
		pulsar(boton(r, "Aceptar"));
		assertEquals(Arrays.asList("Guiado"), consulta("select texto from ComponenteInstancia where componenteBloque.tipo = 0"));
		// The instance's label in VerInstancias must change to red once the instance has been
		// filled.
		assertEquals(Color.red, etiqueta.getForeground());
		pulsar(boton(instancias, "Ver"));
		VerInstancia v = ventana(VerInstancia.class);
		Thread.sleep(300);
		assertEquals("Guiado", componentes(v.jPanel1, JTextField.class).get(0).getText());
		cerrar(v);
		cerrar(instancias);
		cerrar(guiado);

		// With every phase removed, the same menu item must refuse to open and show the error
		// instead.
		sql("DELETE FROM Fase_Plantilla");
		pulsar(guiadoMenu);
		assertEquals("Error, no existen fases en el proyecto seleccionado", responder(JOptionPane.OK_OPTION));
	}
}
