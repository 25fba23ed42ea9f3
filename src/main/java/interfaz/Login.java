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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import negocio.Usuario;

import org.hibernate.Session;

import persistencia.UtilidadHibernate;

/**
 * Login dialog owned by the main window. On success it stores the user in padrePrincipal and opens
 * the screen for that user's role.
 */
public class Login extends JDialog
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jButton = null;
	private JLabel jLabel = null;
	private JTextField jTextField = null;
	public Principal padrePrincipal;
	private JLabel jLabel1 = null;
	private JPasswordField jPasswordField = null;

	public Login(Principal owner)
	{
		super(owner);
		padrePrincipal = owner;
		initialize();
	}

	/**
	 * Listener for Enter while the button has focus.
	 */
	public class PresionarTeclaEnter extends KeyAdapter
	{
		// Manejamos el evento cuando apreta una tecla
		public void keyPressed( KeyEvent e )
		{
			// Verificamos cual es la tecla del codigo escaneado
			if ( e.getKeyCode() == KeyEvent.VK_ENTER )
			{
				e.consume(); // el botón por defecto no vuelve a aceptar
				Aceptar();
			}
		}
	}

	private void initialize()
	{
		this.setSize(355, 145);
		this.setModal(false);

		// Makes Enter in either text field press the accept button. getJButton creates the button
		// lazily, so this and the panel share one instance.
		getRootPane().setDefaultButton(getJButton());

		// The title is the same in both languages.
		if (padrePrincipal.idioma.equals("español"))
			this.setTitle("Login");
		else
			this.setTitle("Login");
		this.setContentPane(getJContentPane());

		addKeyListener(new KeyAdapter()
		{
			public void keyReleased( KeyEvent e )
			{
				// Verificamos cual es la tecla del codigo escaneado
				int code = e.getKeyCode();

				if ( code == KeyEvent.VK_ENTER )
					Aceptar();
			}
		});
	}

	private void Aceptar()
	{
		Session session = null;
		try
		{
			// Name and password are trimmed. An empty value fails here before any database access,
			// and spaces typed around the password never reach the check.
			if (jTextField.getText().trim().length() <= 0)
			{
				if (padrePrincipal.idioma.equals("español"))
					throw new Exception("El nombre está vacío.");
				else
					throw new Exception("The name is empty.");
			}
			if (jPasswordField.getText().trim().length() <= 0)
				{
					if (padrePrincipal.idioma.equals("español"))
						throw new Exception("La contraseña está vacía.");
					else
						throw new Exception("The password is empty.");
				}
				else
				{
				session = UtilidadHibernate.getSessionFactory().openSession();

				Usuario user = new Usuario();
				user.setLogin(jTextField.getText().trim());
				user.setPassword(jPasswordField.getText().trim());

				// The login is bound as a named parameter.
				List messages = session.createQuery(
				"from Usuario where login = :login")
				.setParameter("login", user.getLogin())
				.list();

				Iterator iter = messages.iterator();

				// la contraseña se guarda cifrada: se comprueba contra la guardada
				if (messages.size() < 1 || !Usuario.comprobar(user.getPassword(), ((Usuario) messages.get(0)).getPassword()))
				{
					if (padrePrincipal.idioma.equals("español"))
						throw new Exception("Usuario incorrecto.");
					else
						throw new Exception("wrong user.");
				}

				// cargamos el usuario correctamente
				padrePrincipal.usuario = (Usuario)iter.next();

				// Roles are compared exactly. For any role other than "Implanter" or "Developer",
				// nothing opens and the dialog stays on screen.
				if ( padrePrincipal.usuario.getRol().equals("Implanter") )
				{
					SeleccionarMarco ventana = new SeleccionarMarco(padrePrincipal, true);
					ventana.setLocationRelativeTo(padrePrincipal);

					ventana.setVisible(true);
					ventana.setModal(true);

					// Runs after SeleccionarMarco.setVisible returns.
					this.dispose();

				} // if ROL = "Implanter"
				else
				if ( padrePrincipal.usuario.getRol().equals("Developer") )
				{
					// The current main window is disposed, which also disposes this dialog it
					// owns. It is replaced by a new one for the developer, with jMenuItem9
					// disabled.
					padrePrincipal.dispose();

					Principal thisClass = new Principal(true, padrePrincipal.usuario);

					thisClass.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
					thisClass.jMenuItem9.setEnabled(false);
					thisClass.setVisible(true);

				} // if ROL = "Developer"

				session.close();
			} // if
		} // try
		catch(Exception exp)
		{
			JOptionPane.showMessageDialog(
			null, exp.getMessage(),
			"Error", JOptionPane.ERROR_MESSAGE);
		} // catch
		finally
		{
			// Covers the paths where an exception is thrown after the session was opened.
			UtilidadHibernate.cerrar(session);
		}
	} // function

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
	private JPanel getJPanel()
	{
		if ( jPanel == null )
		{
			// Creamos el cuadro de botones de la aplicación en donde estará
			// el botón "Aceptar"

			jPanel = new JPanel();
			// Indicamos que coloque los componentes en lineas de izquierda a derecha
			jPanel.setLayout( new FlowLayout() );

			jPanel.setBackground(SystemColor.controlHighlight);
			jPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.lightGray));

			// Agregamos el botón en el cuadro
			jPanel.add(getJButton(), null);

		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1()
	{
		if ( jPanel1 == null )
		{
			// Row 0 holds the user label and field, and row 1 the password. Labels sit in column
			// 0, aligned right; fields sit in column 1 and take the extra width through weightx 1.
			java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        	gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
        	gridBagConstraints12.gridy = 1;
        	gridBagConstraints12.weightx = 1.0;
        	gridBagConstraints12.insets = new java.awt.Insets(5,5,0,15);
        	gridBagConstraints12.gridx = 1;
        	GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        	gridBagConstraints11.gridx = 0;
        	// Definimos el tamaño para cada componente
        	gridBagConstraints11.insets = new java.awt.Insets(5, 20, 0, 0);
            gridBagConstraints11.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints11.gridy = 1;

            jLabel1 = new JLabel();
            if (padrePrincipal.idioma.equals("español"))
            	jLabel1.setText("Contraseña:");
            else
            	jLabel1.setText("Password:");

        	GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        	gridBagConstraints1.fill = GridBagConstraints.BOTH;
        	gridBagConstraints1.gridy = 0;
        	gridBagConstraints1.weightx = 1.0;
        	gridBagConstraints1.anchor = GridBagConstraints.WEST;
        	gridBagConstraints1.insets = new java.awt.Insets(5,5,0,15);
        	gridBagConstraints1.gridx = 1;
        	GridBagConstraints gridBagConstraints = new GridBagConstraints();
        	gridBagConstraints.gridx = 0;
        	// Definimos el tamaño para cada componente
        	gridBagConstraints.insets = new java.awt.Insets(5, 20, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints.gridy = 0;

            jLabel = new JLabel();
            if (padrePrincipal.idioma.equals("español"))
            	jLabel.setText("Usuario:");
            else
            	jLabel.setText("User:");
            jPanel1 = new JPanel();

            // Creamos el cuadro que contendrá al panel
        	jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBackground(new Color(238, 238, 238));

			// Colocamos al gui creado para que contenga los campos

		 	// insertamos una etiqueta

		 	jPanel1.add(this.jLabel, gridBagConstraints);

		 	// caja de texto (TextBox)
		 	jPanel1.add(getJTextField(), gridBagConstraints1);
		 	
		 	// insertamos una etiqueta
		 	jPanel1.add(this.jLabel1, gridBagConstraints11);
		 	
		 	jPanel1.add(getJPasswordField(), gridBagConstraints12); 
			}
			return jPanel1;
		}

	/**
	 * This method initializes jButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		if (jButton == null)
		{
			jButton = new JButton();

			// Permite aceptar pulsando Enter sobre el botón
			jButton.addKeyListener( new PresionarTeclaEnter() );

			if (padrePrincipal.idioma.equals("español"))
				jButton.setText("Aceptar");
			else
				jButton.setText("Accept");

			jButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed( ActionEvent e )
					{
						Aceptar();
					} // function
				}
			);
		}

		return jButton;
	} // function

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
	 * This method initializes jPasswordField
	 *
	 * @return javax.swing.JPasswordField
	 */
	private JPasswordField getJPasswordField() {
		if (jPasswordField == null) {
			jPasswordField = new JPasswordField(); 
		}
		return jPasswordField;
	}
}
