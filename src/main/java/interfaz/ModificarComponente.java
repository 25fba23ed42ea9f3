/*
 * Shows a modal dialog that renames one block component and, on Accept, writes the new name to the
 * database through Hibernate. The constructor copies the language from the parent editor before
 * building the widgets, because every title and label is chosen once by comparing that language
 * with "español". When the window opens, the text field is filled with the component's current
 * name. Accept checks the name against the current block's components, then renames every row in
 * that block sharing the old name, type and order. It refreshes the editor panel and closes the
 * dialog; any error is shown in a message box and leaves the dialog open.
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

import negocio.ComponenteBloque;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

public class ModificarComponente extends JDialog {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private JPanel jPanel = null;

	private JPanel jPanel1 = null;

	private JButton jButton = null;

	private JLabel jLabel = null;

	private JTextField jTextField = null;

	public MantenimientoInstancia padreMantenimientoInstancia = null;

	private boolean desdePrincipal = false;

	/**
	 * Parent editor: it supplies the language, the current block through
	 * ObtenerBloque(desdePrincipal) and the panel repainted after a rename.
	 */
	private EditorDeBloques padreEditorDeBloques;

	/**
	 * Component being renamed; its current name, type and order select which rows are updated.
	 */
	private ComponenteBloque componente;
	public String idioma; // este atributo almacenará el idioma seleccionado

	/**
	 * This is the constructor
	 */
	public ModificarComponente(EditorDeBloques padreEditorDeBloques,
			ComponenteBloque componente) {
		super(padreEditorDeBloques);
		this.padreEditorDeBloques = padreEditorDeBloques;
		this.componente = componente;
		// Must run before initialize(), since the title and labels built there read idioma.
		this.idioma=padreEditorDeBloques.idioma;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		
		this.setSize(550, 250);
		// Modal, so the caller's setVisible(true) blocks until the dialog is disposed.
		this.setModal(true);
		// Any value other than exactly "español" gives the English texts.
		if(this.idioma.equals("español")){
		this.setTitle("Modificar componente");
		}
		else{
			this.setTitle("Modify component");	
		}
		this.setContentPane(getJContentPane());
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent arg0) {
				// Filled on open, so the field shows the component's name as stored when the
				// dialog appears.
				jTextField.setText(componente.getNombre());
			}
		});
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once; later calls return the same panel.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// The button column sits on the right and the form takes the remaining centre space.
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
			// One-pixel left border only, separating the button column from the form.
			jPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0,
					Color.lightGray));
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
			// weightx 1.0 with fill BOTH lets the text field absorb all extra width, while the
			// label in column 0 keeps its natural size.
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 5, 0, 20);
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints.gridy = 0;
			jLabel = new JLabel();
			if(this.idioma.equals("español")){
			jLabel.setText("Nombre:");
			}
			else{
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
			if(this.idioma.equals("español")){
			jButton.setText("Aceptar");
			}
			else{
				jButton.setText("Accept");
			}
			jButton.addActionListener(new ActionListener() {
				@Override
				@SuppressWarnings("unchecked")
				public void actionPerformed(ActionEvent e) {

					Session sesion = null;
					try {
						String nombre;
						// Trimmed, so a name of only spaces counts as empty and is rejected before
						// any session opens.
						if ((nombre = jTextField.getText().trim()).length() > 0) {

							sesion = UtilidadHibernate.getSessionFactory()
									.openSession();

							// Finds components already using the new name, limited to the block
							// the editor is showing.
							List mensajes = sesion
									.createQuery(
											"from ComponenteBloque where nombre = :nombre AND id_bloque='"
													+ padreEditorDeBloques
															.ObtenerBloque(
																	padreEditorDeBloques.desdePrincipal)
															.getIdBloque()
													+ "'")
									.setParameter("nombre", nombre).list();
							// Proceeds when there is no match, or exactly one match and the name
							// is unchanged (that match is the component itself). Example: renaming
							// "A" to "A" gives one match and passes; renaming "A" to "B" while "B"
							// exists gives one match with a different name and fails.
							if (!(mensajes.size() > 0 && (!(mensajes.size() == 1 && nombre
									.equals(
											componente.getNombre()))))) {
								// Binds the old name, not the new one, so it finds every row in
								// this block that shares the old name, type and order.
								List miembros = sesion
										.createQuery(
												"from ComponenteBloque where nombre = :nombre AND tipo='"
														+ componente.getTipo()
														+ "' AND orden='"
														+ componente.getOrden()
														+ "' AND id_bloque='"
														+ padreEditorDeBloques
																.ObtenerBloque(
																		padreEditorDeBloques.desdePrincipal)
																.getIdBloque()
														+ "'")
										.setParameter("nombre", componente.getNombre()).list();
								for (Iterator iter = miembros.iterator(); iter
										.hasNext();) {
									// Each row is committed in its own transaction, so rows
									// already committed keep the new name if a later update
									// throws.
									Transaction tx = sesion.beginTransaction();
									ComponenteBloque comp = (ComponenteBloque) iter
											.next();
									comp.setNombre(nombre);
									sesion.update(comp);
									tx.commit();
								}
								// Repaints the editor panel so it reflects the renamed rows.
								padreEditorDeBloques.jPanel1.updateUI();
								sesion.close();

								// Reached only on success; both error branches below throw, so the
								// dialog stays open for correction.
								dispose();
							} else {
								if(idioma.equals("español")){
								// Thrown rather than shown directly, so one catch block handles
								// validation and database errors alike.
								throw new Exception(
										"Error, ya existe un componente con ese nombre");
								}
								else{
									throw new Exception(
											"Error, There is already a component with that name");
								}
							}
						} else {
							if(idioma.equals("español")){
							throw new Exception("El nombre está vacío.");
							}
							else{
									throw new Exception("The name is empty.");
								}
						}

					} catch (Exception exp) {
						// Shows the message of whatever was thrown, including the localized texts
						// above.
						JOptionPane.showMessageDialog(null, exp.getMessage(),
								"Error", JOptionPane.ERROR_MESSAGE);
					} finally {
						// Runs on every path, including success after the explicit close above and
						// failures before a session was opened.
						UtilidadHibernate.cerrar(sesion);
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
