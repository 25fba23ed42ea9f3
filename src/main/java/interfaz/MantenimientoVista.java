package interfaz;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import negocio.Plantilla;
import negocio.VistaPlantilla;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

/**
 * Modal dialog to list, add, modify and delete the VistaPlantilla rows that belong to the
 * plantilla selected in padrePrincipal's list, with a total count below the list.
 */
public class MantenimientoVista extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JLabel jLabel = null;
	private JScrollPane jScrollPane = null;
	public JList jList = null; 
	
	/*
	 * Modelo de la lista de vistas
	 * */
	public DefaultListModel modelo = new DefaultListModel();
	Principal padrePrincipal;
	private JButton jButton2 = null;
	private JPanel jPanel2 = null;
	private JPanel jPanel3 = null;
	private JLabel jLabel9 = null;
	private JLabel jLabel10 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel8 = null;
	
	private Integer numero_vistas;
	
	/**
	 * Used when the owner is another dialog; the main window is then obtained through
	 * Principal.de.
	 */
	public MantenimientoVista(JDialog owner) {
		super(owner);
		padrePrincipal = Principal.de(owner);
		// padrePrincipal must be set before initialize, because initialize and every getter read
		// its idioma and size settings.
		initialize();
	}
	public MantenimientoVista(Principal owner) {
		super(owner);
		padrePrincipal = owner;
		initialize();
	}
	
	// Función para actualizar la lista de vistas
	public void actualizaModelo(){
	    Session session = null;
	    try {
	   
        /* Abrimos una sesión en la base de datos */
        session = UtilidadHibernate.getSessionFactory().openSession();
        /* Creamos una transacción y hacemos consulta SQL*/
        Transaction tx2 = session.beginTransaction();
        
        // Obtenermos la posición del elemento seleccionado en la ventana principal
        int idelemento = padrePrincipal.jList.getSelectedIndex();
        // Obtenemos el registro del elemento seleccionado
        Plantilla plantilla = (Plantilla)padrePrincipal.modelo.getElementAt(idelemento); 
        
        // Borramos todo lo que hubiera en el modelo
        modelo.removeAllElements();
      
        // Selecionamos todas las vistas que tengan como id_plantilla el id de la plantilla que seleccionamos
        java.util.List messages = session.createQuery("from VistaPlantilla where id_plantilla ='"+plantilla.getIdPlantilla()+"'").list();
        Iterator iter = messages.iterator();
        while (iter.hasNext()) {
          VistaPlantilla vista = (VistaPlantilla) iter.next();
          // Añadimos la vista al modelo
          modelo.addElement(vista);
        }
        // Le indicamos al JList que su modelo es el que hemos creado
        jList.setModel(modelo);
        // Los cambios se dan hasta que ejecutamos commit
        tx2.commit();
        // Cerramos la sesión en la BBDD
        session.close();
        
		} catch (Exception exp) {
          // A null parent centres the message on the screen instead of over this dialog.
          JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
      } finally {
          // Runs on every path, so the session is also released when the query or the lookup
          // throws before the close above.
          UtilidadHibernate.cerrar(session);
      }

	}
	
	/**
	 * Runs the same query as actualizaModelo but only keeps the row count, shown in jLabel10.
	 * jLabel10 exists only after initialize has built jPanel3, so this must not be called earlier.
	 */
	public void EstadisticasNumeroVistas(){
		Session session = null;
		try {
			   
	        /* Abrimos una sesión en la base de datos */
	        session = UtilidadHibernate.getSessionFactory().openSession();
	        
	        // Obtenermos la posición del elemento seleccionado en la ventana principal
	        int idelemento = padrePrincipal.jList.getSelectedIndex();
	        // Obtenemos el registro del elemento seleccionado
	        Plantilla plantilla = (Plantilla)padrePrincipal.modelo.getElementAt(idelemento); 
	        
	        // Selecionamos todas las vistas que tengan como id_plantilla el id de la plantilla que seleccionamos 	       
	        
	        java.util.List messages = session.createQuery("from VistaPlantilla where id_plantilla = '"+plantilla.getIdPlantilla()+"'").list();
	        // Autoboxed to Integer so that toString can be used for the label.
	        numero_vistas = messages.size();
	        jLabel10.setText(numero_vistas.toString());
	        session.close();
	        
			} catch (Exception exp) {
		          JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		      } finally {
		          UtilidadHibernate.cerrar(session);
		      }
		}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		padrePrincipal.Tamaño_ventana(this);
	    // Modal, so setVisible on this dialog blocks the caller until it closes.
	    this.setModal(true);
	    // Any value of idioma other than "español" gets the English texts.
	    if(padrePrincipal.idioma.equals("español")){
			this.setTitle("Mantenimiento de vistas");
		}else{
			this.setTitle("Management of views");
		}
	    setContentPane(getJContentPane());
	    addWindowListener(new java.awt.event.WindowAdapter() {
	    	// Lets the main window refresh its list when the user closes this dialog; closing it
	    	// with dispose() does not fire windowClosing.
	    	public void windowClosing(java.awt.event.WindowEvent e) {
	    		padrePrincipal.ActualizaListaBloques();
	    	}
	    	
	    	// The list and the count are loaded when the dialog is first shown, not in the
	    	// constructor, so they reflect the database at that moment.
	    	public void windowOpened(java.awt.event.WindowEvent e) {
	    		actualizaModelo();
	    		EstadisticasNumeroVistas();
	    	}
	    });
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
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
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new FlowLayout());
			// 97 x 36 fits one 87 x 26 button with FlowLayout's default 5 px gaps: 87 + 5 + 5 = 97
			// and 26 + 5 + 5 = 36. Because of that width, the three buttons stack one per row.
			jPanel.setPreferredSize(new Dimension(97, 36));
			jPanel.setBackground(SystemColor.controlHighlight);
			// One-pixel line on the left edge only, separating the button column from the list.
			jPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.lightGray));
			jPanel.add(getJButton(), null);
			jPanel.add(getJButton2(), null);
			jPanel.add(getJButton1(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.insets = new Insets(5, 5, 5, 5);
			// Rows of jPanel1: 0 is the title label, 1 the list, 2 the statistics panel.
			gridBagConstraints31.gridy = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 1;
			// Only the list row has weights, so it takes all spare space while the title and
			// statistics keep their natural size.
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
			gridBagConstraints1.gridx = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(10, 0, 0, 0);
			gridBagConstraints.gridy = 0;
			jLabel = new JLabel();
			if(padrePrincipal.idioma.equals("español")){
				jLabel.setText("Lista de vistas");
			}else{
				jLabel.setText("List of views");
			}
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBackground(new Color(238, 238, 238));
			jPanel1.add(jLabel, gridBagConstraints);
			jPanel1.add(getJScrollPane(), gridBagConstraints1);
			jPanel1.add(getJPanel2(), gridBagConstraints31);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			if(padrePrincipal.idioma.equals("español")){
				jButton.setText("Añadir");
			}else{
				jButton.setText("Add");
			}
			jButton.setPreferredSize(new Dimension(87, 26));
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Aquí actuamos tras producirse el evento
					// Creamos la ventana hija
			  		NuevaVista ventana = new NuevaVista(MantenimientoVista.this, false);
			  		ventana.setLocationRelativeTo(MantenimientoVista.this);
			  		// Hacemos visible la ventana
			  		ventana.setVisible(true);
				}
			});
		}
		return jButton;
	}

	/**
	 * This method initializes jButton1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			if(padrePrincipal.idioma.equals("español")){
				jButton1.setText("Borrar");
			}else{
				jButton1.setText("Delete");
			}
			jButton1.setPreferredSize(new Dimension(87, 26));
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Aquí actuamos tras producirse el evento
					Session session = null;
					try{
						// Obtenemos el ID del elemento junto con registro del mismo
				        int idvista = jList.getSelectedIndex();
				        // -1 means no row is selected; the message thrown here is what the catch
				        // below shows.
				        if(idvista == -1){
				        	if(padrePrincipal.idioma.equals("español")){
								throw new Exception("Error, selecciona una vista de la lista");
							}else{
								throw new Exception("Error, select a view of the list");
							}
				        }
				        VistaPlantilla vista = (VistaPlantilla)modelo.getElementAt(idvista);
				        
				        int respuesta;
				        // Preguntamos al usuario si desea borrar
				        if(padrePrincipal.idioma.equals("español")){
				        	respuesta = JOptionPane.showConfirmDialog(MantenimientoVista.this, "¿Estás seguro de que quieres borrar la vista '"+vista.getNombre()+"'?", "Advertencia", JOptionPane.YES_NO_OPTION);
						}else{
							respuesta = JOptionPane.showConfirmDialog(MantenimientoVista.this, "Are you sure you want to delete the view '"+vista.getNombre()+"'?", "Warning", JOptionPane.YES_NO_OPTION);
						}
				        // Si la respuesta es afirmativa (YES) se borra
				        if (respuesta == JOptionPane.YES_OPTION){
				        	/* Abrimos una sesión en la base de datos */
				            session = UtilidadHibernate.getSessionFactory().openSession();
				            
				            // Obtenermos la posición del elemento seleccionado en la ventana principal
				            int idelemento = padrePrincipal.jList.getSelectedIndex();
				            // Obtenemos el registro del elemento seleccionado
				            Plantilla plantilla = (Plantilla)padrePrincipal.modelo.getElementAt(idelemento);
				            
				            // Volvemos a cargar la vista en esta sesión para poder borrarla
				            java.util.List messages_vistas = session.createQuery("from VistaPlantilla where id_vista_plantilla = '"+vista.getIdVistaPlantilla()+"' AND id_plantilla ='"+plantilla.getIdPlantilla()+"'").list();
				            Iterator iter = messages_vistas.iterator();
		              		// Throws NoSuchElementException if the row no longer exists under this
		              		// plantilla, for example after it was deleted elsewhere or the main
		              		// window's selection changed; the catch below reports it.
		              		VistaPlantilla vistaBorrar=(VistaPlantilla)iter.next();
				            
				            // Inicializamos la transacción
			                Transaction tx = session.beginTransaction();
			                // The delete is only written when the transaction commits on the next
			                // line.
			                session.delete(vistaBorrar);
			                // Ejecutamos la transacción
			                tx.commit();
			                
			                // Eliminamos la vista del modelo
			                modelo.removeElement(vista);
			                // Llamamos a la función para actualizar el modelo
					  		actualizaModelo();
					  		// Llamamos a la función para actualizar las estadísticas
					  		EstadisticasNumeroVistas();

			                // Cerramos la sesión de hibernate
			                session.close();
				        }
				    
					}catch (Exception exp) {
						JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			        } finally {
			        	UtilidadHibernate.cerrar(session);
			        }
				}
			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJList());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJList() {
		if (jList == null) {
			jList = new JList();
		}
		return jList;
	}

	/**
	 * This method initializes jButton2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			if(padrePrincipal.idioma.equals("español")){
				jButton2.setText("Modificar");
			}else{
				jButton2.setText("Modify");
			}
			jButton2.setPreferredSize(new Dimension(87, 26));
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try{
						// Aquí actuamos tras producirse el evento
						// Obtenemos el ID del elemento junto con registro del mismo
				        int idvista = jList.getSelectedIndex();
				        // Modify needs a selected view, same rule as Delete.
				        if(idvista == -1){
				        	if(padrePrincipal.idioma.equals("español")){
								throw new Exception("Error, selecciona una vista de la lista");
							}else{
								throw new Exception("Error, select a view of the list");
							}
				        }
				        // Creamos la ventana hija
				  		NuevaVista ventana = new NuevaVista(MantenimientoVista.this, true);
				  		ventana.setLocationRelativeTo(MantenimientoVista.this);
				  		// Hacemos visible la ventana
				  		ventana.setVisible(true);
				  		
					}catch (Exception exp) {
			          JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			        }
					
				}
			});
		}
		return jButton2;
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 2;
			jLabel8 = new JLabel();
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.insets = new Insets(5, 0, 0, 0);
			jLabel7 = new JLabel();
			if(padrePrincipal.idioma.equals("español")){
				jLabel7.setText("Estadísticas:");
			}else{
				jLabel7.setText("Statistics:");
			}
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.gridx = 0;
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.lightGray));
			jPanel2.setBackground(new Color(238, 238, 238));
			jPanel2.add(getJPanel3(), gridBagConstraints5);
			jPanel2.add(jLabel7, gridBagConstraints6);
			jPanel2.add(jLabel8, gridBagConstraints11);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.insets = new Insets(0, 5, 5, 0);
			// GridBagLayout gives empty rows and columns no size, so cells (2,7) and (3,7) end up
			// side by side at the top left of the panel.
			gridBagConstraints18.gridy = 7;
			gridBagConstraints18.gridx = 3;
			jLabel10 = new JLabel();
			jLabel10.setForeground(Color.blue);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 7;
			gridBagConstraints4.insets = new Insets(0, 0, 5, 0);
			jLabel9 = new JLabel();
			jLabel9.setForeground(Color.blue);
			jLabel9.setText("Total");
			jPanel3 = new JPanel();
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.setBackground(new Color(238, 238, 238));
			jPanel3.add(jLabel9, gridBagConstraints4);
			jPanel3.add(jLabel10, gridBagConstraints18);
		}
		return jPanel3;
	}

}
