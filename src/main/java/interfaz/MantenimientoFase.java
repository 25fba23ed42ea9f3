/*
 * Shows a modal dialog that lists the phases of the template selected in the parent window, sorted
 * by their order value, and lets the user add, edit, delete and reorder them. Every data operation
 * reads the current template from padrePrincipal.jList and padrePrincipal.modelo, so the parent's
 * selection must stay set while this dialog is open. Hibernate query results are loaded into the
 * shared DefaultListModel modelo, which actualizaModelo rebuilds after each change.
 * EstadisticasNumeroFases recounts the phases into the statistics label. Adding and editing open
 * NuevaFase with this dialog as owner, while deleting and the arrow buttons write order changes
 * through short-lived sessions.
 */
package interfaz;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import negocio.BloqueConstructivo;
import negocio.FaseBloque;
import negocio.FasePlantilla;
import negocio.Plantilla;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

/**
 * Dialog whose components are built lazily by the getJ... methods, each creating its widget on
 * first call and returning the same instance afterwards.
 */
public class MantenimientoFase extends JDialog {
	
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JLabel jLabel = null;
	/**
	 * Public so that other windows can read the selected phase; its model is always the modelo
	 * field below.
	 */
	public JList jList = null;
	/**
	 * Holds FasePlantilla objects in ascending order; list indexes line up with order positions
	 * only while order values run 1, 2, 3 without gaps.
	 */
	public DefaultListModel modelo = new DefaultListModel();
	public int prueba;
	Principal padrePrincipal;
	private JButton jButton2 = null;
	private JScrollPane jScrollPane = null;
	private JPanel jPanel2 = null;
	private JButton jButton3 = null;
	private JButton jButton4 = null;
	private JLabel jLabel1 = null;
	/**
	 * First and last entries of modelo, cached on each selection change and after each move, used
	 * only to decide which arrow buttons are enabled.
	 */
	FasePlantilla elemento_primero;
	FasePlantilla elemento_ultimo;
	private JPanel jPanel21 = null;
	private JPanel jPanel3 = null;
	private JLabel jLabel9 = null;
	private JLabel jLabel10 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel8 = null;
	/**
	 * Phase count from the last EstadisticasNumeroFases call, shown next to the "Total" label.
	 */
	private Integer numero_fases;

	/**
	 * The parent is stored before initialize because initialize and every getter read
	 * padrePrincipal.idioma.
	 */
	public MantenimientoFase(Principal principal) {
		super(principal);
		this.padrePrincipal = principal;
		initialize();
		
	}

	/**
	 * Sets size, modality, title and content, but defers loading data to windowOpened.
	 */
	private void initialize() {
		
		// Window size is decided by the parent, not by this dialog's packed preferred size.
		this.padrePrincipal.Tamaño_ventana(this);
		this.setModal(true);
		// Any idioma value other than exactly "español" gets the English texts, here and in every
		// other language check.
		if(this.padrePrincipal.idioma.equals("español"))
			this.setTitle("Mantenimiento de fases");
		else
			this.setTitle("Management of phases");
		
		this.setContentPane(getJContentPane());
		
		// Closing the dialog asks the parent to refresh its block list, since deleting a phase can
		// change which phase link each block points to.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				padrePrincipal.ActualizaListaBloques();
				
			}

			// Nothing is selected on open, so both arrow buttons start disabled until the list
			// selection listener enables them.
			public void windowOpened(java.awt.event.WindowEvent e) {
				actualizaModelo();
				jButton4.setEnabled(false);
				jButton3.setEnabled(false);
				EstadisticasNumeroFases();
				}
			});
	}
	
	/**
	 * Rebuilds modelo from the database for the template selected in the parent list. If the
	 * parent has no selection, the index is -1, getElementAt throws, and the message is shown in
	 * an error dialog.
	 */
	public void actualizaModelo(){
		// Esta función actualiza el contenido de la lista
		Session session=null;
		try{
			session = UtilidadHibernate.getSessionFactory().openSession();
			Transaction tx = session.beginTransaction();
			int idelemento = this.padrePrincipal.jList.getSelectedIndex();
			Plantilla elemento = (Plantilla) this.padrePrincipal.modelo.getElementAt(idelemento);
			// The model is cleared before the query runs, so a failing query leaves the list empty
			// instead of stale.
			modelo.removeAllElements();
			// Sorting by orden ascending keeps the first and last model entries equal to the
			// lowest and highest order, which the arrow logic relies on.
			List messages = session.createQuery("from FasePlantilla where id_plantilla ='"+elemento.getIdPlantilla()+"' order by orden asc").list();
			Iterator iter = messages.iterator();
			while (iter.hasNext()) {
				FasePlantilla fase = (FasePlantilla)iter.next();
				modelo.addElement(fase);
			}
			// The same model instance is set again each time; the list already reflects the
			// changes made through modelo.
			jList.setModel(modelo);
			
			tx.commit();
			session.close();
		}catch(Exception exp){
			JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}finally{
			UtilidadHibernate.cerrar(session);
		}
    	
	}
	
	/**
	 * Counts the selected template's phases with its own query, without ordering, since only the
	 * size is needed. Called on open and after a deletion; moves do not change the count, so they
	 * do not call it.
	 */
	public void EstadisticasNumeroFases(){
		Session session=null;
		try{
			session = UtilidadHibernate.getSessionFactory().openSession();
			int idelemento = this.padrePrincipal.jList.getSelectedIndex();
			Plantilla elemento = (Plantilla) this.padrePrincipal.modelo.getElementAt(idelemento);
			List messages = session.createQuery("from FasePlantilla where id_plantilla = '"+elemento.getIdPlantilla()+"'").list();
			numero_fases = messages.size();
			// Writes into the blue label placed beside "Total" in the statistics panel.
			jLabel10.setText(numero_fases.toString());
			session.close();
		}catch(Exception exp){
			JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}finally{
			UtilidadHibernate.cerrar(session);
		}
		
	}
	
	/**
	 * The button column sits on the east edge and the list with its statistics fills the center.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel(), BorderLayout.EAST);
			jContentPane.add(getJPanel1(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * Buttons appear in the order they are added: Add, Modify, Delete.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new FlowLayout());
			jPanel.setPreferredSize(new Dimension(97, 36));
			jPanel.setBackground(SystemColor.controlHighlight);
			jPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.lightGray));
			jPanel.add(getJButton(), null);
			jPanel.add(getJButton2(), null);
			jPanel.add(getJButton1(), null);
		}
		return jPanel;
	}

	/**
	 * Grid layout: row 0 holds the "list of phases" and "order" headings, row 1 holds the list
	 * (column 0) and the arrow panel (column 1), and row 2 holds the statistics panel under the
	 * list. Only the list's constraints carry weight, so it takes all extra space when the dialog
	 * grows.
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints31.gridy = 2;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.insets = new Insets(10, 0, 0, 5);
			gridBagConstraints21.gridy = 0;
			jLabel1 = new JLabel();
			if(this.padrePrincipal.idioma.equals("español"))
				jLabel1.setText("Orden");
			else
				jLabel1.setText("Order");
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new Insets(5, 0, 5, 5);
			gridBagConstraints11.ipadx = 0;
			gridBagConstraints11.ipady = 0;
			gridBagConstraints11.weighty = 0.0D;
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.weightx = 0.0D;
			gridBagConstraints11.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(5, 5, 0, 5);
			gridBagConstraints.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
			gridBagConstraints1.gridy = 0;
			jLabel = new JLabel();
			if(this.padrePrincipal.idioma.equals("español"))
				jLabel.setText("Lista de fases");
			else
				jLabel.setText("List of phases");
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBackground(new Color(238, 238, 238));
			jPanel1.add(jLabel, gridBagConstraints1);
			jPanel1.add(getJScrollPane(), gridBagConstraints);
			jPanel1.add(getJPanel2(), gridBagConstraints11);
			jPanel1.add(jLabel1, gridBagConstraints21);
			jPanel1.add(getJPanel21(), gridBagConstraints31);
		}
		return jPanel1;
	}
	
	/**
	 * Opens NuevaFase with false as the second argument, where the Modify button passes true.
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			if(this.padrePrincipal.idioma.equals("español"))
				jButton.setText("Añadir");
			else
				jButton.setText("Add");
			jButton.setPreferredSize(new Dimension(87, 26));
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					
					NuevaFase ventana = new NuevaFase(MantenimientoFase.this,false);
					ventana.setLocationRelativeTo(MantenimientoFase.this);
					ventana.setVisible(true);
					
				}
			});
		}
		return jButton;
	}

	/**
	 * Deletes the selected phase after confirmation. It first closes the gap in the order values,
	 * then repoints the blocks linked to this phase, then removes the phase and reloads the list
	 * and count.
	 */
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			if(this.padrePrincipal.idioma.equals("español"))
				jButton1.setText("Borrar");
			else
				jButton1.setText("Delete");
			jButton1.setPreferredSize(new Dimension(87, 26));
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Session session=null;
					try{
						
						int idfase = jList.getSelectedIndex();
						
						// With no selection the handler throws its own message, which the catch
						// shows as an error dialog.
						if(idfase == -1)
						{
							if(padrePrincipal.idioma.equals("español"))
								throw new Exception("Error, selecciona una fase de la lista");
							else
								throw new Exception("Error, select a of th phase of the list");
						}
						
						FasePlantilla elemento = (FasePlantilla) modelo.getElementAt(idfase);
						int n;
						if(padrePrincipal.idioma.equals("español"))
							n = JOptionPane.showConfirmDialog(MantenimientoFase.this,"¿Estás seguro de que quieres borrar la fase '"+elemento.getNombre()+"'?","Advertencia",JOptionPane.YES_NO_OPTION);
						else
							n = JOptionPane.showConfirmDialog(MantenimientoFase.this,"Are you sure you want to delete the phase '"+elemento.getNombre()+"'?","Warning",JOptionPane.YES_NO_OPTION);
							
						// Any answer other than Yes, including closing the confirm dialog, leaves
						// everything unchanged.
						if(n == JOptionPane.YES_OPTION){
							
							session= UtilidadHibernate.getSessionFactory().openSession();
							//Cada vez que se borra un elemento, se tiene que recorrer la lista y actualizar las posiciones posteriores
							int idelemento = padrePrincipal.jList.getSelectedIndex();
							Plantilla plantilla = (Plantilla) padrePrincipal.modelo.getElementAt(idelemento);
							List messages = session.createQuery("from FasePlantilla where id_plantilla ='"+plantilla.getIdPlantilla()+"' order by orden asc").list();
							Iterator iter = messages.iterator();
						  	// Each later phase moves up one place. Example: orders 1,2,3,4 with
						  	// order 2 deleted become 1,3→2,4→3, giving 1,2,3 so indexes match
						  	// orders again. Each iteration begins and commits its own transaction.
						  	while (iter.hasNext()) {	
							   	Transaction tx = session.beginTransaction();
							   	FasePlantilla elem=(FasePlantilla)iter.next();
							   	if(elem.getOrden() > elemento.getOrden())
							   	{
							   		elem.setOrden(elem.getOrden()-1);
							   		session.update(elem);
							   	}
							   	
							   	tx.commit();
							 }
							session.close();
							
							// For each phase link (FaseBloque) of the deleted phase, the linked
							// block is loaded and searched for links to any other phase.
							session= UtilidadHibernate.getSessionFactory().openSession();
							List mensaje= session.createQuery("from FaseBloque where id_fase_plantilla='"+elemento.getIdFasePlantilla()+"'").list();
							Iterator iter1 = mensaje.iterator();	
						  	while (iter1.hasNext()){
								FaseBloque fasebloque = (FaseBloque)iter1.next();
								List mensaje2= session.createQuery("from BloqueConstructivo where id_bloque='"+fasebloque.getBloqueConstructivo().getIdBloque()+"'").list();
								Iterator iter2 = mensaje2.iterator();	
							  	while (iter2.hasNext()) {
							  		BloqueConstructivo bloque = (BloqueConstructivo)iter2.next();
								  	List mensaje3= session.createQuery("from FaseBloque where id_bloque='"+bloque.getIdBloque()+"' AND id_fase_plantilla != '"+fasebloque.getFasePlantilla().getIdFasePlantilla()+"'").list();
								  	
								  	// If the block has other links, its guided-mode phase is set
								  	// to the id of the first one the query returns; otherwise it
								  	// is cleared to null.
								  	if(mensaje3.size() >= 1){
										Iterator iter3=mensaje3.iterator();
										FaseBloque f = (FaseBloque)iter3.next();
										bloque.setFaseModoGuiado(f.getIdFaseBloque());	  
								  	}else{
								  		bloque.setFaseModoGuiado(null);
								  	}
								  	session.update(bloque);
							  		
							  	}
						  	}
							
							
							// The phase is deleted only after the order shift and block updates.
							Transaction tx = session.beginTransaction();
							session.delete(elemento);
							tx.commit();
							// The element is removed from the model and then actualizaModelo
							// reloads the model from the database anyway, so the list matches what
							// was stored.
							modelo.removeElement(elemento);
							actualizaModelo();
							EstadisticasNumeroFases();
							
							session.close();			
							
						}
					}catch(Exception exp){
						JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					}finally{
						UtilidadHibernate.cerrar(session);
					}
					
				}
			});
		}
		return jButton1;
	}

	/**
	 * Creates the phase list and keeps the arrow buttons in step with the selection.
	 */
	private JList getJList() {
		if (jList == null) {
			jList = new JList();
			jList.addListSelectionListener(new ListSelectionListener(){
				public void valueChanged(ListSelectionEvent e){
					try{
						int elemento = jList.getSelectedIndex();
						// A cleared selection (index -1, as when modelo is emptied) leaves the
						// buttons as they are.
						if(elemento > -1){
							elemento_primero = (FasePlantilla)modelo.getElementAt(0);
							int posicion_ultima = modelo.size() - 1;
							elemento_ultimo = (FasePlantilla)modelo.getElementAt(posicion_ultima);
							FasePlantilla obj = (FasePlantilla)modelo.getElementAt(elemento);
							// Example with three phases: selecting the first disables up and
							// enables down, the middle one enables both, and the last disables
							// down. A single phase disables both.
							if(modelo.size() == 1){
								jButton3.setEnabled(false);
								jButton4.setEnabled(false);
							}else{
								// First and last are found by comparing ids with the cached
								// entries rather than by index.
								if(obj.getIdFasePlantilla()== elemento_primero.getIdFasePlantilla())
								{
									jButton3.setEnabled(false);
									jButton4.setEnabled(true);
								}else if(obj.getIdFasePlantilla()== elemento_ultimo.getIdFasePlantilla())
								{
									jButton4.setEnabled(false);
									jButton3.setEnabled(true);
								}else
								{
									jButton3.setEnabled(true);
									jButton4.setEnabled(true);
								}
							}
						}
					}catch(Exception exp){
						JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			});
			
		}
		return jList;
	}

	/**
	 * Edits the selected phase by opening NuevaFase with true as its second argument; it requires
	 * a selection like Delete does.
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setText("Modificar");
			jButton2.setPreferredSize(new Dimension(87, 26));
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try{
						
						int idfase = jList.getSelectedIndex();
						
						if(idfase == -1)
						{
							if(padrePrincipal.idioma.equals("español"))
								throw new Exception("Error, selecciona una fase de la lista");
							else
								throw new Exception("Error, select a phase of the list");
						}						
						
						NuevaFase ventana = new NuevaFase(MantenimientoFase.this,true);
						ventana.setLocationRelativeTo(MantenimientoFase.this);
						ventana.setVisible(true);
					
					}catch(Exception exp){
						JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			});
		}
		return jButton2;
	}

	/**
	 * Wraps the list so long phase lists scroll.
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJList());
		}
		return jScrollPane;
	}

	/**
	 * Stacks the up arrow above the down arrow; NONE fill keeps both at their 22x22 preferred
	 * size.
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.weightx = 1.0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridy = 1;
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.setPreferredSize(new Dimension(30, 60));
			jPanel2.setMinimumSize(new Dimension(0, 0));
			jPanel2.setBackground(new Color(238, 238, 238));
			// Default gridx/gridy (RELATIVE) place the up arrow in the first cell, above the down
			// arrow at gridy 1.
			jPanel2.add(getJButton3(), gridBagConstraints3);
			jPanel2.add(getJButton4(), gridBagConstraints2);
		}
		return jPanel2;
	}

	/**
	 * The icon is read from a path relative to the process working directory.
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setPreferredSize(new Dimension(22, 22));
			jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
			jButton3.setMnemonic(KeyEvent.VK_UNDEFINED);
			jButton3.setIcon(new ImageIcon("./src/imagenes/flechaArriba.PNG"));
			jButton3.addActionListener(new java.awt.event.ActionListener() {
				// Moves the selected phase one place up by swapping order values with its upper
				// neighbour. Example: selected order 3 gives nuevo_orden 2; the phase with order 2
				// is set to 3 and saved, then the selected one is set to 2 and saved.
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try{
						
						int elemento = jList.getSelectedIndex();
						if(elemento != -1)
						{
							FasePlantilla obj = (FasePlantilla)modelo.getElementAt(elemento);
							int nuevo_orden = (obj.getOrden() - 1);
							// Every model entry whose order equals nuevo_orden is bumped, each in
							// its own session and transaction.
							for(int i=0;i<modelo.size();i++)
							{
								FasePlantilla objeto = (FasePlantilla)modelo.getElementAt(i);
								if(objeto.getOrden() == nuevo_orden)
								{
									objeto.setOrden(nuevo_orden+1);
									Session session = UtilidadHibernate.getSessionFactory().openSession();
									Transaction tx = session.beginTransaction();
									session.update(objeto);
									tx.commit();
									session.close();
								}
							}
							obj.setOrden(nuevo_orden);
							Session session = UtilidadHibernate.getSessionFactory().openSession();
							Transaction tx = session.beginTransaction();
							session.update(obj);
							tx.commit();
							session.close();
							int idelemento = padrePrincipal.jList.getSelectedIndex();
							Plantilla plantilla = (Plantilla) padrePrincipal.modelo.getElementAt(idelemento);
							session = UtilidadHibernate.getSessionFactory().openSession();
							session.close();
							actualizaModelo();
							jList.updateUI();
							// After the reload the moved phase is expected at index elemento - 1,
							// which holds when order values are consecutive.
							jList.setSelectedIndex(elemento - 1);
							elemento_primero = (FasePlantilla)modelo.getElementAt(0);
							int posicion_ultima = modelo.size() - 1;
							elemento_ultimo = (FasePlantilla)modelo.getElementAt(posicion_ultima);
							FasePlantilla obje=(FasePlantilla)modelo.getElementAt(elemento - 1);
							if(modelo.size() == 1){
								jButton3.setEnabled(false);
								jButton4.setEnabled(false);
							}else{
								// Button states are recomputed from the moved phase's new
								// position, using the same rules as the selection listener.
								if(obj.getIdFasePlantilla() == elemento_primero.getIdFasePlantilla())
								{
									jButton3.setEnabled(false);
									jButton4.setEnabled(true);
								}else if(obj.getIdFasePlantilla() == elemento_ultimo.getIdFasePlantilla())
								{
									jButton4.setEnabled(false);
									jButton3.setEnabled(true);
								}else
								{
									jButton3.setEnabled(true);
									jButton4.setEnabled(true);
								}
							}
						}else
						{
							if(padrePrincipal.idioma.equals("español"))
								throw new Exception("Error, selecciona una fase de la lista");
							else
								throw new Exception("Error, select a of th phase of the list");
						}
					}catch(Exception exp){
						JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			});
		}
		return jButton3;
	}

	/**
	 * Uses the same relative-path icon loading as the up arrow.
	 */
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setPreferredSize(new Dimension(22, 22));
			jButton4.setIcon(new ImageIcon("./src/imagenes/flechaAbajo.PNG"));
			jButton4.addActionListener(new java.awt.event.ActionListener() {
				// Mirror of the up arrow: selected order 2 gives nuevo_orden 3; the phase with
				// order 3 drops to 2, and the selected one becomes 3. Here one session serves all
				// writes, with a transaction for each update.
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try{
						int elemento = jList.getSelectedIndex();
						if(elemento != -1)
						{
							FasePlantilla obj = (FasePlantilla)modelo.getElementAt(elemento);
							int nuevo_orden = obj.getOrden() + 1;
							
							Session session = UtilidadHibernate.getSessionFactory().openSession();
							
							for(int i=0;i<modelo.size();i++)
							{
								FasePlantilla objeto = (FasePlantilla)modelo.getElementAt(i);
								if(objeto.getOrden() == nuevo_orden)
								{
									objeto.setOrden(nuevo_orden-1);
									Transaction tx = session.beginTransaction();
									session.update(objeto);
									tx.commit();
								}
							}
							obj.setOrden(nuevo_orden);
							Transaction tx = session.beginTransaction();
							session.update(obj);
							tx.commit();
							session.close();
							int idelemento = padrePrincipal.jList.getSelectedIndex();
							Plantilla plantilla = (Plantilla) padrePrincipal.modelo.getElementAt(idelemento);
							session = UtilidadHibernate.getSessionFactory().openSession();
							session.close();
							actualizaModelo();
							jList.updateUI();
							// The moved phase is expected one index lower in the list, at elemento
							// + 1.
							jList.setSelectedIndex(elemento + 1);
							elemento_primero = (FasePlantilla)modelo.getElementAt(0);
							int posicion_ultima = modelo.size() - 1;
							elemento_ultimo = (FasePlantilla)modelo.getElementAt(posicion_ultima);
							FasePlantilla obje=(FasePlantilla)modelo.getElementAt(elemento + 1);
							if(modelo.size() == 1){
								jButton3.setEnabled(false);
								jButton4.setEnabled(false);
							}else{
								if(obj.getIdFasePlantilla() == elemento_primero.getIdFasePlantilla())
								{
									jButton3.setEnabled(false);
									jButton4.setEnabled(true);
								}else if(obj.getIdFasePlantilla() == elemento_ultimo.getIdFasePlantilla())
								{
									jButton4.setEnabled(false);
									jButton3.setEnabled(true);
								}else
								{
									jButton3.setEnabled(true);
									jButton4.setEnabled(true);
								}
							}
						}else
						{
							if(padrePrincipal.idioma.equals("español"))
								throw new Exception("Error, selecciona una fase de la lista");
							else
								throw new Exception("Error, select a of th phase of the list");
						}
						
					}catch(Exception exp){
						JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					}			
				}
			});
		}
		return jButton4;
	}

	/**
	 * Statistics box: heading in row 0, the counter panel in row 1, and jLabel8 in row 2, which
	 * gets no text in this class.
	 */
	private JPanel getJPanel21() {
		if (jPanel21 == null) {
			GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
			gridBagConstraints111.gridx = 0;
			gridBagConstraints111.gridy = 2;
			jLabel8 = new JLabel();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.insets = new Insets(5, 0, 0, 0);
			jLabel7 = new JLabel();
			if(this.padrePrincipal.idioma.equals("español"))
				jLabel7.setText("Estadísticas:");
			else
				jLabel7.setText("Statistics:");
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.gridx = 0;
			jPanel21 = new JPanel();
			jPanel21.setLayout(new GridBagLayout());
			jPanel21.setBackground(new Color(238, 238, 238));
			jPanel21.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.lightGray));
			jPanel21.add(getJPanel3(), gridBagConstraints9);
			jPanel21.add(jLabel7, gridBagConstraints10);
			jPanel21.add(jLabel8, gridBagConstraints111);
		}
		return jPanel21;
	}

	/**
	 * Places "Total" and the count label side by side; since no other cells are filled, the grid
	 * numbers only fix their left-to-right order.
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.insets = new Insets(0, 5, 5, 0);
			gridBagConstraints13.gridy = 7;
			gridBagConstraints13.gridx = 3;
			jLabel10 = new JLabel();
			jLabel10.setForeground(Color.blue);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 7;
			gridBagConstraints12.insets = new Insets(0, 0, 5, 0);
			jLabel9 = new JLabel();
			jLabel9.setForeground(Color.blue);
			jLabel9.setText("Total");
			jPanel3 = new JPanel();
			jPanel3.setBackground(new Color(238, 238, 238));
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.add(jLabel9, gridBagConstraints12);
			jPanel3.add(jLabel10, gridBagConstraints13);
		}
		return jPanel3;
	}

}
