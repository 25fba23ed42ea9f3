/*
 * A Swing dialog that copies either a project or a template, depending on the role of
 * padrePrincipal.usuario, and writes the copy through Hibernate. The user types a new name and
 * description and ticks which parts to copy, and the Accept button's listener does all the work in
 * one session, committing each saved row in its own transaction. For an Implanter it creates a new
 * Proyecto tied to padrePlantilla and can also copy the source project's instances, their
 * component values and their list contents. For a Developer it saves padrePlantilla under the new
 * name and can copy its phases, views, blocks, block-phase and block-view links, components and
 * list selections. Originals and their copies are kept in index-aligned lists, so original i maps
 * to copy i, and later steps use that to point new rows at new parents.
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import negocio.BloqueConstructivo;
import negocio.ComponenteBloque;
import negocio.ComponenteInstancia;
import negocio.ContenidoLista;
import negocio.FaseBloque;
import negocio.FasePlantilla;
import negocio.Instancia;
import negocio.Plantilla;
import negocio.Proyecto;
import negocio.SeleccionComponenteListaBloque;
import negocio.VistaBloque;
import negocio.VistaPlantilla;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

/**
 * Modal-style form built lazily by the getJ... methods; initialize must run after the three padre
 * fields are set, because the builders read padrePrincipal.idioma.
 */
public class DuplicarProyectoPlantilla extends JDialog {

    private static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    private JPanel jPanel = null;
    private JPanel jPanel1 = null;
    private JButton jButton = null;
    private JLabel jLabel = null;
    /**
     * Owner window; supplies idioma, usuario, modelo, jList and marco_seleccionado, which this
     * dialog reads and updates.
     */
    private Principal padrePrincipal;
    private JTextField jTextField = null;

    /**
     * Source project whose instances are copied; stays null when the two-argument constructor is
     * used.
     */
    private Proyecto padreProyecto;
    /**
     * Template the new project points to (Implanter) or the template that is renamed and saved as
     * the copy (Developer).
     */
    private Plantilla padrePlantilla;
    private JScrollPane jScrollPane = null;
    private JTextArea jTextArea = null;
    private JLabel jLabel1 = null;
    private JLabel jLabel2 = null;
    private JLabel jLabel3 = null;
    private JLabel jLabel4 = null;
    private JLabel jLabel5 = null;
    /**
     * Check boxes in grid order: jCheckBox phases, jCheckBox1 views, jCheckBox2 blocks, jCheckBox3
     * components, jCheckBox4 instances; the Accept listener reads each to decide which copy step
     * runs.
     */
    private JCheckBox jCheckBox = null;
    private JCheckBox jCheckBox1 = null;
    private JCheckBox jCheckBox2 = null;
    private JLabel jLabel6 = null;

    private JCheckBox jCheckBox3 = null;
    private JLabel jLabel7 = null;
    private JCheckBox jCheckBox4 = null;

    /**
     * Used when a project is copied; padreProyecto is read only in the Implanter branch when the
     * Instancias box is ticked.
     */
    public DuplicarProyectoPlantilla (Principal principal, Proyecto proyecto, Plantilla plantilla)
    {

        padrePrincipal = principal;
        padreProyecto = proyecto;
        padrePlantilla = plantilla;
        initialize();

    }

    /**
     * Leaves padreProyecto null, so the Implanter branch throws on padreProyecto.getIdProyecto()
     * if jCheckBox4 is ticked; the catch in the Accept listener then shows that error.
     */
    public DuplicarProyectoPlantilla (Principal principal, Plantilla plantilla)
    {

        padrePrincipal = principal;
        padrePlantilla = plantilla;
        initialize();

    }

    /*This method initializes this*/
    private void initialize() {
    	// The title is chosen by language first and role second; any role other than "Implanter"
    	// gets the template wording.
    	this.setSize(576, 383);
    	if(padrePrincipal.idioma.equals("español")){
    		if(padrePrincipal.usuario.getRol().equals("Implanter")){
    			this.setTitle("Duplicar proyecto");
    		}
    		else{
    			this.setTitle("Duplicar plantilla");
    		}
    	}
    	else{
    		if(padrePrincipal.usuario.getRol().equals("Implanter")){
        		this.setTitle("Duplicate project");
        	}
    		else{
    			this.setTitle("Duplicate framework");
    		}
    	}
    	// Building the content pane creates every check box and label, which the windowOpened
    	// handler below relies on being non-null.
    	this.setContentPane(getJContentPane());

    	// Defaults are applied on first open rather than in the builders, after the whole
    	// component tree exists.
    	this.addWindowListener(new WindowAdapter() {
    		public void windowOpened(WindowEvent e) {
    			// Selecting jCheckBox2 fires its change listener, which enables jCheckBox3 before
    			// it is selected here.
    			jCheckBox.setSelected(true);
    			jCheckBox1.setSelected(true);
    			jCheckBox2.setSelected(true);
    			jCheckBox3.setSelected(true);

    			// An Implanter copies a project, so the template-part boxes are locked to ticked
    			// and only the Instancias box stays editable, ticked by default.
    			if(padrePrincipal.usuario.getRol().equals("Implanter")){
    				jCheckBox.setEnabled(false);
    	    		jCheckBox1.setEnabled(false);
    	    		jCheckBox2.setEnabled(false);
    	    		jCheckBox3.setEnabled(false);

    	    		jCheckBox4.setSelected(true);

    	    	}
    	    	else if(padrePrincipal.usuario.getRol().equals("Developer")){
    	    		// Instances exist only for projects, so a Developer never sees that row.
    	    		jLabel7.setVisible(false);
    	    		jCheckBox4.setVisible(false);

    	    		// Row 7 is the last visible row for a Developer; these constraints give it a
    	    		// 20-pixel bottom margin and left-align the label, replacing the EAST anchor
    	    		// and zero bottom inset it had.
    	    		GridBagConstraints gridBagConstraints = new GridBagConstraints();
    	    		gridBagConstraints.gridx = 0;
    	    		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    	    		gridBagConstraints.insets = new Insets(5, 50, 20, 0);
    	    		gridBagConstraints.gridy = 7;

    	    		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    	    		gridBagConstraints2.gridx = 1;
    	    		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
    	    		gridBagConstraints2.insets = new Insets(5, 150, 20, 0);
    	    		gridBagConstraints2.gridy = 7;

    	    		// Adding a component that is already in jPanel1 removes it and inserts it
    	    		// again with the new constraints, so this moves the row rather than
    	    		// duplicating it.
    	    		jPanel1.add(jLabel6, gridBagConstraints);
    	    		jPanel1.add(jCheckBox3, gridBagConstraints2);

    	    	}


    		}
    	});
    }

    /**
     * Returns the BloqueConstructivo rows of one project (Implanter) or one template (Developer),
     * sorted by nombre; the id is matched against id_proyecto or id_plantilla according to the
     * role.
     */
    public ArrayList ListaBloques(int id_estructura_seleccionada){
		ArrayList lista;
		lista = new ArrayList();
		List messages;
		Iterator iter;
		BloqueConstructivo bloque;
		try {
			Session session = null;
	        session = UtilidadHibernate.getSessionFactory().openSession();
	        session.beginTransaction();
	        messages = null;
	        // For any other role messages stays null, the iterator call below throws, and the
	        // catch shows the error and returns the still empty list.
	        if(padrePrincipal.usuario.getRol().equals("Implanter")){
	        	messages = session
		            .createQuery("from BloqueConstructivo m where id_proyecto = '" + id_estructura_seleccionada + "' order by nombre asc")
		            .list();
	        }
	        else if(padrePrincipal.usuario.getRol().equals("Developer")){
	        	messages = session
		            .createQuery("from BloqueConstructivo m where id_plantilla = '" + id_estructura_seleccionada + "' order by nombre asc")
		            .list();
	        }
	        // Rows are copied one by one into a raw ArrayList so the caller gets a mutable list
	        // independent of the query result.
	        iter = messages.iterator();
	        while (iter.hasNext()) {
				bloque = (BloqueConstructivo) iter.next();
				lista.add(bloque);
			}
	        // The session is closed only on the success path.
	        session.close();
		}
		catch (Exception exp) {
			// Errors are reported to the user and swallowed; the caller always gets a list,
			// possibly empty or partly filled.
			JOptionPane.showMessageDialog(null,exp.getMessage(),"Error", JOptionPane.ERROR_MESSAGE);
		}
		return lista;
	}


	/**
	 * Form fields fill the centre and the button panel sits on the right edge.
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

    /*This method initializes jPanel*/
    private JPanel getJPanel() {
        // Holds only the Accept button, separated from the form by a one-pixel light grey line on
        // its left side.
        if (jPanel == null) {

            jPanel = new JPanel();
            jPanel.setLayout(new FlowLayout());
            jPanel.setBackground(SystemColor.controlHighlight);

        jPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.lightGray));
            jPanel.add(getJButton(), null);

        }
        return jPanel;
    }

    /*This method initializes jPanel1	*/
    private JPanel getJPanel1() {
        // Grid layout: row 0 name, row 1 description, row 2 the instruction label, then rows 4 to
        // 8 for phases, views, blocks, components and instances; labels sit in column 0, check
        // boxes in column 1 with a 150-pixel left inset.
        if (jPanel1 == null) {

        	// Row 8 (instances) keeps a 20-pixel bottom inset as the last row; for a Developer the
        	// windowOpened handler hides it and gives row 7 that margin instead.
        	GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        	gridBagConstraints22.gridx = 1;
        	gridBagConstraints22.insets = new Insets(5, 150, 20, 0);
        	gridBagConstraints22.anchor = GridBagConstraints.WEST;
        	gridBagConstraints22.gridy = 8;

        	GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        	gridBagConstraints11.gridx = 0;
        	gridBagConstraints11.insets = new Insets(5, 0, 20, 0);
        	gridBagConstraints11.anchor = GridBagConstraints.EAST;
        	gridBagConstraints11.gridy = 8;

        	// Unlike the other labels, this text is not switched by idioma.
        	jLabel7 = new JLabel();
        	jLabel7.setText("Instancias");

        	GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        	gridBagConstraints9.gridx = 1;
        	gridBagConstraints9.insets = new Insets(5, 150, 0, 0);
        	gridBagConstraints9.anchor = GridBagConstraints.WEST;
        	gridBagConstraints9.gridy = 7;

        	GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        	gridBagConstraints8.gridx = 0;
        	gridBagConstraints8.gridwidth = 1;
        	gridBagConstraints8.anchor = GridBagConstraints.EAST;
        	gridBagConstraints8.insets = new Insets(5, 0, 0, 0);
        	gridBagConstraints8.gridy = 7;

            jLabel6 = new JLabel();
            if(padrePrincipal.idioma.equals("español"))
            	jLabel6.setText("Componentes");
            else
            	jLabel6.setText("Components");

            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.anchor = GridBagConstraints.WEST;
            gridBagConstraints7.insets = new Insets(5, 150, 0, 0);
            gridBagConstraints7.gridy = 6;

            GridBagConstraints gridBagConstraints61= new GridBagConstraints();
            gridBagConstraints61.gridx = 1;
            gridBagConstraints61.anchor = GridBagConstraints.WEST;
            gridBagConstraints61.insets = new Insets(5, 150, 0, 0);
            gridBagConstraints61.gridy = 5;

            GridBagConstraints gridBagConstraints51= new GridBagConstraints();
            gridBagConstraints51.gridx = 1;
            gridBagConstraints51.anchor = GridBagConstraints.WEST;
            gridBagConstraints51.insets = new Insets(5, 150, 0, 0);
            gridBagConstraints51.gridy = 4;

            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints4.anchor = GridBagConstraints.EAST;
            gridBagConstraints4.gridy = 6;
            jLabel5 = new JLabel();
            if(padrePrincipal.idioma.equals("español"))
            	jLabel5.setText("Bloques");
            else
            	jLabel5.setText("Blocks");

            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints3.anchor = GridBagConstraints.EAST;
            gridBagConstraints3.gridy = 5;
            jLabel4 = new JLabel();
            if(padrePrincipal.idioma.equals("español"))
                jLabel4.setText("Vistas");
            else
            	jLabel4.setText("Views");

            GridBagConstraints gridBagConstraints21= new GridBagConstraints();
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.insets = new Insets(5, 0, 0, 0);
            gridBagConstraints21.anchor = GridBagConstraints.EAST;
            gridBagConstraints21.gridy = 4;
            jLabel3 = new JLabel();
            if(padrePrincipal.idioma.equals("español"))
            	jLabel3.setText("Fases");
            else
            	jLabel3.setText("Phases");

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.fill = GridBagConstraints.NONE;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            gridBagConstraints1.gridy = 2;
            jLabel2 = new JLabel();
            // The leading spaces push the text to the right within its two-column span.
            if(padrePrincipal.idioma.equals("español"))
            	jLabel2.setText("                                                             Selecciona los objetos que desees copiar:");
            else
            	jLabel2.setText("                                                             Select objects you want to copy:");

            jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);

            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints6.insets = new Insets(5, 20, 0, 0);
            gridBagConstraints6.gridy = 1;
            jLabel1 = new JLabel();
            if(padrePrincipal.idioma.equals("español"))
            	jLabel1.setText("Nueva descripción:");
            else
            	jLabel1.setText("New description:");

            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.gridy = 1;
            gridBagConstraints5.weightx = 1.0;
            // Only the description area gets weighty, so it takes all the spare vertical space
            // when the dialog grows.
            gridBagConstraints5.weighty = 1.0;
            gridBagConstraints5.insets = new Insets(5, 5, 10, 20);
            gridBagConstraints5.gridx = 1;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.insets = new Insets(20, 5, 0, 20);
            gridBagConstraints2.gridx = 1;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(20, 20, 0, 0);
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.gridy = 0;
            jLabel = new JLabel();
            if(padrePrincipal.idioma.equals("español"))
            	jLabel.setText("Nuevo nombre:");
            else
            	jLabel.setText("New name:");
            // The panel is created after all labels exist, so every add below has a ready
            // component or calls a lazy getter.
            jPanel1 = new JPanel();
            jPanel1.setLayout(new GridBagLayout());

            jPanel1.add(jLabel, gridBagConstraints);
            jPanel1.add(getJTextField(), gridBagConstraints2);
            jPanel1.add(getJScrollPane(), gridBagConstraints5);
            jPanel1.add(jLabel1, gridBagConstraints6);
            jPanel1.add(jLabel2, gridBagConstraints1);
            jPanel1.add(jLabel3, gridBagConstraints21);
            jPanel1.add(jLabel4, gridBagConstraints3);
            jPanel1.add(jLabel5, gridBagConstraints4);
            jPanel1.add(getJCheckBox(), gridBagConstraints51);
            jPanel1.add(getJCheckBox1(), gridBagConstraints61);
            // jCheckBox2 is created, with its listener, before jCheckBox3; the listener only
            // dereferences jCheckBox3 when it fires, which happens after both exist.
            jPanel1.add(getJCheckBox2(), gridBagConstraints7);
            jPanel1.add(jLabel6, gridBagConstraints8);
            jPanel1.add(getJCheckBox3(), gridBagConstraints9);
            jPanel1.add(jLabel7, gridBagConstraints11);
            jPanel1.add(getJCheckBox4(), gridBagConstraints22);

        }
        return jPanel1;
    }

    /*This method initializes jButton	*/
    private JButton getJButton() {
        // Does the whole copy when pressed: validate the name, run the branch for the user's role,
        // refresh the owner's list, select the last entry and close; any exception leaves the
        // dialog open with an error box.
        if (jButton == null) {
            jButton = new JButton();
            if(padrePrincipal.idioma.equals("español"))
            	jButton.setText("Aceptar");
            else
            	jButton.setText("Accept");
            jButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                	try
                	{
                		Session session = null;

                		String nombre;
                		// An all-blank name raises a localized exception before anything is saved;
                		// for example "   " trims to length 0 and is rejected.
                		if((nombre=jTextField.getText().trim()).length()<=0){
                			if(padrePrincipal.idioma.equals("español"))
                				throw new Exception("El nombre está vacío.");
                			else
                				throw new Exception("The name is empty.");
                		}

                		// Implanter branch: create a project, then optionally copy the source
                		// project's instances and everything hanging from them.
                		if(padrePrincipal.usuario.getRol().equals("Implanter")){

                    		//crear proyecto nuevo
                			Proyecto proyecto = new Proyecto();
                			proyecto.setNombre(nombre);
                			proyecto.setDescripcion(jTextArea.getText());
                			proyecto.setPlantilla(padrePlantilla);

                			// The project is put in the owner's list model before it is saved, so
                			// the model entry exists even if the save below fails.
                			padrePrincipal.modelo.addElement(proyecto);

                			//guardamos el proyecto
                			session = UtilidadHibernate.getSessionFactory().openSession();
                			// Committing here makes the new project's row exist before instances
                			// point to it.
                			Transaction tx = session.beginTransaction();
                	        session.save(proyecto);
                	        tx.commit();

                	        //obtener las instancias con componentes del proyecto seleccionado
                			ArrayList vector_instancias = new ArrayList();
                			ArrayList vector_instancias_nuevas= new ArrayList();

                			// Instances are copied only when the Instancias box is ticked;
                			// otherwise the project is left empty apart from its template link.
                			if(jCheckBox4.isSelected()){
                				// Selects every Instancia of the source project; list order
                				// decides which copy sits at each index of the two vectors.
                				List messages = session.createQuery("from Instancia where id_proyecto ='"+padreProyecto.getIdProyecto()+"'").list();

                				//obtener todos los datos de las instancias
                				Iterator iter = messages.iterator();
                				while (iter.hasNext()) {
                			        Instancia instancia = (Instancia) iter.next();
                			        // vector_instancias and vector_instancias_nuevas are filled in
                			        // the same step, so index i of one always pairs with index i
                			        // of the other.
                			        vector_instancias.add(instancia);//vamos metiendo en un arreglo las instancias que tiene el proyecto padre

                			        Instancia instancia_copia = new Instancia();

                			        instancia_copia.setBloqueConstructivo(instancia.getBloqueConstructivo());
                			        instancia_copia.setProyecto(proyecto);
                			        instancia_copia.setNombre(instancia.getNombre());

                			        // Each copy is saved and committed on its own, so its row is
                			        // written before the MAX(id_instancia) query further down
                			        // reads the table.
                			        Transaction tx2 = session.beginTransaction();
                			        session.save(instancia_copia);
                			        tx2.commit();

                			        vector_instancias_nuevas.add(instancia_copia);//se obiene un arreglo con las instancias copiadas en el proyecto nuevo
								}

                				int diferencia_entre_id_instancia=0;

                				//Copiar componentes de las instancias

                				for (int i=0;i<vector_instancias.size();i++){
                					// Second pass over the pairs: copy each original instance's
                					// ComponenteInstancia rows onto its copy.
                					Instancia instancia = (Instancia) vector_instancias.get(i);//se obtiene la instancia de la lista de instancias
                					Instancia instancia_copia = (Instancia) vector_instancias_nuevas.get(i);//se obtiene la instancia de la lista de instancias copiadas
                					diferencia_entre_id_instancia = instancia_copia.getIdInstancia() - instancia.getIdInstancia();//se obtiene la diferencia entre los ids de ambas instancias

                					// Component values are found by the original instance's id,
                					// not the copy's.
                					List messages2 = session.createQuery("from ComponenteInstancia where id_instancia ='"+instancia.getIdInstancia()+"'").list();//aqui se agarran los componentes

                					Iterator iter2 = messages2.iterator();

                							while (iter2.hasNext()) {
                								ComponenteInstancia componente_instancia = (ComponenteInstancia) iter2.next();

                				        	    ComponenteInstancia componente_instancia_copia = new ComponenteInstancia();
                				        	    componente_instancia_copia.setInstancia(instancia_copia);
                				        	    // The copy keeps the same ComponenteBloque, because
                				        	    // a project copy shares the template's block
                				        	    // definitions.
                				        	    componente_instancia_copia.setComponenteBloque(componente_instancia.getComponenteBloque());
                				        	    componente_instancia_copia.setFecha(componente_instancia.getFecha());
                				        	    componente_instancia_copia.setTexto(componente_instancia.getTexto());
                				        	    componente_instancia_copia.setCheckbox(componente_instancia.getCheckbox());
                				        	    componente_instancia_copia.setPortafolio(componente_instancia.getPortafolio());
                				        	    componente_instancia_copia.setModeloMadurezPuntuacion(componente_instancia.getModeloMadurezPuntuacion());
                				        	    componente_instancia_copia.setModeloMadurezMediaParcial(componente_instancia.getModeloMadurezMediaParcial());
                				        	    componente_instancia_copia.setModeloMadurezMediaGlobal(componente_instancia.getModeloMadurezMediaGlobal());
                				        	    componente_instancia_copia.setFechaModeloMadurez(componente_instancia.getFechaModeloMadurez());

                				        	    // Committed before its list contents are copied,
                				        	    // since ContenidoLista copies refer to this new
                				        	    // component value.
                				        	    Transaction tx3 = session.beginTransaction();
                				        	    session.save(componente_instancia_copia);
                				        	    tx3.commit();

                				        	    // contador is a 1-based rank of the referenced
                				        	    // instance among the originals; it restarts at 1
                				        	    // after each use.
                				        	    int contador=1;
                				        	    int id_instancia = 0;

                				        	    // ContenidoLista rows of one original component
                				        	    // value; each points to another instance, which must
                				        	    // be redirected to that instance's copy.
                				        	    List messages3 = session.createQuery("from ContenidoLista where id_componente_instancia ='"+componente_instancia.getIdComponenteInstancia()+"'").list();
                				        	 	Iterator iter3 = messages3.iterator();

                				        	 	while (iter3.hasNext()){
                				        	 		ContenidoLista contenido_lista = (ContenidoLista) iter3.next();
                				        	 		ContenidoLista contenido_lista_copia = new ContenidoLista();
                				        	 		contenido_lista_copia.setComponenteInstancia(componente_instancia_copia);

                				        	 		// The instance this list entry refers to, in the
                				        	 		// original project.
                				        	 		id_instancia = contenido_lista.getInstancia().getIdInstancia();

                					        		// posicion de la instancia referenciada entre las instancias originales
                					        		for (int j=0;j<vector_instancias.size();j++){
														// Counts originals with a smaller id, so contador
														// ends as the referenced instance's position by id;
														// for originals 10, 12 and 15, a reference to 12
														// gives contador 2.
														if(id_instancia>((Instancia) vector_instancias.get(j)).getIdInstancia())
															contador++;
                					        		}

                					        		// Reads the highest instance id in the whole table;
                					        		// it is re-read for every list entry.
                					        		List messages4 = session.createSQLQuery("Select MAX(id_instancia) from Instancia").list();
                				        	        Iterator iter5 = messages4.iterator();
                				        	        Integer ultima_instancia = ((Integer) iter5.next());

                					        		// Maps the rank to a copy id by counting back from
                					        		// the highest id; with copies 40, 41 and 42 and
                					        		// contador 2 this gives 42 - 3 + 2 = 41. This lands
                					        		// on the right copy only when the copies hold the
                					        		// highest, consecutive ids in the same order as the
                					        		// originals' ids.
                					        		int idInstancia = (ultima_instancia - vector_instancias_nuevas.size()) + contador;

                					        		// Loads the target copy by that computed id;
                					        		// session.get returns null if no row has it, and the
                					        		// entry is then saved without an instance.
                					        		Instancia instancia_ = (Instancia) session.get(Instancia.class,idInstancia);

                					        		contenido_lista_copia.setInstancia(instancia_);

                					        		Transaction tx4 = session.beginTransaction();
                					        		// Reset before the next list entry so the rank count
                					        		// starts again from 1.
                					        		contador = 1;
                					        		session.save(contenido_lista_copia);
                					        		tx4.commit();

                				        	 	}

                							}
                				}
                			}
                		}

                		else if(padrePrincipal.usuario.getRol().equals("Developer")) {

                			// Developer branch: the passed-in template object itself receives the
                			// new name and description and is saved as the copy.
                			padrePlantilla.setNombre(jTextField.getText());
                			padrePlantilla.setDescripcion(jTextArea.getText());

                			//se le agrega al modelo la nueva plantilla
                			padrePrincipal.modelo.addElement(padrePlantilla);
                			// Read before session.save, so every query below selects the rows of
                			// the source template while each copied row is attached to
                			// padrePlantilla.
                			int id_plantilla_seleccionada = padrePlantilla.getIdPlantilla();

                			//Primero se guarda la plantilla con el nuevo nombre y descripción para poder obtener su id
                			session = UtilidadHibernate.getSessionFactory().openSession();
                			Transaction tx = session.beginTransaction();

                			//aqui se guarda la plantilla con el cambio de nombre
                			session.save(padrePlantilla);
                			tx.commit();

                			// A new session is opened for the copy steps.
                			session = UtilidadHibernate.getSessionFactory().openSession();

                			//primero se hacen las fases de la plantilla
                			ArrayList listaFasesOriginal = new ArrayList();
                			ArrayList listaFasesNueva = new ArrayList();

                			// Phases are copied only when jCheckBox is ticked; otherwise
                			// listaFasesOriginal stays empty and no block-phase links are copied
                			// below.
                			if(jCheckBox.isSelected()){

                				// Selects the source template's phases; their list order fixes the
                				// index pairing with listaFasesNueva.
                				List messages = session.createQuery("from FasePlantilla where id_plantilla ='"+id_plantilla_seleccionada+"'").list();
    	        				int longitud_lista_fases = messages.size();

    	        				Iterator iter = messages.iterator();
    	        				while (iter.hasNext()) {
    	        					Transaction tx2 = session.beginTransaction();
    	    	        		    FasePlantilla fase = (FasePlantilla) iter.next();
    	    	        		    listaFasesOriginal.add(fase);

    	    	        		    // The copy keeps name and orden and belongs to the new
    	    	        		    // template.
    	    	        		    FasePlantilla fase_nueva = new FasePlantilla();
    	    	        		    fase_nueva.setNombre(fase.getNombre());
    	    	        		    fase_nueva.setOrden(fase.getOrden());
    	    	        		    fase_nueva.setPlantilla(padrePlantilla);

    	    	        		    session.save(fase_nueva);
    	    	        		    listaFasesNueva.add(fase_nueva);
    	    	        		    tx2.commit();
    	        				}
                			}

                			//ahora se hacen las vistas de la plantilla
                			ArrayList listaVistasOriginal = new ArrayList();
                			ArrayList listaVistasNueva = new ArrayList();

                			// Views follow the same pattern as phases, with listaVistasOriginal[i]
                			// paired with listaVistasNueva[i].
                			if(jCheckBox1.isSelected()){

                				List messages = session.createQuery("from VistaPlantilla where id_plantilla ='"+id_plantilla_seleccionada+"'").list();

    	        				Iterator iter = messages.iterator();
    	        				while (iter.hasNext()) {
    	        					Transaction tx2 = session.beginTransaction();
    	        					VistaPlantilla vista = (VistaPlantilla) iter.next();
    	    	        		    listaVistasOriginal.add(vista);

    	    	        		    VistaPlantilla vista_nueva = new VistaPlantilla();
    	    	        		    vista_nueva.setNombre(vista.getNombre());
    	    	        		    vista_nueva.setPlantilla(padrePlantilla);

    	    	        		    session.save(vista_nueva);
    	    	        		    listaVistasNueva.add(vista_nueva);
    	    	        		    tx2.commit();
    	        				}

                			}

                			//Al final se hacen los bloques con ayuda de una lista

                			ArrayList vector_bloques = new ArrayList();
                			ArrayList vector_bloques_nuevos = new ArrayList();
                			ArrayList vector_id_bloques_nuevos = new ArrayList();

                			// Blocks are copied only when jCheckBox2 is ticked; its listener also
                			// clears and disables jCheckBox3 when it is off, so components are
                			// never copied without new blocks to hold them.
                			if(jCheckBox2.isSelected()){

                				List messages = session.createQuery("from BloqueConstructivo where id_plantilla ='"+id_plantilla_seleccionada+"'").list();

    	        				Iterator iter = messages.iterator();
    	        				while (iter.hasNext()) {
    	        					BloqueConstructivo bloque = (BloqueConstructivo) iter.next();

    	        					// Each new block copies name and tipo; its guided-mode phase
    	        					// is filled in after its block-phase links exist.
    	        					BloqueConstructivo bloque_nuevo = new BloqueConstructivo();
    	        					bloque_nuevo.setNombre(bloque.getNombre());
    	        					bloque_nuevo.setTipo(bloque.getTipo());
    	        					bloque_nuevo.setPlantilla(padrePlantilla);

    	        					Transaction tx2 = session.beginTransaction();
    	        					session.save(bloque_nuevo);
    	        					tx2.commit();

    	    	        		    // Three aligned lists: original blocks, new blocks and new
    	    	        		    // block ids, all at the same index.
    	    	        		    vector_bloques.add(bloque);
    	    	        		    vector_bloques_nuevos.add(bloque_nuevo);
    	    	        		    vector_id_bloques_nuevos.add(bloque_nuevo.getIdBloque());

    	    	        		    // Stays 0 when no copied block-phase link matches the original
    	    	        		    // block's guided-mode link, for example when phases were not
    	    	        		    // copied.
    	    	        		    int fase_modo_guiado_nueva = 0;

    	    	        		    //Hacer relación entre bloques y fases nuevas

    	    	        		    for(int i=0; i<listaFasesOriginal.size(); i++){

    	    	        		    	FasePlantilla fase_original = (FasePlantilla)listaFasesOriginal.get(i);

    	    	        		    	// Finds the links between this original block and original
    	    	        		    	// phase i, to recreate them between the new block and new
    	    	        		    	// phase i.
    	    	        		    	List messages_for = session.createQuery("from FaseBloque where id_bloque = '" + bloque.getIdBloque()+ "' AND id_fase_plantilla = '" + fase_original.getIdFasePlantilla() + "'").list();

    	    	        		    	Iterator iter_for = messages_for.iterator();
    	    	        		    	while(iter_for.hasNext()){
    	    	        		    		FaseBloque fase_bloque = (FaseBloque) iter_for.next();

    	    	        		    		FaseBloque fase_bloque_copia = new FaseBloque();

    	    	        		    		fase_bloque_copia.setBloqueConstructivo(bloque_nuevo);


    	    	        		    		// Index i picks the new phase paired with the original
    	    	        		    		// phase being scanned.
    	    	        		    		FasePlantilla fase_nueva = (FasePlantilla)listaFasesNueva.get(i);

    	    	        		    		fase_bloque_copia.setFasePlantilla(fase_nueva);

    	    	        		    		Transaction tx3 = session.beginTransaction();
    	    	        		    		session.save(fase_bloque_copia);
    	    	        		    		tx3.commit();

    	    	        		    		// getFaseModoGuiado holds a FaseBloque id; when the
    	    	        		    		// original link is that one, the copy's new id becomes
    	    	        		    		// the new block's guided-mode value.
    	    	        		    		if(fase_bloque.getIdFaseBloque() == bloque.getFaseModoGuiado())
    	    	        		    			fase_modo_guiado_nueva = fase_bloque_copia.getIdFaseBloque();


    	    	        		    	}
    	    	        		    }

    	    	        		    // The block was saved before its links existed, so its
    	    	        		    // guided-mode id is written afterwards with an update.
    	    	        		    Transaction tx4 = session.beginTransaction();
    	    	        		    bloque_nuevo.setFaseModoGuiado(fase_modo_guiado_nueva);
    	    	        		    session.update(bloque_nuevo);
    	    	        		    tx4.commit();

        	    	        		//Hacer realcion entre bloques y vistas nuevas

        	    	        		    for(int i=0; i<listaVistasOriginal.size(); i++){

        	    	        		    	// Same remapping as for phases: the links with
        	    	        		    	// original view i are recreated against new view i.
        	    	        		    	VistaPlantilla vista_original = (VistaPlantilla)listaVistasOriginal.get(i);

        	    	        		    	List messages_for = session.createQuery("from VistaBloque where id_bloque = '" + bloque.getIdBloque()+ "' AND id_vista_plantilla = '" + vista_original.getIdVistaPlantilla() +"'").list();

        	    	        		    	Iterator iter_for = messages_for.iterator();
        	    	        		    	while(iter_for.hasNext()){
        	    	        		    		VistaBloque vista_bloque = (VistaBloque) iter_for.next();

        	    	        		    		VistaBloque vista_bloque_copia = new VistaBloque();

        	    	        		    		vista_bloque_copia.setBloqueConstructivo(bloque_nuevo);

        	    	        		    		VistaPlantilla vista_nueva = (VistaPlantilla)listaVistasNueva.get(i);
        	    	        		    		vista_bloque_copia.setVistaPlantilla(vista_nueva);

        	    	        		    		Transaction tx3 = session.beginTransaction();
        	    	        		    		session.save(vista_bloque_copia);
        	    	        		    		tx3.commit();
        	    	        		    	}
        	    	        		    }
    	        				}
                			}

                			// Components are copied only when jCheckBox3 is ticked.
                			int diferencia_entre_id_bloques=0;

                			//Copiar componentes (nuevos) de los bloques (nuevos)
                			if(jCheckBox3.isSelected()){

                				// Runs the same block query again, and cont walks
                				// vector_bloques_nuevos in parallel, so the pairing holds only if
                				// both queries return the blocks in the same order.
                				List messages = session.createQuery("from BloqueConstructivo where id_plantilla ='"+id_plantilla_seleccionada+"'").list();

                				int cont=0;
                				Iterator iter = messages.iterator();
                				while (iter.hasNext()) {
                					BloqueConstructivo bloque = (BloqueConstructivo) iter.next();
                					BloqueConstructivo bloque_nuevo = (BloqueConstructivo)vector_bloques_nuevos.get(cont);
                					diferencia_entre_id_bloques = bloque_nuevo.getIdBloque() - bloque.getIdBloque();

                					// Component definitions of the original block, copied onto the
                					// paired new block.
                					List messages2 = session.createQuery("from ComponenteBloque where id_bloque ='"+bloque.getIdBloque()+"'").list();
                					Iterator iter3 = messages2.iterator();
                					while(iter3.hasNext()){
                						Transaction tx3 = session.beginTransaction();
                						ComponenteBloque componente = (ComponenteBloque) iter3.next();

                						ComponenteBloque componente_nuevo = new ComponenteBloque();
                						componente_nuevo.setBloqueConstructivo(bloque_nuevo);
                						componente_nuevo.setTipo(componente.getTipo());
                						componente_nuevo.setNombre(componente.getNombre());
                						componente_nuevo.setOrden(componente.getOrden());
                						componente_nuevo.setPosicion(componente.getPosicion());
                						componente_nuevo.setCardinalidadLista(componente.getCardinalidadLista());
                						session.save(componente_nuevo);
                						tx3.commit();

                						// Only components with tipo 1 have
                						// SeleccionComponenteListaBloque rows to copy.
                						if(componente.getTipo()==1){
                							List messages3 = session.createQuery("from SeleccionComponenteListaBloque where id_componente_bloque ='"+componente.getIdComponenteBloque()+"'").list();
                							// 1-based rank of the referenced block among the
                							// original blocks; reset after each selection is
                							// saved.
                							int contador=1;
                							int id_bloque = 0;

                							Iterator iter4 = messages3.iterator();
                							while(iter4.hasNext()){
                								Transaction tx4 = session.beginTransaction();
                								SeleccionComponenteListaBloque seleccion_componente = (SeleccionComponenteListaBloque) iter4.next();

                								SeleccionComponenteListaBloque seleccion_componente_copia = new SeleccionComponenteListaBloque();
                								seleccion_componente_copia.setComponenteBloque(componente_nuevo);


                								// The block this selection refers to in the source
                								// template, to be redirected to its copy.
                								id_bloque = seleccion_componente.getBloqueConstructivo().getIdBloque();

                								// Counts original blocks with a smaller id; for
                								// originals 5 and 8 a reference to 8 gives contador
                								// 2.
                								for (int j=0;j<vector_bloques.size();j++){
                									if(id_bloque>((BloqueConstructivo) vector_bloques.get(j)).getIdBloque())
														contador++;
                								}

            									// Highest block id in the table, read again for each
            									// selection.
            									List messages4 = session.createSQLQuery("Select MAX(id_bloque) from Bloque_Constructivo").list();
            				        	        Iterator iter5 = messages4.iterator();
            				        	        Integer ultimo_bloque = ((Integer) iter5.next());


            				        	        // Counts back from that highest id to the copy with
            				        	        // the same rank; with copies 20 and 21, 21 - 2 + 2 =
            				        	        // 21. As with instances, this holds only when the
            				        	        // new blocks hold the highest, consecutive ids in
            				        	        // the originals' id order.
            				        	        int idbloqueConstructivo = (ultimo_bloque - vector_bloques.size()) + contador;

            				        	        // session.get returns null when no block has the
            				        	        // computed id, leaving the selection without a
            				        	        // block.
            				        	        BloqueConstructivo bloqueConstructivo = (BloqueConstructivo) session.get(BloqueConstructivo.class,idbloqueConstructivo);

            				        	        seleccion_componente_copia.setBloqueConstructivo(bloqueConstructivo);

            				        	        contador = 1;
                								session.save(seleccion_componente_copia);
                								tx4.commit();
                							}
                						}
                					}
                					cont++;
                				}
                			}
                		}
                		// Refreshes the owner's list for its currently selected frame before the
                		// new entry is selected.
                		padrePrincipal.ActualizaListaProyectosPlantillas(padrePrincipal.marco_seleccionado);

                		// session is still null when the role matched neither branch; close then
                		// throws, the catch shows the error and the dialog stays open.
                		session.close();
                		// Selects the last row of the owner's model, where addElement placed the
                		// new project or template.
                		padrePrincipal.jList.setSelectedIndex(padrePrincipal.modelo.size()-1);

                		// The dialog closes only after every step above succeeded.
                		dispose();
                	}
                	catch(Exception exp)
                	{
                	    // Validation errors and Hibernate failures alike land here; rows already
                	    // committed stay in the database.
                	    JOptionPane.showMessageDialog(null,exp.getMessage(),"Error",
                	        JOptionPane.ERROR_MESSAGE);
                	}
                }
            });
        }
        return jButton;
    }

    /**
     * This method initializes jTextField
     *
	 * @return javax.swing.JTextField
	 */
    private JTextField getJTextField() {
        // Lazily created so getJPanel1 and the Accept listener share one field instance.
        if (jTextField == null) {
            jTextField = new JTextField();
        }
        return jTextField;
    }

    /**
	 * This method initializes jScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		// Wraps the description area so long text scrolls inside the fixed grid cell.
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTextArea());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTextArea
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJTextArea() {
		if (jTextArea == null) {
			jTextArea = new JTextArea();
		}
		return jTextArea;
	}

	/**
	 * This method initializes jCheckBox
	 *
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBox() {
		if (jCheckBox == null) {
			jCheckBox = new JCheckBox();
		}
		return jCheckBox;
	}

	/**
	 * This method initializes jCheckBox1
	 *
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBox1() {
		if (jCheckBox1 == null) {
			jCheckBox1 = new JCheckBox();
		}
		return jCheckBox1;
	}

	/**
	 * This method initializes jCheckBox2
	 *
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBox2() {
		if (jCheckBox2 == null) {
			jCheckBox2 = new JCheckBox();
			// Keeps components tied to blocks: unticking blocks also unticks and disables
			// components, and ticking blocks enables components again without ticking them.
			jCheckBox2.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					if(!jCheckBox2.isSelected()){
	    				  jCheckBox3.setEnabled(false);
	    				  jCheckBox3.setSelected(false);
	    			  }
	    			  else{
	    				  jCheckBox3.setEnabled(true);
	    			  }
				}
			});
		}
		return jCheckBox2;
	}

	/**
	 * This method initializes jCheckBox3
	 *
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBox3() {
		if (jCheckBox3 == null) {
			jCheckBox3 = new JCheckBox();
		}
		return jCheckBox3;
	}

	/**
	 * This method initializes jCheckBox4
	 *
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBox4() {
		// Instancias box; only read by the Implanter branch, and hidden for a Developer.
		if (jCheckBox4 == null) {
			jCheckBox4 = new JCheckBox();
		}
		return jCheckBox4;
	}
}
