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

import negocio.BloqueConstructivo;
import negocio.Plantilla;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

/**
 * This is a modal dialog that lists the BloqueConstructivo rows of the plantilla selected in the
 * main window. It offers add, modify, delete, editor and instance actions.
 */
public class MantenimientoBloque extends JDialog {
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JLabel jLabel = null;
	private JScrollPane jScrollPane = null;
	public JList jList = null;
	public DefaultListModel modelo = new DefaultListModel();
	private JButton jButton2 = null;
	/**
	 * This is set to 0 by the Add button and to 1 by the Open Editor button.
	 */
	public int actualizar = 0;
	public Principal padrePrincipal = null;
	private JButton jButton3 = null;
	private JButton jButton4 = null;
	private JButton jButton31 = null;
	private JPanel jPanel2 = null;
	private JPanel jPanel3 = null;
	private JLabel jLabel9 = null;
	private JLabel jLabel10 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel8 = null;
	/**
	 * This holds the latest count from EstadisticasNumeroBloques and is also shown in jLabel10.
	 */
	private Integer numero_bloques;
	
	public MantenimientoBloque(Principal padre){
		super(padre);
		this.padrePrincipal = padre;
		initialize();
	}
	public MantenimientoBloque(JDialog padre){
		super(padre);
		// A Principal is still needed here, because initialize reads the language, the selection
		// and the window size from it.
		this.padrePrincipal = Principal.de(padre);
		initialize();
	}
	//Metodo para actualizar la lista con los bloques de la plantilla seleccionada
	public void actualizaModelo(){
		Session session = null;
		try{
			//Variable para almacenar instancias de Session
			//Obtengo una referencia a una instancia de Session
			session = UtilidadHibernate.getSessionFactory().openSession();
			
			//Inicio una transaccion
			Transaction tx = session.beginTransaction();
			
			//Obtengo la plantilla seleccionada en la ventana principal
			int idelemento = padrePrincipal.jList.getSelectedIndex();
			// The plantilla is taken from the main window's selection at call time, not at
			// construction, so the list follows whatever is selected at that moment.
			Plantilla plantilla = (Plantilla) padrePrincipal.modelo.getElementAt(idelemento);
			
			//Actualizo la lista con el modelo de BloqueConstructivo
			modelo.removeAllElements();
			// Blocks are ordered by nombre, so the list is alphabetical. A plantilla with no
			// blocks leaves the list empty.
			List messages = session.createQuery("from BloqueConstructivo m where id_plantilla = '"+plantilla.getIdPlantilla()+"' order by nombre asc").list();
			Iterator iter = messages.iterator();
			while (iter.hasNext()){
				BloqueConstructivo bloque = (BloqueConstructivo) iter.next();
				modelo.addElement(bloque);
			}
			
			jList.setModel(modelo);
			
			//Confirmo la transaccion y cierro la sesion
			tx.commit();
			session.close();
		}catch(Exception exp){
			// A null parent centres the error box on the screen rather than over this dialog.
			JOptionPane.showMessageDialog(null, exp.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
		}finally{
			UtilidadHibernate.cerrar(session);
		}
	}
	
	/**
	 * This counts the blocks of the plantilla currently selected in the main window and writes the
	 * total to jLabel10.
	 */
	public void EstadisticasNumeroBloques(){
		Session session = null;
		try{
			session = UtilidadHibernate.getSessionFactory().openSession();
			
			//Obtengo la plantilla seleccionada en la ventana principal
			int idelemento = padrePrincipal.jList.getSelectedIndex();
			Plantilla plantilla = (Plantilla) padrePrincipal.modelo.getElementAt(idelemento);			
			
			//Obtengo el numero de bloques y se lo paso a la variable global
			List messages = session.createQuery("from BloqueConstructivo where id_plantilla = '"+plantilla.getIdPlantilla()+"'").list();
			// The count is the size of the full result list. For example, a plantilla with 3
			// blocks shows "3" next to "Total".
			numero_bloques = messages.size();
			jLabel10.setText(numero_bloques.toString());
			
			session.close();
		}catch(Exception exp){
			JOptionPane.showMessageDialog(null, exp.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
		}finally{
			UtilidadHibernate.cerrar(session);
		}
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		//Metodo para ajustar la ventana
		padrePrincipal.Tamaño_ventana(this);
        this.setPreferredSize(new java.awt.Dimension(400,270)); 
        // Because the dialog is modal, the setVisible(true) call that opens it blocks its caller
        // until the dialog closes.
        this.setModal(true);
        //Obtengo la plantilla seleccionada en la ventana principal
		int idelemento = padrePrincipal.jList.getSelectedIndex();
		// This reads the plantilla at the main window's selected index, so a plantilla must
		// already be selected there before this dialog is constructed.
		Plantilla plantilla = (Plantilla) padrePrincipal.modelo.getElementAt(idelemento);
		//Cambio el nombre de la ventana dependiendo en el idioma
		if(padrePrincipal.idioma.equals("español")){
			this.setTitle("Mantenimiento de bloques ("+plantilla.getNombre()+")");			
		}else{
			this.setTitle("Management of blocks ("+plantilla.getNombre()+")");
		}
		this.setContentPane(getJContentPane());
        //Al abrir cargo la lista y las estadisticas; al cerrar actualizo la ventana principal
        addWindowListener(new WindowAdapter() {
	        @Override
	        public void windowClosing(WindowEvent e) {
	        	padrePrincipal.ActualizaListaBloques();
	        }
	        public void windowOpened(WindowEvent e){
	        	actualizaModelo();
	        	EstadisticasNumeroBloques();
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
			// The width of 115 is a 105 button plus FlowLayout's default 5-pixel gap on each side,
			// so only one button fits per row and the buttons stack vertically. BorderLayout.EAST
			// keeps this preferred width and takes its height from the dialog.
			jPanel.setPreferredSize(new Dimension(115, 26));
			jPanel.setBackground(SystemColor.controlHighlight);
			jPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.lightGray));

			// The buttons appear top to bottom in this order: Add, Modify, Delete, Open Editor,
			// Instances.
			jPanel.add(getJButton(), null);
			jPanel.add(getJButton31(), null);
			jPanel.add(getJButton1(), null);
			jPanel.add(getJButton2(), null);
			jPanel.add(getJButton4(), null);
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
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 2;
			// Only the list row has weights, so it absorbs all extra space. The title label in row
			// 0 and the statistics in row 2 keep their preferred heights.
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
			//Cambio el nombre de las etiquetas dependiendo en el idioma.
			jLabel = new JLabel();
			if(padrePrincipal.idioma.equals("español")){
				jLabel.setText("Lista de bloques");
			}else{
				jLabel.setText("Blocklist");
			}
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBackground(new Color(238, 238, 238));
			
			jPanel1.add(jLabel, gridBagConstraints1);
			jPanel1.add(getJScrollPane(), gridBagConstraints);
			jPanel1.add(getJPanel2(), gridBagConstraints4);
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
			//Cambio el nombre del boton dependiendo en el idioma
			if(padrePrincipal.idioma.equals("español")){
				jButton.setText("Añadir");				
			}else{
				jButton.setText("Add");
			}
			jButton.setPreferredSize(new Dimension(105, 26));
			//Añado el comportamiento del boton cuando haces click
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MantenimientoVista v = new MantenimientoVista(padrePrincipal);
					MantenimientoFase f = new MantenimientoFase(padrePrincipal);
					// The last argument is false here and true from the Modify button. This is the
					// only difference between the two calls.
					NuevoBloque ventana = new NuevoBloque(MantenimientoBloque.this,v,f,false);
					ventana.setLocationRelativeTo(MantenimientoBloque.this);
					ventana.setVisible(true);
					// This value is assigned once setVisible returns. It is 0 after Add and 1
					// after Open Editor.
					actualizar = 0;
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
			//Cambio el nombre del boton dependiendo en el idioma
			if(padrePrincipal.idioma.equals("español")){
				jButton1.setText("Borrar");				
			}else{
				jButton1.setText("Delete");
			}
			jButton1.setPreferredSize(new Dimension(105, 26));
			//Añado el comportamiento del boton cuando haces click
			jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Session session = null;
					try{
						//Obtengo el bloque seleccionado de la lista
						int idbloque = jList.getSelectedIndex();
						//Si no ha seleccionado ningun bloque de la lista salta el error
						if(idbloque==-1){
							if(padrePrincipal.idioma.equals("español")){
								throw new Exception("Error, selecciona un bloque de la lista");
							}else{
								throw new Exception("Error, select a block of the list");
							}
						}
						// This object came from the list model, which was filled in a session that
						// is already closed. It is deleted through a new session opened below.
						BloqueConstructivo bloque = (BloqueConstructivo) modelo.getElementAt(idbloque);
						//Confirmo que se quiere borrar
						int n = 0;
						if(padrePrincipal.idioma.equals("español")){
							n = JOptionPane.showConfirmDialog(MantenimientoBloque.this, "¿Estás seguro de que quieres borrar el bloque '"+bloque.getNombre()+"'?", "Advertencia", JOptionPane.YES_NO_OPTION);
						}else{
							n = JOptionPane.showConfirmDialog(MantenimientoBloque.this, "Are you sure you want to delete the block '"+bloque.getNombre()+"'?", "Warning", JOptionPane.YES_NO_OPTION);
						}
						//Si el usuario confirma se borra el bloque le la base de datos
						if(n==JOptionPane.YES_OPTION){
							//Variable para almacenar instancias de Session
							//Obtengo una referencia a una instancia de Session
							session = UtilidadHibernate.getSessionFactory().openSession();
							
							//Inicio una transaccion
							Transaction tx = session.beginTransaction();
							
							//Elimino el bloque
							session.delete(bloque);
							
							//Confirmo la transaccion
							tx.commit();
							//Actualizo la lista de bloques
							modelo.removeElement(bloque);
							// The list is reloaded and the count recalculated from the database,
							// so both reflect the delete even after the element was removed
							// locally.
							actualizaModelo();
							EstadisticasNumeroBloques();
							
							//Cierro la conexion con la base de datos
							session.close();
						}
					}catch(Exception exp){
						JOptionPane.showMessageDialog(null, exp.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
					}finally{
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
			//Cambio el nombre del boton dependiendo en el idioma
			if(padrePrincipal.idioma.equals("español")){
				jButton2.setText("Abrir Editor");				
			}else{
				jButton2.setText("Open Editor");
			}
			jButton2.setPreferredSize(new Dimension(105, 26));
			//Añado el comportamiento del boton cuando haces click
			jButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					try{
						//Obtengo el indice del bloque seleccionado
						int indice = jList.getSelectedIndex();
						if(indice==-1){
							if(padrePrincipal.idioma.equals("español")){
								throw new Exception("Error, selecciona un bloque de la lista");
							}else{
								throw new Exception("Error, select a block of the list");
							}						
						}
						
						EditorDeBloques ventana = new EditorDeBloques(MantenimientoBloque.this, padrePrincipal);
						ventana.setLocationRelativeTo(MantenimientoBloque.this);
						ventana.setVisible(true);
						actualizar = 1;
						
					}catch(Exception exp){
						JOptionPane.showMessageDialog(null, exp.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);		 
					}					
				}
			});
		}
		return jButton2;
	}

	/**
	 * This method initializes jButton4	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			//Cambio el nombre del boton dependiendo en el idioma
			if(padrePrincipal.idioma.equals("español")){
				jButton4.setText("Instancias");
			}else{
				jButton4.setText("Instances");
			}
			jButton4.setPreferredSize(new Dimension(105, 26));
			//Añado el comportamiento del boton cuando haces click
			jButton4.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try{
						//Obtengo el indice del bloque seleccionado
						int indice = jList.getSelectedIndex();
						if(indice==-1){
							if(padrePrincipal.idioma.equals("español")){
								throw new Exception("Error, selecciona un bloque de la lista");
							}else{
								throw new Exception("Error, select a block of the list");
							}						
						}
						
						MantenimientoInstancia ventana = new MantenimientoInstancia(MantenimientoBloque.this);
						ventana.setLocationRelativeTo(MantenimientoBloque.this);
						ventana.setVisible(true);
						
						
					}catch(Exception exp){
						JOptionPane.showMessageDialog(null, exp.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);		 
					}
					
				}
			});
			// The role is checked only once, when the button is first built. The button is shown
			// only for "Administrador" or "Usuario", and it is hidden when there is no usuario.
			if(padrePrincipal.usuario != null && (padrePrincipal.usuario.getRol().equals("Administrador") || padrePrincipal.usuario.getRol().equals("Usuario"))){
				jButton4.setVisible(true);				
			}else{
				jButton4.setVisible(false);
			}
		}
		return jButton4;
	}

	/**
	 * This method initializes jButton31	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton31() {
		if (jButton31 == null) {
			jButton31 = new JButton();
			jButton31.setPreferredSize(new Dimension(105, 26));
			if(padrePrincipal.idioma.equals("español")){
				jButton31.setText("Modificar");
			}else{
				jButton31.setText("Modify");
			}
			jButton31.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try{
						//Obtengo el bloque seleccionado de la lista
						int idbloque = jList.getSelectedIndex();
						//Si no ha seleccionado ningun bloque de la lista salta el error
						if(idbloque==-1){
							if(padrePrincipal.idioma.equals("español")){
								throw new Exception("Error, selecciona un bloque de la lista");								
							}else{
								throw new Exception("Error, select a block of the list");
							}							
						}
						MantenimientoVista v = new MantenimientoVista(padrePrincipal);
						MantenimientoFase f = new MantenimientoFase(padrePrincipal);
						NuevoBloque ventana = new NuevoBloque(MantenimientoBloque.this,v,f,true);
						ventana.setLocationRelativeTo(MantenimientoBloque.this);
						ventana.setVisible(true);
						
					}catch(Exception exp){
						JOptionPane.showMessageDialog(null, exp.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
					}
					
				}
			});
		}
		return jButton31;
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
			// This label has no text. It only occupies row 2 of the statistics panel.
			jLabel8 = new JLabel();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.insets = new Insets(5, 0, 0, 0);
			jLabel7 = new JLabel();
			if(padrePrincipal.idioma.equals("español")){
				jLabel7.setText("Estadísticas:");
			}else{
				jLabel7.setText("Statistics:");
			}
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.gridx = 0;
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.setBackground(new Color(238, 238, 238));
			jPanel2.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.lightGray));
			jPanel2.add(getJPanel3(), gridBagConstraints9);
			jPanel2.add(jLabel7, gridBagConstraints10);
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
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.insets = new Insets(0, 5, 5, 0);
			// GridBagLayout gives empty rows and columns no size, so only the relative order of
			// these grid positions matters, not their values 7, 2 and 3.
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
			// This text is the same in both languages.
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
