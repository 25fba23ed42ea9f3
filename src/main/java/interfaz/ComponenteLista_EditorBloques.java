/*
 * Builds a two-list editor for one list-type component of a building block. The left list shows
 * this window's own instance model, the right list is the caller's target list and model, and the
 * buttons copy, remove and view entries. Add copies the selected left entry into the caller's
 * model while the component's cardinality allows it; Remove and See act on the right list's
 * selection. In block-maintenance mode all three buttons are disabled. The frame's content pane is
 * then inserted into the caller's container at column 1 and the component's row, so edits go
 * straight into the caller's shared model.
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
import negocio.Instancia;
import negocio.Proyecto;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

@SuppressWarnings("serial")
public class ComponenteLista_EditorBloques extends JFrame{
	
	private JList listaBloques;
	private JButton botonCopiar;
	private JButton botonEliminar;
	private JButton botonVer;
	private JLabel etiqueta_cardinalidad;
	/**
	 * Source model for the left list, kept separate from the caller's target model m.
	 */
	private DefaultListModel modelo = new DefaultListModel();
	
	public ComponenteLista_EditorBloques(Container c, ComponenteBloque co, BloqueConstructivo p, JList lista, DefaultListModel m, int tamaño_lista, Principal princ,boolean es_mantenimiento_bloque){
		
		super("Listas de selección múltiple");
		
		Session session = null;
		// Abrimos la sesión con Hibernate en BBDD
		session = UtilidadHibernate.getSessionFactory().openSession();
		Transaction tx = session.beginTransaction();
		Proyecto proyecto = null;
		// The project is looked up from the main window's selected row only outside maintenance
		// mode and only when a framework is selected. Otherwise it stays null.
		if(!es_mantenimiento_bloque && princ.marco_seleccionado != null){
			int id_proyecto = princ.jList.getSelectedIndex();
		    proyecto = (Proyecto) princ.modelo.getElementAt(id_proyecto);
		}
		modelo.removeAllElements();
		tx.commit(); // Cerramos
		session.close();
				
		Container contenedor = getContentPane();

		contenedor.setLayout(new FlowLayout());

		listaBloques = new JList();
		
		listaBloques.setVisibleRowCount(5);
		
		// Several rows can be selected, but Add reads getSelectedIndex, which returns only the
		// lowest selected index. Selecting rows 2 and 4 therefore copies only row 2.
		listaBloques.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		listaBloques.setModel(modelo);
		
		contenedor.add(new JScrollPane(listaBloques));
		
		if(princ.idioma.equals("español")){
			botonCopiar = new JButton("Añadir >>>");// Añade los components seleccionados a la lista
		}else{
			botonCopiar = new JButton("Add >>>");
		}
		if(es_mantenimiento_bloque){
			botonCopiar.setEnabled(false);
		}
		botonCopiar.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent evento){
			
				int elemento = listaBloques.getSelectedIndex(); // Se obtiene el objeto seleccionado
				
				if(elemento==-1) { // Si no hay ninguno seleccionado se muestra un mensaje de error indicandole al usuario que seleccione 
					if(princ.idioma.equals("español")){
						JOptionPane.showMessageDialog(null,"Selecciona una instancia de la lista","Error",JOptionPane.ERROR_MESSAGE);
					}else{
						JOptionPane.showMessageDialog(null,"Select a instance of the list","Error",JOptionPane.ERROR_MESSAGE);
					}
				}else{
					
					// A limit of 0 means no limit. With a limit of 3, a target holding 2 accepts
					// one more, and a target holding 3 is refused. Duplicates are not checked, so
					// one instance can be added twice.
					if(co.getCardinalidadLista()==0 || m.size()< co.getCardinalidadLista()){ // Cardinalidad 0 significa sin límite
						
						Instancia instancia = (Instancia) modelo.getElementAt(elemento);
					
						m.addElement(instancia);
						lista.setModel(m);
					
					}else{	
						if(princ.idioma.equals("español")){
							JOptionPane.showMessageDialog(null,"Excede de la cardinalidad máxima permitida en la lista", "Error",JOptionPane.ERROR_MESSAGE);
						}else{
							JOptionPane.showMessageDialog(null,"The list exceeds the maximum allowed cardinality", "Error",JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}
		});
		
		contenedor.add(botonCopiar);

		JPanel contenedor2= new JPanel();
		contenedor2.setLayout(new FlowLayout());
		// At 80 pixels wide, FlowLayout cannot fit two components side by side, so the two buttons
		// and the label stack one per row.
		contenedor2.setPreferredSize(new Dimension(80,80));
		
		if(princ.idioma.equals("español")){
			botonEliminar = new JButton("Eliminar");
		}else{
			botonEliminar = new JButton("Remove");
		}
		botonEliminar.setPreferredSize(new Dimension(80,26));
		
		if(es_mantenimiento_bloque){
			botonEliminar.setEnabled(false);
		}
		
		botonEliminar.addActionListener(new ActionListener(){ //Boton para eliminar un objeto de la lista
			
			@Override
			public void actionPerformed(ActionEvent evento){
				int elemento = lista.getSelectedIndex();
				if(elemento!=-1) {
					
					Instancia instancia = (Instancia) m.getElementAt(elemento);
					// removeElement drops the first entry equal to the selected one. That is the
					// selected row unless the same instance also appears earlier in the list.
					m.removeElement(instancia);
					lista.setModel(m);
					
					
				}	
				
			}
			
		});
		if(princ.idioma.equals("español")){
			botonVer = new JButton("Ver");
		}else{
			botonVer = new JButton("See");
		}
		botonVer.setPreferredSize(new Dimension(80,26));

		if(es_mantenimiento_bloque){
			botonVer.setEnabled(false);
		}
		
		botonVer.addActionListener(new ActionListener(){ //Boton para ver la instancia seleccionada de la lista
			
			@Override
			public void actionPerformed(ActionEvent evento){
				int elemento = lista.getSelectedIndex();
				if(elemento!=-1) {
					Instancia instancia = (Instancia) m.getElementAt(elemento);
					// Each click opens a new, separate view window for the selected instance and
					// its block.
					VerInstancia ventana = new VerInstancia(instancia,instancia.getBloqueConstructivo(),princ );
					ventana.setVisible(true);
					ventana.setModal(false);					
				}				
			}
			
		});
		
		etiqueta_cardinalidad = new JLabel();
		
		// A null cardinality leaves the label empty, and zero or a negative value shows an
		// unlimited maximum. A limit of 5 shows "Max: 5" or "Máx: 5".
		if(co.getCardinalidadLista() != null){
			if(co.getCardinalidadLista().intValue() <= 0){
				if(princ.idioma.equals("español")){
					etiqueta_cardinalidad.setText("Máx: Infinito");
				}else{
					etiqueta_cardinalidad.setText("Max: Infinite");
				}
			}else if(princ.idioma.equals("español")){
				etiqueta_cardinalidad.setText("Máx: " + co.getCardinalidadLista());
			}else{
				etiqueta_cardinalidad.setText("Max: " + co.getCardinalidadLista());
			}
		}
		etiqueta_cardinalidad.setVisible(true);
		
		// A Swing component has only one parent, so adding the caller's list here moves it into
		// this window's pane.
		contenedor.add(new JScrollPane(lista));
		
		contenedor2.add(botonVer);
		
		contenedor2.add(botonEliminar);
		
		contenedor2.add(etiqueta_cardinalidad);
		
		contenedor2.setBackground(new Color(238,238,238));
		
		contenedor.add(contenedor2);
		
		contenedor.setBackground(new Color(238,238,238));
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		// The component's position picks the grid row. These constraints only take effect if c
		// uses a GridBagLayout.
		gridBagConstraints.gridy = co.getPosicion();
		gridBagConstraints.insets = new Insets(5, 10, 0, 5);
		gridBagConstraints.anchor= GridBagConstraints.WEST;
		
		c.add(contenedor,gridBagConstraints);
		
		this.setSize(325,130);
	}	
}
