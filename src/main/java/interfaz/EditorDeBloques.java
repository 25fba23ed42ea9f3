/*
 * Edits, in a modal full-screen dialog, the components of the building block selected in the
 * window that opened it, reading and writing them through a Hibernate session opened inside each
 * operation. The right-hand panel takes a name, a type code from the combo box and, for list
 * types, related blocks and a cardinality; the add button saves a ComponenteBloque at the next
 * position and gives each existing Instancia of the block a ComponenteInstancia for it.
 * PintarComponentes rebuilds the central panel from the database, and every delete or modify
 * handler ends by reloading listaComponentes and repainting. Closing the window warns when
 * required calculation components are missing.
 */
package interfaz;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import negocio.BloqueConstructivo;
import negocio.ComponenteBloque;
import negocio.ComponenteInstancia;
import negocio.Instancia;
import negocio.Plantilla;
import negocio.Proyecto;
import negocio.SeleccionComponenteListaBloque;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

public class EditorDeBloques extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JScrollPane jScrollPane = null;
	/**
	 * Central GridBag panel that PintarComponentes empties and refills. Each component's controls
	 * share the row given by its stored posicion: the name label in column 0, the input control in
	 * column 1, the delete button in column 2 and the modify button in column 3.
	 */
	public JPanel jPanel1 = null;
	private JLabel jLabel2 = null;
	private JList jList = null;
	private JTextField jTextField2 = null;
	
	private Integer x = 0;
	private Integer y = 0;
	private JPanel jPanel = null;
	private JPanel jPanel2 = null;
	
	/**
	 * In-memory copy of the edited block's components in ascending posicion order, replaced as a
	 * whole by ActualizarListaComponentes. The add button also appends the new component before
	 * the reload, so between those two steps it can hold one extra entry.
	 */
	private ArrayList<ComponenteBloque> listaComponentes = new ArrayList<ComponenteBloque>();
	/**
	 * Receives the input control built for each painted component, in painting order. Text, date,
	 * checkbox, list and calculated rows add a single Swing component, while score rows add their
	 * ArrayList of five radio buttons, so the elements are not all of one type.
	 */
	private ArrayList<Object> listaTipos = new ArrayList<Object>();
	/**
	 * Set only by the maintenance-window constructor. When desdePrincipal is false, the edited
	 * block comes from this window's jList selection and the template from its own padrePrincipal.
	 */
	public MantenimientoBloque padreMantenimientoBloque;
	
	/**
	 * Blocks of the selected template, loaded by ActualizarListaBloques when the type combo is on
	 * the list type and emptied when another type is chosen. The add button maps jList1's selected
	 * indices back through this model, so the two must keep the same order and contents.
	 */
	public DefaultListModel modelolista = new DefaultListModel ();	//para la lista que guarda todos los bloques
	public DefaultListModel modeloListaAñadida = new DefaultListModel ();
	private JPanel jPanel5 = null;
	private JLabel jLabel211 = null;
	private JTextField jTextField11 = null;
	private JLabel jLabel111 = null;
	private JComboBox jComboBox11 = null;
	private JPanel jPanel6 = null;
	private JButton jButton111 = null;
	private JPanel jPanel4 = null;
	private JScrollPane jScrollPane1 = null;
	private JList jList1 = null;
	private DefaultListModel modelo_lista_copia = new DefaultListModel();
	private int opcion_seleccionada_lista;
	private JLabel jLabel = null;
	private JTextField jTextField = null;
	private JLabel jLabel1 = null;
	/**
	 * Indices taken from jList1 at the moment a list component is added; each one is resolved to a
	 * BloqueConstructivo through modelolista before any link row is saved.
	 */
	int[] vector_elementos_seleccionados; 
	private JLabel jLabel21 = null;
	private JLabel jLabel22 = null;
	public Principal padrePrincipal;
	/**
	 * True for the constructors given a Principal or a JDialog, false for the maintenance-window
	 * constructor. It decides which parent list ObtenerBloque reads the block selection from and
	 * which Principal supplies the template in BorrarComponente.
	 */
	public Boolean desdePrincipal;
	/**
	 * Compared with the literal "español" everywhere in this class; any other value, including a
	 * differently spelled Spanish name, selects the English texts and dialogs.
	 */
	public String idioma; 
	private JButton jButton = null;
	private JPanel jPanel7 = null;
	private JPanel jPanel8 = null;
	private boolean flag_elemento_lista_no_seleccionado = true;

	/** Constructor: ventana principal. de mantenimiento
	 * 
	 */
	public EditorDeBloques(MantenimientoBloque owner, Principal p) {
		// The dialog is owned by the maintenance window. idioma is copied from that window's own
		// Principal rather than from p, and initialize() must come last because the title, every
		// label and the combo items depend on idioma and on the block currently selected in
		// padreMantenimientoBloque.jList.
		super(owner);
		this.padreMantenimientoBloque = owner;
		this.desdePrincipal = false;
		this.padrePrincipal = p;
		this.idioma = padreMantenimientoBloque.padrePrincipal.idioma;
		initialize();
	}
	
	/** Constructor: ventana principal
	 *
	 */	
	public EditorDeBloques(Principal owner) {
		// There is no explicit super(owner) call, so JDialog's no-argument constructor runs and
		// the dialog has no owner window. The block is read from padrePrincipal.jList3, which
		// therefore needs a selection before initialize() runs.
		this.padrePrincipal = owner;
		this.desdePrincipal = true;
		this.idioma = padrePrincipal.idioma;
		initialize();
	}
	
	/** Constructor auxiliar
	 *
	 */	
	public EditorDeBloques(JDialog owner) {
		super(owner);
		// Behaves like the Principal constructor once padrePrincipal is set from
		// Principal.de(owner): desdePrincipal is true, so the block comes from that Principal's
		// jList3 and the template from its jList.
		this.padrePrincipal = Principal.de(owner);
		this.desdePrincipal = true;
		this.idioma = padrePrincipal.idioma;
		initialize();
	}
	
	//***************************************************************************************************
	//	FUNCIONES AUXILIARES
	//***************************************************************************************************
	
	/** Nos indica si un texto es o no un numero valido: 
	 * 
	 * @param cad texto que queremos evaluar si se puede castear o no a un número.
	 * @return true si el texto no está vacío y solo contiene dígitos
	 */
	public boolean esEntero(String cad) {
	    // Empty text is rejected first because the loop alone would accept it. Only digit
	    // characters pass, so "12" and "0" are accepted while "-1", "+3", " 4" and "1.5" are not,
	    // and a null argument throws NullPointerException. A long digit string such as
	    // "99999999999" passes here, yet Integer.parseInt, applied to the cardinality after this
	    // check, throws on it.
	    if (cad.equals("")) return false;
	    for (int i = 0; i < cad.length(); i++) {
	        if (!Character.isDigit(cad.charAt(i))) return false;
	    }
	    return true;
	}
	
	//***************************************************************************************************
	//	LOGICA
	//***************************************************************************************************
	
	/** Obtener el bloque seleccionado de los dos lados que se puede lanzar el editor de bloques
	 * 
	 * @param d: a true si el caso es desde la ventana principal y false si es desde la ventana de mantenimiento
	 * @return bloque constructivo seleccionado
	 */
	public BloqueConstructivo ObtenerBloque(Boolean d) {
		BloqueConstructivo bloque;
		int indice;	
		// Each branch reads the selected index of a list owned by a parent window and fetches the
		// same index from that window's model, so list and model must share indices. With no
		// selection the index is -1 and getElementAt throws ArrayIndexOutOfBoundsException;
		// initialize() and getJComboBox11 call this without a catch, so construction then fails.
		if (!d) {
			indice = padreMantenimientoBloque.jList.getSelectedIndex();
			bloque = (BloqueConstructivo) padreMantenimientoBloque.modelo.getElementAt(indice);
		}
		else {
			indice = padrePrincipal.jList3.getSelectedIndex();
			bloque = (BloqueConstructivo) padrePrincipal.modeloBloque.getElementAt(indice);
		}
		
		return bloque;
	}

	/** Borrar un componente del bloque seleccionado
	 * 
	 * @param bloque: bloque seleccionado
	 * @param componente: componente del bloque a borrar
	 */
	private void BorrarComponente(BloqueConstructivo bloque, ComponenteBloque componente) {
		int n;
		// The first confirmation guards the whole operation; n is reused further down for the
		// per-type confirmations asked while scanning instances.
		if (idioma.equals("español"))	
			n = JOptionPane.showConfirmDialog(this, "¿Estás seguro de que quieres borrar el componente?", "Advertencia", JOptionPane.YES_NO_OPTION);
		else
		{
			// setDefaultLocale is static, so the English locale stays in effect for every
			// JOptionPane opened afterwards in the application, not only for this dialog.
			JOptionPane.setDefaultLocale(new Locale("en", "", ""));
			n = JOptionPane.showConfirmDialog(this, "Are you sure you want to delete the component?", "Warning", JOptionPane.YES_NO_OPTION);
		}
		if ( n == JOptionPane.YES_OPTION ) {
			// One session and transaction span the entire scan and the deletion. The transaction
			// is committed only on the deletion path, and the session is handed to
			// UtilidadHibernate.cerrar at the end of both paths.
			Session sesion = UtilidadHibernate.getSessionFactory().openSession();
			Transaction tx = sesion.beginTransaction();
			
			// flag_existen_instancias is reset for each project and only controls that project's
			// error message; flag_existen_instancias_global survives all loops and alone decides
			// whether the component is deleted.
			boolean flag_existen_instancias_global = false;
			boolean flag_existen_instancias = false;
			int idestructura = 0;
			Plantilla plantilla;
			// The template comes from the Principal's template list, reached directly or through
			// the maintenance window's Principal, so a template must be selected there as well as
			// a block.
			if (desdePrincipal)
			{
				idestructura=padrePrincipal.jList.getSelectedIndex();
				plantilla = (Plantilla)padrePrincipal.modelo.getElementAt(idestructura);
			}
			else
			{
				idestructura=padreMantenimientoBloque.padrePrincipal.jList.getSelectedIndex();
				plantilla = (Plantilla)padreMantenimientoBloque.padrePrincipal.modelo.getElementAt(idestructura);
			}
			// flag stays true until the first confirmation dialog for a checkbox, portfolio, score
			// or average component. That first answer then stands for every remaining instance and
			// project, and a false flag also suppresses the per-project error message below.
			boolean flag = true;
			
			 // Walks template, then its projects, then each project's instances, then the
			 // ComponenteInstancia rows of this component; instances without such a row are never
			 // examined.
			 List messages = sesion.createQuery("from Proyecto where id_plantilla = '" + plantilla.getIdPlantilla() + "'").list();
			 for (Iterator iter = messages.iterator(); iter.hasNext();) {
				 Proyecto p = (Proyecto) iter.next();
				  
				 ArrayList<Instancia> listaInstancias = new ArrayList<Instancia>();
				 flag_existen_instancias = false; 
				 
				 List messages2 = sesion.createQuery("from Instancia where id_proyecto = '" + p.getIdProyecto() + "'").list();
				 for (Iterator iter2 = messages2.iterator(); iter2.hasNext();) {
					 Instancia i = (Instancia) iter2.next();
				 
					 List messages3 = sesion.createQuery("from ComponenteInstancia where id_instancia = '" + i.getIdInstancia() + "' and id_componente_bloque = '" + componente.getIdComponenteBloque() + "'").list();
					 for (Iterator iter3 = messages3.iterator(); iter3.hasNext();) {
						 ComponenteInstancia ci = (ComponenteInstancia) iter3.next();
						 
						// Comprobar si la instancia tiene contenido en el componente
						 switch (componente.getTipo()) {
							// Text, list, date and maturity-model-date components refuse deletion
							// while any instance holds a value; the other types ask once instead.
							// Example: if one instance of project P holds "abc" in a text
							// component, both flags are set, the instance is listed for P and the
							// component is kept.
							case 0:		// Texto
								// A null text and an empty string both count as no content, so
								// cleared text fields do not block deletion.
								if (ci.getTexto()!=null) {
									if (!ci.getTexto().isEmpty())
									{
										listaInstancias.add(i);
										flag_existen_instancias = true;
										flag_existen_instancias_global = true;
									}
								}
								break;
							case 1:		// Lista
								// A list counts as filled as soon as one ContenidoLista row hangs
								// off the component instance, whatever that row contains.
								List messages4 = sesion.createQuery("from ContenidoLista where id_componente_instancia = '" + ci.getIdComponenteInstancia() + "'").list();
								if (messages4.size()>0)
								{
									listaInstancias.add(i);
									flag_existen_instancias = true;
									flag_existen_instancias_global = true;
								}
								break;
							case 2:		// Check
								// Only the first instance found triggers the question. YES records
								// the instance and clears both flags so deletion goes ahead; NO
								// sets both flags, which keeps the component without an error
								// message, because flag is already false by then.
								if (flag)
								{
									flag = false;									
									if (idioma.equals("español"))	
										n = JOptionPane.showConfirmDialog(this, "Se borrará el componente checkbox de sus instancias, ¿desea continuar de todas formas?", "Advertencia", JOptionPane.YES_NO_OPTION);
									else
										n = JOptionPane.showConfirmDialog(this, "It will delete checkbox component of all his instances, do you want to continue anyway?", "Warning", JOptionPane.YES_NO_OPTION);
									
									if ( n == JOptionPane.YES_OPTION ) {
										listaInstancias.add(i);
										flag_existen_instancias = false;
										flag_existen_instancias_global = false;
									}
									else
									{
										flag_existen_instancias = true;
										flag_existen_instancias_global = true;
									}
								}
								break;
							case 3:		// Fecha
								if (ci.getFecha()!=null)
								{
									listaInstancias.add(i);
									flag_existen_instancias = true;
									flag_existen_instancias_global = true;
								}
								break;
							case 4:		// C.M.P
								// Type code 4 is shared: in a block of type 1 it is the portfolio
								// calculation, in any other block the score. Both branches ask the
								// same kind of one-time question and differ only in its wording.
								if (bloque.getTipo()==1)	// Portafolio
								{
									if (flag)
									{
										flag = false;									
										if (idioma.equals("español"))	
											n = JOptionPane.showConfirmDialog(this, "Se borrará el componente portafolio de todas sus instancias, ¿desea continuar de todas formas?", "Advertencia", JOptionPane.YES_NO_OPTION);
										else
											n = JOptionPane.showConfirmDialog(this, "It will delete portfolio component of all his instances, do you want to continue anyway?", "Warning", JOptionPane.YES_NO_OPTION);
										
										if ( n == JOptionPane.YES_OPTION ) {
											listaInstancias.add(i);
											flag_existen_instancias = false;
											flag_existen_instancias_global = false;
										}
										else
										{
											flag_existen_instancias = true;
											flag_existen_instancias_global = true;
										}
									}
								}
								else						// Puntuación
								{
									if (flag)
									{
										flag = false;									
										if (idioma.equals("español"))	
											n = JOptionPane.showConfirmDialog(this, "Se borrará el componente puntuación de todas sus instancias, ¿desea continuar de todas formas?", "Advertencia", JOptionPane.YES_NO_OPTION);
										else
											n = JOptionPane.showConfirmDialog(this, "It will delete score component of all his instances, do you want to continue anyway?", "Warning", JOptionPane.YES_NO_OPTION);
										if ( n == JOptionPane.YES_OPTION ) {
											listaInstancias.add(i);
											flag_existen_instancias = false;
											flag_existen_instancias_global = false;
										}
										else
										{
											flag_existen_instancias = true;
											flag_existen_instancias_global = true;
										}
									}
								}
								break;
							case 5:		// M.P.
									// Partial and global averages follow the same one-question
									// rule as the checkbox: the first instance decides, later
									// instances are skipped.
									if (flag)
									{
										flag = false;									
										if (idioma.equals("español"))	
											n = JOptionPane.showConfirmDialog(this, "Se borrará el componente Media parcial de todas sus instancias, ¿desea continuar de todas formas?", "Advertencia", JOptionPane.YES_NO_OPTION);
										else
											n = JOptionPane.showConfirmDialog(this, "It will delete Partial average component of all his instances, do you want to continue anyway?", "Warning", JOptionPane.YES_NO_OPTION);
										if ( n == JOptionPane.YES_OPTION ) {
											listaInstancias.add(i);
											flag_existen_instancias = false;
											flag_existen_instancias_global = false;
										}
										else
										{
											flag_existen_instancias = true;
											flag_existen_instancias_global = true;
										}
									}
								break;
							case 6:		// M.G.
									if (flag)
									{
										flag = false;									
										if (idioma.equals("español"))	
											n = JOptionPane.showConfirmDialog(this, "Se borrará el componente Media global de todas sus instancias, ¿desea continuar de todas formas?", "Advertencia", JOptionPane.YES_NO_OPTION);
										else
											n = JOptionPane.showConfirmDialog(this, "It will delete Global average component of all his instances, do you want to continue anyway?", "Warning", JOptionPane.YES_NO_OPTION);
										if ( n == JOptionPane.YES_OPTION ) {
											listaInstancias.add(i);
											flag_existen_instancias = false;
											flag_existen_instancias_global = false;
										}
										else
										{
											flag_existen_instancias = true;
											flag_existen_instancias_global = true;
										}
									}
								break;
							case 7:		// F.M.M.
								// Only the stored maturity-model date counts as content here;
								// other fields of the same ComponenteInstancia row are ignored.
								if (ci.getFechaModeloMadurez()!=null)
								{
									listaInstancias.add(i);
									flag_existen_instancias = true;
									flag_existen_instancias_global = true;
								}
								break;
							default:
								break;
						};
					}
				}
				
				 	// Reported per project after all its instances are scanned. listaInstancias is
				 	// rebuilt for each project, so every message names only that project's
				 	// instances, and several messages can appear one after another for one
				 	// deletion attempt.
				 	if (flag_existen_instancias && flag)
				 	{
				 		if(idioma.equals("español"))
				 			JOptionPane.showMessageDialog(null,"Error, hay instancias con contenido en el proyecto '"+p.getNombre()+"' del bloque '"+bloque.getNombre()+"', en concreto en la/s instancia/s:\n "+listaInstancias.toString()+"\n\nDebes limpiar el contenido del componente (poner el campo vacío) en todas las instancias para borrarlo.", "Error", JOptionPane.ERROR_MESSAGE);
				 		else
				 			JOptionPane.showMessageDialog(null,"Error, there are instances with content in the project '"+p.getNombre()+"' of the block '"+bloque.getNombre()+"', particularly the instance/s:\n "+listaInstancias.toString()+"\n\nYou must clear the content of component (put the empty field) in all the instances to remove it.", "Error", JOptionPane.ERROR_MESSAGE);
				 	}
			 }
			 // Reached when no content was found, after a YES to the one-time question, or when no
			 // project, instance or component-instance row exists at all, in which last case no
			 // question is asked for any type.
			 if (!flag_existen_instancias_global)
				 {
					 // Los componentes posteriores bajan una posición, para que no quede hueco
					 List posteriores = sesion.createQuery("from ComponenteBloque where id_bloque = '" + bloque.getIdBloque() + "' and posicion > " + componente.getPosicion()).list();
					 // Example: deleting posicion 1 from positions 0, 1, 2, 3 turns 2 into 1 and 3
					 // into 2, leaving 0, 1, 2. The rows were loaded in this session, so the new
					 // positions are flushed at commit together with the delete.
					 for (Iterator iter = posteriores.iterator(); iter.hasNext();) {
						 ComponenteBloque c = (ComponenteBloque) iter.next();
						 c.setPosicion(c.getPosicion() - 1);
					 }
					 sesion.delete(componente);
					 tx.commit();
					 sesion.close();
					 // The in-memory list is reloaded before repainting, and both reopen their own
					 // sessions, since this one has just been closed.
					 ActualizarListaComponentes();
					 PintarComponentes();
					 jPanel1.repaint();
					 jPanel1.updateUI();
				 }
			 UtilidadHibernate.cerrar(sesion);
		}
	}

	/** Cargar en listaComponentes los componentes del bloque seleccionado, ordenados por posición.
	 */
	public void ActualizarListaComponentes() {
		// The block is read from the parent window's selection on every call. If that lookup
		// throws, listaComponentes is left unchanged; if a later step throws after clear(), the
		// list stays empty; either way the message appears in an error dialog.
		try {
			BloqueConstructivo bloque = ObtenerBloque(desdePrincipal);
			Session session = UtilidadHibernate.getSessionFactory().openSession();
			Transaction tx = session.beginTransaction();
			
			listaComponentes.clear();
			
			// Ascending posicion makes the list order match the row order used by
			// PintarComponentes.
			List messages = session.createQuery("from ComponenteBloque where id_bloque = '" + bloque.getIdBloque() + "' order by posicion asc").list();
			System.out.println("Número de elementos: " + messages.size());
			for (Iterator iter = messages.iterator(); iter.hasNext();) {
				ComponenteBloque componente = (ComponenteBloque) iter.next();
				listaComponentes.add(componente);
			}
			 
			// Nothing has been changed in this session, so the commit only ends the read
			// transaction before closing.
			tx.commit();
			session.close();
		} catch (Exception exp) {
			JOptionPane.showMessageDialog(null, exp.getMessage(),"Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/** Cargar la tabla bloque constructivo de la BD en una lista
	 * 		La lista la usaremos para mostrar los bloques en la demás funcionalidades
	 */
	public void ActualizarListaBloques() {		
		Session session = null;
		try {
			session = UtilidadHibernate.getSessionFactory().openSession();
			Transaction tx = session.beginTransaction();
			
			// Reads the template from padrePrincipal regardless of desdePrincipal, so the
			// maintenance-window constructor needs a non-null Principal argument for list types to
			// work.
			int idelemento=padrePrincipal.jList.getSelectedIndex();
			Plantilla plantilla = (Plantilla)padrePrincipal.modelo.getElementAt(idelemento);
			
			// Emptied first so repeated calls, such as the combo listener running twice for one
			// change of selection, do not duplicate blocks.
			modelolista.removeAllElements();
			
			// Every block of the template, including the one being edited, sorted by name; this
			// index order is what jList1's selection refers to when a list component is added.
			List messages = session.createQuery("from BloqueConstructivo m where id_plantilla = '" + plantilla.getIdPlantilla() + "' order by nombre asc").list();
			
			for (Iterator iter = messages.iterator(); iter.hasNext();) {
				BloqueConstructivo bloque = (BloqueConstructivo) iter.next();
				modelolista.addElement(bloque);
			}
			
			jList1.setModel(modelolista);
			
			tx.commit();
			session.close();
		} catch (Exception exp) {
			JOptionPane.showMessageDialog(null, exp.getMessage(),"Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/** Pintar todos los componentes de panel jPanel1 del jScrollPane
	 * 		Recorre los componentes del bloque guardados en la BD
	 */	
	public void PintarComponentes() {
		try {
			// removeAll runs before any query, so if anything below throws the panel is left empty
			// or partly rebuilt, and the error dialog is shown.
			jPanel1.removeAll();
			BloqueConstructivo bloque = ObtenerBloque(desdePrincipal);
			Session session = UtilidadHibernate.getSessionFactory().openSession();
			Transaction tx = session.beginTransaction();
			
			List messages = session.createQuery("from ComponenteBloque where id_bloque = '" + bloque.getIdBloque() + "' order by posicion asc").list();
			
			for (Iterator iter = messages.iterator(); iter.hasNext();) {
				// Declared final so the button listeners created in this iteration capture this
				// row's component; bloque is captured as well, so each button acts on the block
				// that was selected when the panel was painted.
				final ComponenteBloque componente = (ComponenteBloque) iter.next();
				
			    // Etiqueta del componente		(altura dinámica)
				JLabel etiqueta = new JLabel();
				// Fixed 130-pixel width, right-aligned against the control column; the tooltip
				// repeats the name so text cut off by that width can still be read.
				etiqueta.setText(componente.getNombre());
				etiqueta.setPreferredSize(new Dimension(130, 25));
				etiqueta.setHorizontalAlignment(SwingConstants.RIGHT);
				etiqueta.setToolTipText(componente.getNombre());
				
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;   
				// The row index is the stored posicion, so rows appear in database order and each
				// component's label, control and buttons share one row.
				gridBagConstraints.gridy = componente.getPosicion();   
				gridBagConstraints.insets = new Insets(5, 15, 0, 0);
			    jPanel1.add(etiqueta, gridBagConstraints);
			    
			    // Caja de texto		(altura dinámica)
				if (componente.getTipo() == 0)
				{
					// Each branch places its control in column 1 and delete and modify buttons in
					// columns 2 and 3. Types 0 to 3 are painted in any block; type 4 appears as
					// portfolio only in blocks of type 1 and as score only in blocks of type 2,
					// and types 5, 6 and 7 only in blocks of type 2. Any other combination leaves
					// the row with its label alone.
					final JTextField campotexto = new JTextField();
					campotexto.setPreferredSize(new Dimension(600, 25));
					
					listaTipos.add(campotexto);  //añadido el tipo a la lista de tipo
					
					GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					gridBagConstraints2.gridx = 1;   
					gridBagConstraints2.gridy = componente.getPosicion();   
					gridBagConstraints2.insets = new Insets(5, 15, 0, 5);
					gridBagConstraints2.anchor = GridBagConstraints.WEST;
					jPanel1.add(campotexto, gridBagConstraints2);
					
					 // Botón borrar componente
					JButton boton_borrar = new JButton();
					if(idioma.equals("español"))
				      	boton_borrar.setText("Borrar");
				    else
				    	boton_borrar.setText("Delete");	
				    
				    // The delete listener passes this row's own component to BorrarComponente,
				    // which repaints the panel by itself when the deletion goes through.
				    boton_borrar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {
				    		BorrarComponente(bloque, componente);
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				    gridBagConstraints3.gridx = 2;   
				    gridBagConstraints3.gridy = componente.getPosicion();   
				    gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
				    jPanel1.add(boton_borrar, gridBagConstraints3);
					
				    // Botón modificar componente
					JButton boton_modificar = new JButton();
					if(idioma.equals("español"))
						boton_modificar.setText("Modificar");
					else
						boton_modificar.setText("Modify");	
				    
					// Looks the component up again in a new session by block, name, posicion and
					// type, then opens ModificarComponente on the first match. Once setVisible
					// returns, each further match gets the first match's current name, one
					// transaction per row, and the list and panel are rebuilt.
					boton_modificar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {	
				    				    		
				    		Session session = UtilidadHibernate.getSessionFactory().openSession();
								
							// The name is bound as a named parameter while block, position and
							// type are concatenated; all four together identify the row this
							// button belongs to.
							List message = session.createQuery("from ComponenteBloque where id_bloque = '" + bloque.getIdBloque() + "' AND nombre = :nombre" 
									 	+ " AND posicion = '" + componente.getPosicion() + "' AND tipo= '" + componente.getTipo() + "'").setParameter("nombre", componente.getNombre()).list();
							
							Iterator iter = message.iterator();
							// iter.next() throws NoSuchElementException when nothing matches, for
							// example if the component was renamed or deleted from another window
							// since this panel was painted.
							final ComponenteBloque c = (ComponenteBloque)iter.next();
							
							ModificarComponente ventana = new ModificarComponente(EditorDeBloques.this, c);
							ventana.setLocationRelativeTo(EditorDeBloques.this);
							ventana.setVisible(true);
							
							// Rows beyond the first are renamed to c's name, whatever the dialog
							// left there, so duplicates with identical block, name, position and
							// type end up named alike.
							while(iter.hasNext()) {
								ComponenteBloque componente2 = (ComponenteBloque)iter.next();
								Transaction tx = session.beginTransaction();
								componente2.setNombre(c.getNombre());
								tx.commit();
							}
						
							// The session closes before the reload; ActualizarListaComponentes and
							// PintarComponentes open their own sessions, and repainting replaces
							// this very button and its listener.
							session.close();
							ActualizarListaComponentes();
							PintarComponentes();
							jPanel1.repaint();
							jPanel1.updateUI();
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			        gridBagConstraints4.gridx = 3;   
			        gridBagConstraints4.gridy = componente.getPosicion();   
			        gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
			        jPanel1.add(boton_modificar, gridBagConstraints4);
			        
				}
				else if (componente.getTipo() == 1)   // LISTA
				{	
										
					// A fresh JList with an empty model is handed, together with the panel, the
					// component and the block, to ComponenteLista_EditorBloques; this branch adds
					// no control to column 1 itself.
					JList lista=new JList();
					final DefaultListModel modelo_lista=new DefaultListModel();
											
					// Size of modelolista at painting time, that is, how many blocks the type
					// combo last loaded; it is 0 while the combo is on any type other than list.
					int tamaño_lista=modelolista.getSize();
					
					lista.setVisibleRowCount(5);
					lista.setSelectedIndex(-1);
					// The helper receives the Principal directly or through the maintenance
					// window, following desdePrincipal, plus a fixed true argument.
					if (desdePrincipal)
						new ComponenteLista_EditorBloques(jPanel1, componente, bloque, lista, modelo_lista, tamaño_lista, padrePrincipal, true);
					else
						new ComponenteLista_EditorBloques(jPanel1, componente, bloque, lista, modelo_lista, tamaño_lista, padreMantenimientoBloque.padrePrincipal, true);
					
					listaTipos.add(lista);  //añadido el tipo a la lista de tipo
					 
					 // Botón borrar componente
					JButton boton_borrar = new JButton();
					if(idioma.equals("español"))
				      	boton_borrar.setText("Borrar");
				    else
				    	boton_borrar.setText("Delete");	
				    
				    boton_borrar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {
				    		BorrarComponente(bloque, componente);
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				    gridBagConstraints3.gridx = 2;   
				    gridBagConstraints3.gridy = componente.getPosicion();   
				    gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
				    jPanel1.add(boton_borrar, gridBagConstraints3);
					
				    // Botón modificar componente
					JButton boton_modificar = new JButton();
					if (idioma.equals("español"))
						boton_modificar.setText("Modificar");
					else
						boton_modificar.setText("Modify");		
				    
					// Same lookup-and-rename sequence as for text rows, but the dialog opened is
					// ModificarComponenteLista, which receives the first matching component.
					boton_modificar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {	
				    		
				    		Session session = UtilidadHibernate.getSessionFactory().openSession();
								
							List message = session.createQuery("from ComponenteBloque where id_bloque = '" + bloque.getIdBloque() + "' AND nombre = :nombre" 
									 	+ " AND posicion = '" + componente.getPosicion() + "' AND tipo= '" + componente.getTipo() + "'").setParameter("nombre", componente.getNombre()).list();
							
							Iterator iter = message.iterator();
							final ComponenteBloque c = (ComponenteBloque)iter.next();
							
							ModificarComponenteLista ventana = new ModificarComponenteLista(EditorDeBloques.this, c);
							ventana.setLocationRelativeTo(EditorDeBloques.this);
							ventana.setVisible(true);
							
							while(iter.hasNext()) {
								ComponenteBloque componente2 = (ComponenteBloque)iter.next();
								Transaction tx = session.beginTransaction();
								componente2.setNombre(c.getNombre());
								tx.commit();
							}
						
							session.close();
							ActualizarListaComponentes();
							PintarComponentes();
							jPanel1.repaint();
							jPanel1.updateUI();
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			        gridBagConstraints4.gridx = 3;   
			        gridBagConstraints4.gridy = componente.getPosicion();   
			        gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
			        jPanel1.add(boton_modificar, gridBagConstraints4);
				}
				else if (componente.getTipo() == 2)   // CHECKBOX
				{
					// The checkbox gets the same 238,238,238 background as jPanel1 and is wrapped
					// with its Yes/Si label in a small panel, so the pair occupies the single
					// column-1 cell.
					JCheckBox checkbox=new JCheckBox();
					
					checkbox.setPreferredSize(new Dimension(40, 18));
					checkbox.setBackground(new Color(238,238,238));
					JLabel etiqueta_si = new JLabel();
					if (idioma.equals("español"))
							etiqueta_si.setText("Si");
					else
						etiqueta_si.setText("Yes");
					
					JPanel panel = new JPanel();
					
					listaTipos.add(checkbox);
					
					GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					gridBagConstraints2.gridx = 1;   
					gridBagConstraints2.gridy = componente.getPosicion();   
					gridBagConstraints2.insets = new Insets(5, 15, 0, 5);
					gridBagConstraints2.anchor = GridBagConstraints.WEST;
					
					panel.add(etiqueta_si);
					panel.add(checkbox);
					panel.setBackground(new Color(238,238,238));
					jPanel1.add(panel, gridBagConstraints2);
					
					 // Botón borrar componente
					JButton boton_borrar = new JButton();
					if (idioma.equals("español"))
				      	boton_borrar.setText("Borrar");
				    else
				    	boton_borrar.setText("Delete");	
				    
				    boton_borrar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {				    		
				    		BorrarComponente(bloque, componente);
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				    gridBagConstraints3.gridx = 2;   
				    gridBagConstraints3.gridy = componente.getPosicion();   
				    gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
				    jPanel1.add(boton_borrar, gridBagConstraints3);
					
				    // Botón modificar componente
					JButton boton_modificar = new JButton();
					if (idioma.equals("español"))
							boton_modificar.setText("Modificar");
					else
						boton_modificar.setText("Modify");			    
				    
					// Checkbox rows reuse ModificarComponente, as do the date, portfolio, score,
					// average and maturity-model-date rows further down.
					boton_modificar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {	
				    		
				    		Session session = UtilidadHibernate.getSessionFactory().openSession();
							
							List message = session.createQuery("from ComponenteBloque where id_bloque = '" + bloque.getIdBloque() + "' AND nombre = :nombre" 
									 	+ " AND posicion = '" + componente.getPosicion() + "' AND tipo= '" + componente.getTipo() + "'").setParameter("nombre", componente.getNombre()).list();
							
							Iterator iter = message.iterator();
							final ComponenteBloque c = (ComponenteBloque)iter.next();
							
							ModificarComponente ventana = new ModificarComponente(EditorDeBloques.this, c);
							ventana.setLocationRelativeTo(EditorDeBloques.this);
							ventana.setVisible(true);
							
							while(iter.hasNext()) {
								ComponenteBloque componente2 = (ComponenteBloque)iter.next();
								Transaction tx = session.beginTransaction();
								componente2.setNombre(c.getNombre());
								tx.commit();
							}
						
							session.close();
							ActualizarListaComponentes();
							PintarComponentes();
							jPanel1.repaint();
							jPanel1.updateUI();
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			        gridBagConstraints4.gridx = 3;   
			        gridBagConstraints4.gridy = componente.getPosicion();   
			        gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
			        jPanel1.add(boton_modificar, gridBagConstraints4);
				}
				else if (componente.getTipo() == 3)  // FECHA
				{
					JDateChooser campofecha = new JDateChooser();
					campofecha.setPreferredSize(new Dimension(100, 25)); 
					// The date picker's locale follows padrePrincipal.idioma rather than the
					// idioma field, so padrePrincipal must be set on the maintenance-window path
					// as well.
					if (padrePrincipal.idioma.equals("español"))
						campofecha.setLocale(new Locale("es", "", ""));
					else
						campofecha.setLocale(new Locale("en", "", ""));
					
					listaTipos.add(campofecha);
					
					GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					gridBagConstraints2.gridx = 1;   
					gridBagConstraints2.gridy = componente.getPosicion();   
					gridBagConstraints2.insets = new Insets(5, 15, 0, 5);
					gridBagConstraints2.anchor = GridBagConstraints.WEST;
					jPanel1.add(campofecha, gridBagConstraints2);
					
					 // Botón borrar componente
					JButton boton_borrar = new JButton();
					if (idioma.equals("español"))
				      	boton_borrar.setText("Borrar");
				    else
				    	boton_borrar.setText("Delete");	
				    
				    boton_borrar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {
				    		BorrarComponente(bloque, componente);
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				    gridBagConstraints3.gridx = 2;   
				    gridBagConstraints3.gridy = componente.getPosicion();   
				    gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
				    jPanel1.add(boton_borrar, gridBagConstraints3);
					
				    // Botón modificar componente
					JButton boton_modificar = new JButton();
					if (idioma.equals("español"))
							boton_modificar.setText("Modificar");
					else
						boton_modificar.setText("Modify");		
				    
					boton_modificar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {	
				    		
				    		Session session = UtilidadHibernate.getSessionFactory().openSession();
								
							List message = session.createQuery("from ComponenteBloque where id_bloque = '" + bloque.getIdBloque() + "' AND nombre = :nombre" 
									 	+ " AND posicion = '" + componente.getPosicion() + "' AND tipo= '" + componente.getTipo() + "'").setParameter("nombre", componente.getNombre()).list();
							
							Iterator iter = message.iterator();
							final ComponenteBloque c = (ComponenteBloque)iter.next();
							
							ModificarComponente ventana = new ModificarComponente(EditorDeBloques.this, c);
							ventana.setLocationRelativeTo(EditorDeBloques.this);
							ventana.setVisible(true);
							
							while(iter.hasNext()) {
								ComponenteBloque componente2 = (ComponenteBloque)iter.next();
								Transaction tx = session.beginTransaction();
								componente2.setNombre(c.getNombre());
								tx.commit();
							}
						
							session.close();
							ActualizarListaComponentes();
							PintarComponentes();
							jPanel1.repaint();
							jPanel1.updateUI();
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			        gridBagConstraints4.gridx = 3;   
			        gridBagConstraints4.gridy = componente.getPosicion();   
			        gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
			        jPanel1.add(boton_modificar, gridBagConstraints4);
					
				}
				else if (componente.getTipo() == 4  && bloque.getTipo()==1) // CALCULO DEL PORTAFOLIO
				{
					// Shown disabled with a red border, so nothing can be typed into it; the row
					// marks the portfolio calculation component within the block layout.
					final JTextField campotexto = new JTextField();
					campotexto.setPreferredSize(new Dimension(600, 25));
					campotexto.setBorder(BorderFactory.createLineBorder(Color.red, 1));
					campotexto.setEnabled(false);
					
					listaTipos.add(campotexto);  //añadido el tipo a la lista de tipo
					
					GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					gridBagConstraints2.gridx = 1;   
					gridBagConstraints2.gridy = componente.getPosicion();   
					gridBagConstraints2.insets = new Insets(5, 15, 0, 5);
					gridBagConstraints2.anchor = GridBagConstraints.WEST;
					jPanel1.add(campotexto, gridBagConstraints2);
					
					 // Botón borrar componente
					JButton boton_borrar = new JButton();
					if (idioma.equals("español"))
				      	boton_borrar.setText("Borrar");
				    else
				    	boton_borrar.setText("Delete");	
				    
				    boton_borrar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {
				    		BorrarComponente(bloque, componente);
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				    gridBagConstraints3.gridx = 2;   
				    gridBagConstraints3.gridy = componente.getPosicion();   
				    gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
				    jPanel1.add(boton_borrar, gridBagConstraints3);
					
				    // Botón modificar componente
					JButton boton_modificar = new JButton();
					if (idioma.equals("español"))
							boton_modificar.setText("Modificar");
					else
						boton_modificar.setText("Modify");		
				    
					boton_modificar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {	
				    		
				    		Session session = UtilidadHibernate.getSessionFactory().openSession();
							
							List message = session.createQuery("from ComponenteBloque where id_bloque = '" + bloque.getIdBloque() + "' AND nombre = :nombre" 
									 	+ " AND posicion = '" + componente.getPosicion() + "' AND tipo= '" + componente.getTipo() + "'").setParameter("nombre", componente.getNombre()).list();
							
							Iterator iter = message.iterator();
							final ComponenteBloque c = (ComponenteBloque)iter.next();
							
							ModificarComponente ventana = new ModificarComponente(EditorDeBloques.this, c);
							ventana.setLocationRelativeTo(EditorDeBloques.this);
							ventana.setVisible(true);
							
							while(iter.hasNext()) {
								ComponenteBloque componente2 = (ComponenteBloque)iter.next();
								Transaction tx = session.beginTransaction();
								componente2.setNombre(c.getNombre());
								tx.commit();
							}
						
							session.close();
							ActualizarListaComponentes();
							PintarComponentes();
							jPanel1.repaint();
							jPanel1.updateUI();
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			        gridBagConstraints4.gridx = 3;   
			        gridBagConstraints4.gridy = componente.getPosicion();   
			        gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
			        jPanel1.add(boton_modificar, gridBagConstraints4);
				}
				// PUNTUACION
				else if (componente.getTipo() == 4  && bloque.getTipo()==2)
				{	
					// Five radio buttons labelled 1 to 5, placed in one ButtonGroup so at most one
					// of them can be selected at a time.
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
					
					ArrayList<JRadioButton> lista_radiobutton = new ArrayList<JRadioButton>();
					lista_radiobutton.add(radiobutton);
					lista_radiobutton.add(radiobutton2);
					lista_radiobutton.add(radiobutton3);
					lista_radiobutton.add(radiobutton4);
					lista_radiobutton.add(radiobutton5);
					
					// The whole ArrayList is stored as one entry of listaTipos, not the five
					// buttons separately.
					listaTipos.add(lista_radiobutton);
										
					
					// All five constraints target the same cell, column 1 of this row; only the
					// left inset differs, 15, 115, 215, 315 and 415, which spreads the buttons 100
					// pixels apart inside that cell.
					GridBagConstraints gridBagConstraints_radiobutton = new GridBagConstraints();
					gridBagConstraints_radiobutton.gridx = 1;   
					gridBagConstraints_radiobutton.gridy = componente.getPosicion();   
					gridBagConstraints_radiobutton.insets = new Insets(5, 15, 0, 5);
					gridBagConstraints_radiobutton.anchor = GridBagConstraints.WEST;
					
					GridBagConstraints gridBagConstraints_radiobutton2 = new GridBagConstraints();
					gridBagConstraints_radiobutton2.gridx = 1;   
					gridBagConstraints_radiobutton2.gridy = componente.getPosicion();   
					gridBagConstraints_radiobutton2.insets = new Insets(5, 115, 0, 5);
					gridBagConstraints_radiobutton2.anchor = GridBagConstraints.WEST;
					
					GridBagConstraints gridBagConstraints_radiobutton3 = new GridBagConstraints();
					gridBagConstraints_radiobutton3.gridx = 1;   
					gridBagConstraints_radiobutton3.gridy = componente.getPosicion();   
					gridBagConstraints_radiobutton3.insets = new Insets(5, 215, 0, 5);
					gridBagConstraints_radiobutton3.anchor = GridBagConstraints.WEST;
					
					GridBagConstraints gridBagConstraints_radiobutton4 = new GridBagConstraints();
					gridBagConstraints_radiobutton4.gridx = 1;   
					gridBagConstraints_radiobutton4.gridy = componente.getPosicion();   
					gridBagConstraints_radiobutton4.insets = new Insets(5, 315, 0, 5);
					gridBagConstraints_radiobutton4.anchor = GridBagConstraints.WEST;
					
					GridBagConstraints gridBagConstraints_radiobutton5 = new GridBagConstraints();
					gridBagConstraints_radiobutton5.gridx = 1;   
					gridBagConstraints_radiobutton5.gridy = componente.getPosicion();   
					gridBagConstraints_radiobutton5.insets = new Insets(5, 415, 0, 5);
					gridBagConstraints_radiobutton5.anchor = GridBagConstraints.WEST;
					
					jPanel1.add(radiobutton, gridBagConstraints_radiobutton);
					jPanel1.add(radiobutton2, gridBagConstraints_radiobutton2);
					jPanel1.add(radiobutton3, gridBagConstraints_radiobutton3);
					jPanel1.add(radiobutton4, gridBagConstraints_radiobutton4);
					jPanel1.add(radiobutton5, gridBagConstraints_radiobutton5);
					
					 // Botón borrar componente
					JButton boton_borrar = new JButton();
					if (idioma.equals("español"))
				      	boton_borrar.setText("Borrar");
				    else
				    	boton_borrar.setText("Delete");	
				    
				    boton_borrar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {
				    		BorrarComponente(bloque, componente);
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				    gridBagConstraints3.gridx = 2;   
				    gridBagConstraints3.gridy = componente.getPosicion();   
				    gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
				    jPanel1.add(boton_borrar, gridBagConstraints3);
					
				    // Botón modificar componente
					JButton boton_modificar = new JButton();
					if (idioma.equals("español"))
							boton_modificar.setText("Modificar");
					else
						boton_modificar.setText("Modify");		
				    
					boton_modificar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {	
				    		
				    		Session session = UtilidadHibernate.getSessionFactory().openSession();
							
							List message = session.createQuery("from ComponenteBloque where id_bloque = '" + bloque.getIdBloque() + "' AND nombre = :nombre" 
									 	+ " AND posicion = '" + componente.getPosicion() + "' AND tipo= '" + componente.getTipo() + "'").setParameter("nombre", componente.getNombre()).list();
							
							Iterator iter = message.iterator();
							final ComponenteBloque c = (ComponenteBloque)iter.next();
							
							ModificarComponente ventana = new ModificarComponente(EditorDeBloques.this, c);
							ventana.setLocationRelativeTo(EditorDeBloques.this);
							ventana.setVisible(true);
							
							while(iter.hasNext()) {
								ComponenteBloque componente2 = (ComponenteBloque)iter.next();
								Transaction tx = session.beginTransaction();
								componente2.setNombre(c.getNombre());
								tx.commit();
							}
						
							session.close();
							ActualizarListaComponentes();
							PintarComponentes();
							jPanel1.repaint();
							jPanel1.updateUI();
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			        gridBagConstraints4.gridx = 3;   
			        gridBagConstraints4.gridy = componente.getPosicion();   
			        gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
			        jPanel1.add(boton_modificar, gridBagConstraints4);
				}		
				// M.P.		(altura dinámica)
				else if (componente.getTipo() == 5  && bloque.getTipo()==2)
				{
					// Narrow disabled field with a red border; the global-average row below uses a
					// blue border and the maturity-model date a green one, which is what tells
					// these rows apart on screen.
					final JTextField campotexto = new JTextField();
					campotexto.setPreferredSize(new Dimension(100, 25));
					campotexto.setEnabled(false); 
					campotexto.setBorder(BorderFactory.createLineBorder(Color.red, 1));
					
					listaTipos.add(campotexto);  //añadido el tipo a la lista de tipo
					
					GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					gridBagConstraints2.gridx = 1;   
					gridBagConstraints2.gridy = componente.getPosicion();   
					gridBagConstraints2.insets = new Insets(5, 15, 0, 5);
					gridBagConstraints2.anchor = GridBagConstraints.WEST;
					jPanel1.add(campotexto, gridBagConstraints2);
					

					 // Botón borrar componente
					JButton boton_borrar = new JButton();
					if (idioma.equals("español"))
				      	boton_borrar.setText("Borrar");
				    else
				    	boton_borrar.setText("Delete");	
				    
				    boton_borrar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {
				    		BorrarComponente(bloque, componente);
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				    gridBagConstraints3.gridx = 2;   
				    gridBagConstraints3.gridy = componente.getPosicion();   
				    gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
				    jPanel1.add(boton_borrar, gridBagConstraints3);
					
				    // Botón modificar componente
					JButton boton_modificar = new JButton();
					if (idioma.equals("español"))
							boton_modificar.setText("Modificar");
					else
						boton_modificar.setText("Modify");		
				    
					boton_modificar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {	
				    		
				    		Session session = UtilidadHibernate.getSessionFactory().openSession();
							
							List message = session.createQuery("from ComponenteBloque where id_bloque = '" + bloque.getIdBloque() + "' AND nombre = :nombre" 
									 	+ " AND posicion = '" + componente.getPosicion() + "' AND tipo= '" + componente.getTipo() + "'").setParameter("nombre", componente.getNombre()).list();
							
							Iterator iter = message.iterator();
							final ComponenteBloque c = (ComponenteBloque)iter.next();
							
							ModificarComponente ventana = new ModificarComponente(EditorDeBloques.this, c);
							ventana.setLocationRelativeTo(EditorDeBloques.this);
							ventana.setVisible(true);
							
							while(iter.hasNext()) {
								ComponenteBloque componente2 = (ComponenteBloque)iter.next();
								Transaction tx = session.beginTransaction();
								componente2.setNombre(c.getNombre());
								tx.commit();
							}
						
							session.close();
							ActualizarListaComponentes();
							PintarComponentes();
							jPanel1.repaint();
							jPanel1.updateUI();
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			        gridBagConstraints4.gridx = 3;   
			        gridBagConstraints4.gridy = componente.getPosicion();   
			        gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
			        jPanel1.add(boton_modificar, gridBagConstraints4);
				}
				//M.G.
				else if (componente.getTipo() == 6  && bloque.getTipo()==2)
				{	
					final JTextField campotexto = new JTextField();
					campotexto.setPreferredSize(new Dimension(100, 25));
					campotexto.setEnabled(false);
					campotexto.setBorder(BorderFactory.createLineBorder(Color.blue, 1));
					
					listaTipos.add(campotexto);  //añadido el tipo a la lista de tipo
					
					GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					gridBagConstraints2.gridx = 1;   
					gridBagConstraints2.gridy = componente.getPosicion();   
					gridBagConstraints2.insets = new Insets(5, 15, 0, 5);
					gridBagConstraints2.anchor = GridBagConstraints.WEST;
					jPanel1.add(campotexto, gridBagConstraints2);
					
					 // Botón borrar componente
					JButton boton_borrar = new JButton();
					if (idioma.equals("español"))
				      	boton_borrar.setText("Borrar");
				    else
				    	boton_borrar.setText("Delete");	
				    
				    boton_borrar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {
				    		BorrarComponente(bloque, componente);
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				    gridBagConstraints3.gridx = 2;   
				    gridBagConstraints3.gridy = componente.getPosicion();   
				    gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
				    jPanel1.add(boton_borrar, gridBagConstraints3);
					
				    // Botón modificar componente
					JButton boton_modificar = new JButton();
					if (idioma.equals("español"))
							boton_modificar.setText("Modificar");
					else
						boton_modificar.setText("Modify");		
				    
					boton_modificar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {	
				    		
				    		Session session = UtilidadHibernate.getSessionFactory().openSession();
							
							List message = session.createQuery("from ComponenteBloque where id_bloque = '" + bloque.getIdBloque() + "' AND nombre = :nombre" 
									 	+ " AND posicion = '" + componente.getPosicion() + "' AND tipo= '" + componente.getTipo() + "'").setParameter("nombre", componente.getNombre()).list();
							
							Iterator iter = message.iterator();
							final ComponenteBloque c = (ComponenteBloque)iter.next();
							
							ModificarComponente ventana = new ModificarComponente(EditorDeBloques.this, c);
							ventana.setLocationRelativeTo(EditorDeBloques.this);
							ventana.setVisible(true);
							
							while(iter.hasNext()) {
								ComponenteBloque componente2 = (ComponenteBloque)iter.next();
								Transaction tx = session.beginTransaction();
								componente2.setNombre(c.getNombre());
								tx.commit();
							}
						
							session.close();
							ActualizarListaComponentes();
							PintarComponentes();
							jPanel1.repaint();
							jPanel1.updateUI();
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			        gridBagConstraints4.gridx = 3;   
			        gridBagConstraints4.gridy = componente.getPosicion();   
			        gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
			        jPanel1.add(boton_modificar, gridBagConstraints4);
				}	
				else if (componente.getTipo() == 7  && bloque.getTipo() == 2)	// F.M.M.
				{
					// Same as the plain date row except for the green border and the restriction
					// to blocks of type 2.
					JDateChooser campofecha = new JDateChooser();
					campofecha.setPreferredSize(new Dimension(100, 25)); 
					campofecha.setBorder(BorderFactory.createLineBorder(Color.green, 1));
					if (padrePrincipal.idioma.equals("español"))
						campofecha.setLocale(new Locale("es", "", ""));
					else
						campofecha.setLocale(new Locale("en", "", ""));
					
					listaTipos.add(campofecha);
					
					GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					gridBagConstraints2.gridx = 1;   
					gridBagConstraints2.gridy = componente.getPosicion();   
					gridBagConstraints2.insets = new Insets(5, 15, 0, 5);
					gridBagConstraints2.anchor = GridBagConstraints.WEST;
					jPanel1.add(campofecha, gridBagConstraints2);
					
					// Botón borrar componente
					JButton boton_borrar = new JButton();
					if (idioma.equals("español"))
				      	boton_borrar.setText("Borrar");
				    else
				    	boton_borrar.setText("Delete");	
				    
				    boton_borrar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {
				    		BorrarComponente(bloque, componente);
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
				    gridBagConstraints3.gridx = 2;   
				    gridBagConstraints3.gridy = componente.getPosicion();   
				    gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
				    jPanel1.add(boton_borrar, gridBagConstraints3);
					
				    // Botón modificar componente
					JButton boton_modificar = new JButton();
					if (idioma.equals("español"))
							boton_modificar.setText("Modificar");
					else
						boton_modificar.setText("Modify");		
				    
					boton_modificar.addActionListener(new java.awt.event.ActionListener() {
				    	public void actionPerformed(java.awt.event.ActionEvent evento) {	
				    		
				    		Session session = UtilidadHibernate.getSessionFactory().openSession();
							
							List message = session.createQuery("from ComponenteBloque where id_bloque = '" + bloque.getIdBloque() + "' AND nombre = :nombre" 
									 	+ " AND posicion = '" + componente.getPosicion() + "' AND tipo= '" + componente.getTipo() + "'").setParameter("nombre", componente.getNombre()).list();
							
							Iterator iter = message.iterator();
							final ComponenteBloque c = (ComponenteBloque)iter.next();
							
							ModificarComponente ventana = new ModificarComponente(EditorDeBloques.this, c);
							ventana.setLocationRelativeTo(EditorDeBloques.this);
							ventana.setVisible(true);
							
							while(iter.hasNext()) {
								ComponenteBloque componente2 = (ComponenteBloque)iter.next();
								Transaction tx = session.beginTransaction();
								componente2.setNombre(c.getNombre());
								tx.commit();
							}
						
							session.close();
							ActualizarListaComponentes();
							PintarComponentes();
							jPanel1.repaint();
							jPanel1.updateUI();
				    	}
				    });
				    
				    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			        gridBagConstraints4.gridx = 3;   
			        gridBagConstraints4.gridy = componente.getPosicion();   
			        gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
			        jPanel1.add(boton_modificar, gridBagConstraints4);
				}	
			}
			// Read-only transaction, closed after the loop; the listeners created above open their
			// own sessions when clicked.
			tx.commit();
			session.close();
		} catch (Exception exp) {
			JOptionPane.showMessageDialog(null, exp.getMessage(),"Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	//***************************************************************************************************
	//	INTERFAZ GRÁFICA
	//***************************************************************************************************
	
	/** This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		
		// Full screen width and 40 pixels less than the screen height. Being modal, the dialog
		// blocks the caller's setVisible(true) until it is closed.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	    
	    this.setSize(d.width, d.height-40);	// ancho, alto	
	    this.setModal(true);
	    
		// The block is resolved already during construction, so the parent's selection must exist
		// when the constructor runs; its name goes into the title.
		BloqueConstructivo bloque = ObtenerBloque(desdePrincipal);
	    if (idioma.equals("español"))
	    	this.setTitle("Editar componentes" + " - Bloque: " +  bloque.getNombre());
    	else
    		this.setTitle("Edit components" +" - Block: " + bloque.getNombre());
		// Building the content pane also builds the type combo, which reads the block again to
		// decide which extra type items to offer.
		this.setContentPane(getJContentPane());
		
		this.addWindowListener(new java.awt.event.WindowAdapter() {
	    	
	    	// Checks the saved components against what the block type needs and only shows
	    	// warnings; the listener does not cancel the close, so the dialog goes away whatever
	    	// the outcome.
	    	public void windowClosing(WindowEvent e) {
	    		BloqueConstructivo bloque = ObtenerBloque(desdePrincipal);
	    		Session session = UtilidadHibernate.getSessionFactory().openSession();
				Transaction tx = session.beginTransaction();   
				// Puntuación, Media parcial, Media global y Fecha modelo madurez
				boolean flagComponentePortafolio = true;
				// Starts with the four maturity-model parts in the interface language and removes
				// each one found among the saved components; whatever remains is reported as
				// missing.
				ArrayList<String> listaComponentesMM = new ArrayList<String>();
				if (idioma.equals("español"))	
				{	
					listaComponentesMM.add("Puntuación");
					listaComponentesMM.add("Media parcial");
					listaComponentesMM.add("Media global");
					listaComponentesMM.add("Fecha modelo madurez");
				}
				else
				{	
					listaComponentesMM.add("Score");
					listaComponentesMM.add("Partial average");
					listaComponentesMM.add("Global average");
					listaComponentesMM.add("Date madurity model");
				}
				       
				List messages = session.createQuery("from ComponenteBloque where id_bloque = '" 
						+ bloque.getIdBloque() + "' order by posicion asc").list();
				
				// A block of type 1 needs one component of type 4; blocks of types other than 1
				// and 2 are not checked at all.
				if (bloque.getTipo() == 1)		// PORTAFOLIOS
				{
					for (Iterator iter = messages.iterator(); iter.hasNext();) {
						ComponenteBloque componente = (ComponenteBloque) iter.next();
						
						if (componente.getTipo() == 4 && bloque.getTipo()==1) 
							flagComponentePortafolio = false;
					}				
					if (flagComponentePortafolio) // No está el componente portafolio
					{
						if (idioma.equals("español"))
							JOptionPane.showMessageDialog(EditorDeBloques.this,"Debe insertar el componente 'Cálculo del portafolio' para poder completar la matriz portafolio.","AVISO",JOptionPane.WARNING_MESSAGE);
						else
							JOptionPane.showMessageDialog(EditorDeBloques.this,"You must insert the 'Calculation of portfolio' component to complete the portfolio matrix.","WARNING",JOptionPane.WARNING_MESSAGE);
					}
				}
				else if (bloque.getTipo() == 2)	// PUNTUACION
				{
					for (Iterator iter = messages.iterator(); iter.hasNext();) {
						ComponenteBloque componente = (ComponenteBloque) iter.next();
						
						// Example: a score block holding components of types 4 and 7 leaves [Media
						// parcial, Media global], or the English names, so the warning reports 2
						// components.
						if (componente.getTipo() == 4 && bloque.getTipo()==2)		// PUNTUACION
						{
							if (idioma.equals("español"))
								listaComponentesMM.remove("Puntuación");
							else
								listaComponentesMM.remove("Score");
						}
						else if (componente.getTipo() == 5  && bloque.getTipo()==2)		// M.P.
						{
							if (idioma.equals("español"))
								listaComponentesMM.remove("Media parcial");
							else
								listaComponentesMM.remove("Partial average");
						}
						else if (componente.getTipo() == 6  && bloque.getTipo()==2)		// M.G.
						{
							if (idioma.equals("español"))	
								listaComponentesMM.remove("Media global");
							else
								listaComponentesMM.remove("Global average");
						}
						else if (componente.getTipo() == 7  && bloque.getTipo()==2)		// F.M.MADUREZ
						{
							if (idioma.equals("español"))	
								listaComponentesMM.remove("Fecha modelo madurez");
							else	
								listaComponentesMM.remove("Date madurity model");
						}
					}				
					// Avisar Componente modelo madurez
					if (listaComponentesMM.size() > 0)
					{
						// The message embeds the remaining names through ArrayList.toString,
						// producing a bracketed, comma-separated list.
						if (idioma.equals("español"))
							JOptionPane.showMessageDialog(EditorDeBloques.this,"Debe insertar el/los siguiente/s "+listaComponentesMM.size()+" componentes para poder mostrar correctamente los gráficos e informes relacionados con el modelo de madurez:\n"+listaComponentesMM.toString(),"AVISO",JOptionPane.WARNING_MESSAGE);
						else
							JOptionPane.showMessageDialog(EditorDeBloques.this,"You must insert the follow "+listaComponentesMM.size()+" component/s to show graphics and reports correctly related with madurity model:\n"+listaComponentesMM.toString(),"WARNING",JOptionPane.WARNING_MESSAGE);
					}
				}
				tx.commit();
				session.close();
	        }
	    	
	    	public void windowOpened(WindowEvent e){				    		
	    		// Loads listaComponentes, then hides the list-configuration controls because the
	    		// combo starts on its first item, the text type; the combo listener shows them
	    		// again when a list type is chosen.
	    		ActualizarListaComponentes();
	    		
	    		// Ocultar los controles de configuración de listas
	    		jScrollPane1.setVisible(false);
	    		jList1.setVisible(false);
	    		jLabel.setVisible(false);
	    		jTextField.setVisible(false);
	    		jLabel1.setVisible(false);
	    		jLabel21.setVisible(false);		
	    		jLabel22.setVisible(false);		
	    		
	    		PintarComponentes();
	    	}
	    });
	   
	}

	/** This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Lazy getter, as are the others below: builds the panel once and returns the cached one
		// afterwards. The 200-pixel side panel goes EAST and the component area with its toolbar
		// in the center.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel(), BorderLayout.EAST);
			jContentPane.add(getJPanel7(), BorderLayout.CENTER);
		}
		return jContentPane;
	}
	/** This method initializes jScrollPane	
	 * 
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		// Scrolls jPanel1, so any number of component rows can be reached.
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJPanel1());
		}
		return jScrollPane;
	}
	/** This method initializes jPanel1	
	 * 	Panel de los componentes (donde se pintan todos los componentes de uno en uno)
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			// The 238,238,238 background matches the checkbox and its wrapper panel created in
			// PintarComponentes.
			jPanel1.setBackground(new Color(238, 238, 238));
		}
		return jPanel1;
	}
	/** This method initializes jPanel	
	 * 	Panel de la derecha JFrame
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			// Preferred width 200 with height 0; BorderLayout stretches an EAST component to the
			// available height, so only the width matters.
			jPanel.setPreferredSize(new Dimension(200, 0));
			jPanel.add(getJPanel2(), BorderLayout.CENTER);
			jPanel.add(getJPanel5(), BorderLayout.NORTH);
		}
		return jPanel;
	}
	/** This method initializes jPanel2	
	 * 	Panel central del de la derecha, que contiene el boton de Añadir componente
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		// Add button at the bottom, list configuration in the middle, so the cardinality controls
		// sit directly above the add button.
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setLayout(new BorderLayout());
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		    
			jPanel2.setSize(250, d.height-200);
			jPanel2.add(getJPanel6(), BorderLayout.SOUTH);
			jPanel2.add(getJPanel4(), BorderLayout.CENTER);
		}
		return jPanel2;
	}
	
	/** This method initializes jPanel5	
	 * 	Panel de arriba de todo del panel de la derecha de la ventana principal
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel5() {
		if (jPanel5 == null) {
			// Four stacked rows: name label at gridy 0, name field 1, type label 2, type combo 3.
			// The constraints are built before the labels but only applied by the add calls at the
			// end.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 3;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints7.gridx = 0;			
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.insets = new Insets(0, 10, 10, 10);
			gridBagConstraints6.gridy = 2;
			jLabel111 = new JLabel();
			if(idioma.equals("español")) 
				jLabel111.setText("Tipo de componente:");
			else
				jLabel111.setText("Type of the component:");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(0, 10, 10, 10);
			gridBagConstraints4.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new Insets(0, 10, 10, 10);
			gridBagConstraints1.gridy = 0;
			jLabel211 = new JLabel();
			if(idioma.equals("español")) 
				jLabel211.setText("Nombre del componente:");
			else
				jLabel211.setText("Name of the component:");
			jPanel5 = new JPanel();
			jPanel5.setLayout(new GridBagLayout());
			jPanel5.setPreferredSize(new Dimension(162, 120));
			jPanel5.setMaximumSize(new Dimension(162, 107));
			jPanel5.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			jPanel5.setBackground(SystemColor.controlHighlight);
			jPanel5.add(jLabel211, gridBagConstraints1);
			jPanel5.add(getJTextField11(), gridBagConstraints4);
			jPanel5.add(jLabel111, gridBagConstraints6);
			jPanel5.add(getJComboBox11(), gridBagConstraints7);						
		}
		return jPanel5;
	}
	/** This method initializes jTextField11	
	 * 	Caja de texto del nombre del componente
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField11() {
		if (jTextField11 == null) {
			jTextField11 = new JTextField();
		}
		return jTextField11;
	}
	/** This method initializes jComboBox11
	 * 	Combobox de tipos de componentes 
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBox11() {
		if (jComboBox11 == null) {
			
			// The add button saves the selected index as the component's type code, so the order
			// of these addItem calls is part of the stored data: 0 text, 1 list, 2 yes-no, 3 date,
			// then 4 to 7 depending on the block.
			jComboBox11 = new JComboBox();
			if (idioma.equals("español"))
			{
				jComboBox11.addItem("Texto");		//0
				jComboBox11.addItem("Lista");		//1
				jComboBox11.addItem("Si-No");		//2
				jComboBox11.addItem("Fecha");		//3
			}
			else
			{
				jComboBox11.addItem("Text");		//0
				jComboBox11.addItem("List");		//1
				jComboBox11.addItem("Yes-No");		//2
				jComboBox11.addItem("Date");		//3
			}
			
			BloqueConstructivo bloque = ObtenerBloque(desdePrincipal);
			// Blocks of type 1 get one extra item at index 4; blocks of type 2 get four, indexes 4
			// to 7; any other block type offers only indexes 0 to 3.
			if (bloque.getTipo() == 1) 		// PORTAFOLIO
			{
				if (idioma.equals("español"))
					jComboBox11.addItem("Calculo del portafolio");				//4	
				else
					jComboBox11.addItem("Calculation of portfolio");			//4	
			}
			else if (bloque.getTipo() == 2)	// PUNTUACION
			{
				if (idioma.equals("español"))	
				{
					jComboBox11.addItem("Puntuación modelo de madurez");		//4
					jComboBox11.addItem("Media parcial modelo de madurez");		//5
					jComboBox11.addItem("Media global modelo de madurez");		//6
					jComboBox11.addItem("Fecha modelo de madurez");				//7
				}
				else
				{
					jComboBox11.addItem("Score Maturity model");				//4
					jComboBox11.addItem("Partial average Maturity model");		//5
					jComboBox11.addItem("Global average Maturity model");		//6
					jComboBox11.addItem("Date Maturity model");					//7
				}
			}
				
			// Reads the combo's current selection rather than the event's item, so the deselect
			// and select events of one change both reach the same branch; choosing the list type
			// reloads modelolista on each of them.
			jComboBox11.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					
					// The list item is recognised by its text in either language, which must stay
					// equal to the strings added above.
					if (jComboBox11.getSelectedItem().equals("Lista") || jComboBox11.getSelectedItem().equals("List"))
					{
						ActualizarListaBloques();
						
						jScrollPane1.setVisible(true);
						jList1.setVisible(true);
						jLabel.setVisible(true);
						jTextField.setVisible(true);
						jLabel1.setVisible(true);
						jLabel21.setVisible(true);		
						jLabel22.setVisible(true);
					}
					else
					{
						jScrollPane1.setVisible(false);
						jList1.setVisible(false);
						jLabel.setVisible(false);
						jTextField.setVisible(false);
						jLabel1.setVisible(false);
						jLabel21.setVisible(false);		
						jLabel22.setVisible(false);
						// Emptying modelolista also empties jList1 once ActualizarListaBloques has
						// made it jList1's model, so no stale block selection carries over to a
						// later list component.
						modelolista.removeAllElements();
					}
									
				}
			});
		}
		return jComboBox11;
	}
	
	/** This method initializes jPanel6	
	 * 	Bajo el jPanel4, el panel de cardinalidad...
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel6() {
		if (jPanel6 == null) {
			// Holds the add button alone, with a one-pixel light grey line on top separating it
			// from the list settings above.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(10, 0, 10, 0);
			jPanel6 = new JPanel();
			jPanel6.setLayout(new GridBagLayout());
			jPanel6.setBackground(SystemColor.controlHighlight);
			jPanel6.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.lightGray));
			jPanel6.add(getJButton111(), gridBagConstraints2);
		}
		return jPanel6;
	}
	/** This method initializes jButton111	
	 * 	Botón de añadir 
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton111() {
		if (jButton111 == null) {
			jButton111 = new JButton();
			if(idioma.equals("español"))
				jButton111.setText("Añadir Componente");
			else
				jButton111.setText("Add component");
			jButton111.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Session session = null;
					try {
						// The name is checked after trimming but stored and compared as typed, so
						// " A" and "A" count as different names, while a name of only spaces is
						// refused.
						if (jTextField11.getText().trim().equals(""))		// no se ha introducido el nombre del componente
						{
							if (idioma.equals("español"))	
								throw new Exception("El nombre del componente está vacío.");
							else
								throw new Exception("The name of the component is empty.");
						}
						BloqueConstructivo bloque = ObtenerBloque(desdePrincipal);
						session = UtilidadHibernate.getSessionFactory().openSession();
						// Exact-name match within this block; any hit skips everything below and
						// throws in the final else, so names stay unique per block for components
						// added here.
						List mensaje=session.createQuery("from ComponenteBloque where nombre = :nombre AND id_bloque='"+ObtenerBloque(desdePrincipal).getIdBloque()+"'").setParameter("nombre", jTextField11.getText()).list();
						if(mensaje.size()<=0)//si no existe un componente con el mismo nombre lo añado sino muestro mensaje de error
						{
							// Native SQL on the table name; MAX returns null for a block without
							// components, which is handled just below.
							List messages = session.createSQLQuery("SELECT MAX(posicion) from Componente_Bloque where id_bloque = '" + bloque.getIdBloque() + "'").list();
							Iterator iter = messages.iterator();
							
							Integer numComponentes = (Integer) iter.next();
							
							//añadir el compoente
							ComponenteBloque componente = new ComponenteBloque();
							componente.setNombre(jTextField11.getText());
							componente.setBloqueConstructivo(bloque);
							
							
							// Example: no components gives null, then -1, then posicion 0; a
							// highest posicion of 3 gives posicion 4. Taking the maximum keeps new
							// components after existing ones.
							if (numComponentes==null)			// No hay componentes en la tabla
							{
								 numComponentes=-1;
								 componente.setPosicion(numComponentes+1);
							}
							else
									componente.setPosicion(numComponentes+1);
							
							// The combo index becomes the type code, relying on the item order set
							// in getJComboBox11.
							componente.setTipo(jComboBox11.getSelectedIndex());
							//añadir el componente al panel
							final JLabel etiqueta = new JLabel();
							etiqueta.setText(jTextField11.getText()+":");
							etiqueta.setPreferredSize(new Dimension(80, 25));
							
							GridBagConstraints gridBagConstraints = new GridBagConstraints();
						    gridBagConstraints.gridx = 0;   
						    gridBagConstraints.gridy = numComponentes + 1;   
						    gridBagConstraints.insets = new Insets(5, 0, 0, 0);
						    
						    // Branches on the item text; they differ in the extra validation each
						    // type needs before the same save-and-link sequence.
						    if (jComboBox11.getSelectedItem().equals("Lista") || jComboBox11.getSelectedItem().equals("List"))
						    {
						    	listaComponentes.add(componente);
						    	
								// orden is the block's component count before this save plus one:
								// with 3 saved components the new one gets orden 4. The same rule
								// is repeated in every branch below.
								List messages3 = session.createQuery("SELECT COUNT(*) from ComponenteBloque where id_bloque ='"+ bloque.getIdBloque() + "'").list();
								Iterator iter3 = messages3.iterator();
								Long numero_componentes = (Long) iter3.next();
	
								int ncomponentes=numero_componentes.intValue();
								
								ncomponentes+=1;
								
								componente.setOrden(ncomponentes);
								
								ArrayList<Integer> vector_id_bloque=new ArrayList<Integer>();
								ArrayList<BloqueConstructivo> vector_bloque=new ArrayList<BloqueConstructivo>();
								// Selected indices of jList1 are resolved to blocks through
								// modelolista, which ActualizarListaBloques made jList1's model.
								vector_elementos_seleccionados=jList1.getSelectedIndices();
								ArrayList<Instancia> vector_instancia=new ArrayList<Instancia>();
													
								for (int i=0;i<vector_elementos_seleccionados.length;i++)
								{
									BloqueConstructivo bloque2 =(BloqueConstructivo)modelolista.getElementAt(vector_elementos_seleccionados[i]);
									vector_id_bloque.add(bloque2.getIdBloque());
									vector_bloque.add(bloque2);
								}
								
								// At least one related block is required; the check comes before
								// any database write, so a refused list component leaves the
								// database untouched.
								if (vector_id_bloque.size()<1)
								{
									if(idioma.equals("español"))
										throw new Exception("Debes seleccionar al menos un elemento de la lista.");
									else
										throw new Exception("You must select at least one element of the list.");
								}
								
								flag_elemento_lista_no_seleccionado=false;
								
								// Per the hints in jPanel4, 0 means a list of unlimited size and C
								// > 0 a list of C entries; empty, signed or non-numeric input is
								// refused by esEntero.
								boolean flag_cardionalidad=esEntero(jTextField.getText());	//Compruebo que la cardionalidad sea un entero mayor o igual que cero
								if(!flag_cardionalidad)
								{
									if(idioma.equals("español"))
										throw new Exception("Error, formato de cardionalidad incorrecto."+
										"Debes introducir un valor entero positivo o '0'."+
										"\n· C=0 -> Cardinalidad infinita"+
										"\n· C>0 -> Cardinalidad C"
												);
									else
										throw new Exception("Error, wrong cardinality format."+
												" You must enter an positive integer value or '0'."+
												"\n· C=0 -> Infinite cardinality"+
												"\n· C>0 -> Cardinality C"
														);
								}
								
								componente.setCardinalidadLista(Integer.parseInt(jTextField.getText()));
								
								// The component is saved before the link rows because each
								// SeleccionComponenteListaBloque refers to it.
								final Transaction tx = session.beginTransaction();
								session.save(componente);
								
								// One link row per selected block ties the new list component to
								// each block chosen in jList1.
								for (int i=0; i<vector_bloque.size();i++)
					    		{
					    						    			
									SeleccionComponenteListaBloque seleccioncomponente=new SeleccionComponenteListaBloque();
									seleccioncomponente.setBloqueConstructivo(vector_bloque.get(i));
									seleccioncomponente.setComponenteBloque(componente);
									
									Transaction tx2 = session.beginTransaction();
									session.save(seleccioncomponente);
									tx2.commit();
								}
						    }
						    else if (!jComboBox11.getSelectedItem().equals("Si-No") && !jComboBox11.getSelectedItem().equals("Yes-No"))
						    {
						    	// Checkbox items go to the final else. These nested tests single
						    	// out the portfolio calculation and the partial average, global
						    	// average and maturity-model date, which may exist only once per
						    	// block; text, date and score fall through to the innermost plain
						    	// save.
						    	if (!jComboBox11.getSelectedItem().equals("Calculo del portafolio") && !jComboBox11.getSelectedItem().equals("Calculation of portfolio"))
						    	{
						    		if (!jComboBox11.getSelectedItem().equals("Media parcial modelo de madurez") && !jComboBox11.getSelectedItem().equals("Partial average Maturity model"))
							    	{
						    		if (!jComboBox11.getSelectedItem().equals("Media global modelo de madurez") && !jComboBox11.getSelectedItem().equals("Global average Maturity model"))
						    			{
										if (!jComboBox11.getSelectedItem().equals("Fecha modelo de madurez") && !jComboBox11.getSelectedItem().equals("Date Maturity model"))
										{
											//añadir el componente a la lista de componentes
									    	listaComponentes.add(componente);
									    	
											// Same orden rule as the list branch: the count of
											// components before saving, plus one.
											List messages3 = session.createQuery("SELECT COUNT(*) from ComponenteBloque where id_bloque ='"+ bloque.getIdBloque() + "'").list();
											Iterator iter3 = messages3.iterator();
											Long numero_componentes = (Long) iter3.next();
				
											int ncomponentes=numero_componentes.intValue();
											
											ncomponentes+=1;
											
											componente.setOrden(ncomponentes);
									    	
											Transaction tx = session.beginTransaction();
											session.save(componente);				    						    								
											tx.commit();
										}
										else	// Fecha modelo madurez
										{
											// No permitir la inserción si existe ya un componente de este tipo (sólo puede haber uno).
											List messages2 = session.createQuery("from ComponenteBloque where id_bloque ='"+ bloque.getIdBloque() + "' and tipo = '7'").list();
								
											// An existing type-7 component in the block refuses
											// the insert, keeping at most one maturity-model date
											// per block.
											if (messages2.size()>=1)
											{
												if (idioma.equals("español"))
													throw new Exception("Error, ya existe un componente de tipo fecha Modelo Madurez");
												else
													throw new Exception("Error, There is already a component of type Date Maturity Model");
											}
											else
											{
												//añadir el componente a la lista de componentes
										    	listaComponentes.add(componente);
										    	
												List messages3 = session.createQuery("SELECT COUNT(*) from ComponenteBloque where id_bloque ='"+ bloque.getIdBloque() + "'").list();
												Iterator iter3 = messages3.iterator();
												Long numero_componentes = (Long) iter3.next();
					
												int ncomponentes=numero_componentes.intValue();
												
												ncomponentes+=1;
												
												componente.setOrden(ncomponentes);
										    	
												Transaction tx = session.beginTransaction();
												session.save(componente);				    						    								
												tx.commit();
											}	
										}
						    			}
						    				else	// Media global
						    				{
						    					// No permitir la inserción si existe ya un componente de este tipo (sólo puede haber uno).
												List messages2 = session.createQuery("from ComponenteBloque where id_bloque ='"+ bloque.getIdBloque() + "' and tipo = '6'").list();
									
												// An existing type-6 component refuses the insert,
												// keeping at most one global average per block.
												if (messages2.size()>=1)
												{
													if (idioma.equals("español"))
														throw new Exception("Error, ya existe un componente de tipo Media Global");
													else
														throw new Exception("Error, There is already a component of type Global average");	
												}
												else
												{
													//añadir el componente a la lista de componentes
											    	listaComponentes.add(componente);
											    	
													List messages3 = session.createQuery("SELECT COUNT(*) from ComponenteBloque where id_bloque ='"+ bloque.getIdBloque() + "'").list();
													Iterator iter3 = messages3.iterator();
													Long numero_componentes = (Long) iter3.next();
						
													int ncomponentes=numero_componentes.intValue();
													
													ncomponentes+=1;
													
													componente.setOrden(ncomponentes);
											    	
													Transaction tx = session.beginTransaction();
													session.save(componente);				    						    								
													tx.commit();
												}
						    				}
							    	}
						    		else	// Media parcial
						    		{
						    			// No permitir la inserción si existe ya un componente de este tipo (sólo puede haber uno).
										List messages2 = session.createQuery("from ComponenteBloque where id_bloque ='"+ bloque.getIdBloque() + "' and tipo = '5'").list();
							
										// An existing type-5 component refuses the insert, keeping
										// at most one partial average per block.
										if (messages2.size()>=1)
										{
											if (idioma.equals("español"))
												throw new Exception("Error, ya existe un componente de tipo media parcial");
											else
												throw new Exception("Error, There is already a component of type partial average");	
										}
										else
										{
											//añadir el componente a la lista de componentes
									    	listaComponentes.add(componente);
									    	
											List messages3 = session.createQuery("SELECT COUNT(*) from ComponenteBloque where id_bloque ='"+ bloque.getIdBloque() + "'").list();
											Iterator iter3 = messages3.iterator();
											Long numero_componentes = (Long) iter3.next();
				
											int ncomponentes=numero_componentes.intValue();
											
											ncomponentes+=1;
											
											componente.setOrden(ncomponentes);
									    	
											Transaction tx = session.beginTransaction();
											session.save(componente);				    						    								
											tx.commit();
										}
						    		}
						    	}	
						    	else 	// Calculo del portafolio
						    	{
						    		// No permitir la inserción si existe ya un componente de este tipo (sólo puede haber uno).
									List messages2 = session.createQuery("from ComponenteBloque where id_bloque ='"+ bloque.getIdBloque() + "' and tipo = '4'").list();
						
									// An existing type-4 component refuses the insert, keeping at
									// most one portfolio calculation per block.
									if (messages2.size()>=1)
									{
										if (idioma.equals("español"))
											throw new Exception("Error, ya existe un componente de tipo Portafolio");
										else
											throw new Exception("Error, There is already a component of type Portfolio");
									}
									else
									{
										//añadir el componente a la lista de componentes
								    	listaComponentes.add(componente);
								    	
										List messages3 = session.createQuery("SELECT COUNT(*) from ComponenteBloque where id_bloque ='"+ bloque.getIdBloque() + "'").list();
										Iterator iter3 = messages3.iterator();
										Long numero_componentes = (Long) iter3.next();
			
										int ncomponentes=numero_componentes.intValue();
										
										ncomponentes+=1;
										
										componente.setOrden(ncomponentes);
								    	
										Transaction tx = session.beginTransaction();
										session.save(componente);				    						    								
										tx.commit();
									}
						    	}
							}
						    else
						    {
						    	//añadir el componente a la lista de componentes
						    	listaComponentes.add(componente);
						    	
								// Checkbox components need no extra validation and are saved with
								// the usual orden rule.
								List messages3 = session.createQuery("SELECT COUNT(*) from ComponenteBloque where id_bloque ='"+ bloque.getIdBloque() + "'").list();
								Iterator iter3 = messages3.iterator();
								Long numero_componentes = (Long) iter3.next();
	
								int ncomponentes=numero_componentes.intValue();
								
								ncomponentes+=1;
								
								componente.setOrden(ncomponentes);
						    	
						    	final Transaction tx = session.beginTransaction();
								session.save(componente);
								tx.commit();
						    }
						    
						    // Every existing instance of the block gets a ComponenteInstancia for
						    // the new component, each committed on its own, so earlier instances
						    // also have a row for it; instances are matched by block only.
						    List messages_instancia = session.createQuery("from Instancia where id_bloque = '"+bloque.getIdBloque()+"'").list();
						    Iterator iter_instancia = messages_instancia.iterator();
						    while (iter_instancia.hasNext())
						    {
						    	Instancia instancia = (Instancia) iter_instancia.next();
						    	
						    	ComponenteInstancia componente_instancia = new ComponenteInstancia();
						    	componente_instancia.setComponenteBloque(componente);
						    	componente_instancia.setInstancia(instancia);
						    	
						    	final Transaction tx = session.beginTransaction();
								session.save(componente_instancia);				    						    								
								tx.commit();
						    }
							
							// Closed here on success; the finally block also passes the same
							// session to UtilidadHibernate.cerrar on every path, including the
							// validation errors thrown above.
							session.close();
		
							jPanel1.add(etiqueta, gridBagConstraints);
							ActualizarListaComponentes();
							PintarComponentes();
							jPanel1.updateUI();
							
						}
						else					/// No añado y saco mensaje de error indicando el error
						{
							if(idioma.equals("español"))
								throw new Exception("Error, ya existe un componente con ese nombre");
							else
								throw new Exception("Error, There is already a component with that name");
						}
					}
					catch (Exception exp) {
						// Validation messages thrown above arrive here and become the dialog text;
						// exceptions from Hibernate or Integer.parseInt are shown the same way.
						JOptionPane.showMessageDialog(null, exp.getMessage(),"Error", JOptionPane.ERROR_MESSAGE);
					}
					finally {
						UtilidadHibernate.cerrar(session);
					}
				}
			});
		}
		return jButton111;
	}
	/** This method initializes jPanel4	
	 * 	Panel de debajo del de los tipos (cardinalidad)
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			
			// Rows are assigned out of creation order: related-with label 4, block list 5,
			// cardinality label 6, the C = 0 and C > 0 hints 7 and 8, cardinality field 9. Only
			// the list row has weighty, so it takes the spare height.
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.anchor = GridBagConstraints.WEST;
			gridBagConstraints21.insets = new Insets(0, 10, 5, 0);
			gridBagConstraints21.gridy = 8;
			jLabel22 = new JLabel();
			if(idioma.equals("español"))
				jLabel22.setText("C > 0 ...... Lista de tamaño C");
			else
				jLabel22.setText("C > 0 ...... List of C size");
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 10, 5, 0);
			gridBagConstraints12.gridy = 7;
			jLabel21 = new JLabel();
			if(idioma.equals("español"))
				jLabel21.setText("C = 0 .... Lista de tamaño Infinito");
			else
				jLabel21.setText("C = 0 .... list of infinite size");
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints11.gridy = 4;
			jLabel1 = new JLabel();
			if(idioma.equals("español"))
				jLabel1.setText("Se relaciona con:");
			else
				jLabel1.setText("related with:");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 9;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new Insets(0, 10, 10, 10);
			gridBagConstraints5.gridx = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(0, 10, 10, 10);
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 6;
			jLabel = new JLabel();
			if(idioma.equals("español"))
				jLabel.setText("Cardinalidad (C):");
			else
				jLabel.setText("Cardinality (C):");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 5;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.insets = new Insets(0, 10, 10, 10);
			gridBagConstraints3.gridx = 0;
			jPanel4 = new JPanel();
			jPanel4.setLayout(new GridBagLayout());
			jPanel4.setBackground(SystemColor.controlHighlight);
			jPanel4.setPreferredSize(new Dimension(279, 300));
			jPanel4.add(getJScrollPane1(), gridBagConstraints3);
			jPanel4.add(jLabel, gridBagConstraints);
			jPanel4.add(getJTextField(), gridBagConstraints5);
			jPanel4.add(jLabel1, gridBagConstraints11);
			jPanel4.add(jLabel21, gridBagConstraints12);
			jPanel4.add(jLabel22, gridBagConstraints21);
		}
		return jPanel4;
	}
	
	/** This method initializes jScrollPane1	
	 * 	Lista de bloques
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getJList1());
		}
		return jScrollPane1;
	}
	/** This method initializes jList1	
	 * 	Lista
	 * @return javax.swing.JList	
	 */
	private JList getJList1() {
		if (jList1 == null) {
			jList1 = new JList();
			// Multiple selection lets one list component relate to several blocks at once; each
			// selected block becomes one link row when the component is added.
			jList1.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			jList1.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					flag_elemento_lista_no_seleccionado=false;
				}
			});
		}
		return jList1;
	}
	/** This method initializes jTextField	
	 * 	Caja de texto de cardinalidad  
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
		}
		return jTextField;
	}
	
	/** This method initializes jButton	
	 * 	Boton general para ordenar los componentes
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			if(idioma.equals("español"))
				jButton.setText("Ordenar componentes");
			else
				jButton.setText("Order components");
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Opens a MantenimientoComponente window with this editor as its parent,
					// centred over this editor.
					MantenimientoComponente ventana = new MantenimientoComponente(EditorDeBloques.this);
					ventana.setLocationRelativeTo(EditorDeBloques.this);
					ventana.setVisible(true);
				}
			});
		}
		return jButton;
	}
	/** This method initializes jPanel7	
	 * 	Panel general 
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel7() {
		if (jPanel7 == null) {
			// The component rows scroll in the center beneath a fixed dark strip that holds the
			// ordering button.
			jPanel7 = new JPanel();
			jPanel7.setLayout(new BorderLayout());
			jPanel7.add(getJScrollPane(), BorderLayout.CENTER);
			jPanel7.add(getJPanel8(), BorderLayout.NORTH);
		}
		return jPanel7;
	}
	/** This method initializes jPanel8	
	 * 	Panel de arriba panel general
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel8() {
		if (jPanel8 == null) {
			// A single button in an otherwise empty grid, so it sits centred in the 35-pixel dark
			// strip whatever its gridx.
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 7;
			gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints8.gridy = 0;
			jPanel8 = new JPanel();
			jPanel8.setLayout(new GridBagLayout());
			jPanel8.setPreferredSize(new Dimension(162, 35));
			jPanel8.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.lightGray));
			jPanel8.setBackground(new Color(102, 102, 102));
			jPanel8.add(getJButton(), gridBagConstraints8);
		}
		return jPanel8;
	}
	
}
