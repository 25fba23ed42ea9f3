/*
 * A modal dialog that creates a new view (VistaPlantilla) for the template selected in the main
 * window's list, or renames the view selected in the parent maintenance window. The constructor
 * stores the parent window and the mode flag before building the interface, because the titles,
 * the labels and both listeners read them. In modify mode, opening the window fills the name field
 * from the selected view. The Accept button checks the trimmed name, then either saves a new view
 * after a duplicate-name query or updates the selected one. On success it calls back into the
 * parent and closes; any exception appears in an error box and the dialog stays open.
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
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import negocio.Plantilla;
import negocio.VistaPlantilla;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

public class NuevaVista extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jButton = null;
	private JLabel jLabel = null;
	private JTextField jTextField = null;
	/**
	 * Parent maintenance window. Its jList and modelo give the selected view, and its
	 * padrePrincipal gives the language, the template list and the template model.
	 */
	public MantenimientoVista padreMantenimientoVista = null;
	/**
	 * True to rename the selected view, false to create one. It is fixed at construction and read
	 * by initialize, the windowOpened listener and the Accept button.
	 */
	private boolean actualizar;
	

	/**
	 * @param owner ventana de mantenimiento de vistas que abre el dialogo
	 * @param modificar true para modificar la vista seleccionada, false para crear una nueva
	 */
	public NuevaVista(MantenimientoVista owner, boolean modificar) {
		super(owner);
		// Both fields must be set before initialize, which dereferences the parent and reads the
		// flag to choose texts.
		padreMantenimientoVista = owner;
		actualizar = modificar;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(500, 250);
		// Being modal, showing the dialog blocks the caller until dispose runs after a successful
		// save.
		this.setModal(true);
		// Any language value other than exactly "español" falls through to the English texts.
		if (actualizar==false){
			if (padreMantenimientoVista.padrePrincipal.idioma.equals("español")) {
				this.setTitle("Nueva vista");
			} else {
				this.setTitle("New view");
			}
		}
		else{
			if (padreMantenimientoVista.padrePrincipal.idioma.equals("español")) {
				this.setTitle("Modificar vista");
			} else {
				this.setTitle("Modify view");
			}
		}
		this.setContentPane(getJContentPane());
		// Prefilling waits for windowOpened, so it reads the parent's selection as it stands when
		// the dialog appears.
		this.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {

				if (actualizar) {
					// Expects a selected view; with no selection getSelectedIndex yields -1.
					int elemento = padreMantenimientoVista.jList
							.getSelectedIndex();
					VistaPlantilla vista = (VistaPlantilla) padreMantenimientoVista.modelo
							.getElementAt(elemento);
					jTextField.setText(vista.getNombre());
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
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// The button column sits at EAST and the form at CENTER, which takes the remaining
			// width.
			jContentPane.add(getJPanel(), BorderLayout.EAST);
			jContentPane.add(getJPanel1(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel
	 * 
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new FlowLayout());
			jPanel.setBackground(SystemColor.controlHighlight);
			// Draws only a one-pixel left edge, separating the button column from the form.
			jPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0,
			Color.lightGray));
			jPanel.add(getJButton(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			//Para el restringir los campos
			
			//Campo de texto
			GridBagConstraints restriccionCampo = new GridBagConstraints();
			// The field is in column 1 with weightx 1.0, so it absorbs all extra width while the
			// label keeps its preferred size.
			restriccionCampo.fill = GridBagConstraints.BOTH;
			restriccionCampo.gridy = 0;
			restriccionCampo.weightx = 1.0;
			restriccionCampo.anchor = GridBagConstraints.WEST;
			restriccionCampo.insets = new Insets(0, 5, 0, 20);
			restriccionCampo.gridx = 1;
			
			//Etiqueta
			GridBagConstraints restriccionEtiqueta = new GridBagConstraints();
			// The label shares row 0 in column 0, with a 20-pixel left margin.
			restriccionEtiqueta.gridx = 0;
			restriccionEtiqueta.insets = new Insets(0, 20, 0, 0);
			restriccionEtiqueta.gridy = 0;
			
			
			jLabel = new JLabel();
			if (padreMantenimientoVista.padrePrincipal.idioma.equals("español")) {
				jLabel.setText("Nombre:");
			} else {
				jLabel.setText("Name:");
			}
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBackground(new java.awt.Color(238, 238, 238));
			jPanel1.add(jLabel, restriccionEtiqueta);
			jPanel1.add(getJTextField(), restriccionCampo);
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
			if (padreMantenimientoVista.padrePrincipal.idioma.equals("español")) {
				jButton.setText("Aceptar");
			} else {
				jButton.setText("Accept");
			}
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (actualizar == false) {
						Session session = null;
						try {
							String nombre;
							// Trimming first means input such as "   " becomes empty and is
							// rejected. The thrown message goes to the catch below, so nothing is
							// saved.
							if ((nombre = jTextField.getText().trim()).length()<=0){
								if (padreMantenimientoVista.padrePrincipal.idioma.equals("español")) {
									throw new Exception ("El nombre está vacío");
								} else {
									throw new Exception ("The name is empty");
								}
							}
							VistaPlantilla vista = new VistaPlantilla();
							vista.setNombre(nombre);
							// The new view's owner is the template selected in the main window's
							// list, not an entry of this dialog's parent list.
							int idelemento = padreMantenimientoVista.padrePrincipal.jList
							.getSelectedIndex();
							Plantilla plantilla = (Plantilla) padreMantenimientoVista.padrePrincipal.modelo
							.getElementAt(idelemento);
							vista.setPlantilla(plantilla);
							// Se guarda la vista en la base de datos
							session = UtilidadHibernate.getSessionFactory()
									.openSession();
							Transaction tx = session.beginTransaction();
							// Looks for a view with the same trimmed name and the same template
							// id. Any match throws before save, so the transaction is never
							// committed.
							List mensaje = session
									.createQuery(
											"from VistaPlantilla where nombre = :nombre"
													+ " AND id_plantilla = :idPlantilla")
									.setParameter("nombre", nombre)
									.setParameter("idPlantilla", plantilla.getIdPlantilla())
									.list();
							if (mensaje.size()>0){
								if (padreMantenimientoVista.padrePrincipal.idioma.equals("español")) {
									throw new Exception ("Error, ya existe una vista con ese nombre");
								} else {
									throw new Exception ("Error, There is already a view with that name");
								}
							}
							// The parent is called only after the commit succeeds. A failed save
							// or commit leaves the parent untouched and the dialog open.
							session.save(vista);
							tx.commit();
							padreMantenimientoVista.actualizaModelo();
							padreMantenimientoVista.EstadisticasNumeroVistas();
							// Selects the last position of the parent model; with 4 entries that
							// is index 3.
							padreMantenimientoVista.jList.setSelectedIndex(padreMantenimientoVista.modelo
											.getSize() - 1);
							session.close();
							dispose();
						} catch (Exception exp) {
							// The dialog is not disposed here, so the user can correct the name
							// and press Accept again.
							JOptionPane.showMessageDialog(null, exp
									.getMessage(), "Error",
									JOptionPane.ERROR_MESSAGE);
						} finally {
							// Runs on both the success and the failure path, after the explicit
							// close above.
							UtilidadHibernate.cerrar(session);
						}

						// Actualizacion
					} else {
						// Unlike the create branch, no duplicate-name query runs before the
						// update.
						try{
							String nombre;
							if ((nombre = jTextField.getText().trim()).length()<=0){
								if (padreMantenimientoVista.padrePrincipal.idioma.equals("español")) {
									throw new Exception ("El nombre está vacío.");
								} else {
									throw new Exception ("The name is empty.");
								}
							}						
							int elemento = padreMantenimientoVista.jList
							.getSelectedIndex();
							VistaPlantilla vista = (VistaPlantilla) padreMantenimientoVista.modelo
							.getElementAt(elemento);
							// The model's own object is renamed in memory before the database
							// write, so the new name stays on that object even if the update
							// throws.
							vista.setNombre(nombre);
							// Se hace la actualizacion en la base de datos
							Session session = null;
							session = UtilidadHibernate.getSessionFactory()
									.openSession();
							// Se selecciona el elemento de la vista (se consigue el
							// identificador de la plantilla)
							int idelemento = padreMantenimientoVista.padrePrincipal.jList
									.getSelectedIndex();
							Plantilla plantilla = (Plantilla) padreMantenimientoVista.padrePrincipal.modelo
											.getElementAt(idelemento);
	
							Transaction tx = session.beginTransaction();
							// update attaches the view to this new session, and the commit writes
							// its changed name.
							session.update(vista);	
							tx.commit();
							padreMantenimientoVista.actualizaModelo();					
							session.close();
							dispose();
						}catch(Exception exp){
							JOptionPane.showMessageDialog(null, exp
									.getMessage(), "Error",
									JOptionPane.ERROR_MESSAGE);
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
		if (jTextField == null) {
			jTextField = new JTextField();
		}
		return jTextField;
	}
}
