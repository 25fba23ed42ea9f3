/*
 * Shows, in a full-screen modal dialog, the stored values of one Instancia for each component of
 * its building block, as read-only widgets with one row per component. The constructors record the
 * instance, the block and the parent window that opened the dialog. initialize then sizes the
 * window and registers a listener, so that once the window opens ActualizarListaComponentes
 * reloads the block's components and PintarComponentes rebuilds jPanel1 from the database. Both
 * methods open their own Hibernate session, show any exception in an error box and pass the
 * session to UtilidadHibernate.cerrar at the end. The parent Principal supplies the language used
 * for yes labels and calendar locales.
 */
package interfaz;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import negocio.BloqueConstructivo;
import negocio.ComponenteBloque;
import negocio.ComponenteInstancia;
import negocio.Instancia;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

/**
 * Widgets are placed in jPanel1 by GridBagLayout: column 0 holds the component name, column 1
 * holds its value, and the row is the component's posicion.
 */
public class VerInstancia extends JDialog {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private JScrollPane jScrollPane = null;

	public JPanel jPanel1 = null;

	private JLabel jLabel2 = null;

	private JList jList = null;

	private JTextField jTextField2 = null;

	private Integer x = 0;
	private Integer y = 0;
	/**
	 * Components of bloquePadre in posicion order, refilled by ActualizarListaComponentes;
	 * PintarComponentes runs its own query and does not read this list.
	 */
	private ArrayList<ComponenteBloque> listaComponentes = new ArrayList<ComponenteBloque>();
	/**
	 * Value widgets appended by PintarComponentes in posicion order, one entry for each component
	 * whose kind is handled. The element type depends on the kind: JTextField, DefaultListModel,
	 * JCheckBox, JDateChooser, or an ArrayList of the five JRadioButtons.
	 */
	private ArrayList<Object> listaTipos = new ArrayList<Object>();
	/**
	 * Parent when the dialog is opened from MantenimientoBloque; its padrePrincipal supplies the
	 * language when desdePrincipal is false.
	 */
	private MantenimientoBloque padreMantenimientoBloque;
	private BloqueConstructivo bloquePadre;
	public DefaultListModel modelolista = new DefaultListModel();
	public DefaultListModel modeloListaAñadida = new DefaultListModel();
	private JList lista_copia = new JList();
	private DefaultListModel modelo_lista_copia = new DefaultListModel();
	private Instancia instancia_padre;
	/**
	 * Chooses which parent provides the Principal: padrePrincipal when true,
	 * padreMantenimientoBloque.padrePrincipal when false.
	 */
	private boolean desdePrincipal = false;
	private Principal padrePrincipal;

	public VerInstancia(JDialog owner) {
		super(owner);
		initialize();
	}

	/**
	 * Used from MantenimientoBloque. The fields are set before initialize runs because initialize
	 * reads bloquePadre and instancia_padre to build the title.
	 */
	public VerInstancia(Instancia i, BloqueConstructivo b,
			MantenimientoBloque pb) {
		this.instancia_padre = i;
		this.bloquePadre = b;
		this.padreMantenimientoBloque = pb;
		this.desdePrincipal = false;
		initialize();
	}
	/**
	 * Used from Principal directly. padreMantenimientoBloque stays null, and each use of it in
	 * PintarComponentes sits behind a desdePrincipal check.
	 */
	public VerInstancia(Instancia i, BloqueConstructivo b,
			Principal p) {
		this.instancia_padre = i;
		this.bloquePadre = b;
		this.desdePrincipal = true;
		this.padrePrincipal = p;
		initialize();
	}
	/* =========================== ActualizarListaComponentes ==========================
	 * Recargamos listaComponentes con los componentes del bloque constructivo escogido
	 * =================================================================================*/
	private void ActualizarListaComponentes()
	{
		Session session = null;
		try {
		   	 session = UtilidadHibernate.getSessionFactory().openSession();
		   	 Transaction tx = session.beginTransaction();
		   	 
		   	// Cleared first so that reloading does not append the same components a second time.
		   	listaComponentes.clear();
		   	// The block id is inserted into the HQL text as a quoted literal. Ordering by posicion
		   	// matches the row order used when painting.
		   	List messages = session.createQuery("from ComponenteBloque where id_bloque = '"+this.bloquePadre.getIdBloque()+"' order by posicion asc").list();
		   	System.out.println("Número de elementos: "+messages.size());
			Iterator iter = messages.iterator(); 
			while (iter.hasNext()) 
			{ 
			    ComponenteBloque componente = (ComponenteBloque) iter.next(); 
			    listaComponentes.add(componente);
			} 
			
			// The transaction only reads, and it is committed before the session is closed.
			tx.commit();
			session.close();
		   		
		}catch(Exception exp)
		{
			// Failures are shown in a message box and not rethrown, so listaComponentes may be
			// left empty or partly filled.
			JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}finally
		{
			UtilidadHibernate.cerrar(session);
		}
	}
	/*---------------------------- PintarComponentes ----------------------------------
	 * Recuperamos de la BD los componentes del bloque y sus valores en la instancia,
	 * le damos formato a cada uno, y lo pintamos en el panel jPanel1.
	 * -------------------------------------------------------------------------------*/
	private void PintarComponentes()
	{
		Session session = null;
		try {
			// Removing the previous widgets lets the panel be rebuilt from scratch. Without this
			// step, new widgets would stack on the old ones in the same grid cells.
			jPanel1.removeAll();
		 	 session = UtilidadHibernate.getSessionFactory().openSession();
		 	 Transaction tx = session.beginTransaction();
		   	 // Components are read from the block of instancia_padre, while the kind checks below
		   	 // compare against the tipo of bloquePadre.
		   	 List messages = session.createQuery("from ComponenteBloque where id_bloque = '"+this.instancia_padre.getBloqueConstructivo().getIdBloque()+"' order by posicion asc").list(); 
		   	 
		   	 Iterator iter = messages.iterator(); 
			while (iter.hasNext()) 
			{ 
			    ComponenteBloque componente = (ComponenteBloque) iter.next(); 
			    JLabel etiqueta = new JLabel();
			    etiqueta.setText(componente.getNombre());
			    
			    // The fixed 130 px width keeps the value column aligned. The tooltip repeats the
			    // name so a cut-off label can still be read.
			    etiqueta.setPreferredSize(new Dimension(130,25));
			    etiqueta.setHorizontalAlignment(SwingConstants.RIGHT);
			    etiqueta.setToolTipText(componente.getNombre());
			    GridBagConstraints gridBagConstraints = new GridBagConstraints();
			    gridBagConstraints.gridx = 0;
	    		// posicion is used directly as the grid row, so a label and its value widget share
	    		// a row; for example, posicion 3 puts both in row 3.
	    		gridBagConstraints.gridy = componente.getPosicion();
			    gridBagConstraints.insets = new java.awt.Insets(5,15,0,0);
			    this.jPanel1.add(etiqueta, gridBagConstraints);
			    
			    List messages2 = null;
			    //Obtenemos los valores del componente para cada instancia
			    messages2 = session.createQuery("from ComponenteInstancia where id_componente_bloque = '"+componente.getIdComponenteBloque()+"' AND id_instancia = '"+this.instancia_padre.getIdInstancia()+"'").list();
			    Iterator iter2 = messages2.iterator();
			    ComponenteInstancia componente_instancia = (ComponenteInstancia) iter2.next();
			    
				// The kind checks are separate ifs, not else-ifs. Each tipo matches at most one
				// branch, and tipos 4 to 7 also depend on the tipo of bloquePadre.
				if (componente.getTipo()== 0)
				{
				    JTextField campotexto = new JTextField();
					campotexto.setEditable(false);
				    campotexto.setPreferredSize(new Dimension(600,25));
				    if (componente_instancia.getTexto() != null)
				    	campotexto.setText(componente_instancia.getTexto());
				    this.listaTipos.add(campotexto);
				    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				    gridBagConstraints2.gridx = 1;
		    		gridBagConstraints2.gridy = componente.getPosicion();
				    gridBagConstraints2.insets = new java.awt.Insets(5,15,0,5);
				    gridBagConstraints2.anchor = GridBagConstraints.WEST;
				    this.jPanel1.add(campotexto, gridBagConstraints2);
				}
				if (componente.getTipo()== 1)
				{
					// This list is not added to jPanel1 here. jPanel1, the list, its model and the
					// stored value are handed to ComponenteLista_VerInstancia along with the
					// Principal chosen by desdePrincipal.
					JList lista = new JList();
					DefaultListModel modelo_lista = new DefaultListModel();
					lista.setModel(modelo_lista);
					GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					gridBagConstraints2.gridx = 1;
		    		gridBagConstraints2.gridy = componente.getPosicion();
				    gridBagConstraints2.insets = new java.awt.Insets(5,0,0,0);
				    lista.setVisibleRowCount(5);
				    lista.setSelectedIndex(-1);
				    ComponenteLista_VerInstancia manejo_copia_listas = null;
				    if (this.desdePrincipal)
				    	manejo_copia_listas = new ComponenteLista_VerInstancia(this.jPanel1, componente_instancia, this.bloquePadre, lista, modelo_lista, 0, this.padrePrincipal, false);
				    else
				    	manejo_copia_listas = new ComponenteLista_VerInstancia(this.jPanel1, componente_instancia, this.bloquePadre, lista, modelo_lista, 0, this.padreMantenimientoBloque.padrePrincipal, false);
				    // The model, not the JList, is what goes into listaTipos.
				    this.listaTipos.add(modelo_lista);
				    
				}
				
				if (componente.getTipo()== 2)
				{
					// The checkbox is kept only in listaTipos; the row itself shows a text label
					// inside a small panel.
					JCheckBox checkbox = new JCheckBox();
					checkbox.setPreferredSize(new Dimension(40,18));
					checkbox.setBackground(new Color(238,238,238));
					
					JLabel etiqueta_si = new JLabel();
					if (this.desdePrincipal)
					{
						if (this.padrePrincipal.idioma.equals("español"))
							etiqueta_si.setText("Si");
						else
							etiqueta_si.setText("Yes");
					}else
					{
						if (this.padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
							etiqueta_si.setText("Si");
						else
							etiqueta_si.setText("Yes");
					}
					
					JPanel panel  = new JPanel();
					
					// Only a stored value of exactly 1 shows the localized yes; null, 0 or any
					// other value shows No.
					if (componente_instancia.getCheckbox() != null && componente_instancia.getCheckbox() == 1)
					{
						if (this.desdePrincipal)
						{
							if (this.padrePrincipal.idioma.equals("español"))
								etiqueta_si.setText("Si");
							else
								etiqueta_si.setText("Yes");
						}else
						{
							if (this.padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
								etiqueta_si.setText("Si");
							else
								etiqueta_si.setText("Yes");
						}
					}	
						else
							etiqueta_si.setText("No");
					this.listaTipos.add(checkbox);
				    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				    gridBagConstraints2.gridx = 1;
		    		gridBagConstraints2.gridy = componente.getPosicion();
				    gridBagConstraints2.insets = new java.awt.Insets(5,15,0,5);
				    gridBagConstraints2.anchor = GridBagConstraints.WEST;
				    panel.add(etiqueta_si);
				    // Uses the same gray as jPanel1 so the wrapper panel blends into the
				    // background.
				    panel.setBackground(new Color(238,238,238));
				    this.jPanel1.add(panel, gridBagConstraints2);
				}
				if (componente.getTipo()== 3)
				{
				    JDateChooser campofecha = new JDateChooser();
				    campofecha.setPreferredSize(new Dimension(100,25));
				    
				    // The Principal comes from whichever parent opened the dialog, and its idioma
				    // picks Spanish or English for the calendar.
				    Principal principal = this.desdePrincipal ? this.padrePrincipal : this.padreMantenimientoBloque.padrePrincipal;
				    if(principal.idioma.equals("español")){
				    	 campofecha.setLocale(new Locale("es","",""));
				    }else{//ingles
				    	campofecha.setLocale(new Locale("en","",""));
				    }
				   
				    // Stored dates are strings of year, month and day separated by slashes. A
				    // string in any other form makes parse throw, which ends the loop through the
				    // catch.
				    SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy/MM/dd");
				    String strFecha = null;
				    if (componente_instancia.getFecha() != null)
				    	strFecha = componente_instancia.getFecha();
				    System.out.println("FECHA :"+strFecha);
				    if (strFecha!= null)
				    	campofecha.setDate(formatoDelTexto.parse(strFecha));
				    campofecha.setBackground(new Color(238,238,238));
				    this.listaTipos.add(campofecha);
				    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				    gridBagConstraints2.gridx = 1;
		    		gridBagConstraints2.gridy = componente.getPosicion();
				    gridBagConstraints2.insets = new java.awt.Insets(5,15,0,0);
				    gridBagConstraints2.anchor = GridBagConstraints.WEST;
				    this.jPanel1.add(campofecha, gridBagConstraints2);
				    
				}
				
				//ESPECÍFICO PARA PORTAFOLIOS
				if (componente.getTipo() == 4 && this.bloquePadre.getTipo() == 1)
				{
				    // When the tipo of bloquePadre is 1, tipo 4 shows getPortafolio as read-only
				    // text, sized and placed like a tipo 0 field.
				    JTextField campotexto = new JTextField();
					campotexto.setEditable(false);
				    campotexto.setPreferredSize(new Dimension(600,25));
				    if (componente_instancia.getPortafolio() != null)
				    	campotexto.setText(componente_instancia.getPortafolio());
				    this.listaTipos.add(campotexto);
				    
				    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				    gridBagConstraints2.gridx = 1;
		    		gridBagConstraints2.gridy = componente.getPosicion();
				    gridBagConstraints2.insets = new java.awt.Insets(5,15,0,5);
				    gridBagConstraints2.anchor = GridBagConstraints.WEST;
				    this.jPanel1.add(campotexto, gridBagConstraints2);
					
				}
				//ESPECÍFICO PARA MODELO DE MADUREZ
					if (componente.getTipo() == 4 && this.bloquePadre.getTipo() == 2)
					{
						
						// When the tipo of bloquePadre is 2, tipo 4 is a score from 1 to 5 shown
						// as five grouped buttons, so at most one can be selected.
						JRadioButton radiobutton = new JRadioButton("1");
						JRadioButton radiobutton2 = new JRadioButton("2");
						JRadioButton radiobutton3 = new JRadioButton("3");
						JRadioButton radiobutton4 = new JRadioButton("4");
						JRadioButton radiobutton5 = new JRadioButton("5");
						
						ButtonGroup grupo = new ButtonGroup();
						grupo.add(radiobutton);
						grupo.add(radiobutton2);
						grupo.add(radiobutton3);
						grupo.add(radiobutton4);
						grupo.add(radiobutton5);
						
						if (componente_instancia.getModeloMadurezPuntuacion() != null)
						{
							// A score of 3 selects the third button; null or a value outside 1 to
							// 5 leaves none selected.
							if (componente_instancia.getModeloMadurezPuntuacion() == 1)
								radiobutton.setSelected(true);
							else
								if (componente_instancia.getModeloMadurezPuntuacion() == 2)
									radiobutton2.setSelected(true);
							else
								if (componente_instancia.getModeloMadurezPuntuacion() == 3)
									radiobutton3.setSelected(true);
							else
								if (componente_instancia.getModeloMadurezPuntuacion() == 4)
									radiobutton4.setSelected(true);
							else
								if (componente_instancia.getModeloMadurezPuntuacion() == 5)
									radiobutton5.setSelected(true);
						}
						/*Almacenamos cada uno de los botones en un array*/
						ArrayList<JRadioButton> lista_radiobutton = new ArrayList<JRadioButton>();
						lista_radiobutton.add(radiobutton);
						lista_radiobutton.add(radiobutton2);
						lista_radiobutton.add(radiobutton3);
						lista_radiobutton.add(radiobutton4);
						lista_radiobutton.add(radiobutton5);
						/*Añadimos al final de listaTipos el array de radiobuttons*/
						this.listaTipos.add(lista_radiobutton);
						
					    // All five buttons share one grid cell. Their left insets grow by 100 px
					    // (15, 115, 215, 315, 415), so they sit side by side within it.
					    GridBagConstraints gridBagConstraints_radiobutton = new GridBagConstraints();
					    gridBagConstraints_radiobutton.gridx = 1;
			    		gridBagConstraints_radiobutton.gridy = componente.getPosicion();
					    gridBagConstraints_radiobutton.insets = new java.awt.Insets(5,15,0,5);
					    gridBagConstraints_radiobutton.anchor = GridBagConstraints.WEST;
					    
					    GridBagConstraints gridBagConstraints_radiobutton2 = new GridBagConstraints();
					    gridBagConstraints_radiobutton2.gridx = 1;
			    		gridBagConstraints_radiobutton2.gridy = componente.getPosicion();
					    gridBagConstraints_radiobutton2.insets = new java.awt.Insets(5,115,0,5);
					    gridBagConstraints_radiobutton2.anchor = GridBagConstraints.WEST;
					    
					    GridBagConstraints gridBagConstraints_radiobutton3 = new GridBagConstraints();
					    gridBagConstraints_radiobutton3.gridx = 1;
			    		gridBagConstraints_radiobutton3.gridy = componente.getPosicion();
					    gridBagConstraints_radiobutton3.insets = new java.awt.Insets(5,215,0,5);
					    gridBagConstraints_radiobutton3.anchor = GridBagConstraints.WEST;
					    
					    GridBagConstraints gridBagConstraints_radiobutton4 = new GridBagConstraints();
					    gridBagConstraints_radiobutton4.gridx = 1;
			    		gridBagConstraints_radiobutton4.gridy = componente.getPosicion();
					    gridBagConstraints_radiobutton4.insets = new java.awt.Insets(5,315,0,5);
					    gridBagConstraints_radiobutton4.anchor = GridBagConstraints.WEST;
					    
					    GridBagConstraints gridBagConstraints_radiobutton5 = new GridBagConstraints();
					    gridBagConstraints_radiobutton5.gridx = 1;
			    		gridBagConstraints_radiobutton5.gridy = componente.getPosicion();
					    gridBagConstraints_radiobutton5.insets = new java.awt.Insets(5,415,0,5);
					    gridBagConstraints_radiobutton5.anchor = GridBagConstraints.WEST;
					    
					    this.jPanel1.add(radiobutton, gridBagConstraints_radiobutton);
					    this.jPanel1.add(radiobutton2, gridBagConstraints_radiobutton2);
					    this.jPanel1.add(radiobutton3, gridBagConstraints_radiobutton3);
					    this.jPanel1.add(radiobutton4, gridBagConstraints_radiobutton4);
					    this.jPanel1.add(radiobutton5, gridBagConstraints_radiobutton5);
					    
					}
					if (componente.getTipo() == 5 && this.bloquePadre.getTipo() == 2)
					{
					    // Shows the partial mean as read-only text with a red border.
					    JTextField campotexto = new JTextField();
					    campotexto.setPreferredSize(new Dimension(100,25));
					    campotexto.setEditable(false);
					    
					    campotexto.setBorder(BorderFactory.createLineBorder(Color.red,1));
					    
					    List messages_ = session.createQuery("from ComponenteBloque where id_bloque = '"+this.bloquePadre.getIdBloque()+"' AND tipo = '4' order by id_bloque asc").list();
						 Integer numero_elementos = messages_.size();
						 
					    	if (componente_instancia.getModeloMadurezMediaParcial() != null)
							{
								Float total = componente_instancia.getModeloMadurezMediaParcial();
								// The pattern keeps at most two decimals and drops trailing zeros:
								// 3.456 shows as " 3.46 / 5" and 4.0 as " 4 / 5". The decimal
								// separator follows the default locale.
								DecimalFormat formateador = new DecimalFormat("#.##");
								
								campotexto.setText(" "+formateador.format(total) + " / 5");
							}
					    this.listaTipos.add(campotexto);
					    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					    gridBagConstraints2.gridx = 1;
					    gridBagConstraints2.gridy = componente.getPosicion();
					    gridBagConstraints2.insets = new java.awt.Insets(5,15,0,5);
					    gridBagConstraints2.anchor = GridBagConstraints.WEST;
					    this.jPanel1.add(campotexto, gridBagConstraints2);
					}
					// Same as tipo 5, but for the global mean and with a blue border.
					if (componente.getTipo() == 6 && this.bloquePadre.getTipo() == 2)
					{
					    JTextField campotexto = new JTextField();
					    campotexto.setPreferredSize(new Dimension(100,25));
					    campotexto.setEditable(false);
					    
					    campotexto.setBorder(BorderFactory.createLineBorder(Color.blue,1));
					    
					    	if (componente_instancia.getModeloMadurezMediaGlobal() != null)
							{
								Float total = componente_instancia.getModeloMadurezMediaGlobal();
								DecimalFormat formateador = new DecimalFormat("#.##");
								
								campotexto.setText(" "+formateador.format(total) + " / 5");
							}
					    this.listaTipos.add(campotexto);
					    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					    gridBagConstraints2.gridx = 1;
					    gridBagConstraints2.gridy = componente.getPosicion();
					    gridBagConstraints2.insets = new java.awt.Insets(5,15,0,5);
					    gridBagConstraints2.anchor = GridBagConstraints.WEST;
					    this.jPanel1.add(campotexto, gridBagConstraints2);
					}
					// Repeats the tipo 3 date handling for getFechaModeloMadurez, with a green
					// border.
					if (componente.getTipo() == 7 && this.bloquePadre.getTipo() == 2) 
					{
					    JDateChooser campofecha = new JDateChooser();
					    campofecha.setPreferredSize(new Dimension(100,25));
					    campofecha.setBorder(BorderFactory.createLineBorder(Color.green,1));
					    
					    Principal principal = this.desdePrincipal ? this.padrePrincipal : this.padreMantenimientoBloque.padrePrincipal;
					    if(principal.idioma.equals("español")){
					    	 campofecha.setLocale(new Locale("es","",""));
					    }else{//ingles
					    	campofecha.setLocale(new Locale("en","",""));
					    }
					   
					    SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy/MM/dd");
					    String strFecha = null;
					    if (componente_instancia.getFechaModeloMadurez() != null)
					    	strFecha = componente_instancia.getFechaModeloMadurez();
					    System.out.println("FECHA :"+strFecha);
					    if (strFecha!= null)
					    	campofecha.setDate(formatoDelTexto.parse(strFecha));
					    campofecha.setBackground(new Color(238,238,238));
					    this.listaTipos.add(campofecha);
					    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					    gridBagConstraints2.gridx = 1;
					    gridBagConstraints2.gridy = componente.getPosicion();
					    gridBagConstraints2.insets = new java.awt.Insets(5,15,0,5);
					    gridBagConstraints2.anchor = GridBagConstraints.WEST;
					    this.jPanel1.add(campofecha, gridBagConstraints2);
				    
					}
					
			}
			// Commit and close happen only after every row is built. An exception before this
			// point skips them and leaves the session to the finally block.
			tx.commit();
		   	session.close();
		   	// updateUI refreshes the panel after its children were replaced, so the new rows
		   	// appear.
		   	this.jPanel1.updateUI();
		}catch(Exception exp)
		{
			JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}finally
		{
			UtilidadHibernate.cerrar(session);
		}
		
	}


	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The window spans the full screen minus 40 px of height; for example, a 1920x1080 screen
		// gives 1920x1040.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        this.setSize((int) d.getWidth(), (int) d.getHeight()-40);
        // Because the dialog is modal, setVisible blocks the caller until the dialog closes.
        this.setModal(true);
        // The title joins the block name and the instance name with " - ", so both fields must be
        // set before initialize runs.
        this.setTitle(this.bloquePadre.getNombre()+" - "+this.instancia_padre.getNombre());
		this.setContentPane(getJContentPane());
		
		// Loading waits for windowOpened, which fires the first time the dialog is shown. The
		// component list is refreshed before the panel is painted.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowOpened(java.awt.event.WindowEvent e) {
				ActualizarListaComponentes();
				PintarComponentes();
			}
		});
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Created lazily, once; the content pane holds only the scroll pane, placed in the center.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJScrollPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		// jPanel1 is wrapped in a scroll pane so blocks with many rows can scroll.
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJPanel1());
		}
		return jScrollPane;
	}


	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		// GridBagLayout is required because PintarComponentes adds every widget with
		// GridBagConstraints.
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBackground(new Color(238,238,238)); //Cambiamos el color
		}
		return jPanel1;
	}


}
