/*
 * Shows a modal dialog that lists the components of one building block, loaded from the database
 * in position order, and lets the user move the selected component up or down. The block is
 * whichever one is selected in a parent list: the main window's list when the owning editor's
 * desdePrincipal flag is set, otherwise the block-maintenance dialog's list. Opening the window
 * loads the list, disables both arrows and counts the components. Picking an item enables the
 * arrows by whether it is first, last or in between. Each arrow exchanges position values with the
 * neighbouring component in one Hibernate transaction, reloads the list and reselects the moved
 * item; closing asks the editor to repaint its components.
 */
package interfaz;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import negocio.BloqueConstructivo;
import negocio.ComponenteBloque;

import persistencia.UtilidadHibernate;

/**
 * The window listener, the list selection listener and both arrow buttons share the model and the
 * cached first and last elements; Swing calls all of these listeners on the event dispatch thread,
 * so they never run at the same time.
 */
public class MantenimientoComponente extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel1 = null;
	private JLabel jLabel = null;
	/**
	 * Public list whose model is always the modelo field below; its selected index drives both
	 * arrow buttons and the position arithmetic in them.
	 */
	public JList jList = null;
        /**
         * Holds ComponenteBloque objects in ascending posicion order as loaded by actualizaModelo,
         * so a model index matches the on-screen row; the arrow handlers read and change positions
         * through these objects.
         */
        public DefaultListModel modelo = new DefaultListModel();
        public int prueba;
        /**
         * Owning editor; supplies the language string, the desdePrincipal flag that picks the
         * route to the selected block, and the repaint done when this dialog closes.
         */
        public EditorDeBloques padreEditorDeBloques;
	private JScrollPane jScrollPane = null;
	private JPanel jPanel2 = null;
	private JButton jButton3 = null;
	private JButton jButton4 = null;
	private JLabel jLabel1 = null;
        /**
         * First and last components of the model, refreshed on each selection change and after
         * each move, and compared by id to decide which arrow may be used.
         */
        ComponenteBloque elemento_primero;
        ComponenteBloque elemento_ultimo;
        private JPanel jPanel21 = null;
        private JPanel jPanel3 = null;
        private JLabel jLabel9 = null;
        private JLabel jLabel10 = null;
        private JLabel jLabel7 = null;
        private JLabel jLabel8 = null;
        /**
         * Number of rows the count query returned for the current block, shown as text in
         * jLabel10.
         */
        private Integer numero_componentes;

	  public MantenimientoComponente(EditorDeBloques owner) {
          
          // Passing the editor as owner ties this dialog to it, so the modal block applies to the
          // editor window.
          super(owner);
          // Must be stored before initialize runs, because initialize and every panel builder
          // dereference the editor for its language and flags; without it they throw
          // NullPointerException.
          padreEditorDeBloques = owner;//EditorDeBloques
	  initialize();
	}
	
        /**
         * This method initializes this
         * 
         * @return void
         */
        private void initialize() {
            // Window size comes from the main window, reached directly or through the
            // block-maintenance dialog, following the same flag that ObtenerBloque uses.
            if(padreEditorDeBloques.desdePrincipal)
              padreEditorDeBloques.padrePrincipal.Tamaño_ventana(this);
           
            else
                padreEditorDeBloques.padreMantenimientoBloque.padrePrincipal.Tamaño_ventana(this);
            
            // Modal, so the caller's setVisible does not return until the user closes the ordering
            // window.
            this.setModal(true);
            // Only the exact string "español" selects Spanish text; any other language value,
            // including a differently cased one, gives English.
            if (padreEditorDeBloques.idioma.equals("español")) {
                this.setTitle("Ordenar componentes");
            } else 
                   this.setTitle("Order components");	
	    // Building the content pane here creates the list and both buttons, which windowOpened
	    // then relies on being non-null.
	    this.setContentPane(getJContentPane());
	    addWindowListener(new java.awt.event.WindowAdapter() {    
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {    
                   // After ordering, the editor redraws its components so the new order becomes
                   // visible there; updateUI on its panel refreshes that panel's look as well.
                   padreEditorDeBloques.PintarComponentes();
                   padreEditorDeBloques.jPanel1.updateUI();//actualizar panel parar agregar componentes
	        }

                @Override
                public void windowOpened(java.awt.event.WindowEvent e) {
                    // Load first, then disable both arrows because no row is selected yet; the
                    // selection listener enables them once the user picks a row.
                    actualizaModelo();
                    jButton4.setEnabled(false);
                    jButton3.setEnabled(false);
                    // The count is refreshed only when the window opens; moves do not change how
                    // many components exist, so it stays valid.
                    EstadisticasNumeroComponentes();
                    
               }
	    });
	}
        
        
      /**
       * Returns the block selected in the parent list. A block must be selected there: with no
       * selection the index is -1 and getElementAt throws, which every caller's catch turns into
       * an error dialog.
       */
      private BloqueConstructivo ObtenerBloque(){
          BloqueConstructivo bloque;
          // The same flag as in initialize decides whether the main window or the
          // block-maintenance dialog holds the selection.
          if(padreEditorDeBloques.desdePrincipal){
               int idbloque = padreEditorDeBloques.padrePrincipal.jList3.getSelectedIndex();
                bloque = (BloqueConstructivo)padreEditorDeBloques.padrePrincipal.modeloBloque.getElementAt(idbloque);
          }
          else
          {
               int idbloque = padreEditorDeBloques.padreMantenimientoBloque.jList.getSelectedIndex();
                bloque = (BloqueConstructivo)padreEditorDeBloques.padreMantenimientoBloque.modelo.getElementAt(idbloque);
          
          }
          
          return bloque;
      }
      /*
        actualiza el modelo de componentes de el jlist
      */
      public void actualizaModelo(){
             // Reloads the model from the database: opens a session and transaction, clears the
             // model, queries the block's components sorted by posicion, adds them in that order
             // and commits.
             org.hibernate.Session session = null;
          try{
	     session = UtilidadHibernate.getSessionFactory().openSession();
             org.hibernate.Transaction tx = session.beginTransaction();
             // Clearing first keeps repeated reloads from stacking duplicates; if the query then
             // fails, the list is left empty and the error is shown in a dialog.
             modelo.removeAllElements();

              BloqueConstructivo bloque = ObtenerBloque();
              // The block id is concatenated into the HQL text inside quotes; "order by posicion"
              // is what makes index 0 the first component and makes the arrow handlers' index plus
              // or minus one land on the moved row.
              java.util.List messages = session.createQuery("from ComponenteBloque where id_bloque ='"+bloque.getIdBloque()+"' order by posicion").list();

              java.util.Iterator iter = messages.iterator();
            
             while (iter.hasNext()){
                 ComponenteBloque componente = (ComponenteBloque)iter.next();
                 modelo.addElement(componente);
             }
             // Setting the same model instance again is harmless; the clear and add calls already
             // notify the list.
             jList.setModel(modelo);
             tx.commit();
             // The finally block also hands the session to UtilidadHibernate.cerrar, which covers
             // paths where an exception skips this close.
             session.close();
          }
           catch (Exception exp)
	   {
                JOptionPane.showMessageDialog(null, exp.getMessage(), "Error",JOptionPane.ERROR_MESSAGE);
	   }		
           finally { UtilidadHibernate.cerrar(session); }
      }
      
      /* actualizar numero de componentes */
      public void EstadisticasNumeroComponentes(){
             // Counts the block's components with a separate unsorted query and no transaction,
             // stores the count and writes it into jLabel10; jLabel10 must already exist, which
             // holds once the content pane has been built.
             org.hibernate.Session session = null;
          try {
	     session = UtilidadHibernate.getSessionFactory().openSession();
             
              BloqueConstructivo bloque = ObtenerBloque();
               
               java.util.List messages = session.createQuery("from ComponenteBloque where id_bloque = '"+bloque.getIdBloque()+"'").list();
                // Auto-boxing the list size into the Integer field is what allows toString on the
                // next line.
                numero_componentes = messages.size();
                jLabel10.setText(numero_componentes.toString());
                
                session.close();
              
            } catch (Exception exp) {
                JOptionPane.showMessageDialog(null, exp.getMessage(), "Error",JOptionPane.ERROR_MESSAGE);
            } finally { UtilidadHibernate.cerrar(session); }
      }
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Each getX builder in this class creates its component on the first call and returns the
		// cached one on every later call.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel1(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
		  
                        // Builds a three-row grid: row 0 holds the list title and the "Orden"
                        // label, row 1 the scrolling list and the arrow panel, row 2 the
                        // statistics panel under the list.
                        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 0;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints31.gridy = 2;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.insets = new Insets(10, 0, 0, 5);
			gridBagConstraints21.gridy = 0;
			jLabel1 = new JLabel();
                    
                        if (padreEditorDeBloques.idioma.equals("español")) {
                            jLabel1.setText("Orden");
                        } else 
                            jLabel1.setText("Order");
                        
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 1;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new Insets(5, 0, 5, 5);
			gridBagConstraints11.ipadx = 0;
			gridBagConstraints11.ipady = 0;
			gridBagConstraints11.weighty = 0.0D;
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.weightx = 0.0D;
			gridBagConstraints11.gridy = 1;
			// Only the list cell has weights of 1.0 and BOTH fill, so it takes all extra space
			// when the dialog is resized while the arrows and labels keep their preferred sizes.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(5, 5, 0, 5);
			gridBagConstraints.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
			gridBagConstraints1.gridy = 0;
			jLabel = new JLabel();
                        
                     if (padreEditorDeBloques.idioma.equals("español")) {
                          jLabel.setText("Lista de componentes");
                      } else 
			  jLabel.setText("List of components");
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBackground(new Color(238, 238, 238));
			jPanel1.add(jLabel, gridBagConstraints1);
			// Adding the scroll pane creates jList, and adding jPanel2 creates both arrow buttons,
			// so everything the listeners use exists after this method.
			jPanel1.add(getJScrollPane(), gridBagConstraints);
			jPanel1.add(getJPanel2(), gridBagConstraints11);
                        jPanel1.add(jLabel1, gridBagConstraints21);
                        jPanel1.add(getJPanel21(), gridBagConstraints31);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJList() {
		// Creates the list and a selection listener that sets the arrow buttons. Example with
		// three rows: selecting index 0 gives up off and down on; index 2 gives down off and up
		// on; index 1 enables both.
		if (jList == null) {
			jList = new JList();
			jList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
				@Override
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
		          
                              
                              try{
                              int elemento = jList.getSelectedIndex();
                              // The index is -1 when the selection is cleared, for example while
                              // actualizaModelo empties the model, and then the buttons are left
                              // as they are.
                              if(elemento > -1){
                                 elemento_primero  = (ComponenteBloque)modelo.getElementAt(0);
                                 int posicion_ultima = modelo.size()-1;
                                 elemento_ultimo  = (ComponenteBloque)modelo.getElementAt(posicion_ultima);
                                 
                                 ComponenteBloque componente  = (ComponenteBloque)modelo.getElementAt(elemento);
                                 
                                 // The single-row case is tested first because that row is both
                                 // first and last, and both arrows must be off.
                                 if(modelo.size() == 1){
                                     jButton3.setEnabled(false);
                                     jButton4.setEnabled(false);
                                 }
                                 else if(componente.getIdComponenteBloque() == elemento_primero.getIdComponenteBloque()){
                                     jButton3.setEnabled(false);
                                     jButton4.setEnabled(true);
                                 }
                                 else if(componente.getIdComponenteBloque() == elemento_ultimo.getIdComponenteBloque()){
                                     jButton4.setEnabled(false);
                                     jButton3.setEnabled(true);
                                 }
                                 else{
                                     jButton3.setEnabled(true);
                                      jButton4.setEnabled(true);
                                 }
                              }
                              }
                              catch(Exception exp)
                                {
                                    JOptionPane.showMessageDialog(null, exp.getMessage(), "Error",JOptionPane.ERROR_MESSAGE);
                                }
				}
			});
		}
		return jList;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// The list sits inside a scroll pane so long component lists can scroll.
			jScrollPane.setViewportView(getJList());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			// The up arrow takes the first cell and the down arrow goes in row 1 below it; NONE
			// fill keeps each at its 22 by 22 preferred size inside the 30 by 60 panel.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints3.weighty = 1.0D;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.weightx = 1.0D;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridy = 1;
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.setPreferredSize(new Dimension(30, 60));
			jPanel2.setMinimumSize(new Dimension(0, 0));
			jPanel2.setBackground(new Color(238, 238, 238));
			jPanel2.add(getJButton3(), gridBagConstraints3);
			jPanel2.add(getJButton4(), gridBagConstraints2);
		}
		return jPanel2;
	}

	/**
	 * This method initializes jButton3	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton3() {
		// Creates the up arrow. Its handler moves the selected component one position earlier and
		// then refreshes the list and both buttons.
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setPreferredSize(new Dimension(22, 22));
			jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
			jButton3.setMnemonic(KeyEvent.VK_UNDEFINED);
			// The icon path is resolved against the process working directory, so the image only
			// shows when the program runs from a folder that contains src/imagenes.
			jButton3.setIcon(new ImageIcon("./src/imagenes/flechaArriba.PNG"));
			jButton3.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
						org.hibernate.Session session = null;
						try{
                                                    /*1. Actualizamos la nueva posicion del elemento */
                                                    /* 2. obtenemos el nuevo elemento ubicado en la posicion"posicion_nueva"*/
                                                    /* 3. Actualizamos la posicion del nuevo elemento*/
                                                    int elemento = jList.getSelectedIndex();
                                                    // With no selection a localized exception is thrown
                                                    // on purpose so the shared catch shows it as an
                                                    // error dialog.
                                                    if(elemento != -1){
                                                        ComponenteBloque componente  = (ComponenteBloque)modelo.getElementAt(elemento);
                                                        
                                                        // Example: the selected component has posicion 3, so
                                                        // the target is 2; the component at 2 is moved to 3
                                                        // and the selected one to 2, which exchanges the
                                                        // two.
                                                        int nueva_posicion = componente.getPosicion()-1;
                                                        session = UtilidadHibernate.getSessionFactory().openSession();
                                                        org.hibernate.Transaction tx      = session.beginTransaction();
                                                        // Every listed component already at the target
                                                        // position is pushed back to the selected
                                                        // component's old position; with unique positions
                                                        // this is exactly one neighbour.
                                                        for(int i = 0; i<modelo.size() ; i++){
                                                            ComponenteBloque componente2 = (ComponenteBloque)modelo.getElementAt(i);
                                                            if(componente2.getPosicion() == nueva_posicion){
                                                                componente2.setPosicion(nueva_posicion+1);
                                                                 session.update(componente2);
                                                            }
                                                          }
                                                        
                                                         
                                                         componente.setPosicion(nueva_posicion);
                                                         session.update(componente);
                                                         // Committing before the reload lets actualizaModelo,
                                                         // which uses a fresh session, read the new
                                                         // positions.
                                                         tx.commit();
                                                         session.close();
                                                         jList.updateUI();
                                                         // The reload clears and refills the model, so the
                                                         // ordered list shows the two components in their new
                                                         // rows.
                                                         actualizaModelo();
                                                         
                                                         jList.updateUI();
                                                         // The moved component is expected one row higher, at
                                                         // index elemento-1, which holds when positions run
                                                         // in the same order as the rows.
                                                         jList.setSelectedIndex(elemento-1);
                                                         elemento_primero  = (ComponenteBloque)modelo.getElementAt(0);
                                                         int posicion_ultima = modelo.size()-1;
                                                         elemento_ultimo  = (ComponenteBloque)modelo.getElementAt(posicion_ultima);
                                                         ComponenteBloque componente2  = (ComponenteBloque)modelo.getElementAt(elemento-1);
                                                          
                                                         // Repeats the listener's button rules for the moved
                                                         // component itself. Example: after moving to row 0
                                                         // it equals the first element, so up is disabled and
                                                         // down stays enabled.
                                                         if(modelo.size() == 1){
                                                          jButton3.setEnabled(false);
                                                          jButton4.setEnabled(false);
                                                          }
                                                          else if(componente.getIdComponenteBloque()== elemento_primero.getIdComponenteBloque()){
                                                              jButton3.setEnabled(false);
                                                              jButton4.setEnabled(true);
                                                          }
                                                          else if(componente.getIdComponenteBloque() == elemento_ultimo.getIdComponenteBloque()){
                                                              jButton4.setEnabled(false);
                                                              jButton3.setEnabled(true);
                                                          }
                                                          else{
                                                              jButton3.setEnabled(true);
                                                              jButton4.setEnabled(true);
                                                          }
                                                         

                                                           
                                                    }
                                                     else 
                                                     {      
                                                          // Both arrows use the same error message, so a move
                                                          // attempted with nothing selected produces the same
                                                          // dialog.
                                                          if(padreEditorDeBloques.idioma.equals("español")) 
                                                              throw new Exception("Error, selecciona una componente de la lista");
                                                          else
                                                              throw new Exception("Error, select a of th phase of the list");
                                                       }
                                                   }
                                                    catch(Exception exp)
                                                {
                                                    JOptionPane.showMessageDialog(null, exp.getMessage(), "Error",JOptionPane.ERROR_MESSAGE);
                                                }
                                                finally { UtilidadHibernate.cerrar(session); }
				}
			});
		}
		return jButton3;
	}

	/**
	 * This method initializes jButton4	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton4() {
		// Creates the down arrow, the mirror of the up arrow: the target position is one higher
		// and the neighbour moves one lower.
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setPreferredSize(new Dimension(22, 22));
			jButton4.setIcon(new ImageIcon("./src/imagenes/flechaAbajo.PNG"));
			jButton4.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
                                    org.hibernate.Session session2 = null;
                                    try{
                                                    int elemento = jList.getSelectedIndex();
                                                    if(elemento != -1){
                                                       
                                                           ComponenteBloque componente  = (ComponenteBloque)modelo.getElementAt(elemento);
                                                           
                                                           // Example: posicion 1 gives target 2; the component
                                                           // at 2 is set to 1 and the selected one to 2.
                                                           int nueva_posicion = componente.getPosicion()+1;
                                                           session2 = UtilidadHibernate.getSessionFactory().openSession();
                                                           org.hibernate.Transaction tx2      = session2.beginTransaction();

                                                            // As in the up handler, only components whose
                                                            // posicion equals the target are changed, each one
                                                            // taking the selected component's old position.
                                                            for(int i = 0; i<modelo.size() ; i++){
                                                                ComponenteBloque componente2 = (ComponenteBloque)modelo.getElementAt(i);
                                                                if(componente2.getPosicion() == nueva_posicion){
                                                                   
                                                                    
                                                                    componente2.setPosicion(nueva_posicion-1);
                                                                     session2.update(componente2);
                                                                }
                                                              }
                                                            
                                                             componente.setPosicion(nueva_posicion);
                                                             session2.update(componente);
                                                             // The commit comes before the session close and the
                                                             // reload so that the reread list reflects the
                                                             // exchange.
                                                             tx2.commit();
                                                             session2.close();
                                                             jList.updateUI();
                                                             actualizaModelo();
                                                             jList.updateUI();
                                                             // The moved component is expected one row lower, so
                                                             // that row is selected, which also fires the
                                                             // selection listener.
                                                             jList.setSelectedIndex(elemento+1);
                                                             elemento_primero  = (ComponenteBloque)modelo.getElementAt(0);
                                                             int posicion_ultima = modelo.size()-1;
                                                             elemento_ultimo  = (ComponenteBloque)modelo.getElementAt(posicion_ultima);
                                                             ComponenteBloque componente2  = (ComponenteBloque)modelo.getElementAt(elemento+1);
           
                                                          // Button states are computed from the moved
                                                          // component. Example: moving the second of three
                                                          // rows down makes it last, so down is disabled and
                                                          // up enabled.
                                                          if(modelo.size() == 1){
                                                              jButton3.setEnabled(false);
                                                              jButton4.setEnabled(false);
                                                          }
                                                          else if(componente.getIdComponenteBloque()== elemento_primero.getIdComponenteBloque()){
                                                              jButton3.setEnabled(false);
                                                              jButton4.setEnabled(true);
                                                          }
                                                          else if(componente.getIdComponenteBloque() == elemento_ultimo.getIdComponenteBloque()){
                                                              jButton4.setEnabled(false);
                                                              jButton3.setEnabled(true);
                                                          }
                                                          else{
                                                              jButton3.setEnabled(true);
                                                              jButton4.setEnabled(true);
                                                          }
                                                             
                                                     }
                                                     else 
                                                     {      
                                                          if(padreEditorDeBloques.idioma.equals("español")) 
                                                              throw new Exception("Error, selecciona una componente de la lista");
                                                          else
                                                              throw new Exception("Error, select a of th phase of the list");
                                                       }
                                                   }
                                                    catch(Exception exp)
                                                   {
                                                        JOptionPane.showMessageDialog(null, exp.getMessage(), "Error",JOptionPane.ERROR_MESSAGE);
                                                   }
                                                   finally { UtilidadHibernate.cerrar(session2); }
					

				}
			});
		}
		return jButton4;
	}

    /**
     * This method initializes jPanel21	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel21() {
        // Builds the bordered statistics box: the "Estadísticas:" title in row 0, the total panel
        // in row 1 and jLabel8, created with no text, in row 2.
        if (jPanel21 == null) {
            GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
            gridBagConstraints111.gridx = 0;
            gridBagConstraints111.gridy = 2;
            jLabel8 = new JLabel();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.anchor = GridBagConstraints.WEST;
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.insets = new Insets(5, 0, 0, 0);
            jLabel7 = new JLabel();
            if (padreEditorDeBloques.idioma.equals("español")) {
                jLabel7.setText("Estadísticas:");
            } else 
                jLabel7.setText("Statistics:");
            
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
            gridBagConstraints9.gridy = 1;
            gridBagConstraints9.gridx = 0;
            jPanel21 = new JPanel();
            jPanel21.setLayout(new GridBagLayout());
            jPanel21.setBackground(new Color(238, 238, 238));
            // A one-pixel light-gray border on all four sides sets the statistics apart from the
            // list above.
            jPanel21.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.lightGray));
            jPanel21.add(getJPanel3(), gridBagConstraints9);
            jPanel21.add(jLabel7, gridBagConstraints10);
            jPanel21.add(jLabel8, gridBagConstraints111);
        }
        return jPanel21;
    }

    /**
     * This method initializes jPanel3	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel3() {
        // Builds the total line: the "Total" caption and the count label sit side by side in row
        // 7, columns 2 and 3.
        if (jPanel3 == null) {
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.insets = new Insets(0, 5, 5, 0);
            // Empty rows and columns of a GridBagLayout take no space, so the cells at row 7 show
            // as a single line at the top of the panel.
            gridBagConstraints13.gridy = 7;
            gridBagConstraints13.gridx = 3;
            jLabel10 = new JLabel();
            // The count text is filled in later by EstadisticasNumeroComponentes; until then the
            // label is empty.
            jLabel10.setForeground(Color.blue);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.anchor = GridBagConstraints.WEST;
            gridBagConstraints12.gridx = 2;
            gridBagConstraints12.gridy = 7;
            gridBagConstraints12.insets = new Insets(0, 0, 5, 0);
            jLabel9 = new JLabel();
            jLabel9.setForeground(Color.blue);
            jLabel9.setText("Total");
            jPanel3 = new JPanel();
            jPanel3.setBackground(new Color(238, 238, 238));
            jPanel3.setLayout(new GridBagLayout());
            jPanel3.add(jLabel9, gridBagConstraints12);
            jPanel3.add(jLabel10, gridBagConstraints13);
        }
        return jPanel3;
    }

  }  //  @jve:decl-index=0:visual-constraint="-2,-38"
