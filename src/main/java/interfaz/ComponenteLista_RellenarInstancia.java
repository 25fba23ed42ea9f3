/*
 * Builds the editor for one multiple-selection list field. A pane on the left lists candidate
 * Instancia rows, and the caller's list `lista` with model `m` on the right holds the chosen ones.
 * Candidates come from every block linked to the ComponenteBloque through
 * SeleccionComponenteListaBloque. Outside block-maintenance mode they are also filtered by the
 * project selected in `princ`. The field's stored ContenidoLista rows are appended to `m` at
 * construction. The Add, Remove and See buttons then edit `m` or open an instance. At the end, the
 * whole content pane is placed into the caller's container `c`.
 */
package interfaz;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import negocio.BloqueConstructivo;
import negocio.ComponenteBloque;
import negocio.ComponenteInstancia;
import negocio.ContenidoLista;
import negocio.Instancia;
import negocio.Proyecto;
import negocio.SeleccionComponenteListaBloque;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

public class ComponenteLista_RellenarInstancia extends JFrame
{
	private JList listaBloques;
	private JButton botonCopiar;
	private JButton botonEliminar;
	private JButton botonVer;
	private JLabel etiqueta_cardinalidad;
	/**
	 * Candidate model behind `listaBloques`. It is emptied and refilled during construction, while
	 * the chosen instances live in the caller's `m`.
	 */
	private DefaultListModel modelo = new DefaultListModel();

	// auxiliar para borrar o añadir elementos a la lista
	public ComponenteLista_RellenarInstancia(
			Container c,
			final ComponenteBloque co, final	ComponenteInstancia coi, final BloqueConstructivo p,
			final JList lista, final DefaultListModel m, int tamaño_lista, final Principal princ, boolean es_mantenimiento_bloque)
	{
		super("Listas de selección múltiple");

		List messages = null;
		Session session = null;


		// This session and transaction cover only the candidate queries and are committed and
		// closed before any widgets are built.
		session = UtilidadHibernate.getSessionFactory().openSession();
		Transaction tx = session.beginTransaction();

		Proyecto proyecto = null;

		// si no es mantenimiento de tipo
		// entonces cogemos el proyecto seleccionado que queremos editar
		if ( !es_mantenimiento_bloque )
		{
			// `proyecto` is set only when not in maintenance mode and `princ.marco_seleccionado`
			// is non-null. The project is read at the index currently selected in `princ.jList`.
			if (princ.marco_seleccionado != null)
			{
				int id_proyecto = princ.jList.getSelectedIndex();
				proyecto = (Proyecto) princ.modelo.getElementAt(id_proyecto);
			}
		}

		// Cargamos la lista de opciones que puede elegir el usuario
		// Tendrá una relación de selección entre dos bloques constructivos
		// con esto conseguimos, por ejemplo, que un cliente de un componente bloque
		// "Sistema producción" sólo pueda tener asociados los componentes bloques
		// "Planificación", "Prod. planif. MRP", etc...
		modelo.removeAllElements();				// limpiamos la lista

		// Each row returned links this component to one block, and every instance of that block
		// becomes a candidate.
		messages = session.createQuery(
		"from SeleccionComponenteListaBloque m where id_componente_bloque = '" +
		co.getIdComponenteBloque() + "'").list();

		Iterator iter = messages.iterator();
		// Reassigning `messages` inside the loop does not disturb `iter`, which keeps walking the
		// list of link rows fetched above.
		while (iter.hasNext())
		{
			SeleccionComponenteListaBloque seleccioncomponente = (SeleccionComponenteListaBloque)iter.next();
			// In maintenance mode every instance of the linked block is offered, whatever project
			// it belongs to.
			if (es_mantenimiento_bloque)
			{
				messages = session.createQuery(
				"from Instancia m where id_bloque = '" +
				seleccioncomponente.getBloqueConstructivo().getIdBloque() + "'").list();

				Iterator iter2 = messages.iterator();
				while (iter2.hasNext())
				{
					Instancia instancia = (Instancia)iter2.next();
					modelo.addElement(instancia);
				}
			}

			else
			{

				// Otherwise only instances of the linked block that also belong to the selected
				// project are offered.
				messages = session.createQuery(
				"from Instancia m where id_bloque = '" +
				seleccioncomponente.getBloqueConstructivo().getIdBloque() + "' AND " +
				"id_proyecto = '" + proyecto.getIdProyecto() + "'").list();

				Iterator iter2 = messages.iterator();
				while (iter2.hasNext())
				{
					Instancia instancia = (Instancia)iter2.next();
					modelo.addElement(instancia);
				}
			}
		}
		tx.commit();
		session.close();

		Container contenedor = this.getContentPane();
		contenedor.setLayout(new FlowLayout());

		listaBloques = new JList();
		listaBloques.setVisibleRowCount(5);
		// Several rows can be selected, but Add reads `getSelectedIndex`, which returns the lowest
		// selected index, so each click copies one instance.
		listaBloques.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		listaBloques.setModel(modelo);

		// El Scrollpane contiene la lista
		contenedor.add( new JScrollPane(listaBloques) );

		if (princ.idioma.equals("español"))
			botonCopiar = new JButton("Añadir >>>");
		else
			botonCopiar = new JButton("Add >>>");

		// In maintenance mode Add, Remove and See are disabled, so the list can only be viewed.
		if (es_mantenimiento_bloque)
			botonCopiar.setEnabled(false);
		botonCopiar.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent evento )
				{
					// Busca el elemento seleccionado para añadirlo
					int elemento = listaBloques.getSelectedIndex();
					// Si no ha seleccionado un elemento
					if (elemento == -1)
					{
						if (princ.idioma.equals("español"))
							JOptionPane.showMessageDialog(
							null, "Selecciona una instancia de la lista",
							"Error", JOptionPane.ERROR_MESSAGE);
						else
							JOptionPane.showMessageDialog(
							null, "Select a instance of the list",
							"Error", JOptionPane.ERROR_MESSAGE);
					}
					else
					if ( (co.getCardinalidadLista().intValue() > 0) && (m.size() >= co.getCardinalidadLista().intValue()) )
					{
						if (princ.idioma.equals("español"))
							JOptionPane.showMessageDialog(
							null, "Excede de la cardinalidad máxima permitida en la lista",
							"Error", JOptionPane.ERROR_MESSAGE);
						else
							JOptionPane.showMessageDialog(
							null, "The list exceeds the maximum allowed cardinality",
							"Error", JOptionPane.ERROR_MESSAGE);
					}
					else
					{
						// Obtenemos la instancia seleccionada de la lista
						Instancia instancia = (Instancia) modelo.getElementAt(elemento);
						// Nothing checks whether `m` already contains this instance, so the same
						// one can be added more than once.
						m.addElement(instancia);

						// Insertamos la lista
						lista.setModel(m);
					}
			 	}
			}
		);
		contenedor.add(botonCopiar);

		// Cuadro para contener los botones botonEliminar y botonVer
		JPanel contenedor2 = new JPanel();
		contenedor2.setLayout(new FlowLayout());
		contenedor2.setPreferredSize(new Dimension (80, 80) );

		if (princ.idioma.equals("español"))
			botonEliminar = new JButton("Eliminar");
		else
			botonEliminar = new JButton("Remove");

		botonEliminar.setPreferredSize(new Dimension (80, 26) );
		if (es_mantenimiento_bloque)
			botonEliminar.setEnabled(false);
		botonEliminar.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent evento )
				{
					// Busca el elemento seleccionado para eliminarlo
					int elemento = lista.getSelectedIndex();
					// Si ha seleccionado un elemento
					if ( elemento != -1 )
					{
						// `removeElement` drops the first element equal to this instance, which is
						// the selected one unless an equal copy appears earlier.
						Instancia instancia = (Instancia) m.getElementAt(elemento);
						m.removeElement(instancia);

						// insertamos la lista
						lista.setModel(m);

					} // if
				} // actionPerformed
			}
		);
		// Cargamos los datos actuales de la lista
		session = UtilidadHibernate.getSessionFactory().openSession();

		// A second session loads the stored contents. Rows are appended to `m` without clearing it
		// first, so anything the caller already put there stays.
		List messages_contenido = session.createQuery(
		"from ContenidoLista where id_componente_instancia = '" +
		coi.getIdComponenteInstancia() + "'").list();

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

		// insertamos la lista
		lista.setModel(m);

		session.close();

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

						// The instance window is shown without blocking this editor.
						ventana.setVisible(true);
						ventana.setModal(false);
					} // if
				}
			}
		);

		etiqueta_cardinalidad = new JLabel();

		// The label follows the same rule as Add: a cardinality of zero or less is shown as
		// unlimited.
		if (co.getCardinalidadLista().intValue() <= 0)
		{
			if (princ.idioma.equals("español"))
				etiqueta_cardinalidad.setText("Máx: Infinito");
			else
				etiqueta_cardinalidad.setText("Max: Infinite");
		}
		else
		{
			if (princ.idioma.equals("español"))
				etiqueta_cardinalidad.setText("Máx: " + co.getCardinalidadLista());
			else
				etiqueta_cardinalidad.setText("Max: " + co.getCardinalidadLista());
		}

		etiqueta_cardinalidad.setVisible(true);

		// The caller's `lista` gets its own scroll pane in this frame, to the right of the Add
		// button.
		contenedor.add(new JScrollPane(lista));
		contenedor2.add(botonVer);
		contenedor2.add(botonEliminar);
		contenedor2.add(etiqueta_cardinalidad);
		contenedor2.setBackground(new Color(238,238,238));
		contenedor.add(contenedor2);
		contenedor.setBackground(new Color(238,238,238));

		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    	gridBagConstraints.gridx = 1;
        // The editor is placed in column 1 of `c`'s grid, on the row given by the component's
        // position, so fields appear in that order.
        gridBagConstraints.gridy = co.getPosicion();
        gridBagConstraints.insets = new java.awt.Insets(5,10,0,5);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		// The content pane itself is handed to `c`, so the fields are shown inside the caller's
		// container.
		c.add(contenedor, gridBagConstraints);
		setSize(325, 130);
	}
}
