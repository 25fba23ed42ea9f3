/*
 * Shows a small dialog, owned by a RellenarInstancia window, where the user picks two ratings from
 * combo boxes and gets back an application portfolio classification. On construction it reads the
 * first Idioma row from the database to choose Spanish or English title and button text, then
 * builds the panels lazily through their getters. Pressing the button maps the pair of selected
 * indices to a classification string. It writes that string and a filled-in flag into public
 * fields of the parent, closes itself and asks the parent to redraw.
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
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import negocio.Idioma;

import org.hibernate.Session;

import persistencia.UtilidadHibernate;

public class PortafolioDeAplicaciones extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jButton = null;
	private JPanel jPanel2 = null;
	private JLabel jLabel = null;
	private JComboBox jComboBox2 = null;
	private JLabel jLabel1 = null;
	private JComboBox jComboBox4 = null;

	/**
	 * Window that receives the result; the button handler writes its calculo_portafolio and
	 * portafolio_rellenado fields directly.
	 */
	public RellenarInstancia padreRellenarInstancia;
	/**
	 * Language row read once in initialize and read again when the button is built, so it must be
	 * set before any getter that uses it runs.
	 */
	private Idioma idioma;

	public PortafolioDeAplicaciones(RellenarInstancia padre) {
		super(padre);
		this.padreRellenarInstancia = padre;
		initialize();
	}

	private void initialize() {
		// A short-lived session is opened only to load the language setting, and it is closed
		// before any widget is created.
		Session session = UtilidadHibernate.getSessionFactory().openSession();
		List message = session.createQuery("from Idioma").list();
		Iterator iter = message.iterator();
		// Takes the first row in whatever order the query returns, so the Idioma table needs at
		// least one row; with none, iter.next() throws NoSuchElementException and the dialog is
		// not built.
		idioma = (Idioma) iter.next();
		session.close();

		this.setSize(834, 220);
		// Any name other than exactly "español", with the same case and accent, selects the
		// English text.
		if (idioma.getNombre().equals("español"))
			this.setTitle("Matriz portafolio de aplicaciones");
		else
			this.setTitle("Application portfolio matrix");
		// Must come after idioma is loaded, because building the content pane reaches getJButton,
		// which reads idioma.getNombre().
		this.setContentPane(getJContentPane());
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints18.gridy = 1;
			gridBagConstraints18.weightx = 1.0;
			gridBagConstraints18.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints18.gridx = 1;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints17.gridy = GridBagConstraints.RELATIVE;
			gridBagConstraints17.weightx = 1.0;
			gridBagConstraints17.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints17.gridx = GridBagConstraints.RELATIVE;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridy = 1;
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// The form sits in the centre and takes the spare width, while the button strip is
			// pinned to the east edge.
			jContentPane.add(getJPanel(), BorderLayout.CENTER);
			jContentPane.add(getJPanel1(), BorderLayout.EAST);
		}
		return jContentPane;
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPanel2(), BorderLayout.CENTER);
		}
		return jPanel;
	}

	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new FlowLayout());
			// An 89-pixel-wide strip with a one-pixel light grey line on its left edge separates
			// the button from the form.
			jPanel1.setPreferredSize(new Dimension(89, 36));
			jPanel1.setBackground(SystemColor.controlHighlight);
			jPanel1.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.lightGray));
			jPanel1.add(getJButton(), null);
		}
		return jPanel1;
	}

	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			if (idioma.getNombre().equals("español"))
				jButton.setText("Aceptar");
			else
				jButton.setText("Accept");

			jButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The parent is notified first; the result fields below are filled only
					// afterwards.
					padreRellenarInstancia.Aceptar(true);

					// Each of the 16 index pairs (first box 0-3, second box 0-3) reaches exactly
					// one assignment below, so calculo_portafolio is always set. First index 3 is
					// valid whatever the second box says, and first index 0 is valid only with
					// second index 0 or 1. For example, "Baja-Alta" (2) with "Alta-Alta
					// (Estratégica)" (3) fails the first two tests and matches the third, giving
					// short-term critical.
					if ((jComboBox2.getSelectedIndex() == 3) || ((jComboBox2.getSelectedIndex() == 0) && (jComboBox4.getSelectedIndex() == 0))
							|| ((jComboBox2.getSelectedIndex() == 0) && (jComboBox4.getSelectedIndex() == 1))) {
						padreRellenarInstancia.calculo_portafolio = "Aplicacion válida";
					} else {
						// Medium-to-long-term critical: first index 0 with second 2 or 3, or first
						// index 1 or 2 with second 2.
						if (((jComboBox2.getSelectedIndex() == 0) && (jComboBox4.getSelectedIndex() == 2)) || ((jComboBox2.getSelectedIndex() == 0) && (jComboBox4.getSelectedIndex() == 3))
								|| ((jComboBox2.getSelectedIndex() == 1) && (jComboBox4.getSelectedIndex() == 2)) || ((jComboBox2.getSelectedIndex() == 2) && (jComboBox4.getSelectedIndex() == 2))) {
							padreRellenarInstancia.calculo_portafolio = "Aplicación crítica a medio o largo plazo";
						} else {
							// Short-term critical: first index 1 or 2 with second index 1 or 3.
							if (((jComboBox2.getSelectedIndex() == 1) && (jComboBox4.getSelectedIndex() == 1)) || ((jComboBox2.getSelectedIndex() == 1) && (jComboBox4.getSelectedIndex() == 3))
									|| ((jComboBox2.getSelectedIndex() == 2) && (jComboBox4.getSelectedIndex() == 1)) || ((jComboBox2.getSelectedIndex() == 2) && (jComboBox4.getSelectedIndex() == 3))) {
								padreRellenarInstancia.calculo_portafolio = "Aplicación crítica a corto plazo";
							} else {
								// Only pairs with second index 0 are left here; first index 1
								// means abandon and first index 2 means change.
								if ((jComboBox2.getSelectedIndex() == 1) && (jComboBox4.getSelectedIndex() == 0)) {
									{
										padreRellenarInstancia.calculo_portafolio = "Aplicación a abandonar a medio o largo plazo";
									}
								} else {
									if ((jComboBox2.getSelectedIndex() == 2) && (jComboBox4.getSelectedIndex() == 0)) {
										padreRellenarInstancia.calculo_portafolio = "Aplicación a cambiar a medio o largo plazo";
									}
								}
							}
						}
					}
					// Set after the classification, so the parent can tell the matrix has been
					// filled in.
					padreRellenarInstancia.portafolio_rellenado = true;
					// The dialog is disposed before the parent redraws, so the repaint runs with
					// the new values already stored.
					dispose();
					padreRellenarInstancia.PintarComponentes();
					padreRellenarInstancia.jPanel1.updateUI();
				}
			});
		}
		return jButton;
	}

	/**
	 * Two-row grid: row 1 holds the first label right-aligned beside the first combo box, and row
	 * 2 holds the second label left-aligned beside the second box with 10 extra pixels above.
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints15.gridy = 2;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.insets = new Insets(10, 10, 0, 0);
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.ipadx = 0;
			gridBagConstraints15.ipady = 0;
			gridBagConstraints15.gridx = 1;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.insets = new Insets(10, 20, 0, 0);
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridy = 2;
			jLabel1 = new JLabel();
			jLabel1.setText("Importancia estratégica en el entorno actual / Importancia estratégica en el entorno futuro:");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints13.ipadx = 0;
			gridBagConstraints13.ipady = 0;
			gridBagConstraints13.gridx = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints12.anchor = GridBagConstraints.EAST;
			gridBagConstraints12.gridy = 1;
			jLabel = new JLabel();
			jLabel.setText("Alineación de negocio / Innovación tecnológica:");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(10, 10, 0, 0);
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridx = GridBagConstraints.RELATIVE;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
			gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
			gridBagConstraints.insets = new Insets(0, 10, 0, 0);
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.setBackground(new Color(238, 238, 238));
			jPanel2.add(jLabel, gridBagConstraints12);
			jPanel2.add(getJComboBox2(), gridBagConstraints13);
			jPanel2.add(jLabel1, gridBagConstraints14);
			jPanel2.add(getJComboBox4(), gridBagConstraints15);
		}
		return jPanel2;
	}

	/**
	 * Item order matters because the button handler tests positions 0 to 3 by index, not by text,
	 * so reordering or inserting items changes the classification.
	 */
	private JComboBox getJComboBox2() {
		if (jComboBox2 == null) {
			jComboBox2 = new JComboBox();
			jComboBox2.setPreferredSize(new Dimension(180, 25));
			jComboBox2.addItem("Alta-Baja");
			jComboBox2.addItem("Baja-Baja");
			jComboBox2.addItem("Baja-Alta");
			jComboBox2.addItem("Alta-Alta");
		}
		return jComboBox2;
	}

	/**
	 * Same rule as the first box: positions 0 to 3 feed the index tests in the button handler.
	 */
	private JComboBox getJComboBox4() {
		if (jComboBox4 == null) {
			jComboBox4 = new JComboBox();
			jComboBox4.setPreferredSize(new Dimension(180, 25));
			jComboBox4.addItem("Baja-Baja (Soporte)");
			jComboBox4.addItem("Alta-Baja (Operacional clave)");
			jComboBox4.addItem("Baja-Alta (Alto potencial)");
			jComboBox4.addItem("Alta-Alta (Estratégica)");
		}
		return jComboBox4;
	}

}
