/*
 * A modal Swing dialog that edits the stored values of one instance of a building block and writes
 * them back through Hibernate. The constructor picks where the block and the instance come from,
 * and initialize builds the window. When the window opens it fills listaComponentes with the
 * block's ComponenteBloque rows, recomputes the global maturity averages with no dialogs, and
 * calls PintarComponentes, which adds one editor per component to jPanel1 and records it in
 * listaTipos. Aceptar walks listaComponentes and listaTipos by the same index and copies each
 * editor's value into its ComponenteInstancia row. For block type 2 it then recomputes the partial
 * and global maturity-model averages. Both lists must therefore be built in the same order from
 * the same query.
 */
package interfaz;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import negocio.BloqueConstructivo;
import negocio.ComponenteBloque;
import negocio.ComponenteInstancia;
import negocio.ContenidoLista;
import negocio.Instancia;
import negocio.Proyecto;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

public class RellenarInstancia extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JScrollPane jScrollPane = null;
	public JPanel jPanel1 = null;
	private JLabel jLabel2 = null;
	private JList jList = null;
	private JTextField jTextField2 = null;
    /**
     * Not read or written anywhere in the methods below.
     */
    private Integer x = 0;
    private Integer y = 0;
    private JPanel jPanel = null; 
    /**
     * Filled by ActualizarListaComponentes. Entry i must describe the same component as entry i of
     * listaTipos, because Aceptar casts listaTipos.get(i) by the type of listaComponentes.get(i).
     */
    private ArrayList listaComponentes = new ArrayList(); //Lista de los componentes del bloque
    /**
     * Holds what PintarComponentes built for each component: a JTextField, a DefaultListModel for
     * lists, a JCheckBox, a JDateChooser, or an ArrayList of five JRadioButton for a maturity
     * score.
     */
    private ArrayList listaTipos = new ArrayList();   //Lista que contiene los componentes instancia concretos
    private MantenimientoBloque padreMantenimientoBloque;
    public MantenimientoInstancia padreMantenimientoInstancia;
    private Proyecto proyecto_seleccionado;
    public DefaultListModel modelolista = new DefaultListModel();
    public DefaultListModel modeloListaAñadida = new DefaultListModel();
    private JList lista_copia = new JList();
    private DefaultListModel modelo_lista_copia = new DefaultListModel();
    private JButton jButton = null;
    private JButton jButton1 = null;
	/**
	 * Never assigned inside this class. When it is non-null, Aceptar stores it in the portfolio
	 * component (type 4 in a type-1 block). PintarComponentes shows it instead of the stored value
	 * while portafolio_rellenado is true.
	 */
	public String calculo_portafolio = null;
	public boolean portafolio_rellenado=false;
	/**
	 * True when the block comes from padreBloque. False when it comes from the row selected in
	 * padreMantenimientoBloque.
	 */
	private boolean desdePrincipal=false;
	private BloqueConstructivo padreBloque;
	private Instancia padreInstancia;
	/**
	 * True when the instance is passed in directly. False when initialize takes it from the row
	 * selected in padreMantenimientoInstancia.
	 */
	private boolean desdeModoGuiado = false;
	private JLabel etiquetaPadre;
	private Principal padrePrincipal;
	/**
	 * Score of the last maturity component read by Aceptar: 1 to 5 for the selected radio button,
	 * or 0 when none is selected.
	 */
	int puntuacion_modelo_madurez;
	/**
	 * Sum of every maturity score read in one Aceptar call. Aceptar resets it to 0 at the start,
	 * and CalculoMediaParcialModeloMadurez divides it by the number of type-4 components.
	 */
	float total_media_parcial_modelo_madurez=0;
	/**
	 * Sum of the non-null partial averages of every instance that shares the maturity date. It is
	 * reset at the start of each CalculoMediaGlobalModeloMadurez call.
	 */
	float total_media_global_modelo_madurez=0;
	/**
	 * Aceptar sets these three flags when it meets a type-5, type-6 or type-4 component in a
	 * type-2 block. They decide whether the averages are computed or a warning is shown.
	 */
	boolean flag_media_parcial=false;
	boolean flag_media_global=false;
	boolean flag_puntuacion=false;
	/**
	 * How many instances added to total_media_global_modelo_madurez. It is the divisor of the
	 * global average.
	 */
	int num_instancias_con_media_parcial_modelo_madurez;
	boolean flag_no_existe_fecha_modelo_madurez=false;
	/**
	 * Maturity date chosen in the type-7 editor, as a yyyy/MM/dd string. Aceptar sets it, and the
	 * average methods stamp it on the rows they update.
	 */
	private String fecha_modelo_madurez;
	
	
	//Modo normal
	   public RellenarInstancia(MantenimientoInstancia mantenimientoInstancia, MantenimientoBloque mantenimientoBloque) {
			
			// Normal mode. The block and the instance are both read from the rows selected in the
			// two maintenance windows, so both lists need a selection before this dialog is built.
			super(mantenimientoInstancia);
			padreMantenimientoInstancia=mantenimientoInstancia; //Informa cual es la ventana que invoca esta ventana
			padreMantenimientoBloque=mantenimientoBloque;
			desdePrincipal=false;
			desdeModoGuiado = false;
			initialize();
	   }
	   
	   //Desde principal
	   public RellenarInstancia(MantenimientoInstancia mantenimientoInstancia, BloqueConstructivo bloque, Principal principal) {
		
			// The block is given directly. The instance is still the row selected in
			// mantenimientoInstancia, because desdeModoGuiado stays false. padrePrincipal supplies
			// the interface language.
			super(mantenimientoInstancia);
			padreMantenimientoInstancia=mantenimientoInstancia; //Informa cual es la ventana que invoca esta ventana
			padreBloque=bloque;
			desdePrincipal=true;
			desdeModoGuiado = false;
			padrePrincipal = principal;
			initialize();
	   }
    
	   //Modo guiado
	   public RellenarInstancia(Instancia instancia, BloqueConstructivo bloque) {
			
			// Guided mode with no owner window: the dialog is created without a parent. The
			// instance and block are used as passed in.
			padreInstancia=instancia;
			padreBloque=bloque;
			desdePrincipal=true;
			desdeModoGuiado = true;
			initialize();
	   }
	   
	   //ModoGuiado
	   public RellenarInstancia(Instancia instancia, BloqueConstructivo bloque, JLabel etiqueta, Principal principal) {
			
			// Guided mode with a label. After a successful save, Aceptar paints etiqueta red so
			// the caller can see that this block was filled.
			padreInstancia=instancia;
			padreBloque=bloque;
			padrePrincipal=principal;
			desdePrincipal=true;
			desdeModoGuiado = true;
			etiquetaPadre = etiqueta;
			initialize();
	   }
	   
	   /**
	    * Only the owner dialog is given. Both mode flags keep their default of false, so
	    * initialize reads the selected rows of the maintenance windows.
	    */
	   public RellenarInstancia(JDialog dialogo) {
		   super(dialogo);
		   initialize();	
	   }
	   
	   /* -----------------------------------------------------------------------*/
	   /* ---------------------------MÉTODOS ESPECIALES--------------------------*/
	   /* -----------------------------------------------------------------------*/
	   
		private void CalculoMediaParcialModeloMadurez (Session session) {
			
			// Computes the partial maturity average of padreInstancia. It first looks for a date
			// in the block's type-7 component. If a date is set, every type-5 row of this instance
			// gets total_media_parcial_modelo_madurez divided by the number of type-4 components.
			// Example: scores 4, 3 and 5 give 12 / 3 = 4.0. If the date row exists but is empty,
			// the first type-5 value is cleared and the user is warned. If the block has no type-7
			// component, only a warning is shown. Aceptar must have filled the score total before
			// this runs.
			boolean flag_existe_fecha=false;
			Transaction tx = session.beginTransaction();
			List messages_fecha = session.createQuery("from ComponenteBloque where id_bloque = '"+padreBloque.getIdBloque()+"' AND tipo = '7' order by id_bloque asc").list();
			if (messages_fecha.size() > 0 ) {
				Iterator iter_fecha=messages_fecha.iterator();
				while (iter_fecha.hasNext()) {
					ComponenteBloque componente_bloque_fecha =(ComponenteBloque)iter_fecha.next();
					List messages_instancia_fecha = session.createQuery("from ComponenteInstancia where id_componente_bloque = '"+componente_bloque_fecha.getIdComponenteBloque()+"' and id_instancia = '"+padreInstancia.getIdInstancia()+"'").list();
					Iterator iter_instancia_fecha=messages_instancia_fecha.iterator();
					while (iter_instancia_fecha.hasNext()) {
						ComponenteInstancia componente_instancia_fecha=(ComponenteInstancia)iter_instancia_fecha.next();
						// One dated type-7 row is enough to allow the computation below. Each
						// undated row clears the average and shows its own message.
						if (componente_instancia_fecha.getFechaModeloMadurez() != null) {
							flag_existe_fecha=true;
						}
						else {
							List messages_tipo5=session.createQuery("from ComponenteBloque where id_bloque = '"+padreBloque.getIdBloque()+"' AND tipo = '5' order by id_bloque asc").list();
							Iterator iter_tipo5=messages_tipo5.iterator();
							if (iter_tipo5.hasNext()) {
								ComponenteBloque componente_bloque_tipo5 =(ComponenteBloque)iter_tipo5.next();
								List messages_tipo5_instancia=session.createQuery("from ComponenteInstancia where id_componente_bloque = '"+componente_bloque_tipo5.getIdComponenteBloque()+"' and id_instancia = '"+padreInstancia.getIdInstancia()+"'").list();
								Iterator iter_tipo5_instancia=messages_tipo5_instancia.iterator();
								if (iter_tipo5_instancia.hasNext()) {
									ComponenteInstancia componente_instancia=(ComponenteInstancia)iter_tipo5_instancia.next();
									componente_instancia.setModeloMadurezMediaParcial(null);
									session.save(componente_instancia);
									// This commit ends the transaction begun above. The average is
									// cleared in storage even though nothing else is written.
									tx.commit();
								}
							}	
							if (padrePrincipal.idioma.equals("español")) {
								JOptionPane.showMessageDialog(this,"Debe rellenar el campo 'fecha Modelo de Madurez' (color verde) para calcular la media parcial.");
							}
							else {
								JOptionPane.showMessageDialog(this,"You must fill the field 'date Maturity Model' (green colour) to calculate the partial average.");	
							}
						}
					}
				}
			}
			else{
				if (padrePrincipal.idioma.equals("español")) {
				JOptionPane.showMessageDialog(this,"Debes insertar un componente de tipo fecha Modelo de Madurez (color verde) para calcular las medias");
				}
				else {
				JOptionPane.showMessageDialog(this,"You must insert a component of type date Maturity Model (colour green) to calculate the averages");	
				}
			}
			
			if (flag_existe_fecha == true) {
				List messages_tipo5=session.createQuery("from ComponenteBloque where id_bloque = '"+padreBloque.getIdBloque()+"' AND tipo = '5' order by id_bloque asc").list();
				Iterator iter_tipo5=messages_tipo5.iterator();
				while (iter_tipo5.hasNext()) {
					ComponenteBloque componente_bloque_tipo5 =(ComponenteBloque)iter_tipo5.next();
					List messages_tipo5_instancia=session.createQuery("from ComponenteInstancia where id_componente_bloque = '"+componente_bloque_tipo5.getIdComponenteBloque()+"' and id_instancia = '"+padreInstancia.getIdInstancia()+"'").list();
					Iterator iter_tipo5_instancia=messages_tipo5_instancia.iterator();
					while (iter_tipo5_instancia.hasNext()){
						ComponenteInstancia componente_instancia=(ComponenteInstancia)iter_tipo5_instancia.next();
						// The divisor counts the block's type-4 definitions, not the scores the
						// user picked. A component left without a selection adds 0 to the total
						// and still counts as one.
						List messages_=session.createQuery("from ComponenteBloque where id_bloque = '"+padreBloque.getIdBloque()+"' AND tipo = '4' order by id_bloque asc").list();				
						Integer numero_componentes_tipo4 = messages_.size();
						if (numero_componentes_tipo4 > 0) {
							Float total = total_media_parcial_modelo_madurez / numero_componentes_tipo4;
							componente_instancia.setModeloMadurezMediaParcial(total);
						}
						else{
							componente_instancia.setModeloMadurezMediaParcial(null);
						}
						// Stamps the date read by Aceptar, so the global average can later find
						// this instance by date.
						componente_instancia.setFechaModeloMadurez(fecha_modelo_madurez);
						session.save(componente_instancia);
					}		
				}
				tx.commit();		
			}
		}
	   
		private void CalculoMediaGlobalModeloMadurez (Session session, boolean flag_fecha, boolean flag_avisos) {
			// Recomputes the global maturity average for every instance in padreInstancia's
			// project whose rows carry the same maturity date. flag_fecha true keeps the existing
			// dates untouched; the window-open call uses this. flag_avisos false suppresses every
			// message dialog. The counters are reset here because they are fields and would
			// otherwise add up across calls.
			Transaction tx = session.beginTransaction();
			ComponenteInstancia componente_instancia = null;
			total_media_global_modelo_madurez = 0;
			num_instancias_con_media_parcial_modelo_madurez = 0;
			boolean flag_existe_fecha=false;
			ComponenteBloque componente_bloque_fecha = null;
			ComponenteInstancia componente_instancia_fecha = null;			
			List messages_fecha = session.createQuery("from ComponenteBloque where id_bloque = '"+padreBloque.getIdBloque()+"' AND tipo = '7' order by id_bloque asc").list();
			if (messages_fecha.size() > 0 ) {
				Iterator iter_fecha=messages_fecha.iterator();
				while (iter_fecha.hasNext()) {
					 componente_bloque_fecha =(ComponenteBloque)iter_fecha.next();
					List messages_instancia_fecha = session.createQuery("from ComponenteInstancia where id_componente_bloque = '"+componente_bloque_fecha.getIdComponenteBloque()+"' and id_instancia = '"+padreInstancia.getIdInstancia()+"'").list();
					Iterator iter_instancia_fecha=messages_instancia_fecha.iterator();
					while (iter_instancia_fecha.hasNext()) {
						componente_instancia_fecha=(ComponenteInstancia)iter_instancia_fecha.next();
						// Gets the date row of this instance. When several type-7 rows exist, the
						// last one iterated is the one compared against below.
						if (componente_instancia_fecha.getFechaModeloMadurez() != null) {
							flag_existe_fecha=true;
						}
						else {
							List messages_tipo6=session.createQuery("from ComponenteBloque where id_bloque = '"+padreBloque.getIdBloque()+"' AND tipo = '6' order by id_bloque asc").list();
							Iterator iter_tipo6=messages_tipo6.iterator();
							if (iter_tipo6.hasNext()) {
								ComponenteBloque componente_bloque_tipo6 =(ComponenteBloque)iter_tipo6.next();
								List messages_tipo6_instancia=session.createQuery("from ComponenteInstancia where id_componente_bloque = '"+componente_bloque_tipo6.getIdComponenteBloque()+"' and id_instancia = '"+padreInstancia.getIdInstancia()+"'").list();
								Iterator iter_tipo6_instancia=messages_tipo6_instancia.iterator();
								if (iter_tipo6_instancia.hasNext()) {
									ComponenteInstancia componente_instancia_=(ComponenteInstancia)iter_tipo6_instancia.next();
									// With no date there is no group to average over, so the stale
									// global value on this instance's first type-6 row is cleared
									// and committed.
									componente_instancia_.setModeloMadurezMediaGlobal(null);
									session.save(componente_instancia_);
									tx.commit();
								}
							}	
							if (flag_avisos==true) {
								if (padrePrincipal.idioma.equals("español")) {
									JOptionPane.showMessageDialog(this,"Debe rellenar el campo 'fecha Modelo de Madurez' (color verde) para calcular la media global.");
								}
								else {
									JOptionPane.showMessageDialog(this,"You must fill the field 'date Maturity Model' (green colour) to calculate the global average.");	
								}
							}
						}
					}
				}
			}
			else{
				if (flag_avisos==true) {
					if (padrePrincipal.idioma.equals("español")) {
						JOptionPane.showMessageDialog(this,"Debes insertar un componente de tipo fecha Modelo de Madurez (color verde) para calcular las medias");
					}
					else {
						JOptionPane.showMessageDialog(this,"You must insert a component of type date Maturity Model (colour green) to calculate the averages");	
					}
				}
			}
			
			//Sólo si la fecha del modelo de madurez está definida
			if (flag_existe_fecha == true) {		
			
				// First pass: for each instance of every type-2 block in the same project that has
				// any row with the same maturity date, adds the partial average from its first
				// type-5 component. Null partial averages are skipped and not counted.
				List messages_tipo2=session.createQuery("from BloqueConstructivo where tipo = '2' order by id_bloque asc").list();
				Iterator iter_tipo2=messages_tipo2.iterator();
				while (iter_tipo2.hasNext()){
					BloqueConstructivo bloque=(BloqueConstructivo)iter_tipo2.next();	
					List messages_instancias = session.createQuery("from Instancia where id_bloque = '"+bloque.getIdBloque()+"' and id_proyecto = '"+padreInstancia.getProyecto().getIdProyecto()+"'").list();
					Iterator iter_instancia=messages_instancias.iterator();
					while (iter_instancia.hasNext()){
						Instancia instancia =(Instancia)iter_instancia.next();
						List messages_comprobar_fecha = session.createQuery("from ComponenteInstancia where id_instancia = '"+instancia.getIdInstancia()+"' and fecha_modelo_madurez = '"+componente_instancia_fecha.getFechaModeloMadurez()+"'").list();
						if (messages_comprobar_fecha.size()>0) {		
							List messages_tipo5=session.createQuery("from ComponenteBloque where id_bloque = '"+bloque.getIdBloque()+"' and tipo = '5'").list();
							Iterator iter_tipo5=messages_tipo5.iterator();
							if (iter_tipo5.hasNext()){
								ComponenteBloque componente_bloque=(ComponenteBloque)iter_tipo5.next();
								List messages_tipo5_instancia=session.createQuery("from ComponenteInstancia where id_instancia = '"+instancia.getIdInstancia()+"' and id_componente_bloque = '"+componente_bloque.getIdComponenteBloque()+"'").list();
								Iterator iter_tipo5_instancia=messages_tipo5_instancia.iterator();
								if (iter_tipo5_instancia.hasNext()) {
									//Sumamos para cada instancia el componente instancia correspondiente al tipo 5.
									componente_instancia=(ComponenteInstancia)iter_tipo5_instancia.next();
									if (componente_instancia.getModeloMadurezMediaParcial() != null) {
										num_instancias_con_media_parcial_modelo_madurez++;
										total_media_global_modelo_madurez = total_media_global_modelo_madurez + componente_instancia.getModeloMadurezMediaParcial();
									}
								}
							}
						}
					}
				}
				// Second pass: writes the same average to the first type-6 row of each matching
				// instance. The sum must be complete before any row is written, which is why there
				// are two loops. Example: partial averages 3.5, 4.0 and 2.5 give 10 / 3 ≈ 3.33.
				List messages_tipo2_=session.createQuery("from BloqueConstructivo where tipo = '2' order by id_bloque asc").list();
				Iterator iter_tipo2_=messages_tipo2_.iterator();
				while (iter_tipo2_.hasNext()){
					BloqueConstructivo bloque=(BloqueConstructivo)iter_tipo2_.next();		
					List messages_instancias = session.createQuery("from Instancia where id_bloque = '"+bloque.getIdBloque()+"' and id_proyecto = '"+padreInstancia.getProyecto().getIdProyecto()+"'").list();
					Iterator iter_instancia=messages_instancias.iterator();
					while (iter_instancia.hasNext()){
						Instancia instancia =(Instancia)iter_instancia.next();
						List messages_comprobar_fecha = session.createQuery("from ComponenteInstancia where id_instancia = '"+instancia.getIdInstancia()+"' and fecha_modelo_madurez = '"+componente_instancia_fecha.getFechaModeloMadurez()+"'").list();
						if (messages_comprobar_fecha.size()>0) {
							List messages_tipo6=session.createQuery("from ComponenteBloque where id_bloque = '"+bloque.getIdBloque()+"' and tipo = '6'").list();
							Iterator iter_tipo6=messages_tipo6.iterator();
							if (iter_tipo6.hasNext()){
								ComponenteBloque componente_bloque=(ComponenteBloque)iter_tipo6.next();
								List messages_tipo6_instancia=session.createQuery("from ComponenteInstancia where id_instancia = '"+instancia.getIdInstancia()+"' and id_componente_bloque = '"+componente_bloque.getIdComponenteBloque()+"'").list();
								Iterator iter_tipo6_instancia=messages_tipo6_instancia.iterator();
								if (iter_tipo6_instancia.hasNext()) {
									componente_instancia=(ComponenteInstancia)iter_tipo6_instancia.next();
									// With a count of 0 this division gives NaN, but the next line
									// stores null in that case, so no NaN reaches the row.
									float total=total_media_global_modelo_madurez/num_instancias_con_media_parcial_modelo_madurez;
									componente_instancia.setModeloMadurezMediaGlobal(num_instancias_con_media_parcial_modelo_madurez > 0 ? total : null);
									if (flag_fecha == false) {
										componente_instancia.setFechaModeloMadurez(fecha_modelo_madurez);
									}
									session.save(componente_instancia);
								}
							}	
						}
					}
				}
			
				// One commit covers every global average written in both passes.
				tx.commit();
			}	
		}
		
		
		public void Aceptar(boolean viene_de_portafolio){
	 			// Saves every editor of the dialog into its ComponenteInstancia row, one
	 			// transaction per component. An exception thrown partway, such as a bad date,
	 			// leaves the earlier components already committed. With viene_de_portafolio true
	 			// the dialog stays open after saving.
	 			Session session=null;
	       		try {
	       		// The score total is rebuilt from the radio buttons on every call, so a second
	       		// Accept does not add onto the first.
	       		total_media_parcial_modelo_madurez=0;
	       		//Control de tipos.
	 		Instancia instancia=null;
	 			// Outside guided mode the instance is read from the selection again, which is the
	 			// same row initialize copied into padreInstancia.
	 			if (desdeModoGuiado==false) {
					int indice2=padreMantenimientoInstancia.jList.getSelectedIndex();
					instancia=(Instancia)padreMantenimientoInstancia.modelo.getElementAt(indice2);
	 			}
	 		    session = UtilidadHibernate.getSessionFactory().openSession();
	 			for (int i=0; i < listaComponentes.size(); i++){
		 		    // A new transaction per component. The commit after the type branches makes
		 		    // each component durable on its own.
		 		    Transaction tx = session.beginTransaction();
		 		    List messages=null;
		 		    if (desdeModoGuiado==true) {
		 		    messages = session.createQuery("from ComponenteInstancia where id_componente_bloque = '"+ ((ComponenteBloque)listaComponentes.get(i)).getIdComponenteBloque() + "' AND id_instancia = '"+ padreInstancia.getIdInstancia()+"'").list();
		 		    }
		 		    else {
		   		    messages = session.createQuery("from ComponenteInstancia where id_componente_bloque = '"+ ((ComponenteBloque)listaComponentes.get(i)).getIdComponenteBloque() + "' AND id_instancia = '"+ instancia.getIdInstancia()+"'").list();
		 		    }
		 		    Iterator iter = messages.iterator();	
		 		    // Each component must already have a ComponenteInstancia row for this
		 		    // instance. Otherwise next() throws, and the catch below shows the error and
		 		    // stops the save.
		 		    ComponenteInstancia componente_instancia=(ComponenteInstancia)iter.next();

		 			
		 			
//		 			********TEXTO**************************************************
	 				if (((ComponenteBloque)listaComponentes.get(i)).getTipo()==0){
	 					// An empty text field is stored as null, not as an empty string.
	 					// PintarComponentes then leaves the field blank.
	 					if (((JTextField)listaTipos.get(i)).getText().equals("")){
	 						componente_instancia.setTexto(null);
	 					}
	 					else {
	 						componente_instancia.setTexto(((JTextField)listaTipos.get(i)).getText());
	 					}	
	 				}
	 				
//	 			*******************TEXTO DE SELECCIÓN MÚLTIPLE**************************************************
	 				else if (((ComponenteBloque)listaComponentes.get(i)).getTipo()==2){
	 					// The checkbox is stored as 1 or 0. PintarComponentes selects the box only
	 					// for 1.
	 					if (((JCheckBox)listaTipos.get(i)).isSelected()){
	 						componente_instancia.setCheckbox(1);
	 					}
	 					else {
	 						componente_instancia.setCheckbox(0);
	 					}
	 				}
	 				
//		 			********FECHA**************************************************
					else if (((ComponenteBloque)listaComponentes.get(i)).getTipo()==3){
	 					// The code treats a red foreground on the date editor's text component as
	 					// a date that could not be parsed. It aborts the save with a message in
	 					// the current language.
	 					if (Color.RED == ((JDateChooser)listaTipos.get(i)).getDateEditor().getUiComponent().getForeground()) {
	 						if (padrePrincipal.idioma.equals("español")) {
	 							throw new Exception("Error, formato de fecha incorrecto.");
	 						}
	 						else{
	 							throw new Exception("Error, Wrong date format.");
	 						}
	 					}
	 					else if (((JDateChooser)listaTipos.get(i)).getDate() == null) {
	 						componente_instancia.setFecha(null);
	 						componente_instancia.setCheckbox(null);
	 						}
	 					else {
		 	 				// Calendar.MONTH is zero-based, hence the +1. The parts are
		 	 				// zero-padded into yyyy/MM/dd (day 5 becomes 05, month index 0 becomes
		 	 				// 01), which is the pattern PintarComponentes parses back.
		 	 				int anyo=((JDateChooser)listaTipos.get(i)).getCalendar().get(Calendar.YEAR);
		 	 				int mes=1+((JDateChooser)listaTipos.get(i)).getCalendar().get(Calendar.MONTH);
		 	 				int dia=((JDateChooser)listaTipos.get(i)).getCalendar().get(Calendar.DATE);
		 		 			Formatter fmt_dia = new Formatter();
		 		 			fmt_dia.format("%1$02d", dia);
		 		 			System.out.println("El día es: "+fmt_dia);
		 		 			Formatter fmt_mes = new Formatter();
		 		 			fmt_mes.format("%1$02d", mes);
		 		 			System.out.println("El día es: "+fmt_mes);
		 		 			Formatter fmt_anyo = new Formatter();
		 		 			fmt_anyo.format("%1$04d", anyo);
		 		 			System.out.println("El día es: "+fmt_anyo);
		 		 			String fecha_String=fmt_anyo+"/"+fmt_mes+"/"+fmt_dia; 			
			 				componente_instancia.setFecha(fecha_String);
	 					}	 					
	 				}
	 				
//		 			*******PORTAFOLIO DE APLICACIONES**************************************************
				else if ((((ComponenteBloque)listaComponentes.get(i)).getTipo()==4) && (padreBloque.getTipo()==1) && (calculo_portafolio != null)){
	  					componente_instancia.setPortafolio(calculo_portafolio);
				}  
				
//				*******PUNTUACION DEL MODELO DE MADUREZ**************************************************
				 else if ((((ComponenteBloque)listaComponentes.get(i)).getTipo()==4) && (padreBloque.getTipo()==2)){
					 	flag_puntuacion=true;
					 	puntuacion_modelo_madurez = 0;
					 	// The five buttons are in score order, so button index j means score j+1.
					 	// Example: the third button selected gives 3. If none is selected the
					 	// score stays 0 but still adds to the total.
					 	for(int j=0;j<=4;j++){
					 	 			if (((JRadioButton)((ArrayList)listaTipos.get(i)).get(j)).isSelected()){
					 	 				puntuacion_modelo_madurez=j+1;
					 	 				break;
					 	 			}	
					 	}
					 	componente_instancia.setModeloMadurezPuntuacion(puntuacion_modelo_madurez);
					 	total_media_parcial_modelo_madurez=total_media_parcial_modelo_madurez+puntuacion_modelo_madurez;			
				}
				
//				*******MEDIA PARCIAL DEL MODELO DE MADUREZ**************************************************
				 else if ((((ComponenteBloque)listaComponentes.get(i)).getTipo()==5) && (padreBloque.getTipo()==2)){
					 	// The partial average is not typed in. It is computed after the loop once
					 	// all scores are summed.
					 	flag_media_parcial=true;		
				}
				
//				*******MEDIA GLOBAL DEL MODELO DE MADUREZ**************************************************
				 else if ((((ComponenteBloque)listaComponentes.get(i)).getTipo()==6) && (padreBloque.getTipo()==2)){
					 	flag_media_global=true;			
				}
				
//				*******FECHA MODELO DE MADUREZ**************************************************
				 else if ((((ComponenteBloque)listaComponentes.get(i)).getTipo()==7) && (padreBloque.getTipo()==2)){
	 					// Same date validation and yyyy/MM/dd formatting as the plain date
	 					// component above, applied to the maturity date.
	 					if (Color.RED == ((JDateChooser)listaTipos.get(i)).getDateEditor().getUiComponent().getForeground()) {
	 						if (padrePrincipal.idioma.equals("español")) {
	 							throw new Exception("Error, formato de fecha incorrecto.");
	 						}
	 						else{
	 							throw new Exception("Error, Wrong date format.");
	 						}
	 					}
	 					else if (((JDateChooser)listaTipos.get(i)).getDate() == null) {
	 						componente_instancia.setFechaModeloMadurez(null);
	 					}
	 					else {
		 	 				int anyo=((JDateChooser)listaTipos.get(i)).getCalendar().get(Calendar.YEAR);
		 	 				int mes=1+((JDateChooser)listaTipos.get(i)).getCalendar().get(Calendar.MONTH);
		 	 				int dia=((JDateChooser)listaTipos.get(i)).getCalendar().get(Calendar.DATE);
		 		 			Formatter fmt_dia = new Formatter();
		 		 			fmt_dia.format("%1$02d", dia);
		 		 			System.out.println("El día es: "+fmt_dia);
		 		 			Formatter fmt_mes = new Formatter();
		 		 			fmt_mes.format("%1$02d", mes);
		 		 			System.out.println("El día es: "+fmt_mes);
		 		 			Formatter fmt_anyo = new Formatter();
		 		 			fmt_anyo.format("%1$04d", anyo);
		 		 			System.out.println("El día es: "+fmt_anyo);
		 		 			String fecha_String=fmt_anyo+"/"+fmt_mes+"/"+fmt_dia; 			
		
				 		  	// The project is the one selected in the main window's list. The check
				 		  	// below uses it to keep maturity dates unique per project.
				 		  	int idproyecto=padrePrincipal.jList.getSelectedIndex();
				 	   		Proyecto proyecto=(Proyecto)padrePrincipal.modelo.getElementAt(idproyecto);
				 	   		List messages_fecha;
				 	   		messages_fecha = session.createQuery("from ComponenteBloque where id_bloque = '"+padreBloque.getIdBloque()+"' AND tipo = '7' order by id_bloque asc").list();
							if (messages_fecha.size() > 0 ) {
								Iterator iter_fecha=messages_fecha.iterator();
								while (iter_fecha.hasNext()) {
									ComponenteBloque componente_bloque_fecha =(ComponenteBloque)iter_fecha.next();	
									// Finds every row of the block's type-7 components that
									// already holds this date. If any belongs to another instance
									// of the selected project, the save fails, because the global
									// average groups instances by this date.
									List messages_cinstancia_fecha = session.createQuery("from ComponenteInstancia where id_componente_bloque = '"+componente_bloque_fecha.getIdComponenteBloque()+"' and fecha_modelo_madurez = '"+fecha_String+"'").list();
									if (messages_cinstancia_fecha.size() > 0 ) {
										Iterator iter_fecha2=messages_cinstancia_fecha.iterator();
										while (iter_fecha2.hasNext()) {
											ComponenteInstancia componente_instancia_fecha=(ComponenteInstancia)iter_fecha2.next();
											List messages_instancia_fecha=session.createQuery("from Instancia where id_instancia = '"+componente_instancia_fecha.getInstancia().getIdInstancia()+"' and id_instancia != '"+padreInstancia.getIdInstancia()+"' and id_proyecto = '"+proyecto.getIdProyecto()+"'").list();
											if (messages_instancia_fecha.size() > 0 ) {
												if (padrePrincipal.idioma.equals("español")) {
													throw new Exception("Error, Existen instancias en este bloque con esa fecha de modelo de madurez. \nSeleccione una distinta.");
												}
												else{
													throw new Exception("Error, There are instances in this block with that madurity model date. \nSelect one different.");
												}
											}
										}
									}
								}
							}
							componente_instancia.setFechaModeloMadurez(fecha_String);		
							// Kept in the field so the two average methods can stamp the same date
							// on the rows they update.
							fecha_modelo_madurez=fecha_String;	
	 					}	 					
	 				}
	 			
//		 		Guardar la lista de componentes elegidos (si procede)
		 		session.save(componente_instancia);
		 		tx.commit();
		 			
					// List components keep their entries in ContenidoLista rather than on the row
					// itself. The old entries are deleted first and then one entry is saved per
					// Instancia in the model, so storage mirrors the edited list exactly.
					if (((ComponenteBloque)listaComponentes.get(i)).getTipo()==1){
						int num_elementos=((DefaultListModel)listaTipos.get(i)).getSize();
						System.out.println("Número de elementos del modelo= "+num_elementos);
						
						//Borrar los registros anteriores de esa instancia.
			    		List messages2 = session.createQuery("from ContenidoLista where id_componente_instancia = '"+ componente_instancia.getIdComponenteInstancia() + "'").list();
			    		Iterator iter2 = messages2.iterator();
						while (iter2.hasNext()){
				   			ContenidoLista contenido_lista_borrar=(ContenidoLista)iter2.next();
				   			Transaction tx2 = session.beginTransaction();
				   			session.delete(contenido_lista_borrar);
				   			tx2.commit();
						}	
						
						//Introducir los nuevos registros
						for (int indice=0; indice < num_elementos; indice++){
							ContenidoLista contenido_lista = new ContenidoLista();
				 			Instancia instancia_lista=(Instancia)((DefaultListModel)listaTipos.get(i)).get(indice); 		
				 			contenido_lista.setInstancia(instancia_lista);
				 			contenido_lista.setComponenteInstancia(componente_instancia);
				 			Transaction tx2 = session.beginTransaction();
				 			session.save(contenido_lista);	
				 			tx2.commit();
						}
					}
	 			}
	 			//Cálculo de las medias del modelo de madurez
	 			if (padreBloque.getTipo()==2){
	 				if (flag_puntuacion==false) {
	 					if (padrePrincipal.idioma.equals("español")) {
	 						JOptionPane.showMessageDialog(this,"Debe insertar el campo 'puntuación' en el modo desarrollador para generar correctamente el informe y el gráfico del modelo de madurez.","AVISO",javax.swing.JOptionPane.WARNING_MESSAGE);
	 					}
	 					else {
	 						JOptionPane.showMessageDialog(this,"You must insert the field 'score' in the developer mode to generate correctly the report and the graphics of madurity model.","WARNING",javax.swing.JOptionPane.WARNING_MESSAGE); 
	 					}
	 				}
	 				// A missing type-5 or type-6 component only produces a warning. The save
	 				// already done is kept.
	 				if (flag_media_parcial==true) {
	 					this.CalculoMediaParcialModeloMadurez(session);
	 				}
	 				else {
	 					if (padrePrincipal.idioma.equals("español")) {
	 						JOptionPane.showMessageDialog(this,"Debe insertar el campo 'media parcial' en el modo desarrollador para generar correctamente el informe y el gráfico del modelo de madurez.","AVISO",javax.swing.JOptionPane.WARNING_MESSAGE);
	 					}
	 					else {
	 						JOptionPane.showMessageDialog(this,"You must insert the field 'partial average' in the developer mode to generate correctly the report and the graphics of madurity model.","WARNING",javax.swing.JOptionPane.WARNING_MESSAGE); 
	 					}
	 				}
	 				if (flag_media_global==true) {
	 					// flag_fecha false lets the global pass stamp fecha_modelo_madurez on
	 					// every updated row, and flag_avisos true shows its messages.
	 					this.CalculoMediaGlobalModeloMadurez(session,false,true);
	 				}
	 				else {
	 					if (padrePrincipal.idioma.equals("español")) {
	 						JOptionPane.showMessageDialog(this,"Debe insertar el campo 'media global' en el modo desarrollador para generar correctamente el informe y gráficos del modelo de madurez.","AVISO",javax.swing.JOptionPane.WARNING_MESSAGE);
	 					}
	 					else {
	 						JOptionPane.showMessageDialog(this,"You must insert the field 'global average' in the developer mode to generate correctly the report and the graphics of madurity model.","AVISO",javax.swing.JOptionPane.WARNING_MESSAGE); 
	 					}
	 				}
	 			}
	 			
	 		if (desdeModoGuiado==true) {
	 			etiquetaPadre.setForeground(Color.red); //Marca en el color las etiquetas rellenadas correctamente
	 		}
	 			session.close();
		 		// Repaints the panel so it reflects the saved state before the dialog is possibly
		 		// closed.
		 		jPanel1.updateUI();
		 		/*Viene de portafolio sirve para saber que viene desde el botón aceptar de la clase Portafolio de aplicaciones */
		 		if (viene_de_portafolio==false) {
		 			dispose();
		 		}
	       		}
	        	 catch (Exception exp){
	        	 		// Shows any failure, including the validation errors thrown above, with
	        	 		// its message. Components committed before the failure stay saved.
	        	 		JOptionPane.showMessageDialog(null, exp.getMessage(), "Error",JOptionPane.ERROR_MESSAGE);
	        	 	}
	        	 finally {
	        	 		// Runs on success and on failure, so the session opened above is always
	        	 		// handed to the helper.
	        	 		UtilidadHibernate.cerrar(session);
	        	 	}
		}
		
       //Método para actualizar el ArrayList de componentes del bloque elegido (se ejecuta al abrir el jDialog)
	 	private void ActualizarListaComponentes(){
	 		// Rebuilds listaComponentes from the block's ComponenteBloque rows. Outside guided
	 		// mode they are ordered by posicion. In guided mode no order is requested, and
	 		// PintarComponentes runs the same unordered query so the indexes still line up. The
	 		// block is the one selected in padreMantenimientoBloque unless desdePrincipal is set.
	 		try {
	 			BloqueConstructivo bloque=null;
	 			if (desdePrincipal==false) {
		 			int indice=padreMantenimientoBloque.jList.getSelectedIndex();
			 		bloque=(BloqueConstructivo)padreMantenimientoBloque.modelo.getElementAt(indice);	
	 			}
	 			Instancia instancia=null;
				if (desdeModoGuiado==false) {
					int indice2=padreMantenimientoInstancia.jList.getSelectedIndex();
					instancia=(Instancia)padreMantenimientoInstancia.modelo.getElementAt(indice2);
				}
		 		Session session = UtilidadHibernate.getSessionFactory().openSession();
		 		Transaction tx = session.beginTransaction();
		 		// Cleared first so reopening or repainting does not add the components twice.
		 		listaComponentes.clear();
		 	  	List messages;
		 	  	if (desdeModoGuiado==false) {
			  		if (desdePrincipal==true) {
		 	  			messages = session.createQuery("from ComponenteBloque where id_bloque = '"+ padreBloque.getIdBloque() + "' order by posicion asc").list();
		 	  		}
		 	  		else {
		 	  			messages = session.createQuery("from ComponenteBloque where id_bloque = '"+ bloque.getIdBloque() + "' order by posicion asc").list();
		 	  		}
		 	  	}
		 	  	else {
		 	  		if (desdePrincipal==true) {
		 	  			messages = session.createQuery("from ComponenteBloque where id_bloque = '"+ padreBloque.getIdBloque() +"'").list();
		 	  		}
		 	  		else {
		 	  			messages = session.createQuery("from ComponenteBloque where id_bloque = '"+ bloque.getIdBloque() +"'").list();
		 	  		}
		 	  	}
		 	  	System.out.println("Número de elementos: "+messages.size());
		 	  	Iterator iter = messages.iterator();	
		 	   	while (iter.hasNext()) {
		 	   		ComponenteBloque componente=(ComponenteBloque)iter.next();
		 	   		listaComponentes.add(componente);
		 	   	}   	
		 	   	tx.commit();
		 	   	session.close();
	 		}
	 		catch (Exception exp){
				JOptionPane.showMessageDialog(null, exp.getMessage(), "Error",JOptionPane.ERROR_MESSAGE);
		 	 }
	 	}
	 	
	 	public void PintarComponentes() {
	 		
	 		Session session = null;
	 		try {
	 		// Rebuilds every editor from scratch. Both the panel and listaTipos are emptied so
	 		// that listaTipos index i again matches listaComponentes index i.
	 		jPanel1.removeAll();
	 		
	 		//Limpiar lista de tipos
	 		int tamanyo_lista=listaTipos.size();
	 		for(int i=tamanyo_lista-1;i>=0;i--) {
	 			listaTipos.remove(listaTipos.get(i));
	 		}
	 		
	 		BloqueConstructivo bloque=null;	
	 		if (desdePrincipal==false) {
		 		int indice=padreMantenimientoBloque.jList.getSelectedIndex();
		 		bloque=(BloqueConstructivo)padreMantenimientoBloque.modelo.getElementAt(indice);
	 		}
	 		Instancia instancia=null;
			if (desdeModoGuiado==false) {
				int indice2=padreMantenimientoInstancia.jList.getSelectedIndex();
				instancia=(Instancia)padreMantenimientoInstancia.modelo.getElementAt(indice2);
			}
	 		session = UtilidadHibernate.getSessionFactory().openSession();
 		    Transaction tx = session.beginTransaction();
 		    List messages;
 		    
 		    // The same four query variants as ActualizarListaComponentes, so the components come
 		    // back in the order Aceptar expects.
 		    if (desdeModoGuiado==false) {
		 		if (desdePrincipal==true) {
		 			messages = session.createQuery("from ComponenteBloque where id_bloque = '"+ padreBloque.getIdBloque() + "' order by posicion asc").list();
		 		}
		 		else {
 		    messages = session.createQuery("from ComponenteBloque where id_bloque = '"+ bloque.getIdBloque() + "' order by posicion asc").list();
 		    }
 		    }
 		    else {
 		    	if (desdePrincipal==true) {
			 		messages = session.createQuery("from ComponenteBloque where id_bloque = '"+ padreBloque.getIdBloque() + "'").list();
			 	}
			 	else {
   		    messages = session.createQuery("from ComponenteBloque where id_bloque = '"+ bloque.getIdBloque() + "'").list();
			    }
 		    }
 		    
 		    Iterator iter = messages.iterator();	
 		    
 		   	while (iter.hasNext()) {
	 			ComponenteBloque componente=(ComponenteBloque)iter.next();
	 		  
	 			JLabel etiqueta = new JLabel();
				etiqueta.setText(componente.getNombre());
				etiqueta.setPreferredSize(new Dimension(130,25));
				etiqueta.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
				etiqueta.setToolTipText(componente.getNombre());
				
				// Each component gets its own grid row at its posicion. The label goes in column 0
				// and its editor in column 1.
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = componente.getPosicion(); 
				gridBagConstraints.insets = new java.awt.Insets(5,15,0,0);
				
				jPanel1.add(etiqueta, gridBagConstraints);
				
				List messages2=null;
				// When desdePrincipal is set, the instance is padreInstancia. It is also the
				// selected row outside guided mode, because initialize copies the selection there.
				if (desdePrincipal==true) {
					messages2 = session.createQuery("from ComponenteInstancia where id_componente_bloque = '"+ componente.getIdComponenteBloque() + "' AND id_instancia = '"+padreInstancia.getIdInstancia()+"'").list();
				}
				else {
			    messages2 = session.createQuery("from ComponenteInstancia where id_componente_bloque = '"+ componente.getIdComponenteBloque() + "' AND id_instancia = '"+ instancia.getIdInstancia()+"'").list();
				}
		 		Iterator iter2 = messages2.iterator();	
		 		// Assumes the row exists, as Aceptar does. A missing row throws, and the catch
		 		// below shows the error with the panel only partly built.
		 		ComponenteInstancia componente_instancia=(ComponenteInstancia)iter2.next();

//	 			********TEXTO**************************************************
	 			if (componente.getTipo()==0){
					JTextField campotexto= new JTextField();
					campotexto.setPreferredSize(new Dimension(600,25));
					
					if (componente_instancia.getTexto() != null) {
						campotexto.setText(componente_instancia.getTexto());
					}
					
					listaTipos.add(campotexto);
					GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					gridBagConstraints2.gridx = 1;
					gridBagConstraints2.gridy = componente.getPosicion();
					gridBagConstraints2.insets = new Insets(5,15,0,5);
					gridBagConstraints2.anchor = GridBagConstraints.WEST;
					jPanel1.add(campotexto, gridBagConstraints2);
				}
	 			
//	 			*******************LISTA DE COMPONENTES**************************************************
	 			else if (componente.getTipo()==1){
					// The list is placed and managed by ComponenteLista_RellenarInstancia. Only
					// modelo_lista goes into listaTipos, because Aceptar rebuilds the
					// ContenidoLista entries from the model alone.
					JList lista = new JList();		
					DefaultListModel modelo_lista = new DefaultListModel();		
					lista.setModel(modelo_lista);
					
			   	    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
				    gridBagConstraints2.gridx = 1;
				    gridBagConstraints2.gridy = componente.getPosicion();
				    gridBagConstraints2.insets = new java.awt.Insets(5,0,0,0);
				    lista.setVisibleRowCount(5);
				    lista.setSelectedIndex(-1);
				    ComponenteLista_RellenarInstancia manejo_copia_listas = null;
	 				if (desdePrincipal==true) {
				    manejo_copia_listas = new ComponenteLista_RellenarInstancia(jPanel1, componente, componente_instancia, padreBloque,lista,modelo_lista,0, padrePrincipal, false); //0 es el indice
	 				}
	 				else {
					manejo_copia_listas = new ComponenteLista_RellenarInstancia(jPanel1, componente, componente_instancia, bloque,lista,modelo_lista,0, padreMantenimientoBloque.padrePrincipal, false); //0 es el indice
	 				}				
					listaTipos.add(modelo_lista);
	 			}
	 			
//	 			*******************TEXTO DE SELECCIÓN MÚLTIPLE**************************************************
	 			else if (componente.getTipo()==2){
					JCheckBox checkbox= new JCheckBox();
					checkbox.setPreferredSize(new Dimension(40,18));
					checkbox.setBackground(new Color(238,238,238));
					JLabel etiqueta_si= new JLabel();
					// The "Yes" caption follows the language of whichever Principal is reachable
					// in the current mode.
					if (desdePrincipal==true) {
						if (padrePrincipal.idioma.equals("español")) {
							etiqueta_si.setText("Si");
						}
						else {
							etiqueta_si.setText("Yes");
					 	}
					}
					else {
				 		if (padreMantenimientoBloque.padrePrincipal.idioma.equals("español")) {
				 			etiqueta_si.setText("Si");
				 		}
				 		else {
				 			etiqueta_si.setText("Yes");
					 	}
					}
					JPanel panel = new JPanel();
					
					
					// A null stored value shows as unselected, like 0.
					if (componente_instancia.getCheckbox()!=null && componente_instancia.getCheckbox()==1) {
						checkbox.setSelected(true);
					}
					else {
						checkbox.setSelected(false);
					}
					
					listaTipos.add(checkbox);
					GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					gridBagConstraints2.gridx = 1;
					gridBagConstraints2.gridy = componente.getPosicion();
					gridBagConstraints2.insets = new Insets(5,15,0,5);
					gridBagConstraints2.anchor = GridBagConstraints.WEST;
					panel.add(etiqueta_si);
					panel.add(checkbox);
					panel.setBackground(new Color(238,238,238));
					
					jPanel1.add(panel, gridBagConstraints2);
	 			}
	 			
//	 			********FECHA**************************************************
	 			else if (componente.getTipo()==3){
					JDateChooser campofecha = new JDateChooser();		
					
					if (padrePrincipal.idioma.equals("español")) {
						 campofecha.setLocale(new Locale("es","",""));
					}
				 	else{
				 		campofecha.setLocale(new Locale("en","",""));
				 	}
					
					campofecha.setPreferredSize(new Dimension(100,25));
					// Same yyyy/MM/dd pattern Aceptar writes. A stored string in another shape
					// throws ParseException, which the catch reports, and the remaining components
					// are not drawn.
					SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy/MM/dd");
					String strFecha = null;
					if (componente_instancia.getFecha()!=null) {
						strFecha = componente_instancia.getFecha();
					}
					System.out.println("FECHA :"+strFecha);
					if (strFecha!=null) {
						campofecha.setDate(formatoDelTexto.parse(strFecha));
					}
					campofecha.setBackground(new Color(238,238,238));
					listaTipos.add(campofecha);
					GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					gridBagConstraints2.gridx = 1;
					gridBagConstraints2.gridy = componente.getPosicion();
					gridBagConstraints2.insets = new Insets(5,15,0,0);
					gridBagConstraints2.anchor = GridBagConstraints.WEST;
					jPanel1.add(campofecha, gridBagConstraints2);
				}
				
//	 			*******PORTAFOLIO DE APLICACIONES**************************************************
				 else if ((componente.getTipo()==4) && (padreBloque.getTipo()==1)){
						JTextField campotexto= new JTextField();
						// Read-only with a red border: the portfolio value comes only from the
						// portfolio window, never from typing.
						campotexto.setEditable(false);
						campotexto.setPreferredSize(new Dimension(600,25));
						campotexto.setBorder(BorderFactory.createLineBorder(Color.red, 1));
					   
						// After the portfolio window has produced a value, the fresh
						// calculo_portafolio is shown instead of the stored one until Aceptar
						// saves it.
						if (portafolio_rellenado==true) {
							campotexto.setText(calculo_portafolio);
						}
						else {
							campotexto.setText(componente_instancia.getPortafolio());
						}						
						listaTipos.add(campotexto);
						GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
						gridBagConstraints2.gridx = 1;
						gridBagConstraints2.gridy = componente.getPosicion();
						gridBagConstraints2.insets = new Insets(5,15,0,5); 
						gridBagConstraints2.anchor = GridBagConstraints.WEST;
						jPanel1.add(campotexto, gridBagConstraints2);
				}
				
//				*******PUNTUACION DEL MODELO DE MADUREZ**************************************************
				 else if ((componente.getTipo()==4) && (padreBloque.getTipo()==2)){
					 	JRadioButton radiobutton=new JRadioButton("1"); 
					 	JRadioButton radiobutton2=new JRadioButton("2");
					 	JRadioButton radiobutton3=new JRadioButton("3");
					 	JRadioButton radiobutton4=new JRadioButton("4");
					 	JRadioButton radiobutton5=new JRadioButton("5");
					 	// The ButtonGroup lets at most one score be selected. A stored score
					 	// outside 1 to 5 leaves all five unselected.
					 	ButtonGroup grupo = new ButtonGroup();
					 	grupo.add(radiobutton);
					 	grupo.add(radiobutton2);
					 	grupo.add(radiobutton3);
					 	grupo.add(radiobutton4);
					 	grupo.add(radiobutton5);
					 	if (componente_instancia.getModeloMadurezPuntuacion()!=null) {
							if (componente_instancia.getModeloMadurezPuntuacion()==1) {
								radiobutton.setSelected(true);
							}
							else if (componente_instancia.getModeloMadurezPuntuacion()==2){
								radiobutton2.setSelected(true);
							}
							else if (componente_instancia.getModeloMadurezPuntuacion()==3){
								radiobutton3.setSelected(true);
							}
							else if (componente_instancia.getModeloMadurezPuntuacion()==4){
								radiobutton4.setSelected(true);
							}
							else if (componente_instancia.getModeloMadurezPuntuacion()==5){
								radiobutton5.setSelected(true);
							}	
					 	}
					 	
					 	// Kept in score order so that Aceptar's index j maps back to score j+1.
					 	ArrayList<JRadioButton> lista_radiobutton = new ArrayList<JRadioButton>();
					 	lista_radiobutton.add(radiobutton);
					 	lista_radiobutton.add(radiobutton2);
					 	lista_radiobutton.add(radiobutton3);
					 	lista_radiobutton.add(radiobutton4);
					 	lista_radiobutton.add(radiobutton5);
					 	listaTipos.add(lista_radiobutton);
					 	
						// All five buttons share the same grid cell. Their left insets grow in
						// steps of 100 (15, 115 … 415) so they sit side by side instead of on top
						// of each other.
						GridBagConstraints gridBagConstraints_radiobutton = new GridBagConstraints();
						gridBagConstraints_radiobutton.gridx = 1;
						gridBagConstraints_radiobutton.gridy = componente.getPosicion();
						gridBagConstraints_radiobutton.insets = new Insets(5,15,0,5); 
						gridBagConstraints_radiobutton.anchor = GridBagConstraints.WEST;
						
						GridBagConstraints gridBagConstraints_radiobutton2 = new GridBagConstraints();
						gridBagConstraints_radiobutton2.gridx = 1;
						gridBagConstraints_radiobutton2.gridy = componente.getPosicion();
						gridBagConstraints_radiobutton2.insets = new Insets(5,115,0,5); 
						gridBagConstraints_radiobutton2.anchor = GridBagConstraints.WEST;
						
						GridBagConstraints gridBagConstraints_radiobutton3 = new GridBagConstraints();
						gridBagConstraints_radiobutton3.gridx = 1;
						gridBagConstraints_radiobutton3.gridy = componente.getPosicion();
						gridBagConstraints_radiobutton3.insets = new Insets(5,215,0,5); 
						gridBagConstraints_radiobutton3.anchor = GridBagConstraints.WEST;
						
						GridBagConstraints gridBagConstraints_radiobutton4 = new GridBagConstraints();
						gridBagConstraints_radiobutton4.gridx = 1;
						gridBagConstraints_radiobutton4.gridy = componente.getPosicion();
						gridBagConstraints_radiobutton4.insets = new Insets(5,315,0,5); 
						gridBagConstraints_radiobutton4.anchor = GridBagConstraints.WEST;
						
						GridBagConstraints gridBagConstraints_radiobutton5 = new GridBagConstraints();
						gridBagConstraints_radiobutton5.gridx = 1;
						gridBagConstraints_radiobutton5.gridy = componente.getPosicion();
						gridBagConstraints_radiobutton5.insets = new Insets(5,415,0,5); 
						gridBagConstraints_radiobutton5.anchor = GridBagConstraints.WEST;
						
						jPanel1.add(radiobutton, gridBagConstraints_radiobutton);
						jPanel1.add(radiobutton2, gridBagConstraints_radiobutton2);
						jPanel1.add(radiobutton3, gridBagConstraints_radiobutton3);
						jPanel1.add(radiobutton4, gridBagConstraints_radiobutton4);
						jPanel1.add(radiobutton5, gridBagConstraints_radiobutton5);
					
				}
				
//				*******Media parcial del modelo de madurez**************************************************
				 else if ((componente.getTipo()==5) && (padreBloque.getTipo()==2)){
						// Display only: the value is written by CalculoMediaParcialModeloMadurez.
						// It is formatted with at most two decimals out of 5, so 3.666… shows as "
						// 3.67 / 5". A null average leaves the field empty.
						JTextField campotexto= new JTextField();
						campotexto.setPreferredSize(new Dimension(100,25));
						campotexto.setEditable(false);
						campotexto.setBorder(BorderFactory.createLineBorder(Color.red, 1));
						//Sólo visualización
						List messages_=session.createQuery("from ComponenteBloque where id_bloque = '"+padreBloque.getIdBloque()+"' AND tipo = '4' order by id_bloque asc").list();				
						Integer numero_componentes_tipo4 = messages_.size();
						if (componente_instancia.getModeloMadurezMediaParcial() != null) {
							Float total=componente_instancia.getModeloMadurezMediaParcial();
							DecimalFormat formateador = new DecimalFormat("#.##");
							campotexto.setText(" "+formateador.format(total)+" / 5");
						}
						listaTipos.add(campotexto);
						GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
						gridBagConstraints2.gridx = 1;
						gridBagConstraints2.gridy = componente.getPosicion();
						gridBagConstraints2.insets = new Insets(5,15,0,5); 
						gridBagConstraints2.anchor = GridBagConstraints.WEST;
						jPanel1.add(campotexto, gridBagConstraints2);
				}
				 
//				 *******Media global del modelo de madurez**************************************************
				 else if ((componente.getTipo()==6) && (padreBloque.getTipo()==2)){
						// Display only, with a blue border. It shows the global average recomputed
						// when the window opened, in the same " x.xx / 5" form.
						JTextField campotexto= new JTextField();
						campotexto.setPreferredSize(new Dimension(100,25));
						campotexto.setEditable(false);
						campotexto.setBorder(BorderFactory.createLineBorder(Color.blue, 1));
						//Sólo visualización
						if (componente_instancia.getModeloMadurezMediaGlobal() != null) {
							Float total=componente_instancia.getModeloMadurezMediaGlobal();
							DecimalFormat formateador = new DecimalFormat("#.##");
							campotexto.setText(" "+formateador.format(total)+" / 5");
						}
						listaTipos.add(campotexto);
						GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
						gridBagConstraints2.gridx = 1;
						gridBagConstraints2.gridy = componente.getPosicion();
						gridBagConstraints2.insets = new Insets(5,15,0,5); 
						gridBagConstraints2.anchor = GridBagConstraints.WEST;
						jPanel1.add(campotexto, gridBagConstraints2);
				}
	 			
//	 			********FECHA MODELO DE MADUREZ**************************************************
	 			else if (componente.getTipo()==7 && padreBloque.getTipo()==2){
					// The green border matches the "green colour" that the maturity messages point
					// the user to. The stored date is parsed with the same yyyy/MM/dd pattern.
					JDateChooser campofecha = new JDateChooser();		
					campofecha.setPreferredSize(new Dimension(100,25));
					campofecha.setBorder(BorderFactory.createLineBorder(Color.green, 1));
					campofecha.setBackground(new Color(238,238,238));
					if (padrePrincipal.idioma.equals("español")) {
						campofecha.setLocale(new Locale("es","",""));
					}
				 	else{
				 		campofecha.setLocale(new Locale("en","",""));
				 	}
					SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy/MM/dd");
					String strFecha = null;
					if (componente_instancia.getFechaModeloMadurez() !=null) {
						strFecha=componente_instancia.getFechaModeloMadurez();
					}
					System.out.println("FECHA :"+strFecha);
					if (strFecha != null) {
						campofecha.setDate(formatoDelTexto.parse(strFecha));
					}
					listaTipos.add(campofecha);
					GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					gridBagConstraints2.gridx = 1;
					gridBagConstraints2.gridy = componente.getPosicion();
					gridBagConstraints2.insets = new Insets(5,15,0,5); 
					gridBagConstraints2.anchor = GridBagConstraints.WEST;
					jPanel1.add(campofecha, gridBagConstraints2);
				}
	 				
	 		}
	 	   	// The transaction only wraps reads. It is committed so the session can be closed
	 	   	// cleanly.
	 	   	tx.commit();
	 	   	session.close();
	 		}
	 		catch (Exception exp){
				 JOptionPane.showMessageDialog(null, exp.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
			}
	 		finally {
	 			UtilidadHibernate.cerrar(session);
	 		}
	 	}

	 	


/*----------------------------------------------------------------------------*/
/*---------------------------Código automático --------------------------------*/
/*----------------------------------------------------------------------------*/

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Fills the screen except for 40 pixels of height. The dialog is modal, so the caller
		// waits until it is closed.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		this.setSize( d.width, d.height-40 );
		this.setModal(true);
        
        // Outside guided mode the selected instance is copied into padreInstancia. Later code
        // relies on padreInstancia being set in every mode.
        if (desdeModoGuiado==false) {
			int indice2=padreMantenimientoInstancia.jList.getSelectedIndex();
			padreInstancia=(Instancia)padreMantenimientoInstancia.modelo.getElementAt(indice2);
		}
        
        // The title names the block and instance, in the language of the Principal reachable in
        // this mode.
        if  (desdePrincipal==true) {
        	if (padrePrincipal.idioma.equals("español")) {
        		this.setTitle("Rellenar componentes - Bloque: "+padreBloque.getNombre()+" - Instancia: "+padreInstancia.getNombre());
        	}
        	else{
        		this.setTitle("Fill components - Block: "+padreBloque.getNombre()+" - Instance: "+padreInstancia.getNombre());
        	}
        }
        else {
		int indice=padreMantenimientoBloque.jList.getSelectedIndex();
		BloqueConstructivo bloque=(BloqueConstructivo)padreMantenimientoBloque.modelo.getElementAt(indice);
		   	   	
		if (padreMantenimientoBloque.padrePrincipal.idioma.equals("español")) {
			this.setTitle("Rellenar componentes - Bloque: "+bloque.getNombre()+" - Instancia: "+padreInstancia.getNombre());
		}
		else{
			this.setTitle("Fill components - Block: "+bloque.getNombre()+" - Instance: "+padreInstancia.getNombre());
		}	
        }
		
        this.setContentPane(getJContentPane());
        
        // The work is deferred to windowOpened. The order matters: the component list must exist
        // before painting. The global averages are recomputed first, with dates kept and no
        // dialogs, so the type-6 fields show current values. The portfolio button is hidden unless
        // the block is of type 1.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
           	public void windowOpened(java.awt.event.WindowEvent e) {
                 //Actualizar lista de componentes
                 ActualizarListaComponentes();
                 
           		 Session session = UtilidadHibernate.getSessionFactory().openSession();
                 //Calcular Todas las medias globales del modelo de madurez
                 CalculoMediaGlobalModeloMadurez(session, true, false);
                 session.close();
                 
                 //Pintar componentes
                 PintarComponentes();
                 
                 jButton1.setVisible(false); //Necesario
                 if (desdePrincipal==true) {
                 	if (padreBloque.getTipo()==1) {
                 		jButton1.setVisible(true);
                 	}
                 }
                 else{
                 	int indice=padreMantenimientoBloque.jList.getSelectedIndex();
                 	BloqueConstructivo bloque=(BloqueConstructivo)padreMantenimientoBloque.modelo.getElementAt(indice);
                 	if (bloque.getTipo()==1) {
                 		jButton1.setVisible(true);
                 	}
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
		// Built once: the editor panel scrolls in the center, and the button column sits on the
		// east side.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJScrollPane(), BorderLayout.CENTER);
			jContentPane.add(getJPanel(), BorderLayout.EAST);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// jPanel1 is the view, so blocks with many components can scroll.
			jScrollPane.setViewportView(getJPanel1());	
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {	
			jPanel1 = new JPanel();
			// GridBagLayout lets PintarComponentes place each component in the row given by its
			// posicion.
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBackground(new Color(238,238,238));
		}
		return jPanel1;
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
			// Fixed 100-pixel-wide column. A height of 0 leaves the height to BorderLayout.
			jPanel.setPreferredSize(new Dimension(100, 0));
			jPanel.setBackground(SystemColor.controlHighlight);
			jPanel.add(getJButton(), null);
			jPanel.add(getJButton1(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			
			if (!desdePrincipal) {
				if (padreMantenimientoBloque.padrePrincipal.idioma.equals("español")) {
					jButton.setText("Aceptar");
				}
				else{
					jButton.setText("Accept");
				}
			}
			else {
				if (padrePrincipal.idioma.equals("español")) {
					jButton.setText("Aceptar");
				}
				else{
					jButton.setText("Accept");
				}
			}
			jButton.setPreferredSize(new Dimension(90, 26));
			// Accept saves and closes, because Aceptar disposes the dialog when
			// viene_de_portafolio is false.
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Aceptar(false);
				}
			});
		}
		return jButton;
	}

	/**
	 * This method initializes jButton1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			
			if (!desdePrincipal) {
				if (padreMantenimientoBloque.padrePrincipal.idioma.equals("español")) {
					jButton1.setText("Portafolio");
				}
				else{
					jButton1.setText("Portfolio");
				}
			}
			else {
				if (padrePrincipal.idioma.equals("español")) {
					jButton1.setText("Portafolio");
				}
				else{
					jButton1.setText("Portfolio");
				}
			}
			jButton1.setPreferredSize(new Dimension(90, 26));
			// Opens the portfolio window with this dialog as its owner, centered on it.
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PortafolioDeAplicaciones ventana=new PortafolioDeAplicaciones(RellenarInstancia.this);
	            	ventana.setLocationRelativeTo(RellenarInstancia.this);
	            	ventana.setVisible(true);
				}
			});
		}
		return jButton1;
	}


}
