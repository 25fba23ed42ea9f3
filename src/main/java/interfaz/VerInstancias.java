/*
 * Shows a modal dialog listing every Instancia that belongs to both one block and one project,
 * with one row of controls per instance. initialize runs a query only to count the matches and
 * size the window. It then installs the lazily built content pane (a scroll pane around a GridBag
 * panel) and sets the title. The rows themselves are added in windowOpened, which runs the same
 * query again and adds a label and three buttons per instance: fill, view and a Jasper report.
 * padrePrincipal.idioma picks Spanish or English for titles, button texts and the report file.
 */
package interfaz;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import negocio.BloqueConstructivo;
import negocio.Instancia;
import negocio.Proyecto;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;

import org.hibernate.Session;

import persistencia.UtilidadHibernate;

public class VerInstancias extends JDialog{

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	/**
	 * Block and project whose shared instances are listed; both ids filter the queries and are
	 * passed to the report as parameters.
	 */
	private BloqueConstructivo bloquePadre;
	private JScrollPane jScrollPane = null;
	private JPanel jPanel = null;
	/**
	 * Main window whose idioma field selects the language of every text shown here.
	 */
	private Principal padrePrincipal;
	private Proyecto padreProyecto;
	
	public VerInstancias(Frame owner) {
		super(owner);
		this.initialize();	
	}
	
	/**
	 * Stores the block, main window and project before calling initialize, because initialize
	 * reads all three immediately for the query and the title.
	 */
	public VerInstancias (BloqueConstructivo bloque, Principal principal, Proyecto proyecto){
		bloquePadre = bloque;
		padrePrincipal = principal;
		padreProyecto = proyecto;
		this.initialize();
	}
	

	private void initialize() {
		Session session = null;
		session = UtilidadHibernate.getSessionFactory().openSession();
		// Only the number of matches is used here, to size the window, and the session is closed
		// right after counting.
		List messages3 = session.createQuery("from Instancia where id_bloque = '"+bloquePadre.getIdBloque()+"' AND id_proyecto ='"+padreProyecto.getIdProyecto()+"'").list();
		int tam = messages3.size();
		session.close();
		// Height grows 50 px per instance on top of a 50 px base, capped at 700. For example, 3
		// instances give 500x200, 13 give 700, and none gives a 75 px strip for the message.
		if(tam <=0)
			this.setSize(500,75);
		else if(tam < 14)
			this.setSize(500, 50+50*tam);
		else this.setSize(500,700);
		// Setting the content pane here creates jPanel through the lazy getters, so the panel
		// exists before windowOpened adds rows to it.
		this.setContentPane(getJContentPane());
		this.setModal(true);
		
		if (padrePrincipal.idioma.equals("español")){
			this.setTitle("Instancias del bloque: "+bloquePadre.getNombre());
		}
		else{
			this.setTitle("Instances of the block: "+bloquePadre.getNombre());
		}
		
		// Al abrir el diálogo se añade una fila por instancia: nombre, rellenar, ver e informe
		this.addWindowListener(new java.awt.event.WindowAdapter() {  
			// Runs when the dialog is first shown and builds the rows from a fresh query; the
			// session stays open until every row is placed.
			public void windowOpened(java.awt.event.WindowEvent e) {
				Session session = null;
				session = UtilidadHibernate.getSessionFactory().openSession();
				List messages3 = session.createQuery("from Instancia where id_bloque = '"+bloquePadre.getIdBloque()+"' AND id_proyecto ='"+padreProyecto.getIdProyecto()+"'").list();
				// Counts the rows placed. Each instance goes in grid row ninstancias+1, so the
				// first instance sits in row 1 and the third in row 3; row 0 is used only by the
				// empty message.
				int ninstancias=0;
				if(messages3.size()>0){
					Iterator iter3 = messages3.iterator();
					while (iter3.hasNext()){
						// Declared final so the anonymous button listeners below can capture this
						// row's instance and label.
						final Instancia instancia = (Instancia) iter3.next();
						final JLabel etiqueta  = new JLabel();
						etiqueta.setPreferredSize(new Dimension(150,25));
						etiqueta.setText(instancia.getNombre());
						// The tooltip repeats the name because the label is fixed at 150 px and a
						// longer name is cut off on screen.
						etiqueta.setToolTipText(instancia.getNombre());
						
						GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
						gridBagConstraints2.gridx = 0;
						gridBagConstraints2.gridy = ninstancias+1;
						gridBagConstraints2.insets = new java.awt.Insets(5,0,0,0);
						jPanel.add(etiqueta, gridBagConstraints2);
						
						JButton boton = new JButton();
			    		boton.setPreferredSize(new Dimension(83,25));
			    		if (padrePrincipal.idioma.equals("español")){
			    			boton.setText("Rellenar");
			    		}
			    		else{
			    			boton.setText("Fill");
			    		}
			    		
			    		
			    		boton.addActionListener(new ActionListener() {

							public void actionPerformed(ActionEvent evento) {
					    			
					    			// Opens RellenarInstancia for this row's instance and also
					    			// hands it the row's label, centred over this dialog.
					    			RellenarInstancia ventana = new RellenarInstancia(instancia,bloquePadre, etiqueta, padrePrincipal);
					    			ventana.setLocationRelativeTo(VerInstancias.this);
									ventana.setVisible(true);
						}
			    		});
			    		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
						gridBagConstraints3.gridx = 1;
						gridBagConstraints3.gridy = ninstancias+1;
						gridBagConstraints3.insets = new java.awt.Insets(5,0,0,0);
						jPanel.add(boton, gridBagConstraints3);
						
						JButton boton2 = new JButton();
						boton2.setPreferredSize(new Dimension(83,25));
						if (padrePrincipal.idioma.equals("español")){
			    			boton2.setText("Ver");
			    		}
			    		else{
			    			boton2.setText("See");
			    		}
			    		
			    		boton2.addActionListener(new ActionListener() {

							public void actionPerformed(ActionEvent evento) {
					    			// Opens VerInstancia for this row's instance, centred over
					    			// this dialog.
					    			VerInstancia ventana = new VerInstancia(instancia,bloquePadre, padrePrincipal);
					    			ventana.setLocationRelativeTo(VerInstancias.this);
									ventana.setVisible(true);
						}
			    		});
			    		
			    		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
						gridBagConstraints4.gridx = 2;
						gridBagConstraints4.gridy = ninstancias+1;
						gridBagConstraints4.insets = new java.awt.Insets(5,5,0,0);
						jPanel.add(boton2, gridBagConstraints4);
						
						JButton boton3 = new JButton();
						boton3.setPreferredSize(new Dimension(25,25));
						// The icon path is relative, so it resolves against the process working
						// directory.
						boton3.setIcon(new ImageIcon("./src/Imagenes/informe_contenido_instancia.png"));
			    		boton3.addActionListener(new ActionListener() {

							public void actionPerformed(ActionEvent evento) {
								try{
									
								     JasperPrint informe = null;
							        int numero_proyecto = padrePrincipal.jList.getSelectedIndex();
									Proyecto proyecto =(Proyecto)padrePrincipal.modelo.getElementAt(numero_proyecto);
									// A separate session is opened for the report and passed in as
									// HIBERNATE_SESSION so the report's queries run through it;
									// the inner finally closes it.
									Session sesion = UtilidadHibernate.getSessionFactory().openSession();
									
									HashMap parametros = new HashMap();
									parametros.put("HIBERNATE_SESSION", sesion);
									// I, PR and BL carry the instance, project and block ids into
									// the report's parameters.
									parametros.put("I", instancia.getIdInstancia());
									parametros.put("PR", padreProyecto.getIdProyecto());
									parametros.put("BL", bloquePadre.getIdBloque());
									
									
									try {
										String fileName;
										
										// The compiled report file is chosen by language and, like
										// the icon, resolved relative to the working directory.
										if (padrePrincipal.idioma.equals("español")){
											 fileName = "src/informes/componentes_bloque.jasper";
										}
										else{
											 fileName = "src/informes/components_block.jasper";
										}
										informe = JasperFillManager.fillReport(fileName, parametros);
										
										JDialog viewer;
										
										if (padrePrincipal.idioma.equals("español")){
											viewer = new JDialog( new JFrame(), "Vista previa del reporte", true);
										}
										else{
											viewer = new JDialog( new JFrame(), "Preview of report", true);
										}
										viewer.setSize(800,600);

										
										// Replaces the 800x600 size with the full screen width and
										// the screen height minus 40; for example, a 1920x1080
										// screen gives 1920x1040.
										viewer.setSize(viewer.getToolkit().getScreenSize().width, 
								        		viewer.getToolkit().getScreenSize().height-40);
								        
								        viewer.setLocationRelativeTo(VerInstancias.this);

										JRViewer jrv = new JRViewer(informe);
										
										viewer.getContentPane().add(jrv);
										// The dialog was created modal, so setVisible blocks until
										// the viewer is closed; only then is the hidden JFrame
										// used as its owner disposed.
										viewer.setVisible(true);
										viewer.setModal(true);
										viewer.getOwner().dispose();
									} catch (JRException e1) {
										e1.printStackTrace();
										JOptionPane.showMessageDialog(null, e1.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
									} finally {
										UtilidadHibernate.cerrar(sesion);
									}
								}catch(Exception exp){
									
									JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
								}
							}
			    		});
						
						GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
						gridBagConstraints5.gridx = 3;
						gridBagConstraints5.gridy = ninstancias+1;
						gridBagConstraints5.insets = new java.awt.Insets(5,5,0,0);
						jPanel.add(boton3, gridBagConstraints5);
						ninstancias++;
						// Refreshes the panel after each row so the new components are laid out
						// and drawn.
						jPanel.updateUI();
							
					}
				}
				else{
					// With no matching instances, a single message label is placed in row 0
					// instead.
					final JLabel etiqueta  = new JLabel();
					
					if (padrePrincipal.idioma.equals("español")){
						etiqueta.setText("Este bloque no tiene instancias asociadas.");
		    		}
		    		else{
		    			etiqueta.setText("This block doesn't have associated instances");
		    		}
					
					GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					gridBagConstraints2.gridx = 0;
					gridBagConstraints2.gridy = 0;
					gridBagConstraints2.insets = new java.awt.Insets(5,0,0,0);
					jPanel.add(etiqueta, gridBagConstraints2);
					jPanel.updateUI();
				}
				// Each loaded Instancia stays referenced by its row's listeners after this session
				// closes.
				session.close();
			}
		});
	}

	/**
	 * Built on first call only: a BorderLayout panel with the scroll pane in its centre.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJScrollPane(), java.awt.BorderLayout.CENTER);
		}
		return jContentPane;
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJPanel());
		}
		return jScrollPane;
	}

	/**
	 * GridBagLayout places each row's cells by gridx 0 to 3: label, fill, view and report.
	 */
	private JPanel getJPanel() {
			if (jPanel == null) {
				jPanel = new JPanel();
				jPanel.setLayout(new GridBagLayout());
				jPanel.setBackground(new Color(238, 238, 238));
			}
		return jPanel;
	}



	

}
