package interfaz;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import negocio.BloqueConstructivo;
import negocio.ComponenteInstancia;
import negocio.ContenidoLista;
import negocio.Instancia;
import negocio.Proyecto;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;

import org.hibernate.Session;

import persistencia.UtilidadHibernate;

/**
 * Read-only variant of the list component. It shows the saved contents of a component instance,
 * with "See" to open one and "Informe" to print a report. It has no add or remove.
 */
public class ComponenteLista_VerInstancia extends JFrame
{
	private JList listaBloques;
	private JButton botonCopiar;
	private JButton botonEliminar;
	private JButton botonVer;
	private JButton botonInforme;
	private JLabel etiqueta_cardinalidad;
	private DefaultListModel modelo = new DefaultListModel();

	// auxiliar para borrar o añadir elementos a la lista
	public ComponenteLista_VerInstancia(
			Container c,
			final ComponenteInstancia co, final BloqueConstructivo p,
			final JList lista, final DefaultListModel m, int tamaño_lista, final Principal princ, boolean es_mantenimiento_bloque)
	{
		super("Listas de selección múltiple");

		Session session = null;

		session = UtilidadHibernate.getSessionFactory().openSession();

		// creación del panel principal
		Container contenedor = this.getContentPane();
		contenedor.setLayout(new FlowLayout());

		// creación del segundo panel contenedor (botones Ver, Informe y etiqueta)
		JPanel contenedor2 = new JPanel();
		contenedor2.setLayout(new FlowLayout());
		contenedor2.setPreferredSize(new Dimension (80, 80) );

		// extracción del contenido de la lista (ComponenteInstancia-Instancia)
		List messages_contenido = session.createQuery(
		"from ContenidoLista where id_componente_instancia = '" +
		co.getIdComponenteInstancia() + "'").list();

		Iterator iter_contenido = messages_contenido.iterator();
		while (iter_contenido.hasNext())
		{
			ContenidoLista contenido_lista = (ContenidoLista)iter_contenido.next();

			// Instancias
			List messages_instancia = session.createQuery(
			"from Instancia where id_instancia = '" +
			contenido_lista.getInstancia().getIdInstancia() + "'").list();

			Iterator iter_instancia = messages_instancia.iterator();
			while (iter_instancia.hasNext())
			{
				Instancia instancia = (Instancia)iter_instancia.next();
				m.addElement(instancia);
			}
		}

		// inserción del modelo lista de instancias en la lista
		lista.setModel(m);
		session.close();

		// Boton "Ver"
		// Muestra la ventana de la instancia seleccionada
		if (princ.idioma.equals("español"))
			botonVer = new JButton("Ver");
		else
			botonVer = new JButton("See");
		botonVer.setPreferredSize(new Dimension (80, 26) );

		if (es_mantenimiento_bloque)
			botonVer.setEnabled(false);

		botonVer.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent evento )
				{
					// Busca el elemento seleccionado para verlo
					int elemento = lista.getSelectedIndex();
					// Si ha seleccionado un elemento
					if ( elemento != -1 ) {


						// obtenemos la instancia seleccionada de la lista
						Instancia instancia = (Instancia) m.getElementAt(elemento);

						// abre la ventana de la instancia seleccionada
						VerInstancia ventana = new VerInstancia(instancia, instancia.getBloqueConstructivo(), princ);

						ventana.setVisible(true);
						ventana.setModal(false);
					} // if
				}
			}
		);

		// Boton "Informe"
		// Muestra un informe con todos los campos o componentes bloques de un bloque
		botonInforme = new JButton("");
		// Both this relative path and the report files below are resolved against the working
		// directory.
		botonInforme.setIcon(new ImageIcon("./src/Imagenes/informe_instancias.png"));		
		botonInforme.setPreferredSize(new Dimension (80, 26) );

		if (es_mantenimiento_bloque)
			botonInforme.setEnabled(false);
		
		botonInforme.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent evento )
				{
					// Every failure in this handler ends in the outer catch, including the
					// no-selection case thrown below and a missing project selection. Its message
					// is shown in a dialog.
					try
					{
					JasperPrint informe = null;

					// Obtenemos el proyecto seleccionado
					int numero_proyecto = princ.jList.getSelectedIndex();
					// Extraemos el proyecto seleccionado
					Proyecto proyecto = (Proyecto)princ.modelo.getElementAt(numero_proyecto);

					// Obtenemos la instancia seleccionada
					int numero_instancia = lista.getSelectedIndex();

					// Si ha seleccionado una instancia correctamente
					if (numero_instancia >= 0)
					{
					 	// obtenemos la instancia seleccionada de la lista
						Instancia i = (Instancia) m.getElementAt(numero_instancia);

						// Generamos un informe con todos los componentes de la instancia
						// y su proyecto seleccionados
						Session sesion = UtilidadHibernate.getSessionFactory().openSession();

						// The report's queries run on the session passed as HIBERNATE_SESSION. I,
						// PR and BL filter them by instance, project and the instance's own block.
						HashMap parametros = new HashMap();
						parametros.put("HIBERNATE_SESSION", sesion);
						parametros.put("I", i.getIdInstancia());			// instancia (filtrar)
						parametros.put("PR", proyecto.getIdProyecto());		// proyecto (filtrar)
						parametros.put("BL", i.getBloqueConstructivo().getIdBloque());
						System.out.println("ID_BLOQUE = " + p.getIdBloque());

						try
						{
							String fileName;

							if (princ.idioma.equals("español"))
								fileName = "src/informes/componentes_bloque.jasper";
							else
								fileName = "src/informes/components_block.jasper";

							// fillReport runs the report queries while sesion is still open.
							informe = JasperFillManager.fillReport(fileName, parametros);

							// una JDialog es una ventana
							JDialog viewer;

							// Si el programa tiene activado el modo español
							if (princ.idioma.equals("español"))
									viewer = new JDialog( new JFrame(), "Vista previa del reporte", true );
							else
									viewer = new JDialog( new JFrame(), "Preview of report", true );
							// This size is replaced at once by the full screen size.
							viewer.setSize(800, 600);

							// obtenemos y establecemos el tamaño máximo de la pantalla
							// en el que se mostrará el reporte
							Toolkit toolkit = viewer.getToolkit();
							Dimension screen_size = toolkit.getScreenSize();
							viewer.setSize(screen_size);

							// establecemos la ventana que muestra el reporte
							JRViewer jrv = new JRViewer(informe);

							// el panel de contenido de la ventana necesita
							// añadirle el contenido del reporte
							viewer.getContentPane().add(jrv);
							// The dialog is modal, so this call blocks until the user closes the
							// preview. Only then do the owner disposal and the session close in
							// finally run.
							viewer.setVisible(true);
							viewer.setModal(false);
							// Disposes the frame created only to own the preview dialog.
							viewer.getOwner().dispose();

						}
						catch (JRException e1)
						{
							e1.printStackTrace();
							JOptionPane.showMessageDialog(null, e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						}
						finally
						{
							UtilidadHibernate.cerrar(sesion);
						}
					} 	// if

					else
					{
						// Thrown so that the outer catch shows the message like any other error.
						if (princ.idioma.equals("español"))
							throw new Exception(
							"Error, selecciona una instancia de la lista.");
						else
							throw new Exception(
							"Error, select a instance of the list.");
					}
				}

				catch(Exception exp)
				{
					JOptionPane.showMessageDialog(
					null, exp.getMessage(),
					"Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		etiqueta_cardinalidad = new JLabel();
		etiqueta_cardinalidad.setVisible(true);

		contenedor.add(new JScrollPane(lista));
		contenedor2.add(botonVer);
		contenedor2.add(botonInforme);
		contenedor2.add(etiqueta_cardinalidad);
		contenedor2.setBackground(new Color(238,238,238));
		contenedor.add(contenedor2);
		contenedor.setBackground(new Color(238,238,238));

		// gridy is left at its default, RELATIVE, so the panel goes just below the component added
		// to c before it.
		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    	gridBagConstraints.gridx = 1;
        gridBagConstraints.insets = new java.awt.Insets(5,10,0,5);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		c.add(contenedor, gridBagConstraints);
		setSize(325, 130);
	}
}
