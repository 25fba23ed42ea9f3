/*
 * Modal dialog that creates a new phase (FasePlantilla) for the template selected in the main
 * window, or renames the phase selected in the owning MantenimientoFase list. The mode flag passed
 * to the constructor sets the title, whether the name field is prefilled on opening, and which
 * branch the Accept button runs. Both branches check the trimmed name and reject a name already
 * used by another phase of the same template. They then write through a Hibernate session and
 * refresh the owner's list. On any failure the message is shown in an error dialog and this dialog
 * stays open.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import negocio.FasePlantilla;
import negocio.Plantilla;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

public class NuevaFase extends JDialog {  //  @jve:decl-index=0:visual-constraint="24,21"

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jButton = null;
	private JLabel jLabel = null;
	private JTextField jTextField = null;
	
	/**
	 * Owning maintenance window. Its list, its model and its padrePrincipal (language, template
	 * list) are read throughout, so it must be non-null.
	 */
	public MantenimientoFase padreMantenimientoFase=null;
	/**
	 * True to rename the selected phase, false to create a new one. It is fixed for the dialog's
	 * lifetime.
	 */
	private boolean actualizar;
	
	
	/**
	 * Both fields are assigned before initialize because building the title, label and button
	 * already reads the owner's language setting.
	 */
	public NuevaFase(MantenimientoFase owner,boolean modificar) {
		super(owner);
		padreMantenimientoFase=owner;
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
        // Modal, so the owner window stays blocked until this dialog is disposed after a
        // successful save or closed by the user.
        this.setModal(true);
        // The language is chosen by comparing the main window's idioma with "español". Any other
        // value gives the English text.
        if(actualizar){
        	if(padreMantenimientoFase.padrePrincipal.idioma.equals("español"))
        		this.setTitle("Modificar Fase");
        	else
        		this.setTitle("Modify Phase");
        }
        else{
	        if(padreMantenimientoFase.padrePrincipal.idioma.equals("español"))
	        	this.setTitle("Nueva Fase");
	        else
	        	this.setTitle("New Phase");
        }
        this.setContentPane(getJContentPane());
        // In rename mode the current name is filled in when the window first opens. A phase must
        // therefore be selected in the owner's list at that moment.
        addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				if(actualizar){
					 int elemento=padreMantenimientoFase.jList.getSelectedIndex();
					 FasePlantilla fase;
					 fase= (FasePlantilla)padreMantenimientoFase.modelo.getElementAt(elemento);
					 jTextField.setText(fase.getNombre());
				}
			}
		});
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once on first call; later calls return the same panel.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// The Accept button strip sits on the right and the name form fills the remaining
			// space.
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
			// The text field stretches horizontally with the dialog (weightx 1.0), while the label
			// in column 0 keeps its natural width.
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
			if(padreMantenimientoFase.padrePrincipal.idioma.equals("español"))
				jLabel.setText("Nombre:");
			else
				jLabel.setText("Name:");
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
			if(padreMantenimientoFase.padrePrincipal.idioma.equals("español"))
				jButton.setText("Aceptar");
			else
				jButton.setText("Accept");
			jButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					
					 // Create branch: validate, check for duplicates, assign the order, insert.
					 if(!actualizar){
						 Session session=null;
						 try{  
							 
						        String nombre;
						        // Whitespace-only input trims to length 0 and is rejected before
						        // any session is opened. In that case session is still null when
						        // finally runs.
						        if((nombre=jTextField.getText().trim()).length()<=0){
						            if(padreMantenimientoFase.padrePrincipal.idioma.equals("español"))
						            	throw new Exception("El nombre está vacío.");
						            else
						            	throw new Exception("The name is empty.");
						        }
						        
						        FasePlantilla fase= new FasePlantilla();
						        fase.setNombre(nombre);
						        // The template comes from the main window's current selection, not
						        // from the owner. It must still be selected when Accept is
						        // pressed.
						        int idelemento=padreMantenimientoFase.padrePrincipal.jList.getSelectedIndex();
						        Plantilla plantilla;
						        plantilla=(Plantilla)padreMantenimientoFase.padrePrincipal.modelo.getElementAt(idelemento);
						        fase.setPlantilla(plantilla);
						        session= UtilidadHibernate.getSessionFactory().openSession();
						        Transaction tx=session.beginTransaction();
						        // Duplicate check: any phase of the same template with exactly
						        // this name aborts the insert with an error.
						        @SuppressWarnings("unchecked")
								List<FasePlantilla> mensaje=session.createQuery("from FasePlantilla where nombre = :nombre AND id_plantilla ='"+plantilla.getIdPlantilla()+"'").setParameter("nombre", nombre).list();
						    
						        if(mensaje.size()>0){
						        	if(padreMantenimientoFase.padrePrincipal.idioma.equals("español"))
							            throw new Exception("Error, ya existe una fase con ese nombre");
						        	else
						        		throw new Exception("Error, There is already a phase with that name");
						        }
						        
						        // COUNT(*) returns a single Long row, and the new phase is
						        // appended at order count + 1. For example, a template with 3
						        // phases gives the new phase order 4.
						        List messages = session.createQuery("SELECT COUNT(*) from FasePlantilla where id_plantilla ='"+plantilla.getIdPlantilla()+"'").list();
						        Iterator iter = messages.iterator();
						        Long numero_fases=(Long)iter.next();
						        int nfases=numero_fases.intValue()+1;
						        
						        fase.setOrden(nfases);
						        
						        
						        // Save and commit happen before the owner reloads, so the
						        // refreshed model already contains the new phase.
						        session.save(fase);
						        tx.commit();
						        padreMantenimientoFase.actualizaModelo();
						        padreMantenimientoFase.EstadisticasNumeroFases();
						        // Selects the last row of the freshly reloaded model.
						        padreMantenimientoFase.jList.setSelectedIndex(padreMantenimientoFase.modelo.getSize()-1);
						        session.close();
						        
						        dispose();
						        
						      }catch (Exception exp){
						    	  // Exceptions from validation, from the duplicate check and from
						    	  // Hibernate all end here. dispose is skipped so the user can
						    	  // correct the name and press Accept again.
						    	  JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						      }finally{
						    	  // Runs on success and on error alike, releasing whatever session
						    	  // was opened in this branch.
						    	  UtilidadHibernate.cerrar(session);
						      }
	            	 }
	                else{
						 Session session=null;
						 try{     
							 	String nombre;
						        if((nombre=jTextField.getText().trim()).length()<=0){
						            if(padreMantenimientoFase.padrePrincipal.idioma.equals("español"))
						            	throw new Exception("El nombre está vacío.");
						            else
						            	throw new Exception("The name is empty.");
						        }
						        
						        int elemento=padreMantenimientoFase.jList.getSelectedIndex();
						        FasePlantilla fase;
						        fase=(FasePlantilla)padreMantenimientoFase.modelo.getElementAt(elemento);
						        // The previous name is captured before the model object is
						        // changed, because the duplicate rule below compares against it.
						        String nombreAnterior=fase.getNombre();
						        
						        session= UtilidadHibernate.getSessionFactory().openSession();
						        int idelemento=padreMantenimientoFase.padrePrincipal.jList.getSelectedIndex();
						        Plantilla plantilla;
						        plantilla=(Plantilla)padreMantenimientoFase.padrePrincipal.modelo.getElementAt(idelemento);
						        // Same per-template name lookup as in the create branch. For
						        // example, renaming A to A finds one match and passes, while
						        // renaming A to B when B already exists finds one match with a new
						        // name and is rejected.
						        List<FasePlantilla> mensaje=session.createQuery("from FasePlantilla where nombre = :nombre AND id_plantilla ='"+plantilla.getIdPlantilla()+"'").setParameter("nombre", nombre).list();
						    
						        // a single match is allowed only when it is the phase being renamed
						        if(mensaje.size()>0 && (mensaje.size()!=1 || !(nombre.equals(nombreAnterior)))){
						        	if(padreMantenimientoFase.padrePrincipal.idioma.equals("español"))
						                throw new Exception("Error, ya existe una fase con ese nombre");
						        	else
						        		throw new Exception("Error, There is already a phase with that name");
						        }
						        
						        
						        session.createQuery("from BloqueConstructivo m where id_plantilla = '"+plantilla.getIdPlantilla()+"' order by id_bloque asc").list();
						        // The object taken from the owner's model is modified in place,
						        // and that same instance is later passed to update.
						        fase.setNombre(nombre);

						        
						        session.close();
						        // The update runs in a freshly opened session with its own
						        // transaction.
						        session= UtilidadHibernate.getSessionFactory().openSession();
						        
						        
						        
						        
						        
						        			        
						        Transaction tx=session.beginTransaction();
						        session.update(fase);
						        tx.commit();
						        
						        // Reloading the owner's model makes the list show the new name
						        // before the dialog closes.
						        padreMantenimientoFase.actualizaModelo();
						        session.close();
						        
						        dispose();
						        
						      }catch (Exception exp){
						    	  JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						      }finally{
						    	  // Runs on success and on error, releasing the session still
						    	  // referenced by the variable.
						    	  UtilidadHibernate.cerrar(session);
						      }
						 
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
		// Created once and shared by the layout code, the window-open prefill and both Accept
		// branches.
		if (jTextField == null) {
			jTextField = new JTextField();
		}
		return jTextField;
	}

}  //  @jve:decl-index=0:visual-constraint="10,10"
