/*
 * Shows a non-modal guided walk through the phases of the template chosen in the parent window,
 * one phase at a time, with Next and Previous buttons. When the window opens it counts the
 * template's phases, then MostrarBloques fills the central grid with the construction blocks whose
 * guided-mode phase has the current order. Each block row has a button that opens VerInstancias
 * and a button that fills and views a Jasper instance report for the selected project. The
 * counters nelementos, elemento and fase_actual are shared by the open handler, both buttons and
 * MostrarBloques; elemento counts down from nelementos as the user moves forward.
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import negocio.BloqueConstructivo;
import negocio.FaseBloque;
import negocio.FasePlantilla;
import negocio.Proyecto;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

/**
 * Reads jList, modelo, marco_seleccionado and idioma directly from its Principal owner, so a
 * project must be selected and a template chosen there before the window opens.
 */
public class ModoGuiado extends JDialog {
	private static final long serialVersionUID = 1L;
	
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jButton = null;
	private JLabel jLabel10 = null;
	private JPanel jPanel4 = null;
	private Principal padrePrincipal;
	/**
	 * Number of phases in the selected template, set once when the window opens.
	 */
	private int nelementos = 0;
	/**
	 * Countdown position: it equals nelementos on the first phase and 1 on the last, so the phase
	 * order shown is nelementos - elemento + 1.
	 */
	private int elemento = 0;
	private JButton jButton1 = null;
	private boolean flag_siguiente = false;
	/**
	 * Order of the phase last drawn by MostrarBloques; the Next and Previous handlers read it
	 * before it changes.
	 */
	int fase_actual = 0;

	private JScrollPane jScrollPane = null;

	public ModoGuiado(Principal owner) {
		super(owner);
		padrePrincipal=owner;
		initialize();
		
		
	}
	
	
	/*
	 * Este método es el que muestra la lista de bloques a dibujar en cada fase de la secuencia
	**/
	private void MostrarBloques(int n){
		
		// Declared outside the try so the finally block can pass it to cerrar even when opening or
		// querying fails.
		Session session = null;
		try{
			session=UtilidadHibernate.getSessionFactory().openSession();
			Transaction tx = session.beginTransaction();
			
			// The selected project is captured here and used by both buttons' listeners below, so
			// each row keeps the project that was selected when the rows were drawn.
			int idelemento=padrePrincipal.jList.getSelectedIndex();
			Proyecto proyecto=(Proyecto)padrePrincipal.modelo.getElementAt(idelemento); //Note: No se modifica el proyecto, solo se consulta
			
			// Converts the countdown into a 1-based phase order: with 4 phases, n = 4 gives phase
			// 1 and n = 1 gives phase 4.
			fase_actual=nelementos - n + 1;

			List messages1=session.createQuery("from FasePlantilla where orden='"+fase_actual+"' AND id_plantilla = '"+padrePrincipal.marco_seleccionado.getIdPlantilla()+"'").list();
			
			Iterator iter1=messages1.iterator();
			// Only the first matching phase is used; if no phase has this order, next() throws and
			// the catch at the end shows the message in a dialog.
			FasePlantilla fase= (FasePlantilla)iter1.next();
			
			jLabel10.setText(fase.getNombre());
			
			JLabel etiqueta_bloque = new JLabel();
			etiqueta_bloque.setForeground(Color.DARK_GRAY);
			if(padrePrincipal.idioma.equals("español"))
				etiqueta_bloque.setText("Lista de Bloques:");
			else
				etiqueta_bloque.setText("List of blocks:");
			
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new Insets(5, 0, 0, 0);
			// Row 0 holds this caption in column 0; block rows start at row 1 and use columns 1 to
			// 3.
			jPanel1.add(etiqueta_bloque, gridBagConstraints11);
				
			
			int nbloques=0;

			// All blocks of the template are loaded and then filtered in memory, with one further
			// query per block and another per FaseBloque found.
			List messages=session.createQuery("from BloqueConstructivo where id_plantilla = '"+padrePrincipal.marco_seleccionado.getIdPlantilla()+"'").list();
			Iterator iter=messages.iterator();
			while(iter.hasNext()){
				final BloqueConstructivo bloque=(BloqueConstructivo)iter.next(); //Se utiliza 'final' porque sino no puede ser usada esta variable dentro de los Action Listeners. Note: No se modifican los objetos relacionados
				
				// Looks up the FaseBloque record that the block names as its guided-mode phase;
				// both ids are spliced into the query text as they stand.
				List messages2=session.createQuery("from FaseBloque where id_bloque ="+bloque.getIdBloque()+" AND id_fase_bloque = "+bloque.getFaseModoGuiado()).list();
				Iterator iter2=messages2.iterator();
				while(iter2.hasNext()){
					FaseBloque fasebloque=(FaseBloque)iter2.next(); //Note: No se modifica
					
					List messages3=session.createQuery("from FasePlantilla where id_fase_plantilla ="+fasebloque.getFasePlantilla().getIdFasePlantilla()).list();
					Iterator iter3=messages3.iterator();
					FasePlantilla faseplantilla=(FasePlantilla)iter3.next();
					// A block gets a row only if it has a guided-mode phase and that phase's order
					// equals the one being shown; blocks of other phases are skipped.
					if( bloque.getFaseModoGuiado()!=null && faseplantilla.getOrden()== fase_actual ){
						JLabel etiqueta = new JLabel();
						etiqueta.setPreferredSize(new Dimension(200, 25));
						etiqueta.setText(bloque.getNombre()+"        ");
						etiqueta.setToolTipText(bloque.getNombre());
						
						GridBagConstraints gridBagConstraints = new GridBagConstraints();
						gridBagConstraints.gridx = 1;
						// nbloques counts the rows drawn so far, so the third matching block lands
						// on row 3, just under the second.
						gridBagConstraints.gridy = nbloques + 1;
						gridBagConstraints.insets = new Insets(5, 0, 0, 0);
						jPanel1.add(etiqueta, gridBagConstraints);
						
						
						GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
						gridBagConstraints1.gridx = 2;
						gridBagConstraints1.gridy = nbloques + 1;
						gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
						
						JButton botonVer = new JButton();
						if(padrePrincipal.idioma.equals("español"))
							botonVer.setText("Ver instancias");
						else
							botonVer.setText("See instances");
						
						botonVer.addActionListener(
								new java.awt.event.ActionListener() { 
							public void actionPerformed(java.awt.event.ActionEvent evento) {
								// Opens the instance window for this block together with the
								// project captured when the rows were drawn.
								VerInstancias ventana = new VerInstancias(bloque,padrePrincipal,proyecto);
								ventana.setLocationRelativeTo(ModoGuiado.this);
								ventana.setVisible(true);
							}
						});
						jPanel1.add(botonVer, gridBagConstraints1);
						
						//Botón informe de instancias
						GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
						gridBagConstraints2.gridx = 3;
						gridBagConstraints2.gridy = nbloques + 1;
						gridBagConstraints2.insets = new Insets(5, 5, 0, 0);
						
						JButton botonInforme = new JButton();
						
						// The icon is read from a path relative to the process working directory.
						botonInforme.setIcon(new ImageIcon("./src/Imagenes/informe_instancias.png"));
						botonInforme.setPreferredSize(new Dimension(25,25));
						
						if(padrePrincipal.idioma.equals("español"))
							botonInforme.setToolTipText("Informe de instancias");
						else
							botonInforme.setToolTipText("Report of instances");
						
						botonInforme.addActionListener(
								new java.awt.event.ActionListener() { 
							public void actionPerformed(java.awt.event.ActionEvent evento) {
								JasperPrint informe = null;
								// Each click opens its own session, which is handed to the report
								// through the HIBERNATE_SESSION parameter, with the block and
								// project ids passed as BL and PR.
								Session sesion=UtilidadHibernate.getSessionFactory().openSession();
								HashMap parametros = new HashMap();
								parametros.put("HIBERNATE_SESSION", sesion);
								parametros.put("BL", bloque.getIdBloque());
								parametros.put("PR", proyecto.getIdProyecto());
								try {
									String fileName;
									// The compiled report file is chosen by interface language and
									// is also resolved against the working directory.
									if(padrePrincipal.idioma.equals("español"))
										fileName = "./src/informes/instancias.jasper";
									else
										fileName = "./src/informes/instances.jasper";
									informe = JasperFillManager.fillReport(fileName,	parametros);
									// Passing false keeps the application running when the viewer
									// window is closed.
									JasperViewer.viewReport(informe,	false);
									sesion.close(); 
								} catch (JRException e1) {
									e1.printStackTrace();
									JOptionPane.showMessageDialog(null, e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
								} finally {
									// Runs whether the fill succeeded or threw, so this report's
									// session reaches UtilidadHibernate.cerrar on every path.
									UtilidadHibernate.cerrar(sesion);
								}
							}
						});
						
						jPanel1.add(botonInforme, gridBagConstraints2);
						nbloques++;
						
						
					}
				}
			}
			
			
			
			
			// Refreshes the panel so rows added after it was shown are laid out and painted.
			jPanel1.updateUI(); //Actualizando

			// The transaction wraps only reads; it is committed and the session closed before the
			// finally block runs.
			tx.commit();
			session.close();
			
		}catch(Exception exp){
			// Any failure, including an empty phase lookup, is shown in a dialog; rows already
			// added stay in the grid.
			JOptionPane.showMessageDialog(null,exp.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
		}finally{
			UtilidadHibernate.cerrar(session);
		}
		//FIN del método
	}
	

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setSize(705, 415);
        // Non-modal, so the parent window and the instance windows opened from here stay usable.
        this.setModal(false);
        
        if(padrePrincipal.idioma.equals("español"))
        	this.setTitle("Modo Guiado");
        else
        	this.setTitle("Guided mode");
        
		this.setContentPane(getJContentPane());
		
		// Counting is deferred to windowOpened, so Principal's selection is read when the dialog
		// is shown, not when it is built.
		this.addWindowListener(new java.awt.event.WindowAdapter() {   //al abrir el diálogo se muestra la primera fase
			public void windowOpened(java.awt.event.WindowEvent e) {    
				try{
					
					Session session = null;
					session=UtilidadHibernate.getSessionFactory().openSession();
					
					int idelemento=padrePrincipal.jList.getSelectedIndex();
					Proyecto proyecto=(Proyecto)padrePrincipal.modelo.getElementAt(idelemento); //Note: No se modifica el proyecto, solo se consulta
					
					List messages=session.createQuery("FROM FasePlantilla WHERE id_plantilla = '"+padrePrincipal.marco_seleccionado.getIdPlantilla()+"'").list();
					// The phase orders that can be drawn run from 1 to this count.
					nelementos=messages.size();
					session.close();

					// Starting with elemento equal to nelementos shows order 1; Previous is
					// disabled here, and Next too when the template has a single phase.
					elemento=nelementos;
					jButton1.setEnabled(false);
					if(nelementos==1)
						jButton.setEnabled(false);
					
					MostrarBloques(elemento);
				}
				catch(Exception exp){
					JOptionPane.showMessageDialog(null,exp.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
				}
				
			}
		}); //FIN de la ventana que se abre
		
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// Navigation buttons sit on the right, the phase name on a dark strip at the top, and
			// the block grid in the scrolling centre.
			jContentPane.add(getJPanel(), BorderLayout.EAST);
			// getJPanel1 must run before getJPanel4 because it creates jLabel10, which getJPanel4
			// adds to the header. jPanel1 then becomes the scroll pane's view below, and since a
			// Swing component has one parent it ends up inside the scroll pane.
			jContentPane.add(getJPanel1(), BorderLayout.SOUTH);
			jContentPane.add(getJPanel4(), BorderLayout.NORTH);
			jContentPane.add(getJScrollPane(), BorderLayout.CENTER);
		}
		return jContentPane;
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
			jPanel.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 0, Color.lightGray));
			jPanel.setBackground(SystemColor.controlHighlight);
			jPanel.setPreferredSize(new Dimension(100, 38));
			// Next is added before Previous, so Next appears on the left.
			jPanel.add(getJButton(), null);
			jPanel.add(getJButton1(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jLabel10 = new JLabel();
			jLabel10.setText("");
			// White text to stand out on the dark header strip built in getJPanel4.
			jLabel10.setForeground(Color.white);
			jPanel1 = new JPanel();
			// GridBagLayout lets MostrarBloques place each caption, label and button by gridx and
			// gridy.
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBorder(BorderFactory.createLineBorder(Color.lightGray, 0));
			jPanel1.setBackground(new Color(238, 238, 238));
		}
		return jPanel1;
	}
	
	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			if(padrePrincipal.idioma.equals("español"))
				jButton.setText("Siguiente");
			else
				jButton.setText("Next");
			jButton.setPreferredSize(new Dimension(90, 26));
			jButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) { 
					
					Session session = null;
					session=UtilidadHibernate.getSessionFactory().openSession();
					
					int idelemento=padrePrincipal.jList.getSelectedIndex();
					Proyecto proyecto=(Proyecto)padrePrincipal.modelo.getElementAt(idelemento); //Note: No se modifica el proyecto, solo se consulta
					
					// Reads the phase whose order is still showing, before the step below moves
					// on; MostrarBloques then sets the header again for the new phase.
					List messages=session.createQuery("from FasePlantilla m where orden = '"+fase_actual+"' AND id_plantilla='"+padrePrincipal.marco_seleccionado.getIdPlantilla()+"'").list();
					Iterator iter=messages.iterator();
					FasePlantilla fase=(FasePlantilla)iter.next();
					
					session.close();
					jLabel10.setText(fase.getNombre());
					
					flag_siguiente=true;
					
					// MostrarBloques only appends components, so the grid must be emptied first or
					// the previous phase's rows would remain.
					jPanel1.removeAll();
					elemento=elemento-1;
					// With 3 phases, the first Next takes elemento from 3 to 2 (phase 2) and keeps
					// Next enabled; the second takes it to 1 (phase 3) and disables Next. Previous
					// is enabled either way.
					if(elemento>1){
						MostrarBloques(elemento);
						jButton1.setEnabled(true);
					}
					else{
						MostrarBloques(elemento);
						jButton1.setEnabled(true);
						jButton.setEnabled(false);
					}
				}
			});
		}
		return jButton;
	}

	/**
	 * This method initializes jPanel4	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.insets = new Insets(5, 0, 0, 0);
			jPanel4 = new JPanel();
			jPanel4.setLayout(new GridBagLayout());
			// Width 0 is ignored because BorderLayout stretches the north strip across the dialog;
			// only the height of 30 takes effect.
			jPanel4.setPreferredSize(new Dimension(0, 30));
			jPanel4.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.lightGray));
			jPanel4.setBackground(new Color(102, 102, 102));
			jPanel4.add(jLabel10, gridBagConstraints8);
		}
		return jPanel4;
	}
	
	
	/**
	 * This method initializes jButton1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			if(padrePrincipal.idioma.equals("español"))
				jButton1.setText("Anterior");
			else
				jButton1.setText("Previous");
			jButton1.setPreferredSize(new Dimension(90, 26));
			jButton1.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {  

					Session session = null;
					session=UtilidadHibernate.getSessionFactory().openSession();
					
					int idelemento=padrePrincipal.jList.getSelectedIndex();
					Proyecto proyecto=(Proyecto)padrePrincipal.modelo.getElementAt(idelemento); //Note: No se modifica el proyecto, solo se consulta
					
					List messages=session.createQuery("from FasePlantilla m where orden = '"+fase_actual+"' AND id_plantilla='"+padrePrincipal.marco_seleccionado.getIdPlantilla()+"'").list();
					Iterator iter=messages.iterator();
					FasePlantilla fase=(FasePlantilla)iter.next();
					
					session.close();
					jLabel10.setText(fase.getNombre());
					
					flag_siguiente=false;
					
					// Cleared for the same reason as in the Next handler, since MostrarBloques
					// appends rows.
					jPanel1.removeAll();
					elemento=elemento+1;
					// Moving back raises elemento. With 3 phases, going from 2 to 3 reaches phase
					// 1, so Previous is disabled there, while Next is re-enabled in both branches.
					if(elemento<nelementos){
						MostrarBloques(elemento);
						jButton.setEnabled(true);
					}
					else{
						MostrarBloques(elemento);
						jButton1.setEnabled(false);
						jButton.setEnabled(true);
					}
				}
			});

		}
		return jButton1;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// Wraps the block grid so long block lists can be scrolled inside the fixed-size
			// dialog.
			jScrollPane.setViewportView(getJPanel1());
		}
		return jScrollPane;
	}
	
	
	}
