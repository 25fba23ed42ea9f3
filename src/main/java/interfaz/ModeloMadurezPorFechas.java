/*
 * Modal dialog where the analyst picks a date range and, in two of its three modes, up to ten
 * building blocks, then passes them to the parent window for a maturity-model report, a partial
 * average chart or a global average chart. The constructor stores the parent, the mode flag and
 * the template, and then initialize builds the panels through lazy getters. When the window opens,
 * the template's type 2 blocks are loaded from Hibernate into the left list unless the mode is 2.
 * The Add and Delete buttons move entries between the left and right list models. Accept checks
 * both date editors and fills an empty date with the earliest or latest maturity date stored for
 * the project selected in the parent. It then gathers the right list's blocks, closes the dialog
 * and calls the parent method that matches the flag; all text is Spanish when the parent's idioma
 * equals "español" and English otherwise.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import negocio.BloqueConstructivo;
import negocio.ComponenteInstancia;
import negocio.Instancia;
import negocio.Plantilla;
import negocio.Proyecto;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

/**
 * JDialog para la informacion del modelo de madurez por fechas
 */
public class ModeloMadurezPorFechas extends JDialog{

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	/**
	 * Supplies the language, the project list with its model read by Accept, and the three report
	 * and chart methods that Accept calls at the end.
	 */
	public Principal padrePrincipal = null; //referencia a la clase padre
	/**
	 * An empty chooser is not an error: Accept replaces it with a bound taken from the stored
	 * maturity dates.
	 */
	private JDateChooser fecha_inicial, fecha_final; //fechas seleccionadas por el analista
	private JPanel jPanel = null;  //  @jve:decl-index=0:visual-constraint="298,10"
	private JPanel jPanel1 = null;
	private JButton jButton = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	/**
	 * 0 asks for the report, 1 for the partial chart, any other value for the global chart. The
	 * flag also sets the title and decides whether the block filter is built.
	 */
	private int flagInforme;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JScrollPane jScrollPane = null;
	/**
	 * Blocks still available to choose, filled by ListaBloquesTipoModeloMadurez and shown in
	 * jList.
	 */
	private DefaultListModel modelo_jList = new DefaultListModel();  //  @jve:decl-index=0:
	/**
	 * Blocks chosen as the filter, shown in jList1. Add keeps it at ten entries or fewer, and
	 * Accept reads it in display order.
	 */
	private DefaultListModel modelo_jList1 = new DefaultListModel();  //  @jve:decl-index=0:
	private JList jList;  //  @jve:decl-index=0:visual-constraint="196,19"
	private JPanel jPanel2 = null;
	private JButton jButton1 = null;
	private JScrollPane jScrollPane1 = null;
	private JList jList1 = null;  //  @jve:decl-index=0:visual-constraint="172,19"
	private JPanel jPanel3 = null;
	private JButton jButton2 = null;
	private JLabel jLabel4 = null;
	private Plantilla plantillaPadre;


	/**
	* Metodo constructor del JDialog.
	* @param padre ventana padre
	* @param flag pide el informe (valor 0), el modelo de madurez parcial (valor 1) o global (valor 2)
	* @param p plantilla actual del propyecto
	*/
	public ModeloMadurezPorFechas(Principal padre, int flag, Plantilla p) {
		super(padre);
		this.padrePrincipal = padre;
		this.flagInforme=flag;
		this.plantillaPadre=p;  
		// Must run after the three fields above are set, because the getters it reaches read
		// padrePrincipal.idioma and flagInforme.
		initialize();
	}

	/**
	* Metodo que inicializa los controles del JDialog (tamanyo, titulo y layout).
	*/
	private void initialize() {
		this.setSize(691, 381);
		// Being modal, the dialog blocks the code that shows it until Accept calls dispose or the
		// user closes the window.
		this.setModal(true); //ventana modal
		this.setContentPane(getJContentPane());
		
		// Title by mode: 0 report, 1 partial average, any other value global average.
		if(flagInforme==0){
			if(padrePrincipal.idioma.equals("español")){
				this.setTitle("Informe de modelo de madurez por fechas");
			}
			else{
				this.setTitle("Report madurity model by dates");
			}
		}
		else{
			if(flagInforme==1){
				if(padrePrincipal.idioma.equals("español")){
					this.setTitle("Media parcial de modelo de madurez por fechas");
				}
				else{
					this.setTitle("Partial average madurity model by dates");
				}
			}
			else{
				if(padrePrincipal.idioma.equals("español")){
					this.setTitle("Media global de modelo de madurez por fechas");
				}
				else{
					this.setTitle("Global average madurity model by dates");
				}
			}
		}
		
		// In mode 2 the block filter panel is never added, so the dialog only shrinks to fit the
		// date fields. In the other modes the available blocks are queried when the window opens.
		addWindowListener(new java.awt.event.WindowAdapter() {   
			public void windowOpened(java.awt.event.WindowEvent e) {
				if(flagInforme==2){
					setSize(500,200);
				} else {	
					ListaBloquesTipoModeloMadurez();
				}
			}
		});
		
	}
	
	/**
	* Metodo para listar los bloques constructivos del tipo modelo de madurez de la plantilla actual.
	*/
	void ListaBloquesTipoModeloMadurez(){
		Session session = persistencia.UtilidadHibernate.getSessionFactory().openSession();
		Transaction tx = session.beginTransaction();
		// Clearing first means a repeated call replaces the list instead of appending duplicates.
		modelo_jList.removeAllElements(); //limpiar listado
		//busqueda de los bloques 
		List messages = session.createQuery("from BloqueConstructivo m where id_plantilla = '"+plantillaPadre.getIdPlantilla()+"' AND tipo = 2 order by nombre asc").list(); 
		for (Iterator iter = messages.iterator(); iter.hasNext();) {
			BloqueConstructivo bloque = (BloqueConstructivo) iter.next();
			modelo_jList.addElement(bloque);
		}
		jList.setModel(modelo_jList); //actualizar listado
		// The transaction only wraps a read. The session is closed right after, so the listed
		// blocks are used as detached objects.
		tx.commit();
		session.close();    
	}
	
	/**
	* Metodo que crea el panel del dialog (JPanel)
	* @return panel
	*/
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// The Accept button sits in a narrow strip on the right, and the date and block
			// filters fill the centre.
			jContentPane.add(getJPanel(), BorderLayout.EAST);
			jContentPane.add(getJPanel1(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	* Metodo que crea el panel donde esta el boton de aceptar (JPanel)
	* @return panel
	*/
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new FlowLayout());
			jPanel.add(getJButton(), null);
			jPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.lightGray));
			jPanel.setBackground(SystemColor.controlHighlight);
		}
		return jPanel;
	}

	/**
	* Metodo que crea el panel donde estan las 2 fechas a solicitar y el filtro por bloque constructivo (JPanel)
	* @return panel
	*/
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			// Row layout of the grid: row 0 date heading, rows 1 and 2 the initial and final
			// dates, row 3 the block heading, and rows 4 to 5 the two lists with their buttons.
			gridBagConstraints5.gridwidth = 4;
			gridBagConstraints5.gridy = 4; 
			gridBagConstraints5.insets = new Insets(10, 20, 10, 0);  
			gridBagConstraints5.gridheight = 2;
			gridBagConstraints5.ipadx = 0;
			gridBagConstraints5.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints5.ipady = 0;
			gridBagConstraints5.gridx = 0; 
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridwidth = 2;
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.insets = new Insets(20, 0, 0, 0);
			gridBagConstraints22.gridy = 3;
			jLabel3 = new JLabel();	
			if(padrePrincipal.idioma.equals("español")){
				jLabel3.setText("Filtro por bloque constructivo:");
				jLabel3.setToolTipText("Si la lista situada a la derecha está vacía, el sistema filtrará todos los bloques contructivos.");
			}
			else{
				jLabel3.setText("Filter by building block:");
				jLabel3.setToolTipText("If the list on the right is empty, the system will filter all building blocks.");
			}
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.ipadx = 0;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.gridy = 0;
			jLabel2 = new JLabel();
			if(padrePrincipal.idioma.equals("español")){
				jLabel2.setText("Filtro por fecha:");
				jLabel2.setToolTipText("Si la fecha inicial está vacía el sistema filtrará por la fecha más antigua. Si la fecha final está vacía, el sistema filtrará por la fecha más reciente.");
			}
			else{
				jLabel2.setText("Filter by date:");
				jLabel2.setToolTipText("If the initial date is empty, the system will filter by the earliest date. If the final date is empty, the system will filter by the most recent date.");
			}
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.insets = new Insets(10, 0, 0, 150);
			gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints21.gridwidth = 2;
			gridBagConstraints21.gridy = 2; 			
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(10, 20, 0, 10);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 2; 
			jLabel1 = new JLabel();
			if(padrePrincipal.idioma.equals("español")){
				jLabel1.setText("Fecha final:");
			}
			else{
				jLabel1.setText("Final date:");
			}
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(10, 20, 0, 10);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 1; 
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(10, 0, 0, 150);
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridwidth = 1;
			gridBagConstraints2.gridy = 1; 			
			// Each chooser takes the locale of the interface language, so month and day names
			// match the rest of the dialog.
			fecha_inicial = new JDateChooser();
			if(padrePrincipal.idioma.equals("español")){
				fecha_inicial.setLocale(new Locale("es","",""));
			}
			else{
				fecha_inicial.setLocale(new Locale("en","","")); 
			}
			fecha_final = new JDateChooser();
			if(padrePrincipal.idioma.equals("español")){
				fecha_final.setLocale(new Locale("es","",""));
			}
			else{
				fecha_final.setLocale(new Locale("en","","")); 
			}
			jLabel = new JLabel();
			if(padrePrincipal.idioma.equals("español")){
				jLabel.setText("Fecha inicial:");
			}
			else{
				jLabel.setText("Initial date:");
			}
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setPreferredSize(new Dimension(380,300));
			jPanel1.add(jLabel, gridBagConstraints);
			jPanel1.add(fecha_inicial, gridBagConstraints2);
			jPanel1.add(fecha_final, gridBagConstraints21);
			jPanel1.add(jLabel1, gridBagConstraints1);
			jPanel1.add(jLabel2, gridBagConstraints11);
			// In global mode the block heading and lists are left out, so modelo_jList1 stays
			// empty and Accept passes an empty block list.
			if(flagInforme!=2){
				jPanel1.add(jLabel3, gridBagConstraints22);
				jPanel1.add(getJPanel2(), gridBagConstraints5);
			}
		}
		return jPanel1;
	}

	/**
	* Metodo que crea el boton de aceptar (JButton)
	* @return boton
	*/
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			if(padrePrincipal.idioma.equals("español")){
				jButton.setText("Aceptar");
			}
			else{
				jButton.setText("Accept");
			}
			jButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try {
						String fecha_ini = null;
						String fecha_fin = null;
						//Validar fecha inicial
						if(Color.RED==fecha_inicial.getDateEditor().getUiComponent().getForeground()){
							if(padrePrincipal.idioma.equals("español")){
								throw new Exception("Error, formato de fecha inicial incorrecto.");	
							}
							else{
								throw new Exception("Error, Wrong initial date format.");
							}
						}
						//Validar fecha final
						if(Color.RED==fecha_final.getDateEditor().getUiComponent().getForeground()){
							if(padrePrincipal.idioma.equals("español")){
								throw new Exception("Error, formato de fecha final incorrecto.");	
							}
							else{
								throw new Exception("Error, Wrong final date format.");
							}
						}
						// With no initial date, every maturity date recorded in the component
						// instances of every instance of the selected project is collected, and
						// the smallest one is used.
						if(fecha_inicial.getDate()==null){
							Session session = persistencia.UtilidadHibernate.getSessionFactory().openSession();
							// The project is the one currently selected in the parent window's
							// list, so that selection must exist when Accept is pressed.
							int id_proyecto = padrePrincipal.jList.getSelectedIndex();
							Proyecto proyecto = (Proyecto) padrePrincipal.modelo.getElementAt(id_proyecto); //proyecto seleccionado	
							ArrayList<String> lista_fechas= new ArrayList<String>();
							//busqueda de las instancias
							List messages = session.createQuery("from Instancia where id_proyecto = '"+proyecto.getIdProyecto()+"'").list(); 
							for (Iterator iter = messages.iterator(); iter.hasNext();) {
								Instancia instancia = (Instancia) iter.next();
								//busqueda de las fechas del modelo de madurez de cada instancia
								List messages2 = session.createQuery("from ComponenteInstancia where id_instancia = '"+instancia.getIdInstancia()+"' and fecha_modelo_madurez is not " +
								"null order by fecha_modelo_madurez").list(); 
								for (Iterator iter2 = messages2.iterator(); iter2.hasNext();) {
									ComponenteInstancia componente_instancia = (ComponenteInstancia) iter2.next();
									// Dates already in the list are skipped, so each distinct date
									// is kept only once across all instances.
									if (!lista_fechas.contains(componente_instancia.getFechaModeloMadurez())){
										lista_fechas.add(componente_instancia.getFechaModeloMadurez());
									}									
								}
							}
							session.close();
							if (!lista_fechas.isEmpty()){
							  // The minimum is taken by string comparison. This matches date order
							  // only for fixed-width, year-first text such as the yyyy/MM/dd built
							  // below, where "2019/03/05" sorts before "2019/11/01". If the
							  // project has no dated components, fecha_ini stays null and is
							  // passed on as null.
							  fecha_ini = java.util.Collections.min(lista_fechas);
							}
						} 
						else{
							//fecha concreta
							int anyo_ini = fecha_inicial.getCalendar().get(GregorianCalendar.YEAR);
							// Calendar months count from zero, so March comes back as 2 and
							// becomes 3 here.
							int mes_ini = 1+fecha_inicial.getCalendar().get(GregorianCalendar.MONTH);
							int dia_ini = fecha_inicial.getCalendar().get(GregorianCalendar.DAY_OF_MONTH);
							Formatter fmt_dia_ini = new Formatter();
							fmt_dia_ini.format("%1$02d", dia_ini);
							Formatter fmt_mes_ini = new Formatter();
							fmt_mes_ini.format("%1$02d", mes_ini);
							Formatter fmt_anyo_ini = new Formatter();
							fmt_anyo_ini.format("%1$04d", anyo_ini);
							// Zero-padded fields joined with slashes. For example, 5 March 2019
							// gives "2019/03/05", the same fixed-width form the string min and max
							// rely on.
							fecha_ini = fmt_anyo_ini+"/"+fmt_mes_ini+"/"+fmt_dia_ini; //fecha complea
						}
						// Same scan as for the initial date, but the largest stored date becomes
						// the upper bound. It stays null if the project has no dated components.
						if(fecha_final.getDate()==null){
							Session session = persistencia.UtilidadHibernate.getSessionFactory().openSession();
							int id_proyecto = padrePrincipal.jList.getSelectedIndex();
							Proyecto proyecto = (Proyecto) padrePrincipal.modelo.getElementAt(id_proyecto); //proyecto seleccionado	
							ArrayList<String> lista_fechas= new ArrayList<String>();
							//busqueda de las instancias
							List messages = session.createQuery("from Instancia where id_proyecto = '"+proyecto.getIdProyecto()+"'").list(); 
							for (Iterator iter = messages.iterator(); iter.hasNext();) {
								Instancia instancia = (Instancia) iter.next();
								//busqueda de las fechas del modelo de madurez de cada instancia
								List messages2 = session.createQuery("from ComponenteInstancia where id_instancia = '"+instancia.getIdInstancia()+"' and fecha_modelo_madurez is not " +
								"null order by fecha_modelo_madurez").list(); 
								for (Iterator iter2 = messages2.iterator(); iter2.hasNext();) {
									ComponenteInstancia componente_instancia = (ComponenteInstancia) iter2.next();
									if (!lista_fechas.contains(componente_instancia.getFechaModeloMadurez())){//borrar repetidos
										lista_fechas.add(componente_instancia.getFechaModeloMadurez());
									}									
								}
							}
							session.close();
							if(!lista_fechas.isEmpty()){
							  // String maximum, which is chronological under the same yyyy/MM/dd
							  // assumption. For example, "2020/01/02" beats "2019/12/31".
							  fecha_fin = java.util.Collections.max(lista_fechas);
							}
						} 
						else{
							//fecha concreta
							int anyo_fin = fecha_final.getCalendar().get(GregorianCalendar.YEAR);
							int mes_fin = 1+fecha_final.getCalendar().get(GregorianCalendar.MONTH);
							int dia_fin = fecha_final.getCalendar().get(GregorianCalendar.DAY_OF_MONTH);
							Formatter fmt_dia_fin = new Formatter();
							fmt_dia_fin.format("%1$02d", dia_fin);
							Formatter fmt_mes_fin = new Formatter();
							fmt_mes_fin.format("%1$02d", mes_fin);
							Formatter fmt_anyo_fin = new Formatter();
							fmt_anyo_fin.format("%1$04d", anyo_fin);
							fecha_fin = fmt_anyo_fin+"/"+fmt_mes_fin+"/"+fmt_dia_fin; //fecha completa
						}
						
						//bloques constructivos seleccionados para el filtro
						ArrayList<BloqueConstructivo> listaBloques = new ArrayList<BloqueConstructivo>(); 
						// Blocks are passed in the order they appear in the right list, which is
						// the order they were added.
						for(int i=0; i<modelo_jList1.getSize(); i++){
							BloqueConstructivo bloque = (BloqueConstructivo) modelo_jList1.get(i);
							listaBloques.add(bloque);
						}
						// The dialog closes before the parent builds its output. Validation errors
						// thrown above never get here, so in that case the dialog stays open for
						// correction.
						dispose(); //cerrar modal
						// Dispatch by mode: 0 the report, 1 the partial chart, any other value the
						// global chart. All three receive the same two bounds and block list.
						if(flagInforme==0)
							padrePrincipal.Informe_modelo_madurez(fecha_ini,fecha_fin,listaBloques);	
						else
							if(flagInforme==1)
								padrePrincipal.Grafico_modelo_madurez_parcial(fecha_ini,fecha_fin,listaBloques);	
							else
								padrePrincipal.Grafico_modelo_madurez_global(fecha_ini,fecha_fin,listaBloques);			
					} 
					catch (Exception exp) {    
						// Any exception from validation, the database queries or the parent's
						// method ends here and is shown as an error message.
						JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);  
					}  
				}
			});
		}
		return jButton;
	}

	/**
	* Metodo que crea el jscrollpane en el que estará el jlist
	* @return jscrollpane
	*/
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// Both list panes use the same preferred size, so the available and chosen lists line
			// up side by side.
			jScrollPane.setPreferredSize(new Dimension(150, 160));
			jScrollPane.setViewportView(getJList());
		}
		return jScrollPane;
	}

	/**
	* Metodo para crear un jlist con datos de tipo bloque constructivo
	* @return jlist
	*/
	private JList getJList() {
		if (jList == null) {
			jList = new JList();
			jList.setVisibleRowCount(10);
			// Multiple selection lets Add and Delete move several blocks in one click.
			jList.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			jList.setModel(modelo_jList);
		}
		return jList;
	}

	/**
	* Metodo para crear el panel de dos listas (jlistas y boton)
	* @return jpanel
	*/
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setLayout(new FlowLayout());
			jPanel2.add(getJScrollPane(), null);
			jPanel2.add(getJButton1(), null);
			jPanel2.add(getJScrollPane1(), null);
			jPanel2.add(getJPanel3(), null);
		}
		return jPanel2;
	}

	/**
	* Metodo para crear el boton de añadir
	* @return boton
	*/
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			if(padrePrincipal.idioma.equals("español")){
				jButton1.setText("Añadir >>>");
			}
			else{
				jButton1.setText("Add >>>");
			}
			jButton1.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// getSelectedIndex returns -1 when nothing is selected, and the user is then
					// told to pick a block.
					int elemento = jList.getSelectedIndex(); //elemento seleccionado
					if (elemento==-1){
						if(padrePrincipal.idioma.equals("español")){
							JOptionPane.showMessageDialog(null, "Selecciona un bloque constructivo de la lista", "Error", JOptionPane.ERROR_MESSAGE); 
						}
						else{
							JOptionPane.showMessageDialog(null, "Select a building block of the list", "Error", JOptionPane.ERROR_MESSAGE);
						}
					}
					else{
						// The limit counts the blocks already chosen plus all those now selected.
						// With 8 chosen, selecting 3 gives 11 and rejects the whole move, while
						// selecting 2 gives exactly 10 and is allowed.
						if(modelo_jList1.size()+jList.getSelectedIndices().length>10){
							if(padrePrincipal.idioma.equals("español")){
								JOptionPane.showMessageDialog(null, "Excede de la cardinalidad máxima permitida en la lista: 10 elementos", "Error", JOptionPane.ERROR_MESSAGE);
							}
							else{
								JOptionPane.showMessageDialog(null, "The list exceeds the maximum allowed cardinality: 10 elements", "Error", JOptionPane.ERROR_MESSAGE);
							}	
						}
						else{
							//mover los elementos seleccionados de una lista a otra
							for (Object bloque : jList.getSelectedValues()) {
								modelo_jList1.addElement(bloque);
								modelo_jList.removeElement(bloque);
							}
						}
					}
				}
			});
		}
		return jButton1;
	}

	/**
	* Metodo para crear la otra lista jscrollpane
	* @return jscrollpane
	*/
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setPreferredSize(new Dimension(150, 160));
			jScrollPane1.setViewportView(getJList1());
		}
		return jScrollPane1;
	}

	/**
	* Metodo para crear la otra lista jlist
	* @return jlist
	*/
	private JList getJList1() {
		if (jList1 == null) {
			jList1 = new JList();
			jList1.setVisibleRowCount(10);
			jList1.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			jList1.setModel(modelo_jList1);
		}
		return jList1;
	}

	/**
	* Metodo para crear el panel de informacion
	* @return jpanel
	*/
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jLabel4 = new JLabel();
			// The label states the same ten-entry limit that the Add button enforces.
			jLabel4.setText("Max. 10");
			jPanel3 = new JPanel();
			jPanel3.setLayout(new FlowLayout());
			jPanel3.setPreferredSize(new Dimension(80,80));
			jPanel3.add(getJButton2(), null);
			jPanel3.add(jLabel4, null);
		}
		return jPanel3;
	}

	/**
	* Metodo para crear el boton eliminar
	* @return jbutton
	*/
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			if(padrePrincipal.idioma.equals("español")){
				jButton2.setText("Eliminar");
			}
			else{
				jButton2.setText("Delete");
			}
			jButton2.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					int elemento = jList1.getSelectedIndex(); //elemento seleccionado
					// Delete with nothing selected does nothing and shows no message.
					if (elemento!=-1){
						//mover los elementos seleccionados de la lista de seleccionados a la de todos
						for (Object bloque : jList1.getSelectedValues()) {
							modelo_jList1.removeElement(bloque);
							// Returned blocks go to the end of the available list, so after a
							// deletion that list is no longer in the name order the query
							// produced.
							modelo_jList.addElement(bloque);
						}
					}
				}
			});
		}
		return jButton2;
	}

}
