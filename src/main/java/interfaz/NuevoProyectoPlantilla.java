/*
 * A modal dialog that creates or edits an entry of the main window's list. The entry is a project
 * (Proyecto) when the user's role is "Implanter" and a template (Plantilla) otherwise, with
 * "Developer" being the role that saves templates. One constructor takes the main window and a
 * mode flag. The other takes any JDialog, gets the main window through Principal.de and always
 * runs in create mode. initialize sets the title from the language, role and mode, builds the
 * form, and in edit mode fills the fields from the selected list element when the window opens.
 * Accept checks the trimmed name, saves or updates through a Hibernate session, asks the main
 * window to rebuild its list with ActualizaListaProyectosPlantillas, and closes. Errors appear in
 * a message box and leave the dialog open.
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import negocio.Plantilla;
import negocio.Proyecto;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

public class NuevoProyectoPlantilla extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jButton = null;
	private JLabel jLabel = null;
	private JTextField jTextField = null;
	private JLabel jLabel1 = null;
	private JScrollPane jScrollPane = null;
	private JTextArea jTextArea = null;
	/**
	 * Main window. It supplies the language, the user and role, the list and its model, and
	 * marco_seleccionado, the template a new project is attached to.
	 */
	public Principal padrePrincipal = null;
	/**
	 * Stays false with the JDialog constructor, which never assigns it.
	 */
	private boolean actualizar;

	/**
	 * @param owner ventana principal que abre el dialogo
	 * @param modificar true para modificar el elemento seleccionado, false para crear uno nuevo
	 */
	public NuevoProyectoPlantilla(Principal owner,boolean modificar) {
		super(owner);
		padrePrincipal = owner;
		actualizar = modificar;
		initialize();
	}
	
	/**
	 * Used when this dialog is opened from another dialog; the entry is always created, never
	 * edited.
	 */
	public NuevoProyectoPlantilla(JDialog owner){
		super(owner);
		padrePrincipal = Principal.de(owner);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(563, 267);
		this.setModal(true);
		// For example, language "español", role "Developer" and modify mode give "Modificar
		// plantilla". Any role other than exactly "Implanter" gets template wording.
		if (actualizar == false) {
			if (padrePrincipal.idioma.equals("español")) {
				if(padrePrincipal.usuario.getRol().equals("Implanter"))
					this.setTitle("Nuevo proyecto");
				else
					this.setTitle("Nueva plantilla");
			} else {
				if(padrePrincipal.usuario.getRol().equals("Implanter"))
					this.setTitle("New project");
				else
					this.setTitle("New framework");
			}
		} else {
			if (padrePrincipal.idioma.equals("español")) {
				if(padrePrincipal.usuario.getRol().equals("Implanter"))
					this.setTitle("Modificar proyecto");
				else
					this.setTitle("Modificar plantilla");
			} else {
				if(padrePrincipal.usuario.getRol().equals("Implanter"))
					this.setTitle("Modify project");
				else
					this.setTitle("Modify framework");
			}
		}

		this.setContentPane(getJContentPane());
		this.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {

				// Si se quiere editar recupera los valores, en caso contrario
				// se deja en blanco y se abre el dialogo para aniadir una nueva
				// plantilla
				if (actualizar) {
					int elemento = padrePrincipal.jList.getSelectedIndex();
					Session session = null;
					session = UtilidadHibernate.getSessionFactory()
							.openSession();
					// The role decides the cast of the selected model element. A null user or any
					// other role leaves both fields empty.
					if (padrePrincipal.usuario!=null && (padrePrincipal.usuario.getRol()
							.equals("Developer"))) {

						// The fields come from the object already held in the main model.
						Plantilla plantilla = (Plantilla) padrePrincipal.modelo
								.getElementAt(elemento);
						jTextField.setText(plantilla.getNombre());
						jTextArea.setText(plantilla.getDescripcion());
					} else if (padrePrincipal.usuario!=null && padrePrincipal.usuario.getRol()
							.equals("Implanter")) {
						Proyecto proyecto = (Proyecto) padrePrincipal.modelo
								.getElementAt(elemento);
						jTextField.setText(proyecto.getNombre());
						jTextArea.setText(proyecto.getDescripcion());
					}
					session.close();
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
	public JPanel getJPanel1() {
		if (jPanel1 == null) {

			// Para el restringir los campos
			// Descripcion
			GridBagConstraints restriccionAreaDescripcion = new GridBagConstraints();
			// The description area is in row 1, column 1, with weightx and weighty 1.0, so it
			// takes all extra width and height when the dialog is resized.
			restriccionAreaDescripcion.fill = GridBagConstraints.BOTH;
			restriccionAreaDescripcion.gridy = 1;
			restriccionAreaDescripcion.weightx = 1.0;
			restriccionAreaDescripcion.weighty = 1.0;
			restriccionAreaDescripcion.insets = new Insets(5, 5, 10, 20);
			restriccionAreaDescripcion.gridx = 1;

			// Etiqueta Descripcion
			GridBagConstraints restriccionEtiquetaDescripcion = new GridBagConstraints();
			restriccionEtiquetaDescripcion.gridx = 0;
			// NORTHWEST keeps the label level with the top of the tall text area.
			restriccionEtiquetaDescripcion.anchor = GridBagConstraints.NORTHWEST;
			restriccionEtiquetaDescripcion.insets = new Insets(5, 20, 0, 0);
			restriccionEtiquetaDescripcion.gridy = 1;
			jLabel1 = new JLabel();
			if (padrePrincipal.idioma.equals("español")) {
				jLabel1.setText("Descripción:");
			} else {
				jLabel1.setText("Description:");
			}

			// Campo Nombre
			GridBagConstraints restriccionCampoNombre = new GridBagConstraints();
			// The name field is in row 0, column 1, and stretches horizontally. Its 20-pixel top
			// inset matches the name label's.
			restriccionCampoNombre.fill = GridBagConstraints.BOTH;
			restriccionCampoNombre.gridy = 0;
			restriccionCampoNombre.weightx = 1.0;
			restriccionCampoNombre.anchor = GridBagConstraints.WEST;
			restriccionCampoNombre.insets = new Insets(20, 5, 0, 20);
			restriccionCampoNombre.gridx = 1;

			// Etiqueta Nombre
			GridBagConstraints restriccionEtiquetaNombre = new GridBagConstraints();
			restriccionEtiquetaNombre.gridx = 0;
			restriccionEtiquetaNombre.insets = new Insets(20, 20, 0, 0);
			restriccionEtiquetaNombre.anchor = GridBagConstraints.WEST;
			restriccionEtiquetaNombre.gridy = 0;
			jLabel = new JLabel();
			if (padrePrincipal.idioma.equals("español")) {
				jLabel.setText("Nombre:");
			} else {
				jLabel.setText("Name:");
			}

			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBackground(new java.awt.Color(238, 238, 238));
			// The order of adding does not matter; each component's cell comes from its
			// constraints.
			jPanel1.add(jLabel, restriccionEtiquetaNombre);
			jPanel1.add(getJTextField(), restriccionCampoNombre);
			jPanel1.add(jLabel1, restriccionEtiquetaDescripcion);
			jPanel1.add(getJScrollPane(), restriccionAreaDescripcion);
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
			if (padrePrincipal.idioma.equals("español")) {
				jButton.setText("Aceptar");
			} else {
				jButton.setText("Accept");
			}
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					// Si se quiere aniadir un nuevo proyecto o una nueva plantilla
					if (actualizar == false) {
						Session session = null;
						try {
							String nombre;
							if ((nombre = jTextField.getText().trim())
									.length() <= 0) {
								if (padrePrincipal.idioma.equals("español")) {
									throw new Exception(
											"El nombre está vacío.");
								} else {
									throw new Exception("The name is empty.");
								}
							}
							// The description is neither trimmed nor checked, so it may be empty.
							String descripcion = jTextArea.getText();

							// Both objects are built from the same input; the role below decides
							// which one is listed and saved.
							Plantilla plantilla = new Plantilla();
							plantilla.setNombre(nombre);
							plantilla.setDescripcion(descripcion);

							Proyecto proyecto = new Proyecto();
							proyecto.setNombre(nombre);
							proyecto.setDescripcion(descripcion);

							// The element is added to the model before any database work. If
							// saving then throws, it stays in the list.
							if (padrePrincipal.usuario.getRol().equals("Implanter")) {
								padrePrincipal.modelo
								.addElement(proyecto);
							} else if (padrePrincipal.usuario.getRol().equals(
									"Developer")) {
								padrePrincipal.modelo
								.addElement(plantilla);
							}
							
							

							session = UtilidadHibernate.getSessionFactory()
									.openSession();
							Transaction tx = session.beginTransaction();
							// The project is linked to marco_seleccionado before saving. After the
							// commit, the list is rebuilt for that same template.
							if (padrePrincipal.usuario.getRol().equals("Implanter")) {
								proyecto.setPlantilla(padrePrincipal.marco_seleccionado);
								session.save(proyecto);
								tx.commit();
								session.close();
								session = UtilidadHibernate.getSessionFactory().openSession();
								padrePrincipal.ActualizaListaProyectosPlantillas(padrePrincipal.marco_seleccionado);
								session.close();
								dispose();
							} else {
								if (padrePrincipal.usuario.getRol().equals("Developer")){
									session.save(plantilla);
									tx.commit();
									padrePrincipal.ActualizaListaProyectosPlantillas(null);
									session.close();
									dispose();
								}
							}
							// Runs after the list is rebuilt and selects its last position; with 5
							// entries that is index 4.
							padrePrincipal.jList.setSelectedIndex(padrePrincipal.modelo
									.getSize() - 1);

						} catch (Exception exp) {
							JOptionPane.showMessageDialog(null, exp
									.getMessage(), "Error",
									JOptionPane.ERROR_MESSAGE);
						} finally {
							// The session reaches cerrar on every path, including after the
							// explicit closes above.
							UtilidadHibernate.cerrar(session);
						}
					// Actualizacion
					} else {
						Session session = null;
						try {
							String nombre;
							if ((nombre = jTextField.getText().trim())
									.length() <= 0) {
								if (padrePrincipal.idioma.equals("español")) {
									throw new Exception(
											"El nombre está vacío.");
								} else {
									throw new Exception("The name is empty.");
								}
							}

							// The session is opened only after the name passes the check, so an
							// empty name never opens one.
							int elemento = padrePrincipal.jList
									.getSelectedIndex();
							session = UtilidadHibernate.getSessionFactory()
									.openSession();
							Transaction tx = session.beginTransaction();
							// Si es un proyecto
							if (padrePrincipal.usuario.getRol()
									.equals("Implanter")) {
								Proyecto proyecto = (Proyecto) padrePrincipal.modelo
										.getElementAt(elemento);
								// The stored name is the untrimmed text. For example, " A " passes
								// the trimmed check and is stored with its spaces.
								proyecto.setNombre(jTextField.getText());
								proyecto
										.setDescripcion(jTextArea.getText());
								// The edited object is added to the model again before the update;
								// the rebuild call below runs only after the commit.
								padrePrincipal.modelo.addElement(proyecto);

								session.update(proyecto);
								tx.commit();
								// The rebuild uses the project's own template, so the list shows
								// the projects of the template being edited.
								padrePrincipal.ActualizaListaProyectosPlantillas(proyecto.getPlantilla());
								session.close();
								dispose();
							} else if (padrePrincipal.usuario.getRol()
									.equals("Developer")) {
								Plantilla plantilla = (Plantilla) padrePrincipal.modelo
										.getElementAt(elemento);
								plantilla.setNombre(jTextField.getText());
								plantilla.setDescripcion(jTextArea
										.getText());
								padrePrincipal.modelo.addElement(plantilla);

								session.update(plantilla);
								tx.commit();
								// Passing null asks the main window to rebuild its list for the
								// template role.
								padrePrincipal.ActualizaListaProyectosPlantillas(null);
								session.close();
								dispose();
							}

						} catch (Exception exp) {
							JOptionPane.showMessageDialog(null, exp.getMessage(), "Error",
									JOptionPane.ERROR_MESSAGE);
						} finally {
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
		// Fields are created once and reused. getJPanel1 calls this during initialize, so the
		// listeners can read jTextField directly.
		if (jTextField == null) {
			jTextField = new JTextField();
		}
		return jTextField;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			// The text area sits inside a scroll pane, so long descriptions scroll instead of
			// growing the form.
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTextArea());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJTextArea() {
		// Created on first call from getJScrollPane and then shared with both listeners.
		if (jTextArea == null) {
			jTextArea = new JTextArea();
		}
		return jTextArea;
	}
}
