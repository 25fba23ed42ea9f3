/*
 * Modal dialog that creates an Instancia of a given BloqueConstructivo inside the project selected
 * in the main window, or renames the instance selected in the owning MantenimientoInstancia list.
 * The desdePrincipal flag decides where the language for the title, label and button is read from,
 * and actualizar decides which Accept branch runs. Creating saves the instance and then one
 * ComponenteInstancia for each ComponenteBloque of the block; renaming updates the selected
 * instance's name. Afterwards the owner's list is reloaded and the dialog disposed, while errors
 * are shown in a message dialog and leave it open.
 */
package interfaz;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import negocio.BloqueConstructivo;
import negocio.ComponenteBloque;
import negocio.ComponenteInstancia;
import negocio.Instancia;
import negocio.Proyecto;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

public class NuevaInstancia extends JDialog {  //  @jve:decl-index=0:visual-constraint="40,20"

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jButton = null;
	private JLabel jLabel = null;
	private JTextField jTextField = null;
	
	/**
	 * Owning maintenance window. Its list and model are read and refreshed in both modes, so it
	 * must be non-null.
	 */
	public MantenimientoInstancia padreMantenimientoInstancia=null;
	
	/**
	 * When false, the language is read through
	 * padreMantenimientoInstancia.padreMantenimientoBloque.padrePrincipal; when true, it is read
	 * from padrePrincipal directly.
	 */
	private boolean desdePrincipal=false;
	/**
	 * Block the new instance belongs to. Its components are copied into ComponenteInstancia rows
	 * on creation.
	 */
	private BloqueConstructivo padreBloque=null;
	/**
	 * Main window. It supplies the selected project and, in create mode, the language of error
	 * messages regardless of desdePrincipal, so it must be non-null when creating.
	 */
	private Principal padrePrincipal;
	
	private boolean actualizar;
	

	
	/**
	 * All fields are assigned before initialize, which reads them to choose the title and to
	 * prefill the name.
	 */
	public NuevaInstancia(MantenimientoInstancia owner,BloqueConstructivo bloque,boolean desde, Principal principal,boolean modificar) {
		super(owner);
		padreBloque=bloque;
		padreMantenimientoInstancia=owner;
		desdePrincipal=desde;
		padrePrincipal=principal;
		actualizar=modificar;
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setSize(500, 250);
        this.setModal(true);
        
        
        // Without the main window, the language comes through the owner chain and the title always
        // uses the create wording.
        if(!desdePrincipal){
	        if(padreMantenimientoInstancia.padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
	        	this.setTitle("Nueva Instancia");
	        else
	        	this.setTitle("New instance");
	        
	        this.setContentPane(getJContentPane());
        }
        else{
        	if(!actualizar){
	        	if(padrePrincipal.idioma.equals("español"))
	        		this.setTitle("Nueva Instancia");
	        	else
	        		this.setTitle("New instance");
        	}else{
        		if(padrePrincipal.idioma.equals("español"))
	        		this.setTitle("Modificar instancia");
	        	else
	        		this.setTitle("Modify instance");
        	}
        	this.setContentPane(getJContentPane());
        }
        // The prefill happens during construction rather than when the window opens. An instance
        // must therefore already be selected in the owner's list when the dialog is created.
        if(actualizar){
        	int elemento=padreMantenimientoInstancia.jList.getSelectedIndex();
			Instancia instancia;
			instancia= (Instancia)padreMantenimientoInstancia.modelo.getElementAt(elemento);
			jTextField.setText(instancia.getNombre());
        }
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
			jPanel.setBackground(SystemColor.controlHighlight);
			jPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.lightGray));
			jPanel.add(getJButton(), null);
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
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 5, 0, 20);
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints.gridy = 0;
			jLabel = new JLabel();
			// The label language follows the same source rule as the title.
			if(!desdePrincipal){
				if(padreMantenimientoInstancia.padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
					jLabel.setText("Nombre:");
				else
					jLabel.setText("Name:");
			}
			else{
				if(padrePrincipal.idioma.equals("español"))
					jLabel.setText("Nombre:");
				else
					jLabel.setText("Name:");
			}
		
			
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBackground(new Color(238, 238, 238));
			jPanel1.add(jLabel, gridBagConstraints);
			jPanel1.add(getJTextField(), gridBagConstraints1);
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
			if(!desdePrincipal){
				if(padreMantenimientoInstancia.padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
					jButton.setText("Aceptar");
			    else
			    	jButton.setText("Accept");
			}
			else{
				if(padrePrincipal.idioma.equals("español"))
					jButton.setText("Aceptar");
			    else
			    	jButton.setText("Accept");
			}
			
			jButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					 try{     
						 	if(!actualizar){
						        String nombre;
						        // A trimmed empty name is rejected before anything is looked up or
						        // saved.
						        if((nombre=jTextField.getText().trim()).length()<=0){
						            if(padrePrincipal.idioma.equals("español"))
						            	throw new Exception("El nombre está vacío.");
						            else
						            	throw new Exception("The name is empty.");
						        }
						        // The project comes from the main window's current selection.
						        int idelemento=padrePrincipal.jList.getSelectedIndex();
						        Proyecto proyecto;
						        proyecto=(Proyecto)padrePrincipal.modelo.getElementAt(idelemento);
						        Instancia instancia= new Instancia();
						        instancia.setNombre(nombre);
						        instancia.setBloqueConstructivo(padreBloque);
						        instancia.setProyecto(proyecto);
						        
						        
						        Session session=null;
						        session= UtilidadHibernate.getSessionFactory().openSession();
						        Transaction tx=session.beginTransaction();
						        // The instance is saved and committed first, so it is persistent
						        // before any component row references it.
						        session.save(instancia);
						        tx.commit();
						        
						        // All components of the block are loaded, and each gets its own
						        // ComponenteInstancia in a separate transaction. For example, a
						        // block with 3 components yields 3 rows and 4 commits in total,
						        // counting the instance.
						        List mensaje=session.createQuery("from ComponenteBloque where id_bloque = '"+padreBloque.getIdBloque()+"'").list();
						        
						        Iterator iter = mensaje.iterator();
						        while (iter.hasNext()){
					
						        	ComponenteBloque componente_bloque=(ComponenteBloque)iter.next();
						        	ComponenteInstancia componente_instancia= new ComponenteInstancia();
						        	componente_instancia.setInstancia(instancia);
						        	componente_instancia.setComponenteBloque(componente_bloque);
						        	tx=session.beginTransaction();
						        	session.save(componente_instancia);
						        	tx.commit();
						        	
						        }
						        
						        // Reload the owner's list, select the last row of the reloaded
						        // model, then update the owner's instance statistics.
						        padreMantenimientoInstancia.actualizaModelo();
						        
						        
						        padreMantenimientoInstancia.jList.setSelectedIndex(padreMantenimientoInstancia.modelo.getSize()-1);
						        session.close();

						        padreMantenimientoInstancia.EstadisticasNumeroInstancias();
						        
						        dispose();
						 }
						 else{
							 	String nombre;
						        // Rename branch. Unlike the create branch, the language of the
						        // empty-name message depends on desdePrincipal.
						        if((nombre=jTextField.getText().trim()).length()<=0){
						            if(!desdePrincipal){
							            if(padreMantenimientoInstancia.padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
							            	throw new Exception("El nombre está vacío.");
							            else
							            	throw new Exception("The name is empty.");
						            }
						            else{
						            	if(padrePrincipal.idioma.equals("español"))
							            	throw new Exception("El nombre está vacío.");
							            else
							            	throw new Exception("The name is empty.");
						            }
						        }
						        else{
							        
							        Session session= UtilidadHibernate.getSessionFactory().openSession();
							        Transaction tx=session.beginTransaction();
							        
							        // The instance is taken from the owner's current selection and
							        // renamed in place before being passed to update.
							        int elemento=padreMantenimientoInstancia.jList.getSelectedIndex();
							        Instancia instancia;
							        instancia=(Instancia)padreMantenimientoInstancia.modelo.getElementAt(elemento);
							        instancia.setNombre(nombre);
							        
							        session.update(instancia);
							        tx.commit();
							      
							        padreMantenimientoInstancia.actualizaModelo();
							        
							        session.close();
							        
							        dispose();
						        }
						 }
					
					
					}catch (Exception exp){
						// Any exception from either branch ends here. The dialog is not disposed,
						// so the user can correct the name and retry.
						JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					}
					
				}      
				     
			});

			   
			
		}

		return jButton;
	}

	
	/**
	 * This method initializes jTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField() {
		// Created once and shared by the layout code, the constructor's prefill and both Accept
		// branches.
		if (jTextField == null) {
			jTextField = new JTextField();
		}
		return jTextField;
	}

}  //  @jve:decl-index=0:visual-constraint="30,14"
