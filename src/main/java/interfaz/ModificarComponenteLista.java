/*
 * Shows a modal dialog that edits a list-type block component: its name, its cardinality and the
 * blocks it is related to. On opening, it fills the name and cardinality fields and shows the
 * parent editor's block list model. It reads the component's stored SeleccionComponenteListaBloque
 * rows and preselects the matching blocks in that list. On Accept, it applies the same name check
 * as the plain rename dialog and parses the cardinality. Then, for each row in the current block
 * sharing the old name, type and order, it deletes that row's block selections, saves one
 * selection per highlighted block and updates the name and cardinality. Errors are shown in a
 * message box and the dialog stays open.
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import negocio.BloqueConstructivo;
import negocio.ComponenteBloque;
import negocio.SeleccionComponenteListaBloque;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

public class ModificarComponenteLista extends JDialog {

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
	 * Parent editor: it supplies the language, the block list model, the current block and the
	 * window used for sizing.
	 */
	private EditorDeBloques padreEditorDeBloques;

	private ComponenteBloque componente;

	private JScrollPane jScrollPane = null;

	/**
	 * Lists the parent's blocks; its selected indices decide which relations are saved.
	 */
	private JList jList = null;

	private JLabel jLabel1 = null;

	private JLabel jLabel2 = null;

	/**
	 * Cardinality text; it must parse as an integer on Accept.
	 */
	private JTextField jTextField1 = null;

	/**
	 * Overwritten from the list's selection while the Accept handler processes each matching row.
	 */
	private int[] vector_elementos_seleccionados;
	public String idioma; // este atributo almacenará el idioma seleccionado

	/**
	 * This is the constructor
	 */
	public ModificarComponenteLista(EditorDeBloques padreEditorDeBloques,
			ComponenteBloque componente) {
		super(padreEditorDeBloques);
		this.padreEditorDeBloques = padreEditorDeBloques;
		this.componente = componente;
		// Must run before initialize(), because every label and title reads idioma when it is
		// built.
		this.idioma=padreEditorDeBloques.idioma;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The dialog size comes from the main window, reached directly or through the block
		// maintenance window, depending on where the editor was opened from.
		if (padreEditorDeBloques.desdePrincipal) {
			padreEditorDeBloques.padrePrincipal.Tamaño_ventana(this);
		} else {
			padreEditorDeBloques.padreMantenimientoBloque.padrePrincipal
					.Tamaño_ventana(this);
		}
		this.setModal(true);
		if(this.idioma.equals("español")){
		this.setTitle("Modificar componente lista");
		}
		else{
			this.setTitle("Modify component");
		}
		
		this.setContentPane(getJContentPane());
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				jTextField.setText(componente.getNombre());
				jTextField1.setText(componente.getCardinalidadLista()
						.toString());
				// Uses the parent's model object, so the list shows the same blocks, in the same
				// order, as the editor.
				jList.setModel(padreEditorDeBloques.modelolista);
				padreEditorDeBloques.ActualizarListaBloques();
				Session session = UtilidadHibernate.getSessionFactory()
						.openSession();
				// Ids of the blocks this component is currently related to, gathered from the
				// selection table.
				ArrayList<Integer> vector_bloque = new ArrayList<Integer>();
				// Se pintan las elementos seleccionados del bloque desde la
				// tabla
				@SuppressWarnings("unchecked")
				List mensajes = session
						.createQuery(
								"from SeleccionComponenteListaBloque m where id_componente_bloque = '"
										+ componente.getIdComponenteBloque()
										+ "'").list();
				// For each stored selection, the block is looked up by id and its id added;
				// several rows for one selection would each be added.
				for (Iterator iter = mensajes.iterator(); iter.hasNext();) {
					SeleccionComponenteListaBloque seleccioncomponente = (SeleccionComponenteListaBloque) iter
							.next();
					@SuppressWarnings("unchecked")
					List mensajes2 = session
							.createQuery(
									"from BloqueConstructivo m where id_bloque = '"
											+ seleccioncomponente
													.getBloqueConstructivo()
													.getIdBloque() + "'").list();
					for (Iterator iter2 = (mensajes2).iterator(); iter2
							.hasNext();) {
						BloqueConstructivo bloque = (BloqueConstructivo) iter2
								.next();
						vector_bloque.add(bloque.getIdBloque());
					}
				}
				// One slot per stored relation; m counts how many slots receive a list index.
				int[] indices_bloques_seleccionados = new int[vector_bloque
						.size()];
				int n_bloques = padreEditorDeBloques.modelolista.size();
				BloqueConstructivo bloque;
				int m = 0;
				// Walks every position of the parent's list and records position i whenever that
				// block's id is one of the stored ids. Example: stored ids 7 and 12 with a list
				// holding blocks 3, 7 and 12 give indices 1 and 2.
				for (int i = 0; i < n_bloques; i++) {
					// Reads block i from the maintenance window's model or the main window's
					// model, matching the origin flag, while the count comes from modelolista.
					if (!padreEditorDeBloques.desdePrincipal) {
						bloque = (BloqueConstructivo) padreEditorDeBloques.padreMantenimientoBloque.modelo
								.getElementAt(i);
					} else {
						bloque = (BloqueConstructivo) padreEditorDeBloques.padrePrincipal.modeloBloque
								.getElementAt(i);
					}
					for (int j = 0; j < vector_bloque.size(); j++) {
						if (vector_bloque.get(j) == bloque.getIdBloque()) {
							indices_bloques_seleccionados[m] = i;
							m++;
						}
					}
				}
				for (int k = 0; k < indices_bloques_seleccionados.length; k++) {
					// Highlights every recorded index at once; setSelectedIndices replaces any
					// earlier selection.
					jList.setSelectedIndices(indices_bloques_seleccionados);
				}
				// Closes this lookup session; the Accept handler opens its own.
				session.close();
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
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(5, 5, 10, 10);
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 5);
			gridBagConstraints3.gridy = 2;
			jLabel2 = new JLabel();
			if(this.idioma.equals("español")){
			jLabel2.setText("Cardinalidad:");
			}
			else{
				jLabel2.setText("Cardinality:");
			}
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(5, 20, 0, 5);
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.gridy = 1;
			jLabel1 = new JLabel();
			if(this.idioma.equals("español")){
			jLabel1.setText("Se relaciona con:");
			}
			else{
				jLabel1.setText("Related with:");
			}
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.weighty = 1.0;
			gridBagConstraints11.insets = new Insets(5, 5, 0, 10);
			gridBagConstraints11.gridx = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(10, 5, 0, 10);
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(10, 20, 0, 5);
			gridBagConstraints.anchor = GridBagConstraints.EAST;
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
			jPanel1.add(getJScrollPane(), gridBagConstraints11);
			jPanel1.add(jLabel1, gridBagConstraints2);
			jPanel1.add(jLabel2, gridBagConstraints3);
			jPanel1.add(getJTextField1(), gridBagConstraints4);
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
				@SuppressWarnings({ "deprecation", "unchecked" })
				public void actionPerformed(ActionEvent e) {

					Session sesion = null;
					try {
						String nombre;
						// Trimmed, so a name of only spaces is rejected before any session opens.
						if ((nombre = jTextField.getText().trim()).length() > 0) {

							sesion = UtilidadHibernate.getSessionFactory()
									.openSession();

							// Components in the current block already using the new name.
							List mensajes = sesion
									.createQuery(
											"from ComponenteBloque where nombre = :nombre AND id_bloque='"
													+ padreEditorDeBloques
															.ObtenerBloque(
																	padreEditorDeBloques.desdePrincipal)
															.getIdBloque()
													+ "'")
									.setParameter("nombre", nombre).list();
							// Passes with no match, or with exactly one match when the name is
							// unchanged. Example: keeping "L1" as "L1" finds only itself and
							// passes; renaming "L1" to an existing "L2" fails.
							if (!(mensajes.size() > 0 && (!(mensajes.size() == 1 && nombre
									.equals(
											componente.getNombre()))))) {
								// Bound to the old name, so every row in this block with the old
								// name, type and order is edited.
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

								// Parsed before any delete or save, so non-numeric text throws
								// NumberFormatException and nothing is changed; its message is
								// what the error box shows.
								int cardinalidad = Integer.parseInt(jTextField1.getText());
								for (Iterator iter = miembros.iterator(); iter
										.hasNext();) {

									ComponenteBloque comp = (ComponenteBloque) iter
											.next();
									// All relations stored for this row; each is deleted in its
									// own transaction before the new ones are written.
									List mensajes3 = sesion
											.createQuery(
													"from SeleccionComponenteListaBloque where id_componente_bloque ='"
															+ comp.getIdComponenteBloque()
															+ "'").list();
									for (Iterator iter2 = (mensajes3)
											.iterator(); iter2.hasNext();) {
										Transaction tx = sesion
												.beginTransaction();
										SeleccionComponenteListaBloque seleccion = (SeleccionComponenteListaBloque) iter2
												.next();
										sesion.delete(seleccion);
										tx.commit();
									}

									ArrayList<BloqueConstructivo> vector_bloque = new ArrayList<BloqueConstructivo>();

									// Each selected index is resolved through modelolista, the
									// same model the list displays.
									vector_elementos_seleccionados = jList
											.getSelectedIndices();
									for (int i = 0; i < vector_elementos_seleccionados.length; i++) {
										BloqueConstructivo bloque = (BloqueConstructivo) padreEditorDeBloques.modelolista
												.getElementAt(vector_elementos_seleccionados[i]);
										vector_bloque.add(bloque);
									}
									for (int i = 0; i < vector_bloque.size(); i++) {
										// One new relation per highlighted block, each linked to
										// the dialog's componente and committed separately; an
										// empty selection leaves no relations.
										SeleccionComponenteListaBloque seleccioncomponente = new SeleccionComponenteListaBloque();
										seleccioncomponente
												.setBloqueConstructivo(vector_bloque
														.get(i));
										seleccioncomponente
												.setComponenteBloque(componente);
										Transaction tx2 = sesion
												.beginTransaction();

										sesion.save(seleccioncomponente);
										tx2.commit();
									}
									// Name and cardinality are written last, in their own
									// transaction, after the relations are rebuilt.
									Transaction tx = sesion.beginTransaction();
									comp.setNombre(nombre);
									comp.setCardinalidadLista(cardinalidad);

									sesion.update(comp);
									tx.commit();
								}
								sesion.close();

								// Reached only when every step succeeded; a thrown error skips it
								// and keeps the dialog open.
								dispose();
							} else {
								if(idioma.equals("español")){
								// Thrown so that the single catch below reports validation
								// failures and database errors the same way.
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
						// Shows the thrown message, which can be a localized text above or a
						// parsing or Hibernate message.
						JOptionPane.showMessageDialog(null, exp.getMessage(),
								"Error", JOptionPane.ERROR_MESSAGE);
					} finally {
						// Runs on every path, including after the explicit close on success and
						// when no session was opened.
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

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// The list is wrapped in a scroll pane; its grid cell has weighty 1.0, so the list
			// takes the dialog's extra height.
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
	 * This method initializes jTextField1
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
		}
		return jTextField1;
	}
}
