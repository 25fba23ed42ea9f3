/*
 * Lists and counts the Instancia records that belong to one BloqueConstructivo within the project
 * selected in the main window, and lets the user add, modify, delete, fill, view or print a report
 * on one of them. The dialog is opened either from Principal, with the block passed in, or from
 * MantenimientoBloque, and the flag desdePrincipal chooses which parent supplies the language
 * setting, the block named in the title and the arguments for child dialogs. Both the list refresh
 * and the count run an HQL query on Instancia filtered by block id and project id, each in a newly
 * opened Hibernate session. When the window opens, the list is loaded first and then the total
 * label is set, and the delete action repeats that pair after committing. Most actions first
 * require a selected row and report any error in a message dialog.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import negocio.BloqueConstructivo;
import negocio.Instancia;
import negocio.Proyecto;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

public class MantenimientoInstancia extends JDialog {

    private static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    private JPanel jPanel = null;
    private JPanel jPanel1 = null;
    private JButton jButton = null;
    private JButton jButton1 = null;
    private JLabel jLabel = null;
    private JScrollPane jScrollPane = null;
    /**
     * Public, like modelo; actualizaModelo clears and refills modelo and installs it as this
     * list's model, and every action button reads its selected index.
     */
    public JList jList = null;
    public DefaultListModel modelo = new DefaultListModel();
    private JButton jButton2 = null;
    /**
     * Set only by the MantenimientoBloque constructor; when it is the parent, the language comes
     * from its padrePrincipal and the block from its own selected row.
     */
    public MantenimientoBloque padreMantenimientoBloque = null;
    public Proyecto proyecto_seleccionado;
    private JButton jButton3 = null;
    /**
     * Set only by the Principal constructor; the queries, the Add/Modify/Fill dialogs and the
     * report all read its id.
     */
    private BloqueConstructivo padreBloque = null;
    /**
     * Chosen by the constructor: true for Principal, false for MantenimientoBloque; every language
     * and block lookup branches on it.
     */
    private boolean desdePrincipal = false;
	private JButton jButton4 = null;
	private Principal padrePrincipal;
	private JPanel jPanel21 = null;
	private JPanel jPanel3 = null;
	private JLabel jLabel9 = null;
	private JLabel jLabel10 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel8 = null;
	/**
	 * Boxed so that toString can feed the total label directly.
	 */
	private Integer numero_instancias;
	private JButton jButton5 = null;
	public MantenimientoInstancia(MantenimientoBloque owner) {
        super(owner);
        padreMantenimientoBloque = owner;
        desdePrincipal = false;
        initialize();
    }
	public MantenimientoInstancia(Principal owner, BloqueConstructivo bloque) {
        super(owner);
        padreBloque = bloque;
        padrePrincipal = owner;
        desdePrincipal = true; // Llamada desde la ventana principal
        initialize();
    }
    /**
     * Sets neither parent, so desdePrincipal keeps its false default and initialize takes the
     * MantenimientoBloque branch.
     */
    public MantenimientoInstancia(JDialog owner) {
        super(owner);
        initialize();
    }
    
    // Estadisticas del numero de instancias de un bloque, ventana principal
	public void EstadisticasNumeroInstancias() {
		try {
			Session session = null;
			SessionFactory sessionFactory = UtilidadHibernate
					.getSessionFactory();
			session = sessionFactory.openSession();
			// Needs a project selected in the main window; an index of -1 makes getElementAt
			// throw, which the catch below shows as an error dialog.
			int idelemento = padrePrincipal.jList.getSelectedIndex();
			Proyecto proyecto = (Proyecto) padrePrincipal.modelo.getElementAt(idelemento);
			Query q = session.createQuery("from Instancia where id_bloque = '"
					+ padreBloque.getIdBloque() +"' AND id_proyecto = '"+proyecto.getIdProyecto()+"'");
			@SuppressWarnings("unchecked")
			List messages = q.list();
			// For example, three matching rows set numero_instancias to 3 and the label to "3"; no
			// rows gives "0".
			numero_instancias = messages.size();
            // jLabel10 only exists after getJPanel3 has run inside initialize, which is why this
            // is first called from windowOpened rather than from a constructor.
            jLabel10.setText(numero_instancias.toString());
			session.close();
		} catch (Exception exp) {
			JOptionPane.showMessageDialog(null, exp.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

    // Rellena el modelo con las instancias de la base de datos
    public void actualizaModelo() {

        try {

            Session session = UtilidadHibernate.getSessionFactory().openSession();
            // The read runs inside a transaction that is committed after the list is filled.
            Transaction tx = session.beginTransaction();
			int idelemento = padrePrincipal.jList.getSelectedIndex();
			Proyecto proyecto = (Proyecto) padrePrincipal.modelo.getElementAt(idelemento);
            // Cleared before the query runs, so if the query throws, the list is left empty
            // instead of showing the previous rows.
            modelo.removeAllElements();
            // Ordering by id_instancia ascending keeps the rows in the same order on every
            // refresh, so selected indexes stay consistent between refreshes when nothing changed.
            Query q = session.createQuery("from Instancia m where id_bloque = '"
            		+ padreBloque.getIdBloque() +"' AND id_proyecto = '"+proyecto.getIdProyecto()+"' order by id_instancia asc");
            @SuppressWarnings("unchecked")
			List messages = q.list();
            Iterator iter = messages.iterator();
            while (iter.hasNext()) {
                Instancia instancia = (Instancia) iter.next();
                modelo.addElement(instancia);
            }
            // The same DefaultListModel instance is installed each time; setting it again is
            // harmless after the first call.
            jList.setModel(modelo);
            tx.commit();
            session.close();

        } catch (Exception exp) {
            JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Order matters here: the window is sized, made modal and titled first, then the whole
     * component tree is built, and only then is the open listener added that fills the list and
     * the count.
     */
    private void initialize() {
        // Whichever Principal is reachable, directly or through the block maintenance parent, is
        // handed this dialog through Tamaño_ventana.
        if(desdePrincipal){padrePrincipal.Tamaño_ventana(this);}
        else{this.padreMantenimientoBloque.padrePrincipal.Tamaño_ventana(this);}
        this.setPreferredSize(new Dimension(400, 270));
        // Being modal, setVisible(true) on this dialog blocks the caller until it is closed.
        this.setModal(true);
        if(desdePrincipal){
            // Any idioma other than "español" falls through to the English text; the same rule is
            // used for every label and button below.
            if(padrePrincipal.idioma.equals("español")){this.setTitle("Instancias del bloque "+padreBloque.getNombre());}
            else{this.setTitle("Instances of the block "+padreBloque.getNombre());}
        }
        else{
        	// Needs a row selected in the MantenimientoBloque list; with -1, getElementAt throws
        	// and the dialog is never built.
        	int idelemento = padreMantenimientoBloque.jList.getSelectedIndex();
        	BloqueConstructivo bloque = (BloqueConstructivo) padreMantenimientoBloque.modelo.getElementAt(idelemento);
            if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español")){this.setTitle("Instancias del bloque "+bloque.getNombre());}
            else{this.setTitle("Instances of the block "+bloque.getNombre());}
        }
        // Building the content pane here creates jList, modelo's view and jLabel10 before the
        // window can open, which the windowOpened handler relies on.
        this.setContentPane(getJContentPane());
        // windowOpened fires the first time the dialog becomes visible, so this load happens once;
        // within this class, only the delete action reloads the list afterwards.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent e) {
                // Actualiza el modelo al abrirse la ventana
                actualizaModelo();
                EstadisticasNumeroInstancias();
            }
        });
    }

    /**
     * Each getX method creates its component on the first call and returns the same one
     * afterwards; buttons sit on the EAST side and the list with statistics fills the CENTER.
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
            jPanel.setLayout(new FlowLayout());
            // The 115-pixel width holds one 105-pixel button plus FlowLayout's default gap of 5 on
            // each side, so the buttons wrap into a single column; BorderLayout EAST keeps this
            // width but stretches the height.
            jPanel.setPreferredSize(new Dimension(115, 26));
            jPanel.setBackground(SystemColor.controlHighlight);
            // Only the left edge gets a 1-pixel line, separating the buttons from the list.
            jPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0,Color.lightGray));
            jPanel.add(getJButton(), null);
            jPanel.add(getJButton2(), null);
            jPanel.add(getJButton1(), null);
            jPanel.add(getJButton3(), null);
            jPanel.add(getJButton4(), null);
            jPanel.add(getJButton5(), null);

        }
        return jPanel;
    }

    private JPanel getJPanel1() {
        if (jPanel1 == null) {

            // Rows of jPanel1: the title label in row 0, the scrolling list in row 1 and the
            // statistics panel in row 2, stretched horizontally.
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.insets = new Insets(0, 5, 5, 5);
            gridBagConstraints11.gridy = 2;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            // Weights of 1.0 give the list all spare width and height when the dialog is resized.
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            gridBagConstraints.gridx = 0;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
            gridBagConstraints1.gridy = 0;
            jLabel = new JLabel();
            if(desdePrincipal){if(padrePrincipal.idioma.equals("español")){jLabel.setText("Lista de Instancias");}
            else{jLabel.setText("List of instances");}}
            else{if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español")){jLabel.setText("Lista de Instancias");}
            else{jLabel.setText("List of instances");}}
            jPanel1 = new JPanel();
            jPanel1.setLayout(new GridBagLayout());
            jPanel1.setBackground(new Color(238, 238, 238));
            jPanel1.add(jLabel, gridBagConstraints1);
            jPanel1.add(getJScrollPane(), gridBagConstraints);
            jPanel1.add(getJPanel21(), gridBagConstraints11);

        }
        return jPanel1;
    }

    private JButton getJButton() {
        if (jButton == null) {
            jButton = new JButton();
            if(desdePrincipal){if(padrePrincipal.idioma.equals("español")){jButton.setText("Añadir");}
            else{jButton.setText("Add");}}
            else{if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español")){jButton.setText("Añadir");}
            else{jButton.setText("Add");}}
            jButton.setPreferredSize(new Dimension(105, 26));
            jButton.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent e) {


                        // Opens NuevaInstancia with the last argument false; the Modify button
                        // opens the same dialog with true.
                        NuevaInstancia ventana = new NuevaInstancia(MantenimientoInstancia.this, padreBloque, desdePrincipal, padrePrincipal,false);
                        ventana.setLocationRelativeTo(MantenimientoInstancia.this);
                        ventana.setVisible(true);

                }

            });
        }
        return jButton;
    }

    private JButton getJButton1() {
        if (jButton1 == null) {
            jButton1 = new JButton();
            if(desdePrincipal){if(padrePrincipal.idioma.equals("español")){jButton1.setText("Borrar");}
            else{jButton1.setText("Delete");}}
            else{if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español")){jButton1.setText("Borrar");}
            else{jButton1.setText("Delete");}}
            jButton1.setPreferredSize(new Dimension(105, 26));
            jButton1.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent e) {

                    try {

                        // Delete: needs a selected row, asks for confirmation, then removes the
                        // record and reloads the list and the count.
                        int idinstancia = jList.getSelectedIndex();
                        if (idinstancia == -1) {
                            // Thrown only to reach the catch below, which shows this text in an
                            // error dialog.
                            throw new Exception("Error, selecciona un objeto de la lista");
                        }
                        Instancia instancia = (Instancia) modelo.getElementAt(idinstancia);
                        int n;
                        if(padrePrincipal.idioma.equals("español")){n = JOptionPane.showConfirmDialog(
                                MantenimientoInstancia.this,
                                "¿Estás seguro de que quieres borrar la instancia '" + instancia.getNombre() + "'?", "Advertencia", JOptionPane.YES_NO_OPTION);}
                        else{n = JOptionPane.showConfirmDialog(
                                MantenimientoInstancia.this,
                                "Are you sure you want to delete the instance '" + instancia.getNombre() + "'?", "Warning", JOptionPane.YES_NO_OPTION);}
                        if (n == JOptionPane.YES_OPTION) {
                            // javax.swing.JOptionPane.YES_OPTION: constante incluida en JOptionPane.
                            // Vale 0. Se seleccionó la opción SI
                            SessionFactory sessionFactory = UtilidadHibernate.getSessionFactory();
                            Session session = sessionFactory.openSession();
                            Transaction tx = session.beginTransaction();
                            // The object from the list belongs to a session already closed, so it
                            // is loaded again by id in this session before being deleted.
                            instancia = (Instancia) session.get(Instancia.class, instancia.getIdInstancia());
                            session.delete(instancia);
                            // The list is rebuilt from the database by actualizaModelo just after
                            // the commit anyway, so the displayed rows do not depend on this
                            // removal matching.
                            modelo.removeElement(instancia);
                            tx.commit();
                            // Runs after the commit, in its own session, so the deleted row is no
                            // longer returned; the count is then refreshed the same way.
                            actualizaModelo();
                            EstadisticasNumeroInstancias();
                            session.close();
                        }

                    } catch (Exception exp) {
                        JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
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

    /**
     * The list starts empty and only receives modelo in actualizaModelo.
     */
    private JList getJList() {
        if (jList == null) {
            jList = new JList();
        }
        return jList;
    }

    private JButton getJButton2() {
        if (jButton2 == null) {
            jButton2 = new JButton();
            if(desdePrincipal){if(padrePrincipal.idioma.equals("español")){jButton2.setText("Modificar");}
            else{jButton2.setText("Modify");}}
            else{if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español")){jButton2.setText("Modificar");}
            else{jButton2.setText("Modify");}}
            jButton2.setPreferredSize(new Dimension(105, 26));
            jButton2.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent e) {

                    try {

                        // Modify checks the selection here but does not pass the index or the
                        // instance to NuevaInstancia.
                        int idinstancia = jList.getSelectedIndex();
                        if (idinstancia == -1) {
                        	if(padrePrincipal.idioma.equals("español")){throw new Exception("Error, selecciona una instancia de la lista");}
                            else{throw new Exception("Error, select a instancia of the list");}
                        }
                        // Same dialog as Add, told by the final true flag that this is a
                        // modification.
                        NuevaInstancia ventana = new NuevaInstancia(MantenimientoInstancia.this, padreBloque, desdePrincipal, padrePrincipal,true);
                        ventana.setLocationRelativeTo(MantenimientoInstancia.this);
                        ventana.setVisible(true);

                    } catch (Exception exp) {
                        JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            });
        }
        return jButton2;
    }

    private JButton getJButton3() {
        if (jButton3 == null) {
            jButton3 = new JButton();
            if(desdePrincipal){if(padrePrincipal.idioma.equals("español")){jButton3.setText("Rellenar");}
            else{jButton3.setText("Fill");}}
            else{if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español")){jButton3.setText("Rellenar");}
            else{jButton3.setText("Fill");}}
            jButton3.setPreferredSize(new java.awt.Dimension(105, 26));
            jButton3.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent e) {

                    try {

                        // Fill requires a selected instance; the error text language follows
                        // whichever parent is in use.
                        int indice = jList.getSelectedIndex();
                        if (indice == -1) {
                        	if(desdePrincipal){
                        		if(padrePrincipal.idioma.equals("español")){throw new Exception("Error, selecciona una instancia de la lista.");}
                        		else{throw new Exception("Error, select a instance of the list.");}
                        	}
                        	else{
                        		if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español")){throw new Exception("Error, selecciona una instancia de la lista.");}
                        		else{throw new Exception("Error, select a instance of the list.");}
                        	}
                        }
                        // RellenarInstancia is built with the block maintenance parent when opened
                        // from there, and with padreBloque and padrePrincipal when opened from the
                        // main window.
                        if(!desdePrincipal){
                            RellenarInstancia ventana = new RellenarInstancia(MantenimientoInstancia.this, padreMantenimientoBloque);
                            ventana.setLocationRelativeTo(MantenimientoInstancia.this);
                            ventana.setVisible(true);
                        }
                        else{
                            RellenarInstancia ventana = new RellenarInstancia(MantenimientoInstancia.this, padreBloque, padrePrincipal);
                            ventana.setLocationRelativeTo(MantenimientoInstancia.this);
                            ventana.setVisible(true);
                        }
                    } catch (Exception exp) {
                        JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                    }

                }

            });
        }
        return jButton3;
    }
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			if(desdePrincipal){if(padrePrincipal.idioma.equals("español")){jButton4.setText("Ver");}
			else{jButton4.setText("See");}}
			else{if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español")){jButton4.setText("Ver");}
			else{jButton4.setText("See");}}
			jButton4.setPreferredSize(new java.awt.Dimension(105, 26));
			jButton4.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {

					try {

						int indice = jList.getSelectedIndex();
						if (indice == -1) {
                        	if(desdePrincipal){
                        		if(padrePrincipal.idioma.equals("español")){throw new Exception("Error, selecciona una instancia de la lista.");}
                        		else{throw new Exception("Error, select a instance of the list.");}
                        	}
                        	else{
                        		if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español")){throw new Exception("Error, selecciona una instancia de la lista.");}
                        		else{throw new Exception("Error, select a instance of the list.");}
                        	}
						}
						// The selected Instancia is handed directly to VerInstancia, together with
						// the block it belongs to.
						Instancia instancia = (Instancia) modelo
								.getElementAt(indice);
						if (!desdePrincipal) {
							// Llamada desde el mantenimiento de bloques
							int idelemento = padreMantenimientoBloque.jList.getSelectedIndex();
							BloqueConstructivo bloque = (BloqueConstructivo) padreMantenimientoBloque.modelo.getElementAt(idelemento);	
							VerInstancia ventana = new VerInstancia(instancia, bloque, padreMantenimientoBloque);
							ventana.setLocationRelativeTo(MantenimientoInstancia.this);
							ventana.setVisible(true);
						} else {
							// Llamada desde la ventana principal
							VerInstancia ventana = new VerInstancia(instancia, padreBloque, padrePrincipal);
							ventana.setLocationRelativeTo(MantenimientoInstancia.this);
							ventana.setVisible(true);
						}
					} catch (Exception exp) {
						JOptionPane.showMessageDialog(null, exp.getMessage(),
								"Error", JOptionPane.ERROR_MESSAGE);
					}

				}

			});
		}
		return jButton4;
	}
	/**
	 * Statistics frame: heading in row 0, the total panel in row 1 and an empty label in row 2,
	 * all inside a light grey 1-pixel border.
	 */
	private JPanel getJPanel21() {
		if (jPanel21 == null) {
			GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
			gridBagConstraints111.gridx = 0;
			gridBagConstraints111.gridy = 2;
			jLabel8 = new JLabel();
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.insets = new Insets(5, 0, 0, 0);
			jLabel7 = new JLabel();
			if(desdePrincipal){if(padrePrincipal.idioma.equals("español")){jLabel7.setText("Estadísticas:");}
			else{jLabel7.setText("Statistics");}}
			else{if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español")){jLabel7.setText("Estadísticas:");}
			else{jLabel7.setText("Statistics");}}
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.gridx = 0;
			jPanel21 = new JPanel();
			jPanel21.setLayout(new GridBagLayout());
			jPanel21.setBackground(new java.awt.Color(238, 238, 238));
			jPanel21.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,Color.lightGray));
			jPanel21.add(getJPanel3(), gridBagConstraints9);
			jPanel21.add(jLabel7, gridBagConstraints10);
			jPanel21.add(jLabel8, gridBagConstraints111);
		}
		return jPanel21;
	}
	/**
	 * Columns 2 and 3 of row 7 are the only cells used; GridBagLayout gives empty rows and columns
	 * no size, so "Total" and the number sit side by side.
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.insets = new Insets(0, 5, 5, 0);
			gridBagConstraints13.gridy = 7;
			gridBagConstraints13.gridx = 3;
			// Left blank until EstadisticasNumeroInstancias sets the count.
			jLabel10 = new JLabel();
			jLabel10.setForeground(Color.BLUE);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 7;
			gridBagConstraints12.insets = new Insets(0, 0, 5, 0);
			jLabel9 = new JLabel();
			jLabel9.setForeground(Color.BLUE);
			jLabel9.setText("Total");
			jPanel3 = new JPanel();
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.setBackground(new java.awt.Color(238, 238, 238));
			jPanel3.add(jLabel9, gridBagConstraints12);
			jPanel3.add(jLabel10, gridBagConstraints13);
		}
		return jPanel3;
	}
	/**
	 * Report: fills a compiled JasperReports file for the selected instance and shows it in a
	 * full-screen preview dialog.
	 */
	private JButton getJButton5() {
        if (jButton5 == null) {
            jButton5 = new JButton();
            if(desdePrincipal){if(padrePrincipal.idioma.equals("español")){jButton5.setText("Informe");}
            else{jButton5.setText("Report");}}
            else{if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español")){jButton5.setText("Informe");}
            else{jButton5.setText("Report");}}
            jButton5.setPreferredSize(new Dimension(105, 26));
            jButton5.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent e) {

                    try {

                    	JasperPrint informe = null;
                        // The project is read from the main window's selection before the instance
                        // check, so an unselected project fails here first.
                        int numero_proyecto = padrePrincipal.jList.getSelectedIndex();
                        Proyecto proyecto = (Proyecto) padrePrincipal.modelo.getElementAt(numero_proyecto);
                        int numero_instancia = jList.getSelectedIndex();
                        if (numero_instancia < 0) {
                        	if(padrePrincipal.idioma.equals("español")){throw new Exception("Error, selecciona una instancia de la lista.");}
                            else{throw new Exception("Error, select a instance of the list.");}
                        }
                        Instancia i = (Instancia) modelo.getElementAt(numero_instancia);
                        // The session is opened before the report is filled and passed to the
                        // finally below, so it reaches UtilidadHibernate.cerrar whether filling
                        // succeeds or throws.
                        Session sesion = UtilidadHibernate.getSessionFactory().openSession();
                        HashMap parametros = new HashMap();
                        // JasperReports runs a report's HQL query in the session given under
                        // HIBERNATE_SESSION; the other three keys carry the instance, project and
                        // block ids.
                        parametros.put("HIBERNATE_SESSION", sesion);
                        parametros.put("I", i.getIdInstancia());
                        parametros.put("PR", proyecto.getIdProyecto());
                        parametros.put("BL",padreBloque.getIdBloque());

                        try {
                        	String fileName;
                        	// The path is relative, so it is resolved against the process working
                        	// directory, and the report file chosen follows the language.
                        	if(padrePrincipal.idioma.equals("español")){fileName = "src/informes/componentes_bloque.jasper";}
                        	else{fileName = "src/informes/components_block.jasper";}
        	                informe = JasperFillManager.fillReport(fileName, parametros);
        	                JDialog viewer;
        	                // A new hidden JFrame is created only to own the modal viewer.
        	                if(padrePrincipal.idioma.equals("español")){viewer = new JDialog(new JFrame(), "Vista previa del reporte", true);}
        	                else{viewer = new JDialog(new JFrame(), "Preview of report", true);}
                            viewer.setSize(800, 600);
                            // Overrides the 800x600 size just set: full screen width and screen
                            // height minus 40 pixels.
                            viewer.setSize(viewer.getToolkit().getScreenSize().width, viewer.getToolkit().getScreenSize().height-40);
                            viewer.setLocationRelativeTo(MantenimientoInstancia.this);
        	                JRViewer jrv = new JRViewer(informe);
        	                viewer.getContentPane().add(jrv);
        	                // Being modal, this call blocks until the user closes the preview, so
        	                // the next two lines run only afterwards.
        	                viewer.setVisible(true);
        	                viewer.setModal(false);		                
        	                // Disposes the hidden JFrame created as the viewer's owner.
        	                viewer.getOwner().dispose();
        				} catch (JRException e1) {
        					e1.printStackTrace();
        					JOptionPane.showMessageDialog(null, e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        				} finally {
        					// Runs after a successful preview and after a JRException alike; other
        					// exceptions still pass through here before reaching the outer catch.
        					UtilidadHibernate.cerrar(sesion);
        				}

                    } catch (Exception exp) {
                        JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }

            });
        }
        return jButton5;
    }
	
}
