/*
 * Runs a modal Swing dialog that creates or edits one building block (BloqueConstructivo) under
 * the template selected in the main window. The block gets a name, a type, and sets of views and
 * phases taken from the list models of the three parent maintenance dialogs. It also gets one
 * guided-mode phase, chosen from the selected phases. When the window opens in edit mode, the
 * block's stored FaseBloque and VistaBloque rows are read through Hibernate and turned into list
 * selections. On Accept, input is validated and the block and its link rows are saved. The
 * FaseBloque row for the guided-mode phase is then found and its id is stored back on the block.
 */
package interfaz;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import negocio.BloqueConstructivo;
import negocio.FaseBloque;
import negocio.FasePlantilla;
import negocio.Plantilla;
import negocio.VistaBloque;
import negocio.VistaPlantilla;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

/**
 * The lists and the guided-mode combo show the parents' own model objects, so the row indices read
 * here are indices into those parent models.
 */
public class NuevoBloque extends JDialog{

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jButton = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JList jList = null;
	private JList jList1 = null;
	private JLabel jLabel2 = null;
	private JPanel jPanel2 = null;
	public static BloqueConstructivo bloque = null;
	/**
	 * The parent dialogs must be set before initialize runs. Their padrePrincipal supplies the
	 * language and the selected template, and their modelo fields back the lists.
	 */
	public MantenimientoBloque padreMantenimientoBloque = null;
	public MantenimientoVista padreMantenimientoVista = null;
	public MantenimientoFase padreMantenimientoFase = null;
	private JComboBox jComboBox = null;
	private JLabel jLabel3 = null;
	/**
	 * Refilled from getSelectedIndices on each Accept and on each click in the phase list; it is
	 * read only right after it is filled.
	 */
	int vector_vistas_seleccionadas [];
	int vector_fases_seleccionadas[];
	private boolean flag_seleccion_fase = false;
	/**
	 * Picks create or modify behaviour in three places: the window title, the preload on window
	 * open, and the Accept handler.
	 */
	private boolean actualizar;
	private JComboBox jComboBox1 = null;
	private JLabel jLabel4 = null;
	private JScrollPane jScrollPane = null;
	private JScrollPane jScrollPane1 = null;
	private JPanel jPanel21 = null;
	private JPanel jPanel22 = null;
	private JTextField jTextField = null;
	private JLabel jLabel41 = null;

	
	/**
	 * The fields are assigned before initialize because initialize and the components it builds
	 * read actualizar and padreMantenimientoBloque.padrePrincipal.idioma. The dialog is owned by
	 * the block maintenance dialog.
	 */
	public NuevoBloque(MantenimientoBloque mantenimientoBloque, MantenimientoVista mantenimientoVista, MantenimientoFase mantenimientoFase,boolean esActualizacion){  
	
		super(mantenimientoBloque);
		padreMantenimientoBloque = mantenimientoBloque;
		padreMantenimientoVista = mantenimientoVista;
		padreMantenimientoFase = mantenimientoFase;
		actualizar = esActualizacion;
     	initialize();
	}
	
	
	/**
	 * Here the parent references stay null and actualizar stays false when initialize runs.
	 */
	public NuevoBloque(JDialog dialogoPadre){  
		
		super(dialogoPadre);
		initialize();
	}
	
	/**
	 * Sets size, modality and a title chosen by language and mode, builds the component tree, and
	 * defers data binding to the window-opened event.
	 */
	private void initialize() {
		this.setSize(768, 405);
		// With modality on, setVisible blocks the caller until one of the dispose calls in the
		// Accept handler closes the dialog.
		this.setModal(true);
		if(!actualizar){
		   if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
		      this.setTitle("Nuevo bloque constructivo");
		    else
		      this.setTitle("New building block");   
		}else{
			if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
				   this.setTitle("Modificar bloque constructivo");
				    else
				      this.setTitle("Modify building block");  
		}
		// The content pane is built through lazy getters. getJPanel1 creates the labels before it
		// calls getJPanel21 and getJPanel22, which add them, so that order must be kept.
		this.setContentPane(getJContentPane());
		this.addWindowListener(new WindowAdapter() { 
		    // Models are bound on open, and each parent's actualizaModelo is called afterwards, so
		    // both lists show the parents' current model objects.
		    public void windowOpened(WindowEvent e) { 
		    	jList.setModel(padreMantenimientoVista.modelo);
		    	jList1.setModel(padreMantenimientoFase.modelo);
		    	padreMantenimientoVista.actualizaModelo();
		    	padreMantenimientoFase.actualizaModelo();
		    	if(actualizar){
		    		// Edit mode needs a block selected in the parent's list; that block is both
		    		// prefilled here and updated on Accept.
		    		int elemento = padreMantenimientoBloque.jList.getSelectedIndex();
			    	BloqueConstructivo bloque = (BloqueConstructivo) padreMantenimientoBloque.modelo.getElementAt(elemento);
			    	jTextField.setText(bloque.getNombre());
			    	// The stored type is used directly as the combo index, so it must lie in 0..2
			    	// to match the three type items.
			    	jComboBox.setSelectedIndex(bloque.getTipo());
			    	// One session serves every preload query and is closed at the end of this
			    	// block.
			    	Session session = UtilidadHibernate.getSessionFactory().openSession();
			    	ArrayList<FasePlantilla> vector_fases = new ArrayList<FasePlantilla>();
			    	// Each FaseBloque links this block to a FasePlantilla. A second query loads
			    	// that phase by id, so vector_fases ends up holding the block's phases in
			    	// link-row order.
			    	List messages = session.createQuery("from FaseBloque where id_bloque = '"+bloque.getIdBloque()+"'").list();
			    	Iterator iter = messages.iterator();
			    	while(iter.hasNext()){
			    		FaseBloque fasebloque = (FaseBloque) iter.next();
			    		List messages2 = session.createQuery("from FasePlantilla where id_fase_plantilla = '"+fasebloque.getFasePlantilla().getIdFasePlantilla()+"'").list();
			    		Iterator iter2 = messages2.iterator();
			    		while(iter2.hasNext()){
			    			FasePlantilla faseplantilla = (FasePlantilla) iter2.next();
			    			vector_fases.add(faseplantilla);
			    		}
			    	}	
			    	// The stored phases are matched to rows of the parent phase model by comparing
			    	// ids. For example, with model ids 7, 9, 12 and stored phases 12 and 7, i=0
			    	// matches 7 and i=2 matches 12, which gives indices [0, 2] in model order.
			    	int[] indices_seleccionados_fase = new int[vector_fases.size()];
			    	int n_fases = padreMantenimientoFase.modelo.size();
			    	int m = 0;
			    	for(int i=0; i<n_fases; i++){
			    		FasePlantilla fase = (FasePlantilla) padreMantenimientoFase.modelo.getElementAt(i);
			    		for(int j=0; j<vector_fases.size();j++){
			    			if(vector_fases.get(j).getIdFasePlantilla()==fase.getIdFasePlantilla()){
			    				indices_seleccionados_fase[m] = i;
			    				m++;
			    			}
			    		}
			    	}
			    	// The phase list is preselected; the guided-mode combo is filled separately
			    	// below, not by the list's click handler.
			    	jList1.setSelectedIndices(indices_seleccionados_fase);
			    	// Views are resolved the same way as phases: VistaBloque link rows lead to
			    	// VistaPlantilla objects, which are then matched by id to rows of the parent
			    	// view model.
			    	ArrayList<VistaPlantilla> vector_vistas = new ArrayList<VistaPlantilla>();
			    	messages = session.createQuery("from VistaBloque where id_bloque = '"+bloque.getIdBloque()+"'").list();
			    	iter = messages.iterator();
			    	while(iter.hasNext()){
			    		VistaBloque vistabloque = (VistaBloque) iter.next();
			    		List messages2 = session.createQuery("from VistaPlantilla where id_vista_plantilla = '"+vistabloque.getVistaPlantilla().getIdVistaPlantilla()+"'").list();
			    		Iterator iter2 = messages2.iterator();
			    		while(iter2.hasNext()){
			    			VistaPlantilla vistaplantilla = (VistaPlantilla) iter2.next();
			    			vector_vistas.add(vistaplantilla);
			    		}
			    	}
			    	int[] indices_seleccionados_vista = new int[vector_vistas.size()];
			    	int n_vistas = padreMantenimientoVista.modelo.size();
			    	m = 0;
			    	for(int i=0; i<n_vistas; i++){
			    		VistaPlantilla vista = (VistaPlantilla) padreMantenimientoVista.modelo.getElementAt(i);
			    		for(int j=0; j<vector_vistas.size();j++){
			    			if(vector_vistas.get(j).getIdVistaPlantilla()==vista.getIdVistaPlantilla()){
			    				indices_seleccionados_vista[m] = i;
			    				m++;
			    			}
			    		}
			    	}
			    	// Each pass applies the same full index array to the view list.
			    	for(int k=0; k<indices_seleccionados_vista.length;k++)
			    	   jList.setSelectedIndices(indices_seleccionados_vista);
			    	
			    	// getFaseModoGuiado holds a FaseBloque id, not a phase id, so the row is
			    	// loaded first and compared through its FasePlantilla id. The combo is filled
			    	// in vector_fases order, so position i matches the combo index selected.
			    	if(bloque.getFaseModoGuiado()!=null){
			    	    FaseBloque fasebloquemodoguiado = (FaseBloque) session.get(FaseBloque.class, bloque.getFaseModoGuiado());
			    	    for(int i=0; i<vector_fases.size();i++){
			    		    jComboBox1.addItem(vector_fases.get(i));
			    		    if(fasebloquemodoguiado.getFasePlantilla().getIdFasePlantilla()==vector_fases.get(i).getIdFasePlantilla())
			    			    jComboBox1.setSelectedIndex(i);
			    	    }
			    	}	
			    	session.close();
		    	}
		    }	
		});
	}

	
	/**
	 * The button column sits on the east edge and the form takes the rest of the window.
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
	 * A 1-pixel empty left border separates the button column from the form.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new FlowLayout());
			jPanel.setBackground(SystemColor.controlHighlight);
			jPanel.setBorder(BorderFactory.createEmptyBorder(0,1,0,0));
			jPanel.add(getJButton(), null);
		}
		return jPanel;
	}

	
	/**
	 * The labels are created here rather than in their panels' getters, because getJPanel21 and
	 * getJPanel22 add the label fields directly.
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			BorderLayout borderLayout = new BorderLayout();
			borderLayout.setHgap(0);
			borderLayout.setVgap(0);
			jLabel4 = new JLabel();
			if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
				jLabel4.setText("Selecciona aquella fase que estará en el modo guiado:");
			    else
				jLabel4.setText("Select that phase will be in the guided mode:");
			jLabel3 = new JLabel();
			if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
			    jLabel3.setText("Tipo:");
			    else
				jLabel3.setText("Type:");	
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.gridy = 4;
			jLabel2 = new JLabel();
			if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
			    jLabel2.setText("Nombre:");
			    else
				jLabel2.setText("Name:");	
			jLabel1 = new JLabel();
			if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
			    jLabel1.setText("Lista de fases");
			    else
				jLabel1.setText("List of phases");	
			jLabel = new JLabel();
			if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
			    jLabel.setText("Lista de vistas");
			    else
			    jLabel.setText("List of views");	
			// The name/type header goes north at its preferred height, and the list area takes the
			// remaining centre space.
			jPanel1 = new JPanel();
			jPanel1.setLayout(borderLayout);
			jPanel1.setBackground(SystemColor.activeCaptionBorder);
			jPanel1.setBorder(BorderFactory.createEmptyBorder(0,0,0,1));
			jPanel1.add(getJPanel21(), BorderLayout.CENTER);
			jPanel1.add(getJPanel22(), BorderLayout.NORTH);
	    }
		return jPanel1;
	}

	
	/**
	 * The single Accept button runs either the create branch or the modify branch, chosen by
	 * actualizar. Each branch opens its own session and reports any exception's message in an
	 * error dialog.
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
			   jButton.setText("Aceptar");
	        else
    		   jButton.setText("Accept");
			jButton.addActionListener(new ActionListener() { 

				public void actionPerformed(ActionEvent e) {
					if(actualizar==false){
						Session session = null;
						try{
						    // The name is compared after trimming. An all-blank name skips every
						    // database step and throws the 'name is empty' message to the catch
						    // below.
						    if(jTextField.getText().trim().length()>0){
						    	session = UtilidadHibernate.getSessionFactory().openSession();
						    	// The new block belongs to the template currently selected in the
						    	// main window's list.
						    	int idplantilla = padreMantenimientoBloque.padrePrincipal.jList.getSelectedIndex();
								Plantilla plantilla = (Plantilla)padreMantenimientoBloque.padrePrincipal.modelo.getElementAt(idplantilla);
						    	// Names are unique per template: the trimmed name is bound as a
						    	// named parameter and the template id is concatenated in. Any
						    	// result at all means a duplicate and leads to the matching error
						    	// message.
						    	List mensaje = session.createQuery("from BloqueConstructivo where nombre = :nombre AND id_plantilla ='"+ plantilla.getIdPlantilla()+"'").setParameter("nombre", jTextField.getText().trim()).list();
						    	if(mensaje.size()<=0){
						    	    // Checks run in order (view selected, phase selected,
						    	    // guided-mode phase selected). The first failure throws, and
						    	    // its localized message is what the user sees.
						    	    int indice_vista = jList.getSelectedIndex();
						    	 if(indice_vista==-1){
						    		if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
						    			throw new Exception("Selecciona una vista de la lista de vistas.");
								      else
								    	  throw new Exception("Select a view of the list of views.");  
						    	 }else{
						    		 int indice_fase = jList1.getSelectedIndex();
						    		 if(indice_fase==-1){
						    		    if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
						    			   throw new Exception("Selecciona una fase de la lista de fases.");
								        else
								    	   throw new Exception("Select a phase of the list of phases."); 
						    		 }else{
						    			 // jComboBox1 gets items only from a mouse click on the
						    			 // phase list, so with no such click it is empty and this
						    			 // check fails.
						    			 if(jComboBox1.getSelectedIndex()==-1){
						    				 if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
						    				     throw new Exception("Selecciona una fase del modo guiado.");
									         else
									    		throw new Exception("Select one phase of guide mode.");  
						    			 }else{
								    		// The block is saved and flushed before any link rows,
								    		// so it has an identifier that VistaBloque and
								    		// FaseBloque rows can reference.
								    		BloqueConstructivo bloque = new BloqueConstructivo();
								    	    bloque.setNombre(jTextField.getText().trim());
								    	    bloque.setPlantilla(plantilla);
								    	    bloque.setTipo(jComboBox.getSelectedIndex());
								    	    Transaction tx = session.beginTransaction();
								    	    session.save(bloque);
								    	    session.flush();
								    	    // Selected row indices are turned into VistaPlantilla
								    	    // objects from the parent model, and one VistaBloque
								    	    // is saved and flushed per selected view.
								    	    ArrayList<VistaPlantilla> conjunto_vistas = new  ArrayList<VistaPlantilla>();
								    	    vector_vistas_seleccionadas = jList.getSelectedIndices();
								    	    for(int i=0; i<vector_vistas_seleccionadas.length;i++){
								    	    	VistaPlantilla vista = (VistaPlantilla) padreMantenimientoVista.modelo.getElementAt(vector_vistas_seleccionadas[i]);
								    	    	conjunto_vistas.add(vista);
								    	    }
								    	    for(int i=0; i<conjunto_vistas.size(); i++){
								    	    	VistaBloque vistabloque = new VistaBloque();
								    	    	vistabloque.setVistaPlantilla(conjunto_vistas.get(i));
								    	    	vistabloque.setBloqueConstructivo(bloque);
								    	    	tx = session.beginTransaction();
								    	    	session.save(vistabloque);
								    	        session.flush();
								    	    }
								    	    // Phases get the same treatment: one FaseBloque per
								    	    // selected phase, flushed so the guided-mode lookup
								    	    // below can query them by block id.
								    	    ArrayList<FasePlantilla> conjunto_fases = new  ArrayList<FasePlantilla>();
							    	        vector_fases_seleccionadas = jList1.getSelectedIndices();
							    	        for(int i=0; i<vector_fases_seleccionadas.length;i++){
							    	    	   FasePlantilla fase = (FasePlantilla) padreMantenimientoFase.modelo.getElementAt(vector_fases_seleccionadas[i]);
							    	    	   conjunto_fases.add(fase);
							    	        }
							    	        for(int i=0; i<conjunto_fases.size(); i++){
							    	    	   FaseBloque fasebloque = new FaseBloque();
							    	    	   fasebloque.setFasePlantilla(conjunto_fases.get(i));
							    	    	   fasebloque.setBloqueConstructivo(bloque);
							    	    	   tx = session.beginTransaction();
							    	    	   session.save(fasebloque);
							    	           session.flush();
							    	        }
							    	        // The combo item is a FasePlantilla, but the block
							    	        // stores a FaseBloque id, so the just-saved link row
							    	        // for that phase and block is looked up. If none
							    	        // exists, iter.next throws and the catch shows the
							    	        // error.
							    	        FasePlantilla fase_modo_guiado = (FasePlantilla) jComboBox1.getSelectedItem();
							    	        List messages = session.createQuery("from FaseBloque where id_fase_plantilla ='"+ fase_modo_guiado.getIdFasePlantilla()+"' AND id_bloque = '"+bloque.getIdBloque()+"' order by id_bloque desc").list();
							    	        Iterator iter = messages.iterator();
							    	        FaseBloque fase_modo_guiado_bloque = (FaseBloque) iter.next();
							    	        bloque.setFaseModoGuiado(fase_modo_guiado_bloque.getIdFaseBloque());
							    	        tx = session.beginTransaction();
							    	        session.update(bloque);
							    	        // The block update that records the guided-mode link
							    	        // row is the last write before the commit.
							    	        tx.commit();
							    	        session.close();
								    	    // The parent list and its block statistics are
								    	    // refreshed before dispose, which ends the modal wait
								    	    // of whoever opened the dialog.
								    	    padreMantenimientoBloque.actualizaModelo();
								    	    padreMantenimientoBloque.EstadisticasNumeroBloques();
								    	    dispose();
						    			 }
						    		 }
						    	 }
						    	
						    }else{
							    if(padreMantenimientoFase.padrePrincipal.idioma.equals("español"))
								    throw new Exception ("Error, ya existe un bloque con ese nombre");
								    else
									  throw new Exception("Error, There is already a block with that name");
						    }
						}else{
						    if(padreMantenimientoVista.padrePrincipal.idioma.equals("español"))
						        throw new Exception ("El nombre está vacío");
						        else
						        throw new Exception("The name is empty");  	
						}
						}catch(Exception exp){
							 JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						}finally{
							// Runs on both success and error; on success session.close has already
							// been called by this point.
							UtilidadHibernate.cerrar(session);
						}
					
					}else{
						// Modify branch: same validation as create, except the duplicate-name rule
						// allows the block's own current name.
						Session session = null;
						try{
						   if(jTextField.getText().trim().length()>0){
							int idplantilla = padreMantenimientoBloque.padrePrincipal.jList.getSelectedIndex();
							Plantilla plantilla = (Plantilla)padreMantenimientoBloque.padrePrincipal.modelo.getElementAt(idplantilla);
							int elemento = padreMantenimientoBloque.jList.getSelectedIndex();
							// The block edited is the one selected in the parent list, the same
							// one the window-open handler prefilled.
							BloqueConstructivo bloque = (BloqueConstructivo) padreMantenimientoBloque.modelo.get(elemento);
							String nombre_bloque_anterior = bloque.getNombre();
							int tipo_bloque_anterior = bloque.getTipo();
							session = UtilidadHibernate.getSessionFactory().openSession();
				        	// This session is used only for the duplicate check and is closed at
				        	// once; a new one is opened for the writes.
				        	List mensaje = session.createQuery("from BloqueConstructivo where nombre = :nombre AND id_plantilla ='"+ plantilla.getIdPlantilla()+"'").setParameter("nombre", jTextField.getText().trim()).list();
				        	session.close();
				        	// A rename is accepted when no block in the template has the new name,
				        	// or when exactly one does and it equals this block's current name.
				        	// For example, renaming A to B while B exists gives one match with a
				        	// different name, so it is rejected; keeping A gives one equal match,
				        	// so it is allowed.
				        	if(mensaje.size()<=0 || (mensaje.size()==1 && jTextField.getText().trim().equals(bloque.getNombre()))){	
			    	            int indice_vista = jList.getSelectedIndex();
			    	     
			    	            if(indice_vista==-1){
			    	    	       if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
			    		   	          throw new Exception("Selecciona una vista de la lista de vistas.");
			    			       else
			    		   		      throw new Exception("Select a view of the list of views.");  
			    	            }
			    	            else{
			    		           // No guided-mode combo check is made here. An empty combo makes
			    		           // getSelectedItem return null further down, and the resulting
			    		           // exception reaches the catch.
			    		           int indice_fase = jList1.getSelectedIndex();
			    		           if(indice_fase==-1){
			    		 	          if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español"))
			    			              throw new Exception("Selecciona una fase de la lista de fases.");
			    				      else
			    			              throw new Exception("Select a phase of the list of phases."); 
			    		           }else{
			    		 	          // Link rows are replaced rather than diffed: every
			    		 	          // FaseBloque and VistaBloque of the block is deleted, then
			    		 	          // rebuilt from the current selections. The guided-mode
			    		 	          // FaseBloque id therefore changes and is recomputed below.
			    		 	          session = UtilidadHibernate.getSessionFactory().openSession();
				    	              List messages = session.createQuery("from FaseBloque where id_bloque = '"+bloque.getIdBloque()+"' order by id_bloque desc").list();
				    	              Iterator iter = messages.iterator();
				    	              while(iter.hasNext()){
				    	        	      Transaction tx = session.beginTransaction();	
				        	              FaseBloque fasebloque = (FaseBloque) iter.next();
				        	              session.delete(fasebloque);
				        	              session.flush();
				    	              }	 
				    	              messages = session.createQuery("from VistaBloque where id_bloque = '"+bloque.getIdBloque()+"' order by id_bloque desc").list();
				    	              iter = messages.iterator();
				    	              while(iter.hasNext()){
				    	        	      Transaction tx = session.beginTransaction();	
				        	              VistaBloque vistabloque = (VistaBloque) iter.next();
				        	              session.delete(vistabloque);
				        	              session.flush();
				    	              }
				    		 	      // Name, template and type are overwritten, and the block is
				    		 	      // flushed before the new link rows refer to it.
				    		 	      bloque.setNombre(jTextField.getText().trim());
				    		 	      bloque.setPlantilla(plantilla);
					    	          bloque.setTipo(jComboBox.getSelectedIndex());
					        	      Transaction tx = session.beginTransaction();
					        	      session.update(bloque);
					        	      session.flush();
					        	      ArrayList<VistaPlantilla> conjunto_vistas = new  ArrayList<VistaPlantilla>();
					    	          vector_vistas_seleccionadas = jList.getSelectedIndices();
					    	          for(int i=0; i<vector_vistas_seleccionadas.length;i++){
					    	    	        VistaPlantilla vista = (VistaPlantilla) padreMantenimientoVista.modelo.getElementAt(vector_vistas_seleccionadas[i]);
					    	    	        conjunto_vistas.add(vista);
					    	          }
					    	          for(int i=0; i<conjunto_vistas.size(); i++){
					    	    	      VistaBloque vistabloque = new VistaBloque();
					    	    	      vistabloque.setVistaPlantilla(conjunto_vistas.get(i));
					    	    	      vistabloque.setBloqueConstructivo(bloque);
					    	    	      tx = session.beginTransaction();
					    	    	      session.save(vistabloque);
					    	          	  session.flush();
					    	           }
					    	           ArrayList<FasePlantilla> conjunto_fases = new  ArrayList<FasePlantilla>();
				    	               vector_fases_seleccionadas = jList1.getSelectedIndices();
				    	               for(int i=0; i<vector_fases_seleccionadas.length;i++){
				    	    	          FasePlantilla fase = (FasePlantilla) padreMantenimientoFase.modelo.getElementAt(vector_fases_seleccionadas[i]);
				    	    	          conjunto_fases.add(fase);
				    	               }
				    	               for(int i=0; i<conjunto_fases.size(); i++){
				    	    	           FaseBloque fasebloque = new FaseBloque();
				    	    	           fasebloque.setFasePlantilla(conjunto_fases.get(i));
				    	    	           fasebloque.setBloqueConstructivo(bloque);
				    	    	           tx = session.beginTransaction();
				    	    	           session.save(fasebloque);
				    	    	           session.flush();
				    	               }
				    	               // Same lookup as in create mode: the guided-mode phase is
				    	               // matched to the FaseBloque just recreated for this block,
				    	               // and that row's id is stored on the block.
				    	               FasePlantilla fase_modo_guiado = (FasePlantilla) jComboBox1.getSelectedItem();
				    	               messages = session.createQuery("from FaseBloque where id_fase_plantilla ='"+ fase_modo_guiado.getIdFasePlantilla()+"' AND id_bloque = '"+bloque.getIdBloque()+"' order by id_bloque desc").list();
				    	               iter = messages.iterator();
				    	               FaseBloque fase_modo_guiado_bloque = (FaseBloque) iter.next();
				    	               bloque.setFaseModoGuiado(fase_modo_guiado_bloque.getIdFaseBloque());
				    	               tx = session.beginTransaction();
				    	               session.update(bloque);
				    	               tx.commit();
					    		       // Only the model is refreshed here, as an edit leaves the
					    		       // number of blocks unchanged.
					    		       padreMantenimientoBloque.actualizaModelo();
					    		       session.close();
					    		       dispose();
			    		           }
			    	           }
						   }else{
							    if(padreMantenimientoFase.padrePrincipal.idioma.equals("español"))
								    throw new Exception ("Error, ya existe un bloque con ese nombre");
								    else
									  throw new Exception("Error, There is already a block with that name");
						   }
						   }else{
							    if(padreMantenimientoVista.padrePrincipal.idioma.equals("español"))
							        throw new Exception ("El nombre está vacío");
							        else
							        throw new Exception("The name is empty");  	
						   }
						}catch(Exception exp){
							 JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						}finally{
							UtilidadHibernate.cerrar(session);
						}
					}
				}
			});
		}
		return jButton;
   }

	
	/**
	 * Multiple-interval selection lets one block be linked to any number of views.
	 */
	private JList getJList() {
		if (jList == null) {
			jList =  new JList();
			jList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		}
		return jList;
	}

	
	/**
	 * Phase selection drives both the FaseBloque rows saved and the choices in the guided-mode
	 * combo.
	 */
	private JList getJList1() {
		if (jList1 == null) {
			jList1 =  new JList();
			jList1.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			// The guided-mode combo offers only the currently selected phases
			jList1.addMouseListener(new MouseAdapter() {
				  // The combo is rebuilt from scratch on every click. For example, with rows 1 and
				  // 3 selected it holds those two phases, and JComboBox selects the first item
				  // added to an empty combo, so phase 1 becomes the default. Selection changes
				  // made without a mouse click do not rebuild it.
				  public void mouseClicked(MouseEvent e) {
					  jComboBox1.removeAllItems();
					  ArrayList<FasePlantilla> conjunto_fases = new  ArrayList<FasePlantilla>();
					  vector_fases_seleccionadas = jList1.getSelectedIndices();
					  for(int i=0; i<vector_fases_seleccionadas.length;i++){
						  FasePlantilla fase = (FasePlantilla) padreMantenimientoFase.modelo.getElementAt(vector_fases_seleccionadas[i]);
						  conjunto_fases.add(fase);
					  }
					  for(int i=0; i<conjunto_fases.size();i++)
						  jComboBox1.addItem(conjunto_fases.get(i));
				  }
			});
		}
		
		return jList1;
	}

	
	/**
	 * The item position is what gets stored as the block's type (0, 1 or 2), so both language
	 * variants must keep the same order.
	 */
	private JComboBox getJComboBox() {
		if (jComboBox == null) {
			jComboBox = new JComboBox();
			if(padreMantenimientoBloque.padrePrincipal.idioma.equals("español")){
				jComboBox.addItem("Estándar");
				jComboBox.addItem("Portafolio de aplicaciones");
				jComboBox.addItem("Modelo de madurez");
			}
			    else{
				jComboBox.addItem("Standar");
				jComboBox.addItem("Aplication portfolio");
				jComboBox.addItem("Maturity model");
			}
			    jComboBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		return jComboBox;
	}


	/**
	 * Starts empty; it is filled by phase-list clicks, or by the edit-mode preload with the
	 * block's stored phases.
	 */
	private JComboBox getJComboBox1() {
		if (jComboBox1 == null) {
			jComboBox1 = new JComboBox();
		}
		return jComboBox1;
	}

	/**
	 * Preferred width 300 and height 0: the height comes from the grid bag weights, not the
	 * preferred size.
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setPreferredSize(new Dimension(300, 0));
			jScrollPane.setViewportView(getJList());
			
		}
		return jScrollPane;
	}

	
	/**
	 * Same sizing as the view list, so with equal weights the two lists split the width evenly.
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setPreferredSize(new Dimension(300, 0));
			jScrollPane1.setViewportView(getJList1());
		}
		return jScrollPane1;
	}

	/**
	 * Grid layout: row 1 holds the list titles, row 2 the two lists (both weighted 1.0, so they
	 * take the spare space), and rows 3 and 4 the guided-mode label and combo in column 1. An
	 * empty label sits at column 0, row 3.
	 */
	private JPanel getJPanel21() {
		if (jPanel21 == null) {
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 3;
			jLabel41 = new JLabel();
			jLabel41.setText("");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.gridwidth = 1;
			gridBagConstraints2.ipadx = 0;
			gridBagConstraints2.insets = new Insets(5, 5, 0, 10);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.weighty = 1.0;
			gridBagConstraints12.gridwidth = 1;
			gridBagConstraints12.gridheight = 1;
			gridBagConstraints12.ipadx = 0;
			gridBagConstraints12.insets = new Insets(5, 10, 0, 5);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.insets = new Insets(5, 5, 5, 0);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(0, 5, 15, 0);
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 4;
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.fill = GridBagConstraints.VERTICAL;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(10, 5, 0, 50);
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(10, 0, 0, 0);
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridx = 0;
			jPanel21 = new JPanel();
			jPanel21.setLayout(new GridBagLayout());
			// The small preferred height does not limit the panel, because the BorderLayout centre
			// slot gives it all remaining space.
			jPanel21.setPreferredSize(new Dimension(0, 36));
			jPanel21.add(jLabel, gridBagConstraints);
			jPanel21.add(jLabel1, gridBagConstraints1);
			jPanel21.add(getJComboBox1(), gridBagConstraints9);
			jPanel21.add(jLabel4, gridBagConstraints10);
			jPanel21.setBackground(new Color(238, 238, 238));
			jPanel21.add(getJScrollPane(), gridBagConstraints12);
			jPanel21.add(getJScrollPane1(), gridBagConstraints2);
			jPanel21.add(jLabel41, gridBagConstraints14);
		}
		return jPanel21;
	}

	/**
	 * Two-row header: name label and text field on row 0, type label and type combo on row 1.
	 * Labels are right-aligned in column 0.
	 */
	private JPanel getJPanel22() {
		if (jPanel22 == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(10, 5, 0, 10);
			gridBagConstraints13.gridx = 1;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(5, 5, 0, 0);
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.fill = GridBagConstraints.VERTICAL;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.insets = new Insets(5, 0, 0, 0);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.EAST;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.insets = new Insets(10, 10, 0, 0);
			jPanel22 = new JPanel();
			jPanel22.setLayout(new GridBagLayout());
			// As the north component, this panel is laid out at this preferred height of 80
			// pixels.
			jPanel22.setPreferredSize(new Dimension(0, 80));
			jPanel22.add(jLabel2, gridBagConstraints5);
			jPanel22.add(jLabel3, gridBagConstraints8);
			jPanel22.add(getJComboBox(), gridBagConstraints7);
			jPanel22.add(getJTextField(), gridBagConstraints13);
			jPanel22.setBackground(new Color(238, 238, 238));
		}
		return jPanel22;
	}


	/**
	 * The tiny preferred width does not matter, because the text field's constraints fill
	 * horizontally with weightx 1.0, so it stretches across the header.
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			jTextField.setPreferredSize(new Dimension(4, 20));
		}
		return jTextField;
	}

}
