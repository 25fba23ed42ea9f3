/*
 * Modal dialog that either creates a user or edits the one selected in the parent maintenance
 * window's list, depending on the flag given to the constructor. All visible text is Spanish or
 * English, chosen from the main window's language setting. In edit mode, a window listener copies
 * the selected user's login, stored password and role into the fields when the dialog opens. The
 * Accept button validates the fields, loads every user through Hibernate to reject a login that is
 * already taken, saves or updates the entity, refreshes the parent's list model and closes.
 * Validation or persistence errors are shown in a message box and leave the dialog open.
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import negocio.Usuario;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

/**
 * Being modal, the dialog blocks the parent window, so the list index read when it opens is the
 * same one read again when Accept is pressed.
 */
public class NuevoUsuario extends JDialog {

    private static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    private JPanel jPanel = null;
    private JPanel jPanel1 = null;
    private JButton jButton = null;
    private JLabel jLabel = null;
    private JTextField jTextField = null;
    /**
     * The parent supplies the language setting, the list and its model, and the refresh methods
     * called after saving.
     */
    public MantenimientoUsuarios padreMantenimientoUsuario = null;
    private JLabel jLabel1 = null;
    private JLabel jLabel2 = null;
    private JComboBox jComboBox = null;
    /**
     * True selects edit mode; it is fixed at construction and decides both the title and which
     * branch the Accept handler takes.
     */
    private boolean actualiza;
    private JPasswordField jPasswordField = null;

    /**
     * The parent becomes the dialog's owner. Both fields must be assigned before initialize runs,
     * because initialize and the lazy getters read the parent's language and the mode flag.
     */
    public NuevoUsuario(MantenimientoUsuarios aplicacion, boolean actualiza) {
        super(aplicacion);
        this.padreMantenimientoUsuario = aplicacion;
        this.actualiza = actualiza;
        initialize();
    }

    private void initialize() {

        // The title depends on two inputs: mode first, then language. For example, edit mode with
        // a language other than "español" gives "Modify user".
        this.setSize(382, 200);
        this.setModal(true);
        if (actualiza == false) {
            if (padreMantenimientoUsuario.padrePrincipal.idioma.equals("español")) {
                this.setTitle("Nuevo Usuario");
            }
            else 
                this.setTitle("New user");
        }
        else {
        	if (padreMantenimientoUsuario.padrePrincipal.idioma.equals("español")) {
                this.setTitle("Modificar Usuario");
            }
            else 
                this.setTitle("Modify user");
        }
        this.setContentPane(getJContentPane());
        // This listener only fills fields in edit mode; for a new user every field starts empty.
        this.addWindowListener(new java.awt.event.WindowAdapter() {

            @Override
			public void windowOpened(java.awt.event.WindowEvent e) {
                if (actualiza == true) {
                    jComboBox.setEnabled(false);
                    // This relies on a row being selected in the parent list; the chosen element
                    // is the entity that the Accept handler later edits.
                    int elemento = padreMantenimientoUsuario.jList.getSelectedIndex();
                    Usuario user = (Usuario) padreMantenimientoUsuario.modelo.getElementAt(elemento);
                    jTextField.setText(user.getLogin());
                    // The stored value goes into the field unchanged; the Accept handler compares
                    // the field against it to decide whether to encrypt again.
                    jPasswordField.setText(user.getPassword());
                    // The stored English role name is mapped to a combo position: Implanter to 0,
                    // Developer to 1, Administrator to 2. A role matching none of these leaves the
                    // first item selected.
                    if (user.getRol().equals("Implanter"))
                        jComboBox.setSelectedIndex(0);
                    else if (user.getRol().equals("Developer"))
                        jComboBox.setSelectedIndex(1);
                    else if (user.getRol().equals("Administrator"))
                        jComboBox.setSelectedIndex(2);
                    
                    // When the items are English they equal the role names, so this repeats the
                    // choice made above. A role that is not an item leaves that earlier selection
                    // as it was.
                    jComboBox.setSelectedItem(user.getRol());
                    if (user.getRol().equals("Administrador"))
                        jComboBox.setEnabled(false);
                }
            }
        });

    }

    /**
     * The content pane is built lazily: the button strip sits on the east side and the form fills
     * the centre.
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

    private JPanel getJPanel() {
        if (jPanel == null) {
            jPanel = new JPanel();
            jPanel.setLayout(new FlowLayout());
            jPanel.setBackground(SystemColor.controlHighlight);
            // A one-pixel light-grey border only on the left edge separates the button strip from
            // the form.
            jPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.lightGray));

            jPanel.add(getJButton(), null);
        }
        return jPanel;
    }

    /**
     * Labels go in column 0, anchored east. Inputs go in column 1 and stretch with weightx 1. Rows
     * are 0 for login, 1 for password and 2 for role. The constraint variables are not numbered in
     * row order: gridBagConstraints5 is the password row and gridBagConstraints4 is the role row.
     */
    private JPanel getJPanel1() {
        if (jPanel1 == null) {

            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.insets = new Insets(5, 5, 0, 15);
            gridBagConstraints5.gridx = 1;

            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new Insets(5, 5, 0, 15);
            gridBagConstraints4.gridx = 1;

            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints3.anchor = GridBagConstraints.EAST;
            gridBagConstraints3.gridy = 2;
            jLabel2 = new JLabel();
            // This label and the password label keep the same text in both languages.
            jLabel2.setText("Rol:");

            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.insets = new Insets(5, 20, 0, 0);
            gridBagConstraints2.anchor = GridBagConstraints.EAST;
            gridBagConstraints2.gridy = 1;
            jLabel1 = new JLabel();
            jLabel1.setText("Password:");

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.insets = new Insets(5, 5, 0, 15);
            gridBagConstraints1.gridx = 1;

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(5, 20, 0, 0);
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.gridy = 0;
            jLabel = new JLabel();
            // The login row reads "Login:" in Spanish and "Name:" otherwise.
            if (padreMantenimientoUsuario.padrePrincipal.idioma.equals("español")) {
                jLabel.setText("Login:");
                    }
            else jLabel.setText("Name:");
                

            jPanel1 = new JPanel();
            jPanel1.setLayout(new GridBagLayout());
            jPanel1.setBackground(new Color(238, 238, 238));

            // The order of the add calls does not affect placement, because every constraint sets
            // its own gridx and gridy.
            jPanel1.add(jLabel, gridBagConstraints);
            jPanel1.add(getJTextField(), gridBagConstraints1);
            jPanel1.add(jLabel1, gridBagConstraints2);
            jPanel1.add(jLabel2, gridBagConstraints3);
            jPanel1.add(getJComboBox(), gridBagConstraints4);
            jPanel1.add(getJPasswordField(), gridBagConstraints5);

        }
        return jPanel1;
    }

    /**
     * The button is created once. Its listener holds all of the save logic and branches on the
     * mode flag.
     */
    private JButton getJButton() {
        if (jButton == null) {

            jButton = new JButton();
            if (padreMantenimientoUsuario.padrePrincipal.idioma.equals("español")) {
                jButton.setText("Aceptar");
            } else jButton.setText("Accept");
            jButton.addActionListener(new ActionListener() {

                @Override
				public void actionPerformed(ActionEvent e) {
                    // The flag is set only right before the duplicate-login exception is thrown.
                    boolean flag_usuario_incorrecto;
                    flag_usuario_incorrecto = false;

                    // The session is declared outside the try so the finally block can hand it to
                    // cerrar; it is still null if a validation check fails first.
                    Session session = null;
                    if (actualiza == false) {
                        try {
                            // Each check throws an exception carrying a localized message, which
                            // the catch block shows. The variable is reused for the trimmed
                            // password check.
                            String nombre = jTextField.getText().trim();

                            if (nombre.length() <= 0) {
                                if (padreMantenimientoUsuario.padrePrincipal.idioma.equals("español")) { throw new Exception("El nombre está vacío."); }
                                    else
                                throw new Exception("The name is empty.");
                            }

                            nombre = jPasswordField.getText().trim();

                            if (nombre.length() <= 0) {
                                if (padreMantenimientoUsuario.padrePrincipal.idioma.equals("español")) { throw new Exception("La contraseña está vacía."); }
                                else
                                throw new Exception("The password is empty.");
                            }

                            // The password is stored after passing through Usuario.cifrar. The
                            // role is saved as an English name whatever the display language; for
                            // example, Spanish "Desarrollador" at index 1 is stored as
                            // "Developer".
                            Usuario usuario = new Usuario();
                            usuario.setLogin(jTextField.getText().trim());
                            usuario.setPassword(Usuario.cifrar(jPasswordField.getText().trim()));
                            if (jComboBox.getSelectedIndex() == 0)
                                usuario.setRol("Implanter");
                            else if (jComboBox.getSelectedIndex() == 1)
                                usuario.setRol("Developer");
                            else if (jComboBox.getSelectedIndex() == 2)
                                usuario.setRol("Administrator");

                            // The session and transaction are opened before the scan, so the
                            // duplicate check and the save happen in the same transaction.
                            session = UtilidadHibernate.getSessionFactory().openSession();
                            Transaction tx = session.beginTransaction();

                            // Logins are compared with equals, so the match is exact and
                            // case-sensitive: an existing "ana" does not block a new "Ana".
                            List messages = session.createQuery("from Usuario").list();

                            for (Iterator iter = messages.iterator(); iter.hasNext(); ) {
                                Usuario user = (Usuario) iter.next();
                                if (user.getLogin().equals(usuario.getLogin())) {
                                    flag_usuario_incorrecto = true;
                                    if (padreMantenimientoUsuario.padrePrincipal.idioma.equals("español")) { throw (new Exception("Error, el nombre de usuario ya existe.")); }
                                    else
                                    throw (new Exception("Error, the user name already exists."));
                                }
                            }

                            if (!flag_usuario_incorrecto)
                                session.save(usuario);
                            tx.commit();
                            // After the commit, the parent reloads its model, updates its
                            // user-count statistic and selects the last row of the refreshed list.
                            padreMantenimientoUsuario.actualizaModelo();
                            padreMantenimientoUsuario.EstadisticasNumeroUsuarios();
                            padreMantenimientoUsuario.jList.setSelectedIndex(padreMantenimientoUsuario.modelo.getSize() - 1);
                            session.close();
                            dispose();
                        } catch (Exception exp) {
                            // The parent is null, so the message box is not tied to this dialog.
                            // The dialog stays open so the user can correct the input.
                            JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                        } finally {
                            UtilidadHibernate.cerrar(session);
                        }
                    } else {
                        // The edit branch repeats the same empty-field checks before touching the
                        // selected entity.
                        try {
                            String nombre = jTextField.getText().trim();

                            if (nombre.length() <= 0) {
                                if (padreMantenimientoUsuario.padrePrincipal.idioma.equals("español")) {
                                    throw new Exception("El nombre está vacío.");}
                                    else
                                    throw new Exception("The name is empty.");
                            }

                            nombre = jPasswordField.getText().trim();

                            if (nombre.length() <= 0) {
                                if (padreMantenimientoUsuario.padrePrincipal.idioma.equals("español")) { throw new Exception("La contraseña está vacía."); }
                                else  throw new Exception("The password is empty.");
                            }

                            // The entity taken from the parent model is modified in place before
                            // the duplicate check. The previous login is kept so an unchanged name
                            // passes and a conflicting one can be restored.
                            int elemento = padreMantenimientoUsuario.jList.getSelectedIndex();
                            Usuario usuario = (Usuario) padreMantenimientoUsuario.modelo.getElementAt(elemento);
                            String nombre_usuario_antes = usuario.getLogin();
                            usuario.setLogin(jTextField.getText().trim());
                            // el campo muestra la contraseña guardada (cifrada); sólo se cifra una nueva
                            if (!jPasswordField.getText().trim().equals(usuario.getPassword()))
                                usuario.setPassword(Usuario.cifrar(jPasswordField.getText().trim()));
                            // Only positions 0 and 1 assign a role; any other selection leaves the
                            // entity's current role as it is.
                            if (jComboBox.getSelectedIndex() == 0)
                                usuario.setRol("Implanter");
                            else if (jComboBox.getSelectedIndex() == 1)
                                usuario.setRol("Developer");

                            // All users are read in a short-lived session that is closed at once,
                            // and a second session is then opened to perform the update.
                            session = UtilidadHibernate.getSessionFactory().openSession();
                            List messages = session.createQuery("from Usuario").list();
                            session.close();

                            session = UtilidadHibernate.getSessionFactory().openSession();
                            Transaction tx = session.beginTransaction();

                            for (Iterator iter = messages.iterator(); iter.hasNext(); ) {
                                Usuario user = (Usuario) iter.next();

                                // A conflict needs two things: some row already has the new login,
                                // and the login was actually changed. Renaming "ana" to "luis"
                                // fails when "luis" exists, while keeping "ana" matches the user's
                                // own row but passes.
                                if (user.getLogin().equals(usuario.getLogin()) && !nombre_usuario_antes.equals(usuario.getLogin())) {
                                    flag_usuario_incorrecto = true;
                                    // keep the original login so a retry still detects the duplicate
                                    usuario.setLogin(nombre_usuario_antes);
                                    if (padreMantenimientoUsuario.padrePrincipal.idioma.equals("español")) { throw (new Exception("Error, el nombre de usuario ya existe.")); }
                                    else
                                    	throw (new Exception("Error, the user name already exists."));
                                }
                            }

                            // Hibernate's update attaches the entity, which was loaded elsewhere,
                            // to the new session, so the commit writes all the changed fields.
                            if (!flag_usuario_incorrecto)
                                session.update(usuario);
                            tx.commit();
                            // Only the model is refreshed here; editing a user does not change the
                            // count, so the statistic is left alone.
                            padreMantenimientoUsuario.actualizaModelo();
                            session.close();
                            dispose();
                        } catch (Exception exp) {
                            JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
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
     * Plain text field for the login; callers trim its text before using it.
     */
    private JTextField getJTextField() {
        if (jTextField == null) {
            jTextField = new JTextField();
        }
        return jTextField;
    }

    /**
     * Items appear in the display language. A third, administrator item is added only when the
     * logged-in user is non-null and has the role "Administrator". Item positions match the
     * index-to-role mapping used when saving.
     */
    private JComboBox getJComboBox() {
        if (jComboBox == null) {
            jComboBox = new JComboBox();
            if (padreMantenimientoUsuario.padrePrincipal.idioma.equals("español")) {
            jComboBox.addItem("Implantador");
            jComboBox.addItem("Desarrollador");
    
            if (padreMantenimientoUsuario.padrePrincipal.usuario != null && padreMantenimientoUsuario.padrePrincipal.usuario.getRol().equals("Administrator")) {
                jComboBox.addItem("Administrador");
            }
            } else {
            	jComboBox.addItem("Implanter");
                jComboBox.addItem("Developer");
                
                if (padreMantenimientoUsuario.padrePrincipal.usuario != null && padreMantenimientoUsuario.padrePrincipal.usuario.getRol().equals("Administrator")) {
                    jComboBox.addItem("Administrator");
                }
            }
        }
        return jComboBox;
    }

    /**
     * The content of the password field is read as a String through getText, then trimmed and
     * compared or encrypted.
     */
    private JPasswordField getJPasswordField() {
        if (jPasswordField == null) {
            jPasswordField = new JPasswordField();
        }
        return jPasswordField;
    }

}
