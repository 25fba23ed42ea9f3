/*
 * Presents a modal list of project templates loaded from the database, so the user can choose one
 * to work in, then replaces the owning Principal window with a new one bound to that template.
 * When the dialog opens, it refills the shared list model and the total count label, and warns if
 * there are no templates. Accepting disposes both this dialog and the parent, then creates and
 * shows the new main window. Closing the dialog from its title bar instead clears the parent's
 * user when the dialog was reached from login.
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
import javax.swing.WindowConstants;

import negocio.Plantilla;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

public class SeleccionarMarco extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jButton = null;
	private JLabel jLabel = null;
	private JPanel jPanel2 = null;
	private JScrollPane jScrollPane = null;
	private JList jList = null;
	private JPanel jPanel3 = null;
	private JLabel jLabel1 = null;
	private JPanel jPanel4 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	/**
	 * Owner window that supplies the language and the user, and that is replaced once a template
	 * is accepted.
	 */
	private Principal padrePrincipal;
	/**
	 * Backing model of jList, so a list index taken from jList can be used directly with
	 * modelo.getElementAt.
	 */
	public DefaultListModel modelo = new DefaultListModel();
	/**
	 * True when the dialog follows the login step; only then does closing the window discard the
	 * logged-in user.
	 */
	boolean vieneDeLogin;

	public SeleccionarMarco(Principal padre, boolean vieneDeLogin) {
		super(padre);
		this.padrePrincipal = padre;
		this.vieneDeLogin = vieneDeLogin;
		this.initialize();
	}

	private void initialize() {
		padrePrincipal.Tamaño_ventana(this);
		// Because the dialog is modal, showing it blocks the caller until the dialog is disposed
		// or closed.
		this.setModal(true);
		if (padrePrincipal.idioma.equals("español"))
			this.setTitle("Selecciona un marco de trabajo");
		else
			this.setTitle("Select a workspace");
		this.setContentPane(getJContentPane());
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// windowClosing fires only for a close request on the window itself, not for the
				// dispose() in the accept handler, so choosing a template keeps the user.
				if (vieneDeLogin)
					padrePrincipal.usuario = null;
			}

			@Override
			public void windowOpened(WindowEvent e) {
				// Runs when the window opens, after initialize has built the content pane and with
				// it jLabel3, so both refreshes have widgets to write to.
				ActualizarPlantillas();
				EstadisticasNumeroPlantillas();

				try {
					// The exception is thrown and caught in the same block only to show the
					// message; the dialog stays open with an empty list.
					if (modelo.getSize() == 0) {
						if (padrePrincipal.idioma.equals("español"))
							throw new Exception("Error, no existen plantillas de proyecto definidas. Contacte con el desarrollador.");
						else
							throw new Exception("Error, there aren't defined project templates. Contact developer.");
					}
				} catch (Exception exp) {
					JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
	}

	/**
	 * Clears the model and refills it with every Plantilla row in the order the query returns,
	 * inside a transaction that is committed after the model is attached to jList. Any failure is
	 * shown in an error dialog and leaves the model holding whatever was added before the failure.
	 */
	void ActualizarPlantillas() {
		Session session = null;
		try {
			session = UtilidadHibernate.getSessionFactory().openSession();
			Transaction tx = session.beginTransaction();

			padrePrincipal.jList.getSelectedIndex();
			Plantilla plantilla;

			// Vaciar la lista de plantillas
			modelo.removeAllElements();
			// Obtener las plantillas de la base de datos

			List messages = session.createQuery("from Plantilla").list();
			// Rellenar el modelo de la lista con las plantillas
			Iterator iter = messages.iterator();
			while (iter.hasNext()) {
				plantilla = (Plantilla) iter.next();
				modelo.addElement(plantilla);
			}
			jList.setModel(modelo);
			tx.commit();
			session.close();
		} catch (Exception exp) {
			JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		} finally {
			UtilidadHibernate.cerrar(session);
		}
	}

	/**
	 * Counts templates by loading them all and taking the list size, then shows that number in the
	 * stats label; with no rows the label reads 0.
	 */
	public void EstadisticasNumeroPlantillas() {
		Session session = null;
		try {
			session = UtilidadHibernate.getSessionFactory().openSession();
			List messages = session.createQuery("from Plantilla order by nombre").list();
			Integer numero_plantillas = messages.size();
			jLabel3.setText(numero_plantillas.toString());
			session.close();
		} catch (Exception exp) {
			JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		} finally {
			UtilidadHibernate.cerrar(session);
		}
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel(), BorderLayout.EAST);
			jContentPane.add(getJPanel1(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new FlowLayout());
			jPanel.add(getJButton(), null);
			jPanel.setBackground(SystemColor.controlHighlight);
			jPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.lightGray));
		}
		return jPanel;
	}

	/**
	 * Grid column 0 holds the title label in row 0, the scrolling list in row 2 taking all spare
	 * space, the stats box in row 3 stretched across, and an empty panel in row 4.
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
			gridBagConstraints1.gridx = 0;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 4;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(15, 5, 5, 5);
			gridBagConstraints.gridy = 0;
			jLabel = new JLabel();
			if (padrePrincipal.idioma.equals("español"))
				jLabel.setText("Lista de marcos de trabajo:");
			else
				jLabel.setText("List of frameworks:");
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(jLabel, gridBagConstraints);
			jPanel1.add(getJPanel2(), gridBagConstraints2);
			jPanel1.add(getJScrollPane(), gridBagConstraints1);
			jPanel1.add(getJPanel3(), gridBagConstraints4);
		}
		return jPanel1;
	}

	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			if (padrePrincipal.idioma.equals("español"))
				jButton.setText("Aceptar");
			else
				jButton.setText("Accept");

			jButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						// Holds the selected list position, not a database id, and is -1 when
						// nothing is selected.
						int idplantilla = jList.getSelectedIndex();
						// Separates an empty list from a missing selection so the user gets the
						// matching message; both cases stop here before anything is closed.
						if (idplantilla <= -1) {
							if (modelo.getSize() == 0) {
								if (padrePrincipal.idioma.equals("español"))
									throw new Exception("Error, no existen plantillas de proyecto definidas. Contacte con el desarrollador.");
								else
									throw new Exception("Error, there aren't defined project templates. Contact developer.");
							} else {
								if (padrePrincipal.idioma.equals("español"))
									throw new Exception("Error, selecciona una plantilla de la lista.");
								else
									throw new Exception("Error, select a template of the list.");
							}
						}

						// The index is valid here because jList uses modelo as its model, so both
						// refer to the same element.
						Plantilla plantilla = (Plantilla) modelo.getElementAt(idplantilla);
						padrePrincipal.marco_seleccionado = plantilla;
						// Both windows are disposed before the new Principal is built, so only the
						// new window remains, created with the same user and the chosen template.
						dispose();
						padrePrincipal.dispose();
						Principal mainMarcos = new Principal(true, padrePrincipal.usuario, plantilla);
						// Closing the new main window ends the application.
						mainMarcos.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
						// Only the "Implanter" role sees the label and field that show the chosen
						// template's name.
						if (mainMarcos.usuario.getRol().equals("Implanter")) {
							mainMarcos.jLabel3.setVisible(true);
							mainMarcos.jTextField1.setVisible(true);
							mainMarcos.jTextField1.setText(mainMarcos.marco_seleccionado.getNombre());
						}
						// Set before setVisible, so the new window first appears with this menu
						// item already disabled.
						mainMarcos.jMenuItem9.setEnabled(false);
						mainMarcos.setVisible(true);
					} catch (Exception exp) {
						// When a check above fails, control lands here before anything is
						// disposed, so the dialog stays open for another choice.
						JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			});
		}
		return jButton;
	}

	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
		}
		return jPanel2;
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

	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = GridBagConstraints.RELATIVE;
			gridBagConstraints5.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints5.gridy = GridBagConstraints.RELATIVE;
			jLabel1 = new JLabel();
			if (padrePrincipal.idioma.equals("español"))
				jLabel1.setText("Estadísticas:");
			else
				jLabel1.setText("Stats:");
			jPanel3 = new JPanel();
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.setPreferredSize(new Dimension(38, 50));
			jPanel3.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.lightGray));
			jPanel3.add(jLabel1, gridBagConstraints5);
			jPanel3.add(getJPanel4(), gridBagConstraints6);
		}
		return jPanel3;
	}

	/**
	 * Shows "Total: " followed by jLabel3, which stays blank until EstadisticasNumeroPlantillas
	 * fills it.
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 0;
			jLabel3 = new JLabel();
			jLabel3.setForeground(Color.BLUE);
			jLabel3.setText("");
			jLabel2 = new JLabel();
			jLabel2.setText("Total: ");
			jLabel2.setForeground(Color.blue);
			jPanel4 = new JPanel();
			jPanel4.setLayout(new GridBagLayout());
			jPanel4.add(jLabel2, new GridBagConstraints());
			jPanel4.add(jLabel3, gridBagConstraints7);
		}
		return jPanel4;
	}

}
