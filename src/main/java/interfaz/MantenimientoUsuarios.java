/*
 * Shows a modal dialog that lists every Usuario read through Hibernate, with buttons to add,
 * modify and delete users and a panel that counts Developer and Implanter users. The constructors
 * store the owning Principal before building the UI, because every text is chosen from its idioma
 * field. When the window first opens, actualizaModelo fills the shared DefaultListModel and
 * EstadisticasNumeroUsuarios fills the count labels. The delete handler reruns both after a
 * removal. Handlers read the selected Usuario from modelo by list index, so jList must be showing
 * modelo for the lookup to match what the user picked.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import negocio.Proyecto;
import negocio.Usuario;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

public class MantenimientoUsuarios extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JLabel jLabel = null;
	private JScrollPane jScrollPane = null;
	public JList jList = null;
	/**
	 * Holds the Usuario objects shown in jList. The delete handler reads and removes entries here
	 * by the list's selected index, so this model and the list must stay in step.
	 */
	public DefaultListModel modelo = new DefaultListModel();
	public int actualizar = 0;
	public Principal padrePrincipal=null;
	public Proyecto proyecto_seleccionado;
	private JButton jButton2 = null;
	private JPanel jPanel2 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	private JPanel jPanel3 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel8 = null;
	Integer numero_administradores;
	/**
	 * Filled by EstadisticasNumeroUsuarios. The total is the sum of the Developer and Implanter
	 * counts only, so users with any other rol are not counted.
	 */
	Integer numero_desarrolladores;
	Integer numero_usuarios;
	Integer numero_total_usuarios;
	private JLabel jLabel9 = null;
	private JLabel jLabel10 = null;

	
	/**
	 * padrePrincipal is assigned before initialize because initialize and every lazy getter it
	 * reaches read padrePrincipal.idioma, and initialize also calls Tamaño_ventana on it.
	 */
	public MantenimientoUsuarios(Principal owner) {
		super(owner);
		padrePrincipal=owner;
		initialize();
	}

	public MantenimientoUsuarios(JDialog owner) {
		super(owner);
		// The result of Principal.de(owner) must be non-null, because initialize dereferences
		// padrePrincipal straight away.
		padrePrincipal = Principal.de(owner);
		initialize();
	}

	/**
	 * Runs a single query inside a transaction, copies each returned Usuario into modelo in query
	 * order, and reinstalls modelo on jList. Any exception is reported in an error dialog instead
	 * of being propagated.
	 */
	public void actualizaModelo() {
		try{
			Session session = null;
			session  = UtilidadHibernate.getSessionFactory().openSession();
			Transaction tx = session.beginTransaction();
			// The model is cleared before the query runs. If the query throws, the list is left
			// empty and an error dialog is shown.
			modelo.removeAllElements();
			List messages = session.createQuery("from Usuario").list();
			Iterator iter = messages.iterator();
		
			Usuario aux=null;	
				while (iter.hasNext()) {
					aux=(Usuario) iter.next();
					modelo.addElement(aux);
				}				

				jList.setModel(modelo);
				tx.commit(); 
				session.close();
		} catch (Exception exp) {
			JOptionPane.showMessageDialog(null, exp.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Each role is counted by loading every matching entity and taking the list size. The results
	 * go to jLabel5 (beside "Developers") and jLabel6 (beside "Implanters"). It relies on
	 * getJPanel3 having already created those labels and jLabel10.
	 */
	public void EstadisticasNumeroUsuarios(){
		try{
			Session session = null;
			session  = UtilidadHibernate.getSessionFactory().openSession();
			List messages = session.createQuery("from Usuario where rol='Developer'").list();
			numero_desarrolladores = messages.size();
			
			jLabel5.setText(numero_desarrolladores.toString());
			
			messages = session.createQuery("from Usuario where rol='Implanter'").list();
			numero_usuarios = (messages.size());
			jLabel6.setText(numero_usuarios.toString());
			
			
	
			// For example, 3 developers and 5 implanters put 8 in jLabel10.
			numero_total_usuarios=numero_desarrolladores+numero_usuarios;
			jLabel10.setText(numero_total_usuarios.toString());
			
			session.close();
		} catch (Exception exp) {
			JOptionPane.showMessageDialog(null, exp.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * The listener registered at the end defers the database reads until the window is actually
	 * opened. Construction itself touches only layout and texts.
	 */
	private void initialize() {
		padrePrincipal.Tamaño_ventana(this);
		this.setPreferredSize(new Dimension(420, 400));
		this.setModal(true);
		
		

		padrePrincipal.jList.getSelectedIndex();

		// Any idioma other than exactly "español" falls through to the English texts. The same
		// rule applies in every getter below.
		if (padrePrincipal.idioma.equals("español")){
			this.setTitle("Mantenimiento de usuarios");
		}
		else{
			this.setTitle("Management of users");
		}
		
		this.setContentPane(getJContentPane());
		
		this.addWindowListener(new WindowAdapter(){
            // windowOpened fires once, on the first show. Later refreshes come only from explicit
            // calls such as the one in the delete handler.
            public void windowOpened(WindowEvent e) {  
            	actualizaModelo();
    			EstadisticasNumeroUsuarios();
 
            }  
        });

}

	/**
	 * The button column sits EAST at its preferred width. The list and statistics fill the CENTER.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel(), java.awt.BorderLayout.EAST);
			jContentPane.add(getJPanel1(), java.awt.BorderLayout.CENTER);
		}
		return jContentPane;
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			// FlowLayout with a 115-pixel-wide panel leaves room for only one button per row, so
			// the buttons stack vertically in the order Add, Modify, Delete.
			jPanel.setLayout(new FlowLayout());
			jPanel.setPreferredSize(new Dimension(115, 26));
			jPanel.setBackground(java.awt.SystemColor.controlHighlight);
			jPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.lightGray));
			jPanel.add(getJButton(), null);
			jPanel.add(getJButton2(), null);
			jPanel.add(getJButton1(), null);
		}
		return jPanel;
	}


	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints3.gridy = 2;
			// The scroll pane is the only cell with non-zero weights, so it takes all extra space.
			// The title label above and the statistics panel below keep their preferred heights.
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
			
			if (padrePrincipal.idioma.equals("español")){
				jLabel.setText("Lista de usuarios");
			}
			else{
				jLabel.setText("List of users");
			}
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBackground(new Color(238, 238, 238));
			jPanel1.add(jLabel, gridBagConstraints1);
			jPanel1.add(getJScrollPane(), gridBagConstraints);
			jPanel1.add(getJPanel2(), gridBagConstraints3);
		}
		return jPanel1;
	}


	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			if (padrePrincipal.idioma.equals("español")){
				jButton.setText("Añadir");
			}
			else{
				jButton.setText("Add");
			}
			jButton.setPreferredSize(new Dimension(105, 26));
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Add and Modify construct NuevoUsuario the same way except for this boolean,
					// which is false here and true in the Modify handler.
					NuevoUsuario ventana= new NuevoUsuario(MantenimientoUsuarios.this,false);	
					ventana.setLocationRelativeTo(MantenimientoUsuarios.this);
					ventana.setVisible(true);
					actualizar = 0;	
				}
			});
		}
		return jButton;
	}

	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			
			if (padrePrincipal.idioma.equals("español")){
				jButton1.setText("Borrar");
			}
			else{
				jButton1.setText("Delete");
			}
			
			jButton1.setPreferredSize(new Dimension(105, 26));
			// Deletion needs a selected row and a YES confirmation. It is refused when the user is
			// the last Developer. Validation failures are thrown as localized Exceptions so the
			// shared catch shows them in one error dialog.
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Session session = null;
					try{
						Usuario usuario;
						int idusuario = jList.getSelectedIndex();
						if (idusuario == -1){
							if (padrePrincipal.idioma.equals("español")){
								throw new Exception("Error, selecciona un usuario de la lista");
							}
							else{
								throw new Exception("Error, select an user of the list.");
							}
						}
						
						else {    					
							// The selected index maps straight into modelo because jList was given
							// modelo in actualizaModelo.
							usuario = (Usuario) modelo.getElementAt(idusuario);
							
							int n;
							if (padrePrincipal.idioma.equals("español")){
								n = JOptionPane.showConfirmDialog(MantenimientoUsuarios.this,"¿Estás seguro de que quieres borrar el usuario '" + usuario.getLogin() +"'?","Advertencia", JOptionPane.YES_NO_OPTION);
							}
							else{
								n = JOptionPane.showConfirmDialog(MantenimientoUsuarios.this,"Are you sure you want to delete el usuario '" + usuario.getLogin() +"'?","Warning", JOptionPane.YES_NO_OPTION);
							}

							
							
							
							if (n == JOptionPane.YES_OPTION){
								
								session  = UtilidadHibernate.getSessionFactory().openSession();
								// Developers are counted in a separate short session, closed
								// before the delete opens its own, so the check is against the
								// current stored rows rather than the on-screen list.
								List messages = session.createQuery("from Usuario where rol = 'Developer' ").list();
								session.close();

								// An Implanter can always be deleted. Any other rol needs at least
								// two Developers to exist. For example, with one Developer,
								// selecting that Developer reaches the else branch, while with two
								// the delete proceeds.
								if (usuario.getRol().equals("Implanter") || messages.size()>1){
									//Sólo se puede borrar si no es developer
									//O si es developer hay más de uno 
									session  = UtilidadHibernate.getSessionFactory().openSession();
									Transaction tx = session.beginTransaction();
									session.delete(usuario);
									// Removing from modelo before the reload is immediately
									// superseded by actualizaModelo, which clears and refills the
									// model from the database.
									modelo.removeElement(usuario);
									tx.commit();
									// Reloading both the list and the counts keeps the statistics
									// panel consistent with the row just removed.
									actualizaModelo();
									EstadisticasNumeroUsuarios();
									session.close();
								}
								else{
			
									if (padrePrincipal.idioma.equals("español")){
										throw new Exception("Error, Sólo existe un único desarrollador. No se puede borrar.");
									}
									else{
										throw new Exception("Error, There is only one developer. You can't delete it.");
									}
								}
							}

						
							
						}
						
	        		} 
					catch (Exception exp) {
	    				JOptionPane.showMessageDialog(null, exp.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
	    			}
					finally {
						// Whatever session was last assigned is handed to UtilidadHibernate.cerrar
						// on every outcome. That may be null when the user cancelled or nothing
						// was selected, or a session the code already closed.
						UtilidadHibernate.cerrar(session);
					}

				}
			});

		}
		return jButton1;
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJList());
		}
		return jScrollPane;
	}

	private JList getJList() {
		if (jList == null) {
			jList = new JList();
		}
		return jList;
	}

	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			
			if (padrePrincipal.idioma.equals("español")){
				jButton2.setText("Modificar");
			}
			else{
				jButton2.setText("Modify");
			}
			
			jButton2.setPreferredSize(new Dimension(106, 26));
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

	    			try{
	       				int idusuario = jList.getSelectedIndex();
	    				// Only the presence of a selection is checked here. The selected index
	    				// itself is not passed to NuevoUsuario.
	    				if (idusuario == -1){
	    					if (padrePrincipal.idioma.equals("español")){
								throw new Exception("Error, selecciona un usuario de la lista");
	    					}
	    					else{
	    						throw new Exception("Error, select a user of the list");
	    					}
	    				}
	    				else {		
	    					NuevoUsuario ventana = new NuevoUsuario(MantenimientoUsuarios.this,true);					
	    						ventana.setLocationRelativeTo(MantenimientoUsuarios.this);
	    						ventana.setVisible(true);  					

	    				}
					} 
					catch (Exception exp) {
						JOptionPane.showMessageDialog(null, exp.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
					}

			
				}
			});
		}
		return jButton2;
	}

	/**
	 * jLabel2 through jLabel6 are created here before getJPanel3 is called, because getJPanel3
	 * adds them to its grid and would otherwise add null components. jLabel8 is placed in row 2
	 * with no text.
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 2;
			jLabel8 = new JLabel();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(5, 0, 0, 0);
			gridBagConstraints10.gridy = 0;
			jLabel7 = new JLabel();
			
			if (padrePrincipal.idioma.equals("español")){
				jLabel7.setText("Estadísticas:");
			}
			
			else{
					jLabel7.setText("Statistics:");
			}
			
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints9.gridy = 1;
			jLabel6 = new JLabel();
			jLabel5 = new JLabel();
			jLabel4 = new JLabel();
			jLabel3 = new JLabel();
			
			if (padrePrincipal.idioma.equals("español")){
				jLabel3.setText("Implantadores");
			}
			else{
				jLabel3.setText("Implanters");
			}
			
			jLabel2 = new JLabel();
			
			if (padrePrincipal.idioma.equals("español")){
				jLabel2.setText("Desarrolladores");
			}
			
			else{
				jLabel2.setText("Developers");
			}
			
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.lightGray));
			jPanel2.add(getJPanel3(), gridBagConstraints9);
			jPanel2.setBackground(new Color(238, 238, 238));
			jPanel2.add(jLabel7, gridBagConstraints10);
			jPanel2.add(jLabel8, gridBagConstraints11);
		}
		return jPanel2;
	}


	/**
	 * Names sit in column 2 and values in column 3. Developers are on row 5, Implanters on row 6
	 * and the blue Total on row 7. jLabel4 occupies column 3 of row 2 with no text.
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.insets = new Insets(0, 5, 5, 0);
			gridBagConstraints13.gridy = 7;
			jLabel10 = new JLabel();
			jLabel10.setForeground(Color.BLUE);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints12.gridy = 7;
			jLabel9 = new JLabel();
			jLabel9.setForeground(Color.BLUE);
			jLabel9.setText("Total");
			
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 5;
			gridBagConstraints2.gridx = 2;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 6;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.gridx = 3;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints7.gridy = 5;
			gridBagConstraints7.gridx = 3;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(0, 5, 0, 0);
			gridBagConstraints8.gridy = 6;
			gridBagConstraints8.gridx = 3;
			jPanel3 = new JPanel();
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.add(jLabel6, gridBagConstraints8);
			jPanel3.setBackground(new Color(238, 238, 238));
			jPanel3.add(jLabel5, gridBagConstraints7);
			jPanel3.add(jLabel4, gridBagConstraints6);
			jPanel3.add(jLabel3, gridBagConstraints4);
			jPanel3.add(jLabel2, gridBagConstraints2);
			jPanel3.add(jLabel9, gridBagConstraints12);
			jPanel3.add(jLabel10, gridBagConstraints13);
			
		}
		return jPanel3;
	}



}
