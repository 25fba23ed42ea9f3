/*
 * Runs the main window of a Swing tool. A Developer maintains frameworks (Plantilla) and an
 * Implanter works on the projects (Proyecto) of one chosen framework, all stored through
 * Hibernate. Selecting a left-list entry fills the detail fields and the building-block list, and
 * selecting a block fills the phase and view lists; four DefaultListModel fields carry that state
 * between the listeners and the refresh, delete and import code. Widgets are built lazily by
 * getters that read usuario, marco_seleccionado and idioma, so those values are set first.
 * Language switches, logout and imports rebuild the whole frame, and reports fill JasperReports
 * files with an open Hibernate session.
 */
package interfaz;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import negocio.Aspecto;
import negocio.BloqueConstructivo;
import negocio.FaseBloque;
import negocio.FasePlantilla;
import negocio.Idioma;
import negocio.Plantilla;
import negocio.Proyecto;
import negocio.Usuario;
import negocio.VistaBloque;
import negocio.VistaPlantilla;
import negocio.Xml;
import negocio.claseXML;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

import persistencia.UtilidadHibernate;

/**
 * Every component is kept in a field so that the lazy getters, the anonymous listeners and the
 * rebuild code can all reach it. The public fields are set directly on newly built instances by
 * the language-switch and import paths, which disable Login and show the framework row on the new
 * window.
 */
public class Principal extends JFrame {

    private static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    private JMenuBar jJMenuBar = null;
    private JMenu jMenu = null;
    private JMenu jMenu1 = null;
    private JMenu jMenu3 = null;
    private JToolBar jJToolBarBar = null;
    private JButton jButton2 = null;
    private JMenuItem jMenuItem = null;
    private JMenuItem jMenuItem4 = null;
    private JMenuItem jMenuItem5 = null;
    private JMenuItem jMenuItem6 = null;
    private JMenuItem jMenuItem7 = null;
    private JMenuItem jMenuItem11 = null;
    /**
     * Status label for the bottom of the window. It is created inside getJJToolBarBar rather than
     * in its own getter, and the jList selection listener rewrites it with "Project:" or
     * "Framework:" followed by the selected name.
     */
    public JLabel jLabel = null;
    private JMenu jMenu4 = null;
    private JPanel jPanel1 = null;
    private JMenu jMenu5 = null;
    private JMenuItem jMenuItem8 = null;
    private JMenuItem jMenuItem12 = null;
    private JScrollPane jScrollPane = null;
    private JMenuItem jMenuItem14 = null;
    private JMenuItem jMenuItem15 = null;
    /**
     * Left-hand list of frameworks or projects. Its selected index is the precondition checked by
     * many actions below, and modelo.getElementAt with that index yields the Plantilla or Proyecto
     * to act on.
     */
    public JList jList = null;
    /**
     * Backs jList. ActualizaListaProyectosPlantillas empties and refills it with Plantilla objects
     * for a Developer or Proyecto objects for an Implanter, so the cast applied to its elements
     * depends on the role of usuario.
     */
    public DefaultListModel modelo = new DefaultListModel();
    private JPanel jPanel = null;
    private JPanel jPanel2 = null;
    private JPanel jPanel3 = null;
    private JLabel jLabel1 = null;
    /**
     * Read-only field showing the name of the selected framework or project; Borrar and the list
     * listener overwrite it.
     */
    private JTextField jTextField = null;
    private JLabel jLabel2 = null;
    private JScrollPane jScrollPane1 = null;
    private JPanel jPanel6 = null;
    private JLabel jLabel5 = null;
    /**
     * Building-block list whose model is modeloBloque; its selection listener drives the phase and
     * view lists on the right.
     */
    public JList jList3 = null;
    /**
     * Holds the BloqueConstructivo rows of the framework behind the current jList selection,
     * ordered by name when filled by the jList listener or by ActualizaListaBloques.
     */
    public DefaultListModel modeloBloque = new DefaultListModel();
    /**
     * FasePlantilla entries reached from the selected block through its FaseBloque rows; installed
     * on jList2.
     */
    public DefaultListModel modeloFase = new DefaultListModel();
    /**
     * VistaPlantilla entries reached from the selected block through its VistaBloque rows;
     * installed on jList1.
     */
    public DefaultListModel modeloVista = new DefaultListModel();
    private JScrollPane jScrollPane2 = null;
    private JScrollPane jScrollPane3 = null;
    private JPanel jPanel61 = null;
    private JLabel jLabel51 = null;
    private JLabel jLabel511 = null;
    private JButton jButton3 = null;
    private JMenuItem jMenuItem1 = null;
    private JMenu jMenu2 = null;
    private JMenuItem jMenuItem2 = null;
    private JMenuItem jMenuItem3 = null;
    /**
     * Login entry. It is public so that the rebuild paths can disable it on the new frame whenever
     * a user is present.
     */
    public JMenuItem jMenuItem9 = null;
    /**
     * Language key read from the first Idioma row in initialize. Every text branch compares it
     * with "español" and treats any other value as English, so a stored "ingles" and any unknown
     * value both give English labels.
     */
    public String idioma;
    public String aspecto;
    private JMenuItem jMenuItem10 = null;
    /**
     * Logged-in user, or null when nobody is logged in. getRol() is compared with "Developer",
     * "Implanter" and "Administrator" to decide what is visible or enabled and which entity type
     * the main list holds. It must be set before initialize, because the getters read it while
     * building.
     */
    public Usuario usuario = null;
    public boolean flag_cambio_idioma = false;
    private JMenuItem jMenuItem121 = null;
    private JScrollPane jScrollPane4 = null;
    /**
     * Views list, filled from modeloVista by the jList3 listener.
     */
    private JList jList1 = null;
    private JScrollPane jScrollPane5 = null;
    /**
     * Phases list, filled from modeloFase by the jList3 listener.
     */
    private JList jList2 = null;
    private JMenuItem jMenuItem122 = null;
    /**
     * Read-only description of the selected framework or project.
     */
    private JTextArea jTextArea = null;
    private JMenu jMenu6 = null;
    private JMenu jMenu7 = null;
    private JMenu jMenu8 = null;
    private JMenuItem jMenuItem123 = null;
    private JMenuItem jMenuItem124 = null;
    private JButton jButton = null;
    private JPanel jPanel4 = null;
    private JMenuItem jMenuItem126 = null;
    private JMenuItem jMenuItem127 = null;
    private JMenuItem jMenuItem128 = null;
    private JMenuItem jMenuItem129 = null;
    private JMenuItem jMenuItem125 = null;
    private JMenuItem jMenuItem1210 = null;
    private JMenuItem jMenuItem1211 = null;
    /**
     * Framework chosen by an Implanter. Its id filters the project list, the block list and the
     * phase, view and block reports. The constructors set it before initialize so that the first
     * refresh in windowOpened can use it.
     */
    public Plantilla marco_seleccionado;
    /**
     * "Type of framework" label. It is hidden when built and shown on new frames by the
     * language-switch and import rebuild paths.
     */
    public JLabel jLabel3 = null;
    /**
     * Read-only field holding the name of marco_seleccionado for an Implanter. It starts hidden
     * and is filled and shown by the rebuild paths.
     */
    public JTextField jTextField1 = null;
    private JMenuItem jMenuItem1212 = null;
    private JMenuItem jMenuItem1213 = null;
    private JMenuItem jMenuItem1214 = null;
    private JFileChooser jFileChooser = null;
    private JButton jButton1 = null;
    private JButton jButton4 = null;
    private JButton jButton5 = null;
    private JButton jButton6 = null;
    private JButton jButton7 = null;
    private JButton jButton8 = null;
    private JLabel jLabel4 = null;
    private JLabel jLabel41 = null;
    private JButton jButton9 = null;
    private JButton jButton10 = null;
    private JButton jButton11 = null;
    private JButton jButton12 = null;
    private JLabel jLabel6 = null;
    private JMenuItem jMenuItem1215 = null;
    private JMenu jMenu9 = null;
    private JMenuItem jMenuItem1216 = null;
    private JMenuItem jMenuItem1217 = null;
    private JMenuItem jMenuItem1218 = null;

	
	/**
	 * Translates the stored names "Metal" and "System" into a look-and-feel class name. Any other
	 * non-null value is logged and replaced by the cross-platform look and feel. Null leaves the
	 * current look and feel untouched, because the whole body is skipped.
	 */
	private static void initLookAndFeel(String lookAndFeel) {
		if (lookAndFeel != null) {
			if (lookAndFeel.equals("Metal")) {
				lookAndFeel = UIManager.getCrossPlatformLookAndFeelClassName();
			} else if (lookAndFeel.equals("System")) {
				lookAndFeel = UIManager.getSystemLookAndFeelClassName();
			} else {
				// An unrecognised stored value still ends in a usable state, because it falls back
				// to the cross-platform class name instead of aborting.
				System.err.println("Valor no esperado del LOOKANDFEEL especificado: " + lookAndFeel);
				lookAndFeel = UIManager.getCrossPlatformLookAndFeelClassName();
			}

			// Each failure below is only logged to the error stream. The look and feel active
			// before this call stays in place, so startup or the menu action carries on.
			try {
				UIManager.setLookAndFeel(lookAndFeel);
				if(lookAndFeel.equals("Metal")){
					MetalLookAndFeel.setCurrentTheme(new OceanTheme());
					UIManager.setLookAndFeel(new MetalLookAndFeel());
				}
			} catch (ClassNotFoundException e) {
				System.err.println("No se puede encontrar la clase especificada para el:" + lookAndFeel);
				System.err.println("Ha incluido la librería L&F en el path de las clases?");
				System.err.println("Usando el valor por defecto de look and feel.");
			} catch (UnsupportedLookAndFeelException e) {
				System.err.println("No puede utilizarse el look and feel (" + lookAndFeel + ") en esta plataforma.");
				System.err.println("Usando el valor por defecto de look and feel.");
			} catch (Exception e) {
				System.err.println("Por alguna razoón el look and feel (" + lookAndFeel + "), especificado no es accesible.");
				System.err.println("Usando el valor por defecto de look and feel.");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Applies a new look and feel to an already visible frame. updateComponentTreeUI restyles
	 * every existing component, pack recomputes sizes for the new UI delegates, and the extended
	 * state is set back to maximised because pack shrinks the frame to its preferred 640x480 size.
	 */
	private void cambiarLookAndFeel(String lnfName){
		initLookAndFeel(lnfName);
		SwingUtilities.updateComponentTreeUI(this);
		pack();
		setExtendedState(MAXIMIZED_BOTH);
	}
	
    /**
     * Gives a dialog a fixed 550-pixel width and a height that keeps a margin chosen by screen
     * height. A 1080-pixel screen takes the first branch, 1080 - 600 = 480. A 1024-pixel screen is
     * not above 1024, so it gets 1024 - 424 = 600. A 768-pixel screen gets 768 - 168 = 600, and a
     * 600-pixel screen gets 600 - 100 = 500.
     */
    public void Tamaño_ventana(JDialog ventana) {
    	Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    	if (d.height > 1024)
    		ventana.setSize(550,d.height - 600);
    	else if (d.height > 768)
    		ventana.setSize(550,d.height - 424);
    	else if (d.height > 600)
    		ventana.setSize(550,d.height - 168);
    	else if (d.height > 480)
    		ventana.setSize(550,d.height - 100);
    	else if (d.height < 480)
    		ventana.setSize(550,d.height - 50);
    }
    
    /**
     * Shows the bilingual "nothing selected" message for a role. A Developer is asked for a
     * framework and any other role for a project. It uses the role and language passed in, not the
     * fields. The exception is thrown and caught inside this method, so only the single catch
     * shows the dialog and nothing reaches the caller.
     */
    public void Error_seleccionPlantillaProyecto(Usuario usuario,String idioma){
    	try{
    	if (usuario.getRol().equals("Developer")){
    		if (idioma.equals("español"))
    			throw new Exception ("Error, selecciona una plantilla de la lista.");
    		else
    			throw new Exception ("Error, select a framework of the list.");
    	} else {
    		if (idioma.equals("español"))
    			throw new Exception ("Error, selecciona un proyecto de la lista.");
    		else
    			throw new Exception ("Error, select a project of the list.");
    	}
    	} catch (Exception exp){
    		JOptionPane.showMessageDialog(null, exp.getMessage(),
    				"Error",JOptionPane.ERROR_MESSAGE);
    	}
    }
    /**
     * Fills and shows the phase report for the framework behind the current selection. With no
     * selection it throws a role- and language-specific message that the outer catch displays. The
     * report receives the open Hibernate session under HIBERNATE_SESSION and the framework id
     * under PL.
     */
    public void Informe_fases(){

    	try{
            JasperPrint informe = null;
    		String fileName;
    		int numero = jList.getSelectedIndex();    		
    		// getSelectedIndex returns -1 when nothing is selected, so any negative value means
    		// there is no selection.
    		if (numero < 0){
    			if (usuario.getRol().equals("Developer")){
    				if (idioma.equals("español"))
    					throw new Exception ("Error, selecciona una plantilla de la lista.");
    				else
    					throw new Exception ("Error, select a framework of the list.");
    			} else {
    				if (idioma.equals("español"))
    					throw new Exception ("Error, selecciona un proyecto de la lista.");
    				else
    					throw new Exception ("Error, select a project of the list.");
    			}    			
    		}else{
    		  	Session sesion = null;
    		  	// A fresh session is opened for the report and passed in as HIBERNATE_SESSION, the
    		  	// parameter that JasperReports uses to run HQL queries inside a report.
    		  	sesion = UtilidadHibernate.getSessionFactory().openSession();
    		  	HashMap parametros = new HashMap();
                parametros.put("HIBERNATE_SESSION", sesion);
                // An Implanter's list holds projects that all belong to marco_seleccionado, so
                // that framework's id is used whichever project is selected. Any other role has a
                // list of frameworks, so the selected element itself is cast to Plantilla.
                if (usuario.getRol().equals("Implanter")){
                	parametros.put("PL", this.marco_seleccionado.getIdPlantilla());
                } else {
                	Plantilla plantilla = (Plantilla) modelo.getElementAt(numero);        		  	
                	parametros.put("PL", plantilla.getIdPlantilla());
                } 
                try {
                	// The compiled report file is chosen by language: the Spanish file when idioma
                	// is "español", the English file otherwise.
                	if (idioma.equals("español"))
                		fileName = "./src/informes/fases.jasper";
                	else
                		fileName = "./src/informes/phases.jasper";
                	
                	informe = JasperFillManager.fillReport(fileName, parametros);

                	// Passing false keeps the application running when the user closes the report
                	// viewer window.
                	JasperViewer.viewReport(informe, false);

                } catch (JRException e1) {                	
                	// A report that cannot be filled is only printed to the error stream, and no
                	// dialog tells the user.
                	e1.printStackTrace();
                }
    		}
    	}catch (Exception exp){
    		JOptionPane.showMessageDialog(null, exp.getMessage(),
    				"Error",JOptionPane.ERROR_MESSAGE);
    	}	  	    
    }
    
    /**
     * Same flow as Informe_fases, with the views report. It checks the selection, takes PL from
     * marco_seleccionado for an Implanter or from the selected Plantilla otherwise, and then fills
     * and views the report in a non-exiting viewer.
     */
    public void Informe_vistas(){

    	try{
            JasperPrint informe = null;
    		String fileName;
    		int numero = jList.getSelectedIndex();
    		if (numero < 0){
    			if (usuario.getRol().equals("Developer")){
    				if (idioma.equals("español"))
    					throw new Exception ("Error, selecciona una plantilla de la lista.");
    				else
    					throw new Exception ("Error, select a framework of the list.");
    			} else {
    				if (idioma.equals("español"))
    					throw new Exception ("Error, selecciona un proyecto de la lista.");
    				else
    					throw new Exception ("Error, select a project of the list.");
    			}
    		}
    		else{
            	Session sesion = null;
            	sesion = UtilidadHibernate.getSessionFactory().openSession();
            	HashMap parametros = new HashMap();
                parametros.put("HIBERNATE_SESSION", sesion);
                if (usuario.getRol().equals("Implanter")){
                	parametros.put("PL", this.marco_seleccionado.getIdPlantilla());
                } else {
                	Plantilla plantilla = (Plantilla) modelo.getElementAt(numero);        		  	
                	parametros.put("PL", plantilla.getIdPlantilla());
                }  
                try {
                	if (idioma.equals("español"))
                		fileName = "./src/informes/vistas.jasper";
                	else
                		fileName = "./src/informes/views.jasper";

                	informe = JasperFillManager.fillReport(fileName, parametros);
                	JasperViewer.viewReport(informe, false);

                } catch (JRException e1) {                	
                	e1.printStackTrace();
                }
    		}
    	}catch (Exception exp){
    		JOptionPane.showMessageDialog(null, exp.getMessage(),
				"Error",JOptionPane.ERROR_MESSAGE);
    	}
    }
    
    /**
     * Block report for the framework behind the selection. The two role branches fill the same
     * pair of language files and differ only in where PL comes from: marco_seleccionado for an
     * Implanter, the selected Plantilla for anyone else.
     */
    public void Informe_bloques(){
    	try{
            JasperPrint informe = null;
    		String fileName;
    		int numero = jList.getSelectedIndex();
    		if (numero < 0){
    			if (usuario.getRol().equals("Developer")){
    				if (idioma.equals("español"))
    					throw new Exception ("Error, selecciona una plantilla de la lista.");
    				else
    					throw new Exception ("Error, select a framework of the list.");
    			} else{
    				if (idioma.equals("español"))
    					throw new Exception ("Error, selecciona un proyecto de la lista.");
    				else
    					throw new Exception ("Error, select a project of the list.");
    			}
    		}
    		else{
                if (usuario.getRol().equals("Implanter")){
                    Proyecto proyecto = (Proyecto) modelo.getElementAt(numero);

                    Session sesion = null;
                    sesion = UtilidadHibernate.getSessionFactory().openSession();
                    HashMap parametros = new HashMap();
                    parametros.put("HIBERNATE_SESSION", sesion);
                    // Only the framework id is passed, not the project id, so every project of the
                    // same framework yields the same block report.
                    parametros.put("PL", this.marco_seleccionado.getIdPlantilla());
                    try {
                    	if (idioma.equals("español"))
                    		fileName = "./src/informes/bloques.jasper";
                    	else
                    		fileName = "./src/informes/blocks.jasper";

                    	informe = JasperFillManager.fillReport(fileName, parametros);
                    	JasperViewer.viewReport(informe, false);

                    } catch (JRException e1) {                	
                    	e1.printStackTrace();
                    }
                }else{
                    // Outside the Implanter role the list holds frameworks, so the selected
                    // element is cast to Plantilla and its own id becomes PL.
                    Plantilla plantilla = (Plantilla) modelo.getElementAt(numero);

                    Session sesion = null;
                    sesion = UtilidadHibernate.getSessionFactory().openSession();
                    HashMap parametros = new HashMap();
                    parametros.put("HIBERNATE_SESSION", sesion);
                    parametros.put("PL", plantilla.getIdPlantilla());
                    try {
                    	if (idioma.equals("español"))
                    		fileName = "./src/informes/bloques.jasper";
                    	else
                    		fileName = "./src/informes/blocks.jasper";

                    	informe = JasperFillManager.fillReport(fileName, parametros);
                    	JasperViewer.viewReport(informe, false);

                    } catch (JRException e1) {                	
                    	e1.printStackTrace();
                    }
                }
    		}
    			
    	}catch (Exception exp){
    		JOptionPane.showMessageDialog(null, exp.getMessage(),
				"Error",JOptionPane.ERROR_MESSAGE);
    	}
    
    }
    
    /**
     * Instance report for one block within one project. The block comes from the jList3 selection
     * and the project from the jList selection. Both ids are passed, BL for the block and PR for
     * the project, together with the Hibernate session. Only the block selection is checked here;
     * the block list itself is filled from a jList selection by the listener or by
     * ActualizaListaBloques.
     */
    public void Informe_instancias(){
    	try{
            JasperPrint informe = null;
    		String fileName;
    		int numero = jList3.getSelectedIndex();
    		int numero_proyecto = jList.getSelectedIndex();
    		if (numero < 0){
    			if (idioma.equals("español"))
    				throw new Exception ("Error, selecciona un bloque de la lista de bloques constructivos.");
    			else
    				throw new Exception ("Error, select a block of the blocklist.");
    		}
    		else{
    			// Both lookups use the current selections. The block comes from modeloBloque and
    			// the project from modelo, whose elements are Proyecto objects in the Implanter
    			// role this report is shown for.
    			BloqueConstructivo bloque = (BloqueConstructivo) modeloBloque.getElementAt(numero);
    			Proyecto proyecto = (Proyecto) modelo.getElementAt(numero_proyecto);

    			Session sesion = null;
    			sesion = UtilidadHibernate.getSessionFactory().openSession();
    			HashMap parametros = new HashMap();
    			parametros.put("HIBERNATE_SESSION", sesion);
    			parametros.put("BL", bloque.getIdBloque());
    			parametros.put("PR", proyecto.getIdProyecto());
                try {
                	if (idioma.equals("español"))
                		fileName = "./src/informes/instancias.jasper";
                	else
                		fileName = "./src/informes/instances.jasper";

                	informe = JasperFillManager.fillReport(fileName, parametros);
                	JasperViewer.viewReport(informe, false);

                } catch (JRException e1) {                	
                	e1.printStackTrace();
                }
    		}
    			
    	}catch (Exception exp){
    		JOptionPane.showMessageDialog(null, exp.getMessage(),
				"Error",JOptionPane.ERROR_MESSAGE);
    	}
    
    }
    
    /**
     * Fills the maturity-model report for the selected project between two dates. The dates are
     * passed unchanged as the strings fecha_inicial and fecha_final, so their format is whatever
     * the caller supplies and the report expects. Each chosen block becomes its own parameter, and
     * an empty list switches to the all-blocks variant of the report, which then gets no block
     * keys at all.
     */
    public void Informe_modelo_madurez(String fecha_inicial,String fecha_final,ArrayList<BloqueConstructivo> listaBloques) {
    	try{
            JasperPrint informe = null;
    		String fileName;
    		int numero_proyecto = jList.getSelectedIndex();
    		if (numero_proyecto < 0){
    			if (idioma.equals("español"))
    				throw new Exception ("Error, selecciona un proyecto de la lista de proyectos.");
    			else
    				throw new Exception ("Error, select a project of the project list.");
    		}
    		else{
    			Proyecto proyecto = (Proyecto) modelo.getElementAt(numero_proyecto);

    			Session sesion = null;
    			sesion = UtilidadHibernate.getSessionFactory().openSession();
    			HashMap parametros = new HashMap();
    			parametros.put("HIBERNATE_SESSION", sesion);
    			// PR carries the selected project's id, so the report is limited to that project.
    			// Only the project selection is checked before this point.
    			parametros.put("PR", proyecto.getIdProyecto());
    			parametros.put("fecha_inicial",fecha_inicial);
    			parametros.put("fecha_final",fecha_final);
    			// Key names come from the loop index starting at zero. For a list of three blocks,
    			// their ids go under bloque0, bloque1 and bloque2, in list order.
    			for (int i=0;i<listaBloques.size();i++)
    				parametros.put("bloque"+i, listaBloques.get(i).getIdBloque());
    			
                try {
                	// Four files are possible: the language picks Spanish or English, and within
                	// each language an empty block list picks the all-blocks variant.
                	if (idioma.equals("español"))
                		if (listaBloques.size() > 0	)
                			fileName = "./src/informes/informe_modelo_madurez.jasper";
                		else
                			fileName = "./src/informes/informe_modelo_madurez_todos_los_bloques.jasper";
                	else
                		if (listaBloques.size() > 0)
                			fileName = "./src/informes/report_madurity_model.jasper";
                		else
                			fileName = "./src/informes/report_madurity_model_all_blocks.jasper";

                	informe = JasperFillManager.fillReport(fileName, parametros);
                	JasperViewer.viewReport(informe, false);

                } catch (JRException e1) {                	
                	e1.printStackTrace();
                }
    		}
    			
    	}catch (Exception exp){
    		JOptionPane.showMessageDialog(null, exp.getMessage(),
				"Error",JOptionPane.ERROR_MESSAGE);
    	}
    }
    
    /**
     * Partial maturity chart for the selected project. It builds the same parameters as
     * Informe_modelo_madurez, including one bloqueN key per chosen block, and an empty list again
     * selects the all-blocks chart file for the current language.
     */
    public void Grafico_modelo_madurez_parcial(String fecha_ini,String fecha_fin,ArrayList<BloqueConstructivo> listaBloques) {
    	try{
            JasperPrint informe = null;
    		String fileName;
    		int numero_proyecto = jList.getSelectedIndex();
    		if (numero_proyecto < 0){
    			if (idioma.equals("español"))
    				throw new Exception ("Error, selecciona un proyecto de la lista de proyectos.");
    			else
    				throw new Exception ("Error, select a project of the project list.");
    		}
    		else{
    			Proyecto proyecto = (Proyecto) modelo.getElementAt(numero_proyecto);

    			Session sesion = null;
    			sesion = UtilidadHibernate.getSessionFactory().openSession();
    			HashMap parametros = new HashMap();
    			parametros.put("HIBERNATE_SESSION", sesion);
    			parametros.put("PR", proyecto.getIdProyecto());
    			parametros.put("fecha_inicial",fecha_ini);
    			parametros.put("fecha_final",fecha_fin);
    			for (int i=0;i<listaBloques.size();i++)
    				parametros.put("bloque"+i, listaBloques.get(i).getIdBloque());
    			
                try {
                	if (idioma.equals("español"))
                		if (listaBloques.size() > 0	)
                			fileName = "./src/informes/grafico_modelo_madurez_parcial.jasper";
                		else
                			fileName = "./src/informes/grafico_modelo_madurez_parcial_todos_los_bloques.jasper";
                	else
                		if (listaBloques.size() > 0	)
                			fileName = "./src/informes/graphic_partial_madurity_model.jasper";
                		else
                			fileName = "./src/informes/graphic_partial_madurity_model_all_blocks.jasper";

                	informe = JasperFillManager.fillReport(fileName, parametros);
                	JasperViewer.viewReport(informe, false);

                } catch (JRException e1) {                	
                	e1.printStackTrace();
                }
    		}
    			
    	}catch (Exception exp){
    		JOptionPane.showMessageDialog(null, exp.getMessage(),
				"Error",JOptionPane.ERROR_MESSAGE);
    	}
    }
    
    /**
     * Global maturity chart for the selected project. The report receives the project id, the two
     * date strings and the Hibernate session, and a single file per language is used, so this
     * method has no all-blocks variant.
     */
    public void Grafico_modelo_madurez_global(String fecha_ini,String fecha_fin,ArrayList<BloqueConstructivo> listaBloques) {

    	try{
            JasperPrint informe = null;
    		String fileName;
    		int numero_proyecto = jList.getSelectedIndex();
    		if (numero_proyecto < 0){
    			if (idioma.equals("español"))
    				throw new Exception ("Error, selecciona un proyecto de la lista de proyectos.");
    			else
    				throw new Exception ("Error, select a project of the project list.");
    		}
    		else{
    			Proyecto proyecto = (Proyecto) modelo.getElementAt(numero_proyecto);

    			Session sesion = null;
    			sesion = UtilidadHibernate.getSessionFactory().openSession();
    			HashMap parametros = new HashMap();
    			parametros.put("HIBERNATE_SESSION", sesion);
    			parametros.put("PR", proyecto.getIdProyecto());
    			parametros.put("fecha_inicial",fecha_ini);
    			parametros.put("fecha_final",fecha_fin);
    			
                try {
                	if (idioma.equals("español"))
                		fileName = "./src/informes/grafico_modelo_madurez_global.jasper";
                	else
                		fileName = "./src/informes/graphic_global_madurity_model.jasper";

                	informe = JasperFillManager.fillReport(fileName, parametros);
                	JasperViewer.viewReport(informe, false);

                } catch (JRException e1) {                	
                	e1.printStackTrace();
                }
    		}
    		
    	}catch (Exception exp){
    		JOptionPane.showMessageDialog(null, exp.getMessage(),
				"Error",JOptionPane.ERROR_MESSAGE);
    	}
    }
    
    /**
     * Opens the project/framework dialog in the mode selected by the true argument, after checking
     * that something is selected in jList. With no selection it shows a role-specific error and no
     * dialog opens. The dialog is given this frame as owner and is placed over it.
     */
    public void Modificar(){
    	 try{   	 		    	    		
    		int idproyecto = jList.getSelectedIndex();
    		if (idproyecto == -1){
    			if (usuario.getRol().equals("Developer")){
    				if (idioma.equals("español"))
    					throw new Exception ("Error, selecciona un plantilla de la lista");
    				else
    					throw new Exception ("Error, select a framework of the list");
    			}else{
    				if (idioma.equals("español"))
    					throw new Exception ("Error, selecciona una proyecto de la lista");
    				else
    					throw new Exception ("Error, select a project of the list");
    			}   			
    		} else{
    			// The boolean is the only difference from the New actions, which open the same
    			// dialog class with false and do not require a selection.
    			NuevoProyectoPlantilla proyecto = new NuevoProyectoPlantilla(this,true);
    			proyecto.setLocationRelativeTo(Principal.this);
    			proyecto.setVisible(true);
    		}    		
    	 }catch (Exception exp){
    		 JOptionPane.showMessageDialog(null, exp.getMessage(),
 				"Error",JOptionPane.ERROR_MESSAGE);
    	 }  
    }	 
    
    /**
     * Deletes the selected project (Implanter) or framework (Developer) after two confirmations. A
     * project is deleted directly, and the second prompt warns that its instances and their
     * content go with it. A framework is deleted only when none of its projects has Instancia
     * rows. After a deletion the list is rebuilt from the database and the block list and detail
     * fields are cleared. Any other role does nothing.
     */
    public void Borrar() {
        try {
            int idestructura = jList.getSelectedIndex();
            // The role check comes before the selection check, so for a role other than Implanter
            // or Developer even an empty selection produces no message.
            if (usuario.getRol().equals("Implanter")) {
                if (idestructura == -1) {
                    if (idioma.equals("español")) {
                        throw new Exception("Error, selecciona un proyecto " + "de la lista");
                    } else {
                        throw new Exception("Error, select a project of the list");
                    }
                    // Se llama al método getSelectedIndex y devolverá
                    // índice. Si no se ha seleccionado ninguno devolverá -1
                } else {
                    // Se captura del modelo el elemento seleccionado y se
                    // elimina
                    Proyecto proyecto = (Proyecto) modelo.getElementAt(idestructura);
                    int n;
                    if (idioma.equals("español")) {
                        n = JOptionPane.showConfirmDialog(this, "¿Estás seguro de "
                                + "que quieres borrar el proyecto '" + proyecto.getNombre()
                                + "'?", "Advertencia", JOptionPane.YES_NO_OPTION);
                    } else {
                        n = JOptionPane.showConfirmDialog(this, "Are you " + "sure you want to delete the project '" + proyecto.getNombre()
                                + "'?", "Warning", JOptionPane.YES_NO_OPTION);
                    }
                    // Both dialogs must be answered YES. Answering NO, or closing either dialog,
                    // which returns CLOSED_OPTION, leaves the database and the list untouched.
                    if (n == JOptionPane.YES_OPTION) {
                        if (idioma.equals("español")) {
                            n = JOptionPane.showConfirmDialog(this, "Se borrará "
                                    + "todas las instancias y su contenido, ¿desea continuar de todas formas?",
                                    "Advertencia", JOptionPane.YES_NO_OPTION);
                        } else {
                            n = JOptionPane.showConfirmDialog(this, "It will "
                                    + "clear all instances and his content, do you want to continue anyway?", "Warning",
                                    JOptionPane.YES_NO_OPTION);
                        }
                        if (n == JOptionPane.YES_OPTION) {
                            modelo.removeElement(proyecto);
                            // Se abre la sesión y se borra el proyecto de la tabla
                            Session session = null;
                            session = UtilidadHibernate.getSessionFactory().openSession();
                            Transaction tx = session.beginTransaction();
                            // The project is re-read by id in the new session, so the object
                            // handed to delete belongs to the session that commits the deletion
                            // rather than to the one that originally filled the list.
                            proyecto = (Proyecto) session.get(Proyecto.class, proyecto.getIdProyecto());
                            session.delete(proyecto);
                            // Se hace commit que propaga los cambios en la base
                            // de datos
                            tx.commit();
                            // Rebuilds the project list for the same framework from the database.
                            // The block list and the name, description and framework fields are
                            // then emptied, because they still describe the deleted project.
                            ActualizaListaProyectosPlantillas(marco_seleccionado);
                            modeloBloque.removeAllElements();

                            jTextField.setText("");
                            jTextArea.setText("");
                            jTextField1.setText("");

                            // Se cierra la conexión con la base de datos
                            session.close();
                        }
                    }
                }
            } else if (usuario.getRol().equals("Developer")) {
                // Set when any project of the framework has at least one Instancia row. It blocks
                // the deletion.
                boolean flag_existen_instancias = false;
                if (idestructura == -1) {
                    if (idioma.equals("español")) {
                        throw new Exception("Error, selecciona una plantilla de la lista");
                    } else {
                        throw new Exception("Error, select a framework of the list");
                    }
                    // Se llama al método getSelectedIndex y devolverá
                    // índice. Si no se ha seleccionado ninguno devolverá -1
                } else {
                    // Se captura del modelo el elemento seleccionado y se
                    // elimina
                    Plantilla plantilla = (Plantilla) modelo.getElementAt(idestructura);
                    int n;
                    if (idioma.equals("español")) {
                        n = JOptionPane.showConfirmDialog(this, "¿Estás seguro de "
                                + "que quieres borrar la plantilla '" + plantilla.getNombre()
                                + "'?", "Advertencia", JOptionPane.YES_NO_OPTION);
                    } else {
                        n = JOptionPane.showConfirmDialog(this, "Are you " + "sure you want to delete the framework '"
                                + plantilla.getNombre() + "'?", "Warning", JOptionPane.YES_NO_OPTION);
                    }
                    if (n == JOptionPane.YES_OPTION) {
                        if (idioma.equals("español")) {
                            n = JOptionPane.showConfirmDialog(this, "Se borrarán "
                                    + "todas los bloques constructivos, las fases y las vistas "
                                    + "asociadas al marco, ¿desea continuar de todas formas?",
                                    "Advertencia", JOptionPane.YES_NO_OPTION);
                        } else {
                            n = JOptionPane.showConfirmDialog(this, "It will "
                                    + "clear all building blocks, phases and views associated "
                                    + "with the framework,"
                                    + " do you want to continue anyway?", "Warning",
                                    JOptionPane.YES_NO_OPTION);
                        }
                        if (n == JOptionPane.YES_OPTION) {
                        	Session sesion = null;
                            sesion = UtilidadHibernate.getSessionFactory().openSession();
                            ArrayList lista_proyectos = new ArrayList();
                            // Every project of the framework is checked in turn, and for each one
                            // a second query fetches its Instancia rows. Projects with one or more
                            // rows are collected for the message: a framework with projects A and
                            // B where only B has instances ends with lista_proyectos holding just
                            // B.
                            List messages = sesion.createQuery("from Proyecto where id_plantilla = '"
                                    + plantilla.getIdPlantilla() + "'").list();
                            Iterator iter = messages.iterator();
                            // Se buscan los proyectos de la plantilla que tienen instancias
                            while (iter.hasNext()) {
                                Proyecto p = (Proyecto) iter.next();
                                List messages2 = sesion.createQuery("from Instancia where id_proyecto = '" + p.getIdProyecto()
                                        + "'").list();
                                if (messages2.size() > 0) {
                                    flag_existen_instancias = true;
                                    lista_proyectos.add(p);
                                }
                            }
                            // This checking session is closed before either branch runs, so the
                            // deletion below opens and closes a session of its own.
                            sesion.close();
                            if (flag_existen_instancias){
                            	if (idioma.equals("español")){
                            		// ArrayList.toString joins the toString of each collected
                            		// project inside square brackets, so the message names every
                            		// blocking project at once.
                            		JOptionPane.showMessageDialog(null,
                            				"Error, el/los proyecto/s " + lista_proyectos.toString() + "\nde la plantilla '" + plantilla.getNombre() + "' tienen instancias asociadas.\n\nDebes eliminar todas las" +
                                            " instancias para borrar la plantilla.", "Error", JOptionPane.ERROR_MESSAGE);
                            	}else{
                            		JOptionPane.showMessageDialog(null,
                            				"Error, the project/s " + lista_proyectos.toString() + "\nof the framework '" + plantilla.getNombre() + "' have asociated instances.\n\nYou must detele all the instances to remove the framework.", "Error", JOptionPane.ERROR_MESSAGE);
                            	}
                            	// Returning right after the message keeps the framework both in
                            	// the database and in the list.
                            	return;
                            }else{
	                            modelo.removeElement(plantilla);
	                            // Se abre la sesión y se borra la plantilla de la tabla
	                            Session session = null;
	                            session = UtilidadHibernate.getSessionFactory().openSession();
	                            Transaction tx = session.beginTransaction();
	                            plantilla = (Plantilla) session.get(Plantilla.class, plantilla.getIdPlantilla());
	                            session.delete(plantilla);
	                            // Se hace commit que propaga los cambios en la base
	                            // de datos
	                            tx.commit();
	                            // The Developer branch of the refresh reloads every framework and
	                            // never reads its argument, so null is enough here.
	                            ActualizaListaProyectosPlantillas(null);
	                            modeloBloque.removeAllElements();
	
	                            jTextField.setText("");
	                            jTextArea.setText("");
	
	                            // Se cierra la conexión con la base de datos
	                            session.close();
                            }
                        }
                    }
                }
            }

        } catch (Exception exp) {
            JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }        
    }   
    
    /**
     * Opens the duplication dialog for the selected entry. An Implanter's dialog receives the
     * project together with marco_seleccionado, and a Developer's receives the framework alone.
     * The dialog is made modal before it is shown, so setVisible blocks until it closes. Any other
     * role gets neither a dialog nor a message.
     */
    public void Duplicar(){
   	 try{   	 		    	    		
   		int idestructura = jList.getSelectedIndex();
   		
   		if (usuario.getRol().equals("Implanter")){
   			// getSelectedIndex never returns less than -1, so this test matches the == -1 checks
   			// used elsewhere.
   			if (idestructura <= -1){
   				if (idioma.equals("español"))
   					throw new Exception ("Error, selecciona un proyecto de la lista");
   				else
   					throw new Exception ("Error, select a project of the list");
   			}
   			else{   				
   				Proyecto proyecto = (Proyecto) modelo.getElementAt(idestructura);
   				DuplicarProyectoPlantilla ventana = new DuplicarProyectoPlantilla(this,proyecto,marco_seleccionado);
   				ventana.setLocationRelativeTo(this);
   				ventana.setModal(true);
   				ventana.setVisible(true);								
   			}    				
   		}else if (usuario.getRol().equals("Developer")){
   			if (idestructura <= -1){
   				if (idioma.equals("español"))
   					throw new Exception ("Error, selecciona una plantilla de la lista");
   				else
   					throw new Exception ("Error, select a framework of the list");
   			}else{
   				Plantilla plantilla = (Plantilla) modelo.getElementAt(idestructura);   				
   				DuplicarProyectoPlantilla ventana = new DuplicarProyectoPlantilla(this,plantilla);
   				ventana.setLocationRelativeTo(this);
   				ventana.setModal(true);
   				ventana.setVisible(true);								
   			}    				
   		}
   	 }catch (Exception exp){
   		 JOptionPane.showMessageDialog(null, exp.getMessage(),
				"Error",JOptionPane.ERROR_MESSAGE);
   	 }  
   }   
    
    /**
     * Replaces the whole database with the contents of an XML file. Validation against the XSD
     * runs first, so if it throws, the catch reports a format error before any backup or deletion.
     * The current data is then saved to Database_Backup.xml, every table is emptied and the file
     * is loaded; if loading reports an error, the tables are emptied again and the backup is
     * loaded back.
     */
    public void Importar(){
    	Xml xml = new Xml();

		 JFileChooser fileChooser = new JFileChooser();
		 FileNameExtensionFilter	filter = new FileNameExtensionFilter(".xml", "xml");		 
		 fileChooser.setFileFilter(filter);

		 int seleccion = fileChooser.showOpenDialog(this);

		 if (seleccion == JFileChooser.APPROVE_OPTION){
		    File fichero = fileChooser.getSelectedFile();		    
		    try {
		    	Xml.ValidaXMLcontraXSD(fichero.getAbsolutePath(),"./src/baseDeDatos/ESQUEMA_XML_PFC.xsd");
		    	// The backup has to exist before BorrarBaseDeDatos runs, because it is the copy
		    	// the failure branch loads to put the previous data back.
		    	xml.generateBackupXML("org.hsqldb.jdbcDriver", "jdbc:hsqldb:hsql://localhost/pfc","sa","","PUBLIC", "./Database_Backup.xml");
		    	
		    	BorrarBaseDeDatos();
		    		    
		    	// A false result takes the success branch below; a true result takes the restore
		    	// branch.
		    	boolean error = xml.createData("org.hsqldb.jdbcDriver", "jdbc:hsqldb:hsql://localhost/pfc","sa","",fichero.getAbsolutePath());
		    	
		    	if (error == false){
			    	if (idioma.equals("español"))
		    			JOptionPane.showMessageDialog(null,"Se ha importado los datos correctamente.","",JOptionPane.INFORMATION_MESSAGE);
		    		else
		    			JOptionPane.showMessageDialog(null,"The data have been successfully imported","",JOptionPane.INFORMATION_MESSAGE);

		    		this.dispose();
		    		// A new frame is built instead of refreshing this one. initialize and the
		    		// getters read the language and user data at construction, and the import may
		    		// have replaced those rows.
		    		Principal thisClass = new Principal(true,usuario,marco_seleccionado);
			      	thisClass.setDefaultCloseOperation(Principal.EXIT_ON_CLOSE);		      	
			      	// A user is already logged in, so the Login item of the new frame is disabled.
			      	thisClass.jMenuItem9.setEnabled(false);
			      	thisClass.setVisible(true);
		    	}else {
		    		// Restore path: wipe whatever was partly loaded, then load the backup written
		    		// before the wipe.
		    		BorrarBaseDeDatos();
		    		xml.createData("org.hsqldb.jdbcDriver", "jdbc:hsqldb:hsql://localhost/pfc","sa","","./Database_Backup.xml");
		    		if (idioma.equals("español"))
		   				JOptionPane.showMessageDialog(null, "Error, el formato no es válido.","Error",JOptionPane.ERROR_MESSAGE);
		   			else
		   				JOptionPane.showMessageDialog(null, "Error, the format is not valid.","Error",JOptionPane.ERROR_MESSAGE);
		    	}
			}catch (Exception e1) {
				if (idioma.equals("español"))
	   				JOptionPane.showMessageDialog(null, "Error, el formato no es válido.","Error",JOptionPane.ERROR_MESSAGE);			
	   			else
	   				JOptionPane.showMessageDialog(null, "Error, the format is not valid.","Error",JOptionPane.ERROR_MESSAGE);
				e1.printStackTrace();
			}
		 }
    	
    }
    
    /**
     * Imports an XML file through claseXML.LeerXML. Unlike Importar, this method does not call
     * BorrarBaseDeDatos. After XSD validation and a full backup to Database_Backup.xml, the role
     * decides the arguments. A false result disposes this frame and builds a new one for the same
     * user and framework so that every list is read again.
     */
    public void ImportarLecturaXML(){
    	claseXML conversion = new claseXML();
    	Xml xml = new Xml();
		 JFileChooser fileChooser = new JFileChooser();
		 FileNameExtensionFilter	filter = new FileNameExtensionFilter(".xml", "xml");		 
		 fileChooser.setFileFilter(filter);

		 int seleccion = fileChooser.showOpenDialog(this);

		 if (seleccion == JFileChooser.APPROVE_OPTION){
		    File fichero = fileChooser.getSelectedFile();		    
		    try {
		    	Xml.ValidaXMLcontraXSD(fichero.getAbsolutePath(),"./src/baseDeDatos/ESQUEMA_XML_PFC.xsd");
		    	xml.generateBackupXML("org.hsqldb.jdbcDriver", "jdbc:hsqldb:hsql://localhost/pfc","sa","","PUBLIC", "./Database_Backup.xml");
		    	
		    	boolean error;
		    	
		    	// A Developer passes no framework and true, and every other role passes
		    	// marco_seleccionado and false. This frame is passed as the last argument in both
		    	// cases.
		    	if (usuario.getRol().equals("Developer"))
		    		error = conversion.LeerXML(fichero.getAbsolutePath(),null,true,this);
		    	else
		    		error = conversion.LeerXML(fichero.getAbsolutePath(),marco_seleccionado,false,this);
		    	
		    	if (error == false){
			    	if (idioma.equals("español"))
		    			JOptionPane.showMessageDialog(null,"Se ha importado los datos correctamente.","",JOptionPane.INFORMATION_MESSAGE);
		    		else
		    			JOptionPane.showMessageDialog(null,"The data have been successfully imported","",JOptionPane.INFORMATION_MESSAGE);	
		    			    		   		
		    		this.dispose();
		    		Principal thisClass = new Principal(true,usuario,marco_seleccionado);
			      	thisClass.setDefaultCloseOperation(Principal.EXIT_ON_CLOSE);		      	
			      	thisClass.jMenuItem9.setEnabled(false);
			      	// The framework label is made visible on the new frame for every role. Its
			      	// name field is filled and shown only for an Implanter with a framework
			      	// selected.
			      	thisClass.jLabel3.setVisible(true);
			      	if (marco_seleccionado != null && usuario.getRol().equals("Implanter")){
			      		thisClass.jTextField1.setText(marco_seleccionado.getNombre());	
			      		thisClass.jTextField1.setVisible(true);
			      	}
			      	thisClass.setVisible(true);
		    	}
			}catch (Exception e1) {
				if (idioma.equals("español"))
	   				JOptionPane.showMessageDialog(null, "Error, El formato no es válido","Error",JOptionPane.ERROR_MESSAGE);			
	   			else
	   				JOptionPane.showMessageDialog(null, "Error, format is not correct.","Error",JOptionPane.ERROR_MESSAGE);	   							
			}
		 }    	
    }
    
    /**
     * Writes the selected framework to an XML file through Xml.generateXML. Before overwriting an
     * existing file it asks for confirmation. Only SQLException is caught here, and its stack
     * trace is printed.
     */
    public void Exportar(){
    	Xml xml = new Xml();    	
    	try {

            JFileChooser fileChooser = new JFileChooser(".");
            FileNameExtensionFilter	filter = new FileNameExtensionFilter(".xml", "xml");		 
            fileChooser.setFileFilter(filter);

		    int seleccion = fileChooser.showSaveDialog(this);

		    if (seleccion == JFileChooser.APPROVE_OPTION ){
		    	File fichero = fileChooser.getSelectedFile();
		    	
		    	// Only the exact chosen path is tested here. ExportarEscrituraXML also tests the
		    	// path with .xml appended.
		    	if(new File(fichero.getAbsolutePath()).exists()){
		    		int n;
		    		if (idioma.equals("español"))
		    			n = JOptionPane.showConfirmDialog(
						this,
						"¿Estás seguro de que reemplazar el fichero?",
						"Advertencia",
						JOptionPane.YES_NO_OPTION);
					else
						n = JOptionPane.showConfirmDialog(
							this,
							"Are you sure you want to replace the file?",
							"Warning",
							JOptionPane.YES_NO_OPTION);				
						if (n == JOptionPane.YES_OPTION) {
							int numero = jList.getSelectedIndex();    		
					    	// With no framework selected, neither branch writes anything or shows
					    	// a message.
					    	if (numero >= 0){
					    		Plantilla plantilla = (Plantilla) modelo.getElementAt(numero);
					    		xml.generateXML("org.hsqldb.jdbcDriver", "jdbc:hsqldb:hsql://localhost/pfc","sa","","PUBLIC", 
					    				fichero.getAbsolutePath(), plantilla);
					    		if (idioma.equals("español"))
					    			JOptionPane.showMessageDialog(null,"Se ha exportado los datos correctamente.","",JOptionPane.INFORMATION_MESSAGE);
					    		else
					    			JOptionPane.showMessageDialog(null,"The data have been successfully exported","",JOptionPane.INFORMATION_MESSAGE);
					    	}					    						    										
						}
		    	} else{
		    		int numero = jList.getSelectedIndex();    		
			    	if (numero >= 0){
			    		Plantilla plantilla = (Plantilla) modelo.getElementAt(numero);
			    		xml.generateXML("org.hsqldb.jdbcDriver", "jdbc:hsqldb:hsql://localhost/pfc","sa","","PUBLIC", 
			    				fichero.getAbsolutePath(), plantilla);
			    		if (idioma.equals("español"))
			    			JOptionPane.showMessageDialog(null,"Se ha exportado los datos correctamente.","",JOptionPane.INFORMATION_MESSAGE);
			    		else
			    			JOptionPane.showMessageDialog(null,"The data have been successfully exported","",JOptionPane.INFORMATION_MESSAGE);
			    	}		    		
		    	}
		    	
		    	
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}	   	
    }
    
    /**
     * Exports through claseXML.GenerarXML after asking for a target file. A Developer exports the
     * selected framework with no project and the flag true. Any other role exports
     * marco_seleccionado together with the selected project and the flag false. A missing
     * selection is reported before the file chooser opens, and an existing target must be
     * confirmed before writing.
     */
    public void ExportarEscrituraXML(){
    	claseXML conversion = new claseXML();    	    
    	try {    		
    		int idestructura = jList.getSelectedIndex();    		    		    		
    		
    		// The selection is checked separately in each role branch and before any chooser, so
    		// an empty selection never opens a save dialog.
    		if (usuario.getRol().equals("Developer")){
    			if (idestructura <= -1){
    				if (idioma.equals("español"))
    					throw new Exception ("Error, selecciona una plantilla de la lista.");
    				else
    					throw new Exception ("Error, select a framework of the list.");
    			} else{
    				JFileChooser fileChooser = new JFileChooser(".");
    	            FileNameExtensionFilter	filter = new FileNameExtensionFilter(".xml", "xml");		 
    	            fileChooser.setFileFilter(filter);

    			    int seleccion = fileChooser.showSaveDialog(this);    			    
    			    
    			    if (seleccion == JFileChooser.APPROVE_OPTION ){
    			    	File fichero = fileChooser.getSelectedFile();	
    			    	
    			    	// The target counts as existing if either the typed name or the typed name
    			    	// plus .xml is on disk. Typing "marco" when marco.xml already exists still
    			    	// asks before replacing.
    			    	if( (new File(fichero.getAbsolutePath()).exists()) || (new File(fichero.getAbsolutePath()+".xml").exists() )){
    			    		int n;

    			    		if (idioma.equals("español"))
    			    			n = JOptionPane.showConfirmDialog(
    							this,
    							"¿Estás seguro de que reemplazar el fichero?",
    							"Advertencia",
    							JOptionPane.YES_NO_OPTION);
    						else
    							n = JOptionPane.showConfirmDialog(
    								this,
    								"Are you sure you want to replace the file?",
    								"Warning",
    								JOptionPane.YES_NO_OPTION);				
    						if (n == JOptionPane.YES_OPTION) {
    							int numero = jList.getSelectedIndex();    		
    					    	if (numero >= 0){
    					    		Plantilla plantilla = (Plantilla) modelo.getElementAt(numero);
    					    		// Developer export: the framework only, no project, and the
    					    		// flag true.
    					    		conversion.GenerarXML(plantilla, null,fichero.getAbsolutePath(),true);
    					    		if (idioma.equals("español"))
    					    			JOptionPane.showMessageDialog(null,"Se ha exportado los datos correctamente.","",JOptionPane.INFORMATION_MESSAGE);
    					    		else
    					    			JOptionPane.showMessageDialog(null,"The data have been successfully exported","",JOptionPane.INFORMATION_MESSAGE);
    					    	}					    					    					    										
    						}										
    			    	} else{
    			    		int numero = jList.getSelectedIndex();    		
    				    	if (numero >=0){
    				    		Plantilla plantilla = (Plantilla) modelo.getElementAt(numero);
    				    		conversion.GenerarXML(plantilla, null,fichero.getAbsolutePath(),true);
    				    		if (idioma.equals("español"))
    				    			JOptionPane.showMessageDialog(null,"Se ha exportado los datos correctamente.","",JOptionPane.INFORMATION_MESSAGE);
    				    		else
    				    			JOptionPane.showMessageDialog(null,"The data have been successfully exported","",JOptionPane.INFORMATION_MESSAGE);
    				    	}		    		
    			    	}    					    	
    				}
    			}   			
    		}
    		else { 
    			// Every role other than Developer takes this project branch, including
    			// Administrator, whose list stays empty and so always hits the selection error.
    			if (idestructura <= -1){
    				if (idioma.equals("español"))
    					throw new Exception ("Error, selecciona un proyecto de la lista.");
    				else
    					throw new Exception ("Error, select a project of the list.");
    			} else{
    				JFileChooser fileChooser = new JFileChooser(".");
    	            FileNameExtensionFilter	filter = new FileNameExtensionFilter(".xml", "xml");		 
    	            fileChooser.setFileFilter(filter);

    			    int seleccion = fileChooser.showSaveDialog(this);    			    
    			    
    			    if (seleccion == JFileChooser.APPROVE_OPTION ){
    			    	File fichero = fileChooser.getSelectedFile();
    			    	
    			    	if( (new File(fichero.getAbsolutePath()).exists()) || (new File(fichero.getAbsolutePath()+".xml").exists()) ){
    			    		int n;

    			    		if (idioma.equals("español"))
    			    			n = JOptionPane.showConfirmDialog(
    							this,
    							"¿Estás seguro de que reemplazar el fichero?",
    							"Advertencia",
    							JOptionPane.YES_NO_OPTION);
    						else
    							n = JOptionPane.showConfirmDialog(
    								this,
    								"Are you sure you want to replace the file?",
    								"Warning",
    								JOptionPane.YES_NO_OPTION);				
    						if (n == JOptionPane.YES_OPTION) {
    							int numero = jList.getSelectedIndex();    		
    					    	if (numero >= 0){
    					    		Proyecto proyecto = (Proyecto) modelo.getElementAt(numero);
    					    		// Project export passes marco_seleccionado alongside the
    					    		// selected project, with the flag false.
    					    		conversion.GenerarXML(marco_seleccionado, proyecto,fichero.getAbsolutePath(),false);
    					    		if (idioma.equals("español"))
    					    			JOptionPane.showMessageDialog(null,"Se ha exportado los datos correctamente.","",JOptionPane.INFORMATION_MESSAGE);
    					    		else
    					    			JOptionPane.showMessageDialog(null,"The data have been successfully exported","",JOptionPane.INFORMATION_MESSAGE);
    					    	}					    						    										
    						}										
    			    	} else{
    			    		int numero = jList.getSelectedIndex();    		
    				    	if (numero >=0){
    				    		Proyecto proyecto = (Proyecto) modelo.getElementAt(numero);
    				    		conversion.GenerarXML(marco_seleccionado, proyecto,fichero.getAbsolutePath(),false);
    				    		if (idioma.equals("español"))
    				    			JOptionPane.showMessageDialog(null,"Se ha exportado los datos correctamente.","",JOptionPane.INFORMATION_MESSAGE);
    				    		else
    				    			JOptionPane.showMessageDialog(null,"The data have been successfully exported","",JOptionPane.INFORMATION_MESSAGE);
    				    	}		    		
    			    	}    					    	
    				}    								
    			}
    		}
    		
    	}catch (Exception exp){
   		 JOptionPane.showMessageDialog(null, exp.getMessage(),
				"Error",JOptionPane.ERROR_MESSAGE);
    	}
    }
    
    /**
     * Reloads modelo from the database for the current role. A Developer gets all frameworks
     * ordered by id. An Implanter gets the projects of framework p ordered by id, and for that
     * role p must not be null. The method also titles and shows the jMenu7 submenu. With no user,
     * or any other role, modelo is left empty and jMenu7 keeps its previous state.
     */
    public void ActualizaListaProyectosPlantillas(Plantilla p) {
        try {
            Session sesion = null;
            sesion = UtilidadHibernate.getSessionFactory().openSession();
            // The model is emptied first, so a refresh never keeps entries of a deleted item or of
            // a previously chosen framework.
            modelo.removeAllElements();
            if (usuario != null) {
                if (usuario.getRol().equals("Developer")) {
                    List messages = sesion.createQuery("from Plantilla m order by id_plantilla asc").list();
                    Iterator iter = messages.iterator();
                    while (iter.hasNext()) {
                        Plantilla plantilla = (Plantilla) iter.next();
                        modelo.addElement(plantilla);
                    }
                    if (idioma.equals("español")) {
                        jMenu7.setText("Marco");
                    } else {
                        jMenu7.setText("Framework");
                    }
                    jMenu7.setVisible(true);
                } else if (usuario.getRol().equals("Implanter")) {
                    // Projects are filtered on p's id, written into the HQL string as a quoted
                    // literal.
                    List messages = sesion.createQuery("from Proyecto where id_plantilla = '" + p.getIdPlantilla()
                            + "' " + "order by id_proyecto asc").list();
                    Iterator iter = messages.iterator();
                    while (iter.hasNext()) {
                        Proyecto proyecto = (Proyecto) iter.next();
                        modelo.addElement(proyecto);
                    }
                    if (idioma.equals("español")) {
                        jMenu7.setText("Proyecto");
                    } else {
                        jMenu7.setText("Project");
                    }
                    jMenu7.setVisible(true);
                }
            }            
            // An empty result does not install the model. As long as jList already uses modelo,
            // later clears and refills show up in the list without another setModel.
            if (modelo.getSize() > 0)
            	jList.setModel(modelo);
            
            sesion.close();
        } catch (Exception exp) {
            JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
       
    /**
     * Reloads modeloBloque with the BloqueConstructivo rows whose id_proyecto matches the element
     * selected in jList3, ordered by id, and installs that model on jList.
     */
    public void actualizaModeloBloque(){
    	try{
    		Session session = null;
        	session = UtilidadHibernate.getSessionFactory().openSession();
        	Transaction tx = session.beginTransaction();
        	int idelemento = jList3.getSelectedIndex();    		

        	// The element is fetched before removeAllElements runs, because after the clear the
        	// index no longer refers to anything.
        	Proyecto proyecto = (Proyecto) modeloBloque.getElementAt(idelemento);

        	System.out.println("ID del proyecto es: " + proyecto.getIdProyecto());
        	modeloBloque.removeAllElements();

        	List messages = session.createQuery("from BloqueConstructivo m where id_proyecto = '" 
        			+proyecto.getIdProyecto()+"' order by id_bloque asc").list();
        	Iterator iter = messages.iterator();
        	while (iter.hasNext()) {
        		BloqueConstructivo bloque = (BloqueConstructivo) iter.next();
        		modeloBloque.addElement(bloque);
        	}	    		    		    		   		    		
        	jList.setModel(modeloBloque);	    		    		    		

	        tx.commit();
	        session.close();
    	} catch (Exception exp) {
            JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Refreshes the details from the framework selected in jList. Name and description go into the
     * text fields, the phase and view lists are emptied, and the framework's blocks are loaded
     * into modeloBloque sorted by name and shown in jList3. Without a selection nothing changes.
     * The element is cast to Plantilla, which matches a Developer's list.
     */
    public void ActualizaListaBloques() {
        try {
            // Se captura el índice seleccionado
            int indice = jList.getSelectedIndex();
            if (indice != -1) {
                modeloVista.removeAllElements();
                modeloFase.removeAllElements();
                Plantilla plantilla = (Plantilla) modelo.getElementAt(indice);
                // con el método getElementAt(indice) accedemos a los datos

                jTextField.setText(plantilla.getNombre());
                jTextArea.setText(plantilla.getDescripcion());
                Session session = null;
                session = UtilidadHibernate.getSessionFactory().openSession();
                Transaction tx = session.beginTransaction();
                // Se borran los elementos de la lista de bloques
                // constructivos
                modeloBloque.removeAllElements();

                // Se obtienen los bloques relacionados con la plantilla
                List messages = session.createQuery("from BloqueConstructivo m where id_plantilla = '"
                        + plantilla.getIdPlantilla() + "' order by nombre asc").list();
                // Blocks are added in the order the query returns them, which is ascending by
                // name.
                Iterator iter = messages.iterator();
                while (iter.hasNext()) {
                    BloqueConstructivo bloque = (BloqueConstructivo) iter.next();
                    modeloBloque.addElement(bloque);
                }
                jList3.setModel(modeloBloque);
                tx.commit();

                // Se cierra la conexión con la base de datos
                session.close();
            }
        } catch (Exception exp) {
            JOptionPane.showMessageDialog(null, exp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }


	/**
	 * Empties fifteen entity tables with bulk HQL deletes and prints each affected-row count to
	 * standard output. Rows that point at others go first: FaseBloque, which holds a block id and
	 * a FasePlantilla, is deleted before FasePlantilla and BloqueConstructivo, and Instancia,
	 * which holds a project id, before Proyecto. Afterwards the database holds only what is loaded
	 * next.
	 */
	private void BorrarBaseDeDatos() {
		Session session = UtilidadHibernate.getSessionFactory().openSession();
        String hql = "delete from FaseBloque";
        Query query = session.createQuery(hql);
        // executeUpdate runs the bulk delete directly in the database without loading entities and
        // returns the number of rows removed.
        int rowCount = query.executeUpdate();
        System.out.println("Rows affected: " + rowCount);
        
        hql = "delete from FasePlantilla";
        query = session.createQuery(hql);
        rowCount = query.executeUpdate();
        System.out.println("Rows affected: " + rowCount);
        
        hql = "delete from VistaBloque";
        query = session.createQuery(hql);
        rowCount = query.executeUpdate();
        System.out.println("Rows affected: " + rowCount);
                
        hql = "delete from VistaPlantilla";
        query = session.createQuery(hql);
        rowCount = query.executeUpdate();
        System.out.println("Rows affected: " + rowCount);
        
        hql = "delete from ContenidoLista";
        query = session.createQuery(hql);
        rowCount = query.executeUpdate();
        System.out.println("Rows affected: " + rowCount);
        
        hql = "delete from ComponenteInstancia";
        query = session.createQuery(hql);
        rowCount = query.executeUpdate();
        System.out.println("Rows affected: " + rowCount);
        
        hql = "delete from Instancia";
        query = session.createQuery(hql);
        rowCount = query.executeUpdate();
        System.out.println("Rows affected: " + rowCount);
        
        hql = "delete from SeleccionComponenteListaBloque";
        query = session.createQuery(hql);
        rowCount = query.executeUpdate();
        System.out.println("Rows affected: " + rowCount);
        
        hql = "delete from ComponenteBloque";
        query = session.createQuery(hql);
        rowCount = query.executeUpdate();
        System.out.println("Rows affected: " + rowCount);
        
        // Blocks are removed only after FaseBloque and VistaBloque, whose rows hold block ids.
        hql = "delete from BloqueConstructivo";
        query = session.createQuery(hql);
        rowCount = query.executeUpdate();
        System.out.println("Rows affected: " + rowCount);
                
        hql = "delete from Proyecto";
        query = session.createQuery(hql);
        rowCount = query.executeUpdate();
        System.out.println("Rows affected: " + rowCount); 

        // Projects and blocks, whose rows carry id_plantilla, are already gone, so the frameworks
        // can now be removed.
        hql = "delete from Plantilla";
        query = session.createQuery(hql);
        rowCount = query.executeUpdate();
        System.out.println("Rows affected: " + rowCount);
        
        // The stored look, the stored language and every user are removed as well. windowOpened
        // and the Aspecto menu items take the first Aspecto row with iter.next(), so the load that
        // follows must put such a row back before a new frame opens.
        hql = "delete from Aspecto";
        query = session.createQuery(hql);
        rowCount = query.executeUpdate();
        System.out.println("Rows affected: " + rowCount);
        
        hql = "delete from Idioma";
        query = session.createQuery(hql);
        rowCount = query.executeUpdate();
        System.out.println("Rows affected: " + rowCount);
        
        hql = "delete from Usuario";
        query = session.createQuery(hql);
        rowCount = query.executeUpdate();
        System.out.println("Rows affected: " + rowCount);
        session.close();
	}
	
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			BorderLayout borderLayout = new BorderLayout();
			borderLayout.setHgap(0);
			borderLayout.setVgap(0);
			jContentPane = new JPanel();
			jContentPane.setFont(new Font("Dialog", Font.PLAIN, 12));
			jContentPane.setLayout(borderLayout);
			// getJJToolBarBar creates jLabel, so the toolbar must be added before jLabel is placed
			// in the south slot; in the other order the south add would receive a null component.
			jContentPane.add(getJJToolBarBar(), BorderLayout.NORTH);
			jContentPane.add(jLabel, BorderLayout.SOUTH);
			// The centre slot holds the list-plus-details panel, which takes all the space left by
			// the toolbar and the status label.
			jContentPane.add(getJPanel1(), BorderLayout.CENTER);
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
			// Two cells in one column: the name and description panel at row 0 and the block,
			// phase and view panel at row 1. Both have weighty 1.0, so spare height is split
			// evenly between them. The top cell has no bottom inset, because the lower cell's
			// 10-pixel top inset already separates them.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(10, 10, 0, 10);
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridy = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setBackground(new Color(238, 238, 238));
			jPanel.add(getJPanel2(), gridBagConstraints);
			jPanel.add(getJPanel3(), gridBagConstraints1);
		}
		return jPanel;
	}
	
	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	public JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(new BorderLayout());
			jPanel1.setBackground(java.awt.SystemColor.controlHighlight);
			// The details area is wrapped in its own scroll pane and placed in the centre slot, so
			// it receives all the width the list column leaves.
			jPanel1.add(getJScrollPane(), BorderLayout.WEST);
			jPanel1.add(getJScrollPane1(), BorderLayout.CENTER);
		}
		return jPanel1;
	}
	
	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			// Grid of label and field pairs: row 0 holds the name, row 1 the framework type (both
			// hidden at first), and row 3 the description. Only the description cell has weighty,
			// so it absorbs any extra height.
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.fill = GridBagConstraints.BOTH;
			gridBagConstraints17.gridy = 1;
			gridBagConstraints17.weightx = 1.0;
			gridBagConstraints17.insets = new Insets(5, 10, 0, 10);
			gridBagConstraints17.gridx = 1;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.insets = new Insets(5, 10, 0, 0);
			gridBagConstraints14.gridy = 1;
			jLabel3 = new JLabel();
			// Labels are created here rather than in their own getters, so their language is fixed
			// when this panel is first built, and only a rebuilt frame shows them in another
			// language.
			if (idioma.equals("español"))
				jLabel3.setText("Tipo de marco:");
			else
				jLabel3.setText("Type of framework:");
			jLabel3.setVisible(false);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.BOTH;
			gridBagConstraints13.gridy = 3;
			gridBagConstraints13.weightx = 1.0;
			gridBagConstraints13.weighty = 1.0;
			gridBagConstraints13.insets = new Insets(5, 10, 10, 10);
			gridBagConstraints13.gridx = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints4.insets = new Insets(5, 10, 0, 0);
			gridBagConstraints4.gridy = 3;
			jLabel2 = new JLabel();
			if (idioma.equals("español"))
					jLabel2.setText("Descripción:");
			else
				jLabel2.setText("Description:");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(10, 10, 0, 10);
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.insets = new Insets(10, 10, 0, 0);
			gridBagConstraints2.gridy = 0;
			jLabel1 = new JLabel();
			if (idioma.equals("español"))
					jLabel1.setText("Nombre:");
			else
				jLabel1.setText("Name:");
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			// Preferred height 150 sets the starting size of this upper cell; the zero width is
			// irrelevant because the cell fills horizontally.
			jPanel2.setPreferredSize(new Dimension(0, 150));
			jPanel2.setBackground(new Color(238, 238, 238));
			// A line border of thickness 0 draws nothing, so the panel has no visible edge.
			jPanel2.setBorder(BorderFactory.createLineBorder(Color.lightGray, 0));
			jPanel2.add(jLabel1, gridBagConstraints2);
			jPanel2.add(getJTextField(), gridBagConstraints3);
			jPanel2.add(jLabel2, gridBagConstraints4);
			jPanel2.add(getJScrollPane2(), gridBagConstraints13);
			jPanel2.add(jLabel3, gridBagConstraints14);
			jPanel2.add(getJTextField1(),gridBagConstraints17);
		}
		return jPanel2;
	}
	
	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			// Neither set of constraints used below gives a grid position, so GridBagLayout places
			// the two panels one after the other in the same row. Both have weightx 1.0, so they
			// share spare width, and only jPanel61 has weighty.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.weighty = 1.0;
			gridBagConstraints9.weightx = 1.0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = GridBagConstraints.RELATIVE;
			gridBagConstraints6.gridy = GridBagConstraints.RELATIVE;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.insets = new Insets(10, 10, 0, 10);
			gridBagConstraints8.weighty = 0.0;
			gridBagConstraints8.weightx = 1.0;
			jPanel3 = new JPanel();
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.setPreferredSize(new Dimension(0, 250));
			jPanel3.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
			jPanel3.add(getJPanel6(), gridBagConstraints8);
			jPanel3.setBackground(new Color(238, 238, 238));
			jPanel3.add(getJPanel61(), gridBagConstraints9);
		}
		return jPanel3;
	}
	
	private JPanel getJPanel4(){
		if (jPanel4 == null) {
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 0;
			jPanel4 = new JPanel();
			// FlowLayout lines up the three buttons in order. Buttons hidden for the current role
			// take no space, so an Administrator, for instance, sees them side by side without
			// gaps.
			jPanel4.setLayout(new FlowLayout());
			jPanel4.setPreferredSize(new Dimension(34, 35));
			jPanel4.setBackground(new Color(238, 238, 238));
			jPanel4.add(getJButton3(), null);
			jPanel4.add(getJButton(), null);
			jPanel4.add(getJButton9(), null);
		}
		return jPanel4;
	}
	
	/**
	 * This method initializes jPanel6	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel6() {
		if (jPanel6 == null) {
			// Column of three cells. The title label goes to the first cell because its default
			// relative constraints resolve to row 0, the block list is at row 1 with all the spare
			// space, and the button bar is at row 4.
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 0;
			gridBagConstraints16.fill = GridBagConstraints.BOTH;
			gridBagConstraints16.gridy = 4;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.weighty = 1.0;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.insets = new Insets(3, 0, 10, 0);
			gridBagConstraints5.weightx = 1.0;
			jLabel5 = new JLabel();
			if (idioma.equals("español"))
				jLabel5.setText("Bloques Constructivos");
			else
				jLabel5.setText("Building blocks");
			jPanel6 = new JPanel();
			jPanel6.setLayout(new GridBagLayout());
			jPanel6.setPreferredSize(new Dimension(500, 26));
			jPanel6.add(jLabel5, new GridBagConstraints());
			jPanel6.add(getJScrollPane3(), gridBagConstraints5);
			jPanel6.setBackground(new Color(238, 238, 238));
			jPanel6.add(getJPanel4(), gridBagConstraints16);
		}
		return jPanel6;
	}
	
	/**
	 * This method initializes jPanel61	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel61() {
		if (jPanel61 == null) {
			// Four cells in one column: the views label (row 0, placed by its relative
			// constraints), the views list at row 1, the phases label at row 2 and the phases list
			// at row 3. Both lists have weighty 0, so they keep the 100-pixel preferred height of
			// their scroll panes.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.weighty = 0.0;
			gridBagConstraints11.insets = new Insets(5, 5, 0, 15);
			gridBagConstraints11.gridx = 0;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.weighty = 0.0;
			gridBagConstraints7.insets = new Insets(3, 5, 0, 15);
			gridBagConstraints7.gridx = 0;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.insets = new Insets(0, 5, 0, 15);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.insets = new Insets(5, 5, 0, 15);
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridy = 2;
			jLabel511 = new JLabel();
			if (idioma.equals("español"))
				jLabel511.setText("Fases");
			else
				jLabel511.setText("Phases");
			jLabel511.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel51 = new JLabel();			
			if (idioma.equals("español"))
				jLabel51.setText("Vistas");
			else
				jLabel51.setText("Views");
			jLabel51.setHorizontalAlignment(SwingConstants.CENTER);
			jPanel61 = new JPanel();
			jPanel61.setBackground(new Color(238, 238, 238));
			jPanel61.setLayout(new GridBagLayout());
			// Preferred size 300x500 is only the starting hint; the enclosing GridBag cell
			// stretches this panel in both directions.
			jPanel61.setPreferredSize(new Dimension(300, 500));
			jPanel61.add(jLabel51, gridBagConstraints12);
			jPanel61.add(jLabel511, gridBagConstraints10);
			jPanel61.add(getJScrollPane4(), gridBagConstraints7);
			jPanel61.add(getJScrollPane5(), gridBagConstraints11);
		}
		return jPanel61;
	}

	/**
	 * This method initializes jJMenuBar	
	 * 	
	 * @return javax.swing.JMenuBar	
	 */
	private JMenuBar getJJMenuBar() {
		if (jJMenuBar == null) {
			jJMenuBar = new JMenuBar();
			jJMenuBar.setBackground(new Color(238, 238, 238));
			// Menus appear left to right in the order they are added: file, maintenance, execution
			// mode, reports, language, appearance and help.
			jJMenuBar.add(getJMenu());
			jJMenuBar.add(getJMenu1());
			jJMenuBar.add(getJMenu5());
			jJMenuBar.add(getJMenu4());
			jJMenuBar.add(getJMenu2());
			jJMenuBar.add(getJMenu8());
			jJMenuBar.add(getJMenu3());
		}
		return jJMenuBar;
	}
	
	/**
	 * This method initializes jMenu	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenu() {
		if (jMenu == null) {
			jMenu = new JMenu();
			jMenu.setBackground(new java.awt.Color(238,238,238));
			if (idioma.equals("español"))
				jMenu.setText("Archivo");
			else
				jMenu.setText("Archive");			
			
			// Identification submenu, then the project/framework submenu, which stays hidden until
			// a list refresh shows it, then Exit.
			jMenu.add(getJMenu6());
			jMenu.add(getJMenu7());
			jMenu.add(getJMenuItem4());
		}
		return jMenu;
	}
	
	/**
	 * This method initializes jMenu1	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenu1() {
		if (jMenu1 == null) {
			jMenu1 = new JMenu();
			jMenu1.setBackground(new Color(238, 238, 238));
			if (idioma.equals("español"))
				jMenu1.setText("Mantenimiento");
			else
				jMenu1.setText("Management");				
			jMenu1.add(getJMenuItem10());
			jMenu1.add(getJMenuItem5());
			jMenu1.add(getJMenuItem6());
			jMenu1.add(getJMenuItem7());

			// Enabled only for Administrator or Developer, so with no user the whole menu is
			// disabled. Inside it, the Users item is further limited to Developers by its own
			// getter.
			if (usuario!= null && (usuario.getRol().equals("Administrator")||usuario.getRol().equals("Developer")))
				jMenu1.setEnabled(true);
			else
				jMenu1.setEnabled(false);
		}
		return jMenu1;
	}
	
	/**
	 * This method initializes jMenu3	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenu3() {
		if (jMenu3 == null) {
			jMenu3 = new JMenu();
			jMenu3.setBackground(new java.awt.Color(238,238,238));
			if (idioma.equals("español"))
				jMenu3.setText("Ayuda");
			else
				jMenu3.setText("Help");				
			jMenu3.add(getJMenuItem11());
		}
		return jMenu3;
	}
	
	/**
	 * This method initializes jMenu4	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenu4() {
		if (jMenu4 == null) {
			jMenu4 = new JMenu();
			jMenu4.setBackground(new Color(238, 238, 238));
			if (idioma.equals("español"))
				jMenu4.setText("Informes");			
			else
				jMenu4.setText("Reports");
			// These add calls create every item before the visibility block below, which refers to
			// the fields the getters assign.
			jMenu4.add(getJMenuItem1());
			jMenu4.add(getJMenuItem126());
			jMenu4.add(getJMenuItem127());			
			jMenu4.add(getJMenuItem129());
			jMenu4.add(getJMenuItem1213());
			jMenu4.add(getJMenu9());
			// A Developer sees the users, phases, views and blocks reports but not instances or
			// the maturity submenu. An Implanter sees everything. Any other case, including
			// Administrator and no user, hides every entry.
			if (usuario != null && usuario.getRol().equals("Developer")){
				jMenuItem1.setVisible(true);
				jMenuItem126.setVisible(true);
				jMenuItem127.setVisible(true);			
				jMenuItem129.setVisible(true);
				jMenuItem1213.setVisible(false);
				jMenu9.setVisible(false);
			}
			else if(usuario!= null && usuario.getRol().equals("Implanter")){
				jMenuItem1.setVisible(true);
				jMenuItem126.setVisible(true);
				jMenuItem127.setVisible(true);			
				jMenuItem129.setVisible(true);
				jMenuItem1213.setVisible(true);
				jMenu9.setVisible(true);		
			}else{
				jMenuItem126.setVisible(false);
				jMenuItem127.setVisible(false);			
				jMenuItem129.setVisible(false);
				jMenuItem1.setVisible(false);
				jMenuItem1213.setVisible(false);
				jMenu9.setVisible(false);
			}			
		}
		return jMenu4;
	}
	
	/**
	 * This method initializes jJToolBarBar	
	 * 	
	 * @return javax.swing.JToolBar	
	 */
	private JToolBar getJJToolBarBar() {
		if (jJToolBarBar == null) {						
			// The "|" labels separate the toolbar groups and are hidden when nobody is logged in,
			// like the buttons around them.
			jLabel6 = new JLabel();
			jLabel6.setText("|");
			if (usuario == null)
				jLabel6.setVisible(false);
			
			jLabel4 = new JLabel();
			jLabel4.setText("|");
			if (usuario == null)
				jLabel4.setVisible(false);
			
			jLabel41 = new JLabel();
			jLabel41.setText("|");
			if (usuario == null)
				jLabel41.setVisible(false);
			
			// The jLabel4 that ends up on the toolbar is this one. It is hidden with no user and
			// also for an Implanter.
			jLabel4 = new JLabel();
			jLabel4.setText("|");
			if (usuario == null || usuario.getRol().equals("Implanter"))
				jLabel4.setVisible(false);
			
			jLabel = new JLabel();
			jLabel.setText("");
			// In the south slot of a BorderLayout the width is stretched to the frame, so only the
			// 15-pixel height of this preferred size has an effect.
			jLabel.setPreferredSize(new Dimension(5, 15));
			jLabel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
			jJToolBarBar = new JToolBar();
			jJToolBarBar.setBackground(new Color(238, 238, 238));
			jJToolBarBar.setBorder(null);						
			// Toolbar groups: new, edit, delete and duplicate; import and export; phases, views
			// and blocks reports; and help.
			jJToolBarBar.add(getJButton2());
			jJToolBarBar.add(getJButton7());
			jJToolBarBar.add(getJButton1());
			jJToolBarBar.add(getJButton8());
			jJToolBarBar.add(jLabel4);
			jJToolBarBar.add(getJButton5());
			jJToolBarBar.add(getJButton6());
			jJToolBarBar.add(jLabel41);
			jJToolBarBar.add(getJButton10());
			jJToolBarBar.add(getJButton11());
			jJToolBarBar.add(getJButton12());			
			jJToolBarBar.add(jLabel6);
			jJToolBarBar.add(getJButton4());					
		}				
		return jJToolBarBar;
	}
	
	/**
	 * This method initializes jMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem() {
		if (jMenuItem == null) {
			jMenuItem = new JMenuItem();
			jMenuItem.setIcon(new ImageIcon("./src/Imagenes/nuevo2.png"));
			if (idioma.equals("español"))
				jMenuItem.setText("Nuevo");
			else
				jMenuItem.setText("New");				
			jMenuItem.setMnemonic(KeyEvent.VK_UNDEFINED);
			// Opens the same dialog as Modificar but with false, and no selection is needed.
			jMenuItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					NuevoProyectoPlantilla proyecto = new NuevoProyectoPlantilla(Principal.this,false);
					proyecto.setLocationRelativeTo(Principal.this);
					proyecto.setVisible(true);
				}
			});
			// Enabled only for an Implanter or a Developer, the two roles whose lists hold
			// projects or frameworks.
			if (usuario != null && 
					(usuario.getRol().equals("Implanter")|| usuario.getRol().equals("Developer")))
			{
				jMenuItem.setEnabled(true);
			}
			else
				jMenuItem.setEnabled(false);
		}
		return jMenuItem;
	}
	
	/**
	 * This method initializes jMenuItem4	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem4() {
		if (jMenuItem4 == null) {
			jMenuItem4 = new JMenuItem();
			if (idioma.equals("español"))
				jMenuItem4.setText("Salir");
			else
				jMenuItem4.setText("Exit");				
			// dispose does not fire windowClosing, so this handler opens its own session rather
			// than relying on the listener registered in initialize.
			jMenuItem4.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Principal.this.dispose();
        	  		Session sesion = UtilidadHibernate.getSessionFactory().openSession();
        	  		Transaction tx = sesion.beginTransaction();
        	  		sesion.connection();
        	  		sesion.createSQLQuery("shutdown");
        	  		tx.commit();
        	  		sesion.close();
				}
			});
		}
		return jMenuItem4;
	}
	
	/**
	 * This method initializes jMenuItem5	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem5() {
		if (jMenuItem5 == null) {
			jMenuItem5 = new JMenuItem();
			if (idioma.equals("español"))
				jMenuItem5.setText("Vistas");
			else
				jMenuItem5.setText("Views");				
			jMenuItem5.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try {
		    			// An empty selection is handed to Error_seleccionPlantillaProyecto, which
		    			// shows the message itself. The view maintenance dialog opens only when
		    			// there is a selection and is given this frame as owner.
		    			int idproyecto = jList.getSelectedIndex();
		    			if (idproyecto==-1) {
		    				Error_seleccionPlantillaProyecto(usuario,idioma);
		    				// Se llama al método getSelectedIndex y devolverá el 
					    	// índice. Si no se ha seleccionado ninguno devolverá -1		    								    					  	     					
		    			} else{
		    				MantenimientoVista vista = new MantenimientoVista(Principal.this);
		    			      	vista.setLocationRelativeTo(Principal.this);
		    			      	vista.setVisible(true);
		    			}
		    	 	} catch (Exception exp){
		    	 		JOptionPane.showMessageDialog(null, exp.getMessage(),
		    					"Error",JOptionPane.ERROR_MESSAGE);
		    	 	}
				}
			});
		}
		return jMenuItem5;
	}
	/**
	 * This method initializes jMenuItem6	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem6() {
		if (jMenuItem6 == null) {
			jMenuItem6 = new JMenuItem();
			if (idioma.equals("español"))
				jMenuItem6.setText("Fases");
			else
				jMenuItem6.setText("Phases");				
			jMenuItem6.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {					
		    		try {
		    			int idproyecto = jList.getSelectedIndex();	
		    			if (idproyecto==-1) {
		    				Error_seleccionPlantillaProyecto(usuario,idioma);
		    				// Se llama al método getSelectedIndex y devolverá el 
					    	// índice. Si no se ha seleccionado ninguno devolverá -1		    			
		    			}else{
		    				// Same selection guard as the Views item, opening the phase
		    				// maintenance dialog instead.
		    				MantenimientoFase fase = new MantenimientoFase(Principal.this);
			      			fase.setLocationRelativeTo(Principal.this);
			      			fase.setVisible(true);
		    			}		    			
		    		} catch (Exception exp){
		    			JOptionPane.showMessageDialog(null, exp.getMessage(),
		    					"Error",JOptionPane.ERROR_MESSAGE);
		    		}	
				}
			});
		}
		return jMenuItem6;
	}
	
	// Evento para Mant. BB
	private JMenuItem getJMenuItem7() {
		if (jMenuItem7 == null) {
			jMenuItem7 = new JMenuItem();
			if (idioma.equals("español"))
				jMenuItem7.setText("Bloques constructivos");
			else
				jMenuItem7.setText("Building blocks");				
			jMenuItem7.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try {
		    			int idproyecto = jList.getSelectedIndex();
		    			if (idproyecto==-1) {
		    				Error_seleccionPlantillaProyecto(usuario,idioma);	
					    	// Se llama al método getSelectedIndex y devolverá el 
					    	// índice. Si no se ha seleccionado ninguno devolverá -1					    			
		    			}else{
			            	// Same selection guard, opening the building-block maintenance dialog
			            	// over this frame.
			            	MantenimientoBloque bloque = new MantenimientoBloque(Principal.this);
			            	bloque.setLocationRelativeTo(Principal.this);
			            	bloque.setVisible(true);
		    			}		    			
		    		} catch (Exception exp){
		    			JOptionPane.showMessageDialog(null, exp.getMessage(),
		    					"Error",JOptionPane.ERROR_MESSAGE);
		    		}	
				}
			});
		}
		return jMenuItem7;
	}
		
	/**
	 * This method initializes jMenuItem11	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem11() {
		if (jMenuItem11 == null) {
			jMenuItem11 = new JMenuItem();
			jMenuItem11.setIcon(new ImageIcon("./src/Imagenes/help.png"));
			if (idioma.equals("español"))
				jMenuItem11.setText("Acerca de...");
			else
				jMenuItem11.setText("About...");				
			jMenuItem11.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Ayuda ventana = new Ayuda(Principal.this);
				      ventana.setLocationRelativeTo(Principal.this);
				      ventana.setVisible(true);
				}
			});
		}
		return jMenuItem11;
	}
	
	/**
	 * This method initializes jMenu5	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenu5() {
		if (jMenu5 == null) {
			jMenu5 = new JMenu();
			jMenu5.setBackground(new java.awt.Color(238,238,238));
			if (idioma.equals("español"))
				jMenu5.setText("Modo ejecución");
			else
				jMenu5.setText("Execution mode");				
			jMenu5.add(getJMenuItem8());

			if (usuario!= null && (usuario.getRol().equals("Administrator")||usuario.getRol().equals("Implanter")))
				jMenu5.setEnabled(true);
			else
				jMenu5.setEnabled(false);
		}
		return jMenu5;
	}
	
	/**
	 * This method initializes jMenuItem8	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem8() {
		if (jMenuItem8 == null) {
			jMenuItem8 = new JMenuItem();
			if (idioma.equals("español"))
				jMenuItem8.setText("Guiado");
			else
				jMenuItem8.setText("Guided");				
			jMenuItem8.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try{
    				// Guided mode needs a selected project and at least one FasePlantilla row for
    				// marco_seleccionado. The phases are counted per framework, not per selected
    				// project.
    				int idproyecto = jList.getSelectedIndex();		    
	    			if (idproyecto==-1) {
	    				if (idioma.equals("español"))
		    				throw new Exception ("Error, selecciona un proyecto de la lista");
		    			else
		    				throw new Exception ("Error, select a project of the list");
	    				// Se llama al método getSelectedIndex y devolverá el 
				    	// índice. Si no se ha seleccionado ninguno devolverá -1					    			
	    			}	    			
	    			Session session2 = null;
	    			session2 = UtilidadHibernate.getSessionFactory().openSession();
	    			// The throw above leaves the handler, so this query runs only when a project
	    			// is selected.
	    			List messages2 = session2.createQuery("FROM FasePlantilla where id_plantilla = '" +
	    					marco_seleccionado.getIdPlantilla()+"'").list();
	    			session2.close();
	    		
					// The phase list is already loaded into memory, so the session could be closed
					// before the size is checked.
					if (messages2.size() == 0){
						if (idioma.equals("español"))
						throw new Exception ("Error, no existen fases en el proyecto seleccionado");
						else
							throw new Exception ("Error, there aren't phases int the selected project.");							
					}else{
					    ModoGuiado ventana = new ModoGuiado(Principal.this);
					    ventana.setLocationRelativeTo(Principal.this);
					    ventana.setVisible(true);
					}
    			} catch (Exception exp) {
    				JOptionPane.showMessageDialog(null, exp.getMessage(),
    						"Error",JOptionPane.ERROR_MESSAGE);
    			}
    			
				}
			});
		}
		return jMenuItem8;
	}
	
	/**
	 * This method initializes jMenuItem14	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem14() {
		if (jMenuItem14 == null) {
			jMenuItem14 = new JMenuItem();
			jMenuItem14.setIcon(new ImageIcon("./src/Imagenes/borrar.png"));
			if (idioma.equals("español"))
				jMenuItem14.setText("Borrar");
			else
				jMenuItem14.setText("Delete");				
			jMenuItem14.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Borrar();
				}
			});
			if (usuario != null && 
					(usuario.getRol().equals("Implanter")|| usuario.getRol().equals("Developer")))
			{
				jMenuItem14.setEnabled(true);
			}
			else
				jMenuItem14.setEnabled(false);
		}
		return jMenuItem14;
	}
	
	/**
	 * This method initializes jMenuItem1	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	
	private JMenuItem getJMenuItem1() {
		if (jMenuItem1 == null) {
			jMenuItem1 = new JMenuItem();
			jMenuItem1.setIcon(new ImageIcon("./src/Imagenes/informe_usuarios.png"));
			if (idioma.equals("español"))
				jMenuItem1.setText("Listado de usuarios de la aplicación");
			else
				jMenuItem1.setText("List of application user");				
			jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

			        JasperPrint informe = null;
		    		String fileName;

			        Session sesion = null;
			        sesion = UtilidadHibernate.getSessionFactory().openSession();

			        // The users report needs no selection; the Hibernate session is its only
			        // parameter.
			        HashMap parametros = new HashMap();
			        parametros.put("HIBERNATE_SESSION", sesion);
			        try {
		                if (idioma.equals("español"))
		                		fileName = "./src/informes/usuarios.jasper";
		                	else
		                		fileName = "./src/informes/users.jasper";
			        	
		                informe = JasperFillManager.fillReport(fileName, parametros);
			        } catch (JRException e1) {
			                e1.printStackTrace();
			        }
			        JasperViewer.viewReport(informe, false);
				}
			});
		}
		return jMenuItem1;
	}
	
	/**
	 * This method initializes jMenu2	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenu2() {
		if (jMenu2 == null) {
			jMenu2 = new JMenu();
			jMenu2.setBackground(new java.awt.Color(238,238,238));
			if (idioma.equals("español"))
				jMenu2.setText("Idioma");
			else
				jMenu2.setText("Language");				
			jMenu2.add(getJMenuItem2());
			jMenu2.add(getJMenuItem3());			
		}
		return jMenu2;
	}
	
	/**
	 * This method initializes jMenuItem2	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem2() {
		if (jMenuItem2 == null) {
			jMenuItem2 = new JMenuItem();
			jMenuItem2.setIcon(new ImageIcon("./src/Imagenes/español.png"));
			// The item for the active language starts disabled, so only the other language can be
			// chosen.
			if (idioma.equals("español")){
				jMenuItem2.setEnabled(false);
				jMenuItem2.setText("Español");
			}else
				jMenuItem2.setText("Spanish");			
			jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					jMenuItem3.setEnabled(true);
					jMenuItem2.setEnabled(false);
					// Stores "español", the exact value every text branch in this class tests for.
					idioma  = "español";
					Session session = null;
		        	session = UtilidadHibernate.getSessionFactory().openSession();
		        	Transaction tx = session.beginTransaction();
		        	// Updates the first Idioma row, which initialize creates when the table is
		        	// empty, so iter.next() has an element to return.
		        	List message = session.createQuery("from Idioma").list();
					Iterator iter = message.iterator();
					Idioma i = (Idioma)iter.next();
					i.setNombre(idioma);
					session.update(i);
		        	// Committed before the new frame is built, because that frame's initialize
		        	// reads the language from this row.
		        	tx.commit();
		        	session.close();
		        	flag_cambio_idioma = true;
		        	// All texts are set once inside the getters, so the frame is replaced by a
		        	// freshly built one instead of being relabelled.
		        	Principal.this.dispose();
		        	Principal thisClass = new Principal(true,usuario,marco_seleccionado);
				    thisClass.setDefaultCloseOperation(Principal.EXIT_ON_CLOSE);
				    thisClass.setVisible(true);
				    // For a logged-in user the new frame disables Login. For an Implanter it also
				    // shows the framework row with the name of marco_seleccionado, which must then
				    // be non-null.
				    if (usuario != null){
					    thisClass.jMenuItem9.setEnabled(false);
				      	if (usuario.getRol().equals("Implanter")){
				      		thisClass.jLabel3.setVisible(true);
				      		thisClass.jTextField1.setText(marco_seleccionado.getNombre());	
				      		thisClass.jTextField1.setVisible(true);
					     }else{
					    	 thisClass.jLabel3.setVisible(false);
					    	 thisClass.jTextField1.setVisible(false);
					     }
				    }
					
					
				}
			});
		}
		return jMenuItem2;
	}
	
	/**
	 * This method initializes jMenuItem3	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem3() {
		if (jMenuItem3 == null) {
			jMenuItem3 = new JMenuItem();
			jMenuItem3.setIcon(new ImageIcon("./src/Imagenes/ingles.png"));
			if (idioma.equals("español"))
				jMenuItem3.setText("Inglés");
			else{
				// Starts disabled when English is already active, mirroring the Spanish item.
				jMenuItem3.setEnabled(false);
				jMenuItem3.setText("English");
			}
			jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {						
					// Stores "ingles", which initialize maps to an English default locale for
					// JOptionPane; everywhere else it only needs to differ from "español". The
					// persist-and-rebuild steps that follow match the Spanish item.
					idioma = "ingles";
					Session session = null;
		        	session = UtilidadHibernate.getSessionFactory().openSession();
		        	Transaction tx = session.beginTransaction();
		        	List message = session.createQuery("from Idioma").list();
					Iterator iter = message.iterator();
					Idioma i = (Idioma)iter.next();
					i.setNombre(idioma);
					session.update(i);
		        	tx.commit();
		        	session.close();
		        	flag_cambio_idioma = true;
		        	Principal.this.dispose();
		        	Principal thisClass = new Principal(true,usuario,marco_seleccionado);
				    thisClass.setDefaultCloseOperation(Principal.EXIT_ON_CLOSE);
				    thisClass.setVisible(true);
				    if (usuario != null){
					    thisClass.jMenuItem9.setEnabled(false);
				      	if (usuario.getRol().equals("Implanter")){
				      		thisClass.jLabel3.setVisible(true);
				      		thisClass.jTextField1.setText(marco_seleccionado.getNombre());	
				      		thisClass.jTextField1.setVisible(true);
					     }else{
					    	 thisClass.jLabel3.setVisible(false);
					    	 thisClass.jTextField1.setVisible(false);
					     }
				    }					
				}
			});
		}
		return jMenuItem3;
	}
	
	/**
	 * This method initializes jMenuItem9	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem9() {
		if (jMenuItem9 == null) {
			jMenuItem9 = new JMenuItem();
			jMenuItem9.setText("Login");
			jMenuItem9.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {				
					Login ventana = new Login(Principal.this);
		   			ventana.setLocationRelativeTo(Principal.this);
		   			ventana.setVisible(true);
				}
			});
		}
		return jMenuItem9;
	}
	
	/**
	 * This method initializes jMenuItem10	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem10() {
		if (jMenuItem10 == null) {
			jMenuItem10 = new JMenuItem();
			if (idioma.equals("español"))
				jMenuItem10.setText("Usuarios");
			else
				jMenuItem10.setText("Users");			
			jMenuItem10.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {	
					MantenimientoUsuarios ventana = new MantenimientoUsuarios(Principal.this);
					ventana.setLocationRelativeTo(Principal.this);
					ventana.setVisible(true);
				}
			});
			// Visible only for a Developer, even though the enclosing maintenance menu is also
			// enabled for an Administrator.
			if (usuario != null && usuario.getRol().equals("Developer"))
				jMenuItem10.setVisible(true);
			else
				jMenuItem10.setVisible(false);
		}
		return jMenuItem10;
	}
	
	private JMenuItem getJMenuItem121() {
		if (jMenuItem121 == null) {
			jMenuItem121 = new JMenuItem();
			if (idioma.equals("español"))
				jMenuItem121.setText("Desconectar");
			else
				jMenuItem121.setText("Disconnect");
			jMenuItem121.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Logging out clears the user and builds a fresh frame with the two-argument
					// constructor. marco_seleccionado is therefore dropped too, and every
					// role-gated control on the new frame starts hidden or disabled.
					usuario = null;
		            
		            Principal.this.dispose();
		            Principal thisClass = new Principal(true,usuario);
			      	thisClass.setDefaultCloseOperation(Principal.EXIT_ON_CLOSE);
			      	jMenu7.setVisible(true);
			      	thisClass.setVisible(true);									
				}
			});
			// Enabled for any of the three known roles; with no user there is nothing to
			// disconnect.
			if (usuario != null && (usuario.getRol().equals("Administrator")||usuario.getRol().equals("Developer")||
					usuario.getRol().equals("Implanter")))
				jMenuItem121.setEnabled(true);
			else
				jMenuItem121.setEnabled(false);
		}
		return jMenuItem121;
	}
	
	private JMenuItem getJMenuItem122() {
		if (jMenuItem122 == null) {
			jMenuItem122 = new JMenuItem();
			jMenuItem122.setIcon(new ImageIcon("./src/Imagenes/editar.png"));
			if (idioma.equals("español"))
				jMenuItem122.setText("Modificar");
			else
				jMenuItem122.setText("Modify");					
			jMenuItem122.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {					 
					Modificar();
				}
			});
			if (usuario != null && 
					(usuario.getRol().equals("Implanter")|| usuario.getRol().equals("Developer")))
			{
				jMenuItem122.setEnabled(true);
			}
			else
				jMenuItem122.setEnabled(false);
		}
		return jMenuItem122;
	}
	
	/**
	 * This method initializes jTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJTextArea() {
		if (jTextArea == null) {
			jTextArea = new JTextArea();
			// Read-only and painted with the panel background, so the description reads as text
			// rather than as an input.
			jTextArea.setEditable(false);
			jTextArea.setBorder(null);
			jTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
			jTextArea.setBackground(new Color(238, 238, 238));			
		}
		return jTextArea;
	}
	
	/**
	 * This method initializes jMenu6	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenu6() {
		if (jMenu6 == null) {
			jMenu6 = new JMenu();
			if (idioma.equals("español"))
				jMenu6.setText("Identificación");
			else
				jMenu6.setText("Identification");	
			// Login and Disconnect share this submenu. Which of them is usable depends on whether
			// a user is present.
			jMenu6.add(getJMenuItem9());
			jMenu6.add(getJMenuItem121());			
		}
		return jMenu6;
	}
	
	/**
	 * This method initializes jMenu7	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenu7() {
		if (jMenu7 == null) {
			jMenu7 = new JMenu();
			if (idioma.equals("español"))
				jMenu7.setText("Proyecto");
			else
				jMenu7.setText("Project");				
			jMenu7.add(getJMenuItem());
			jMenu7.add(getJMenuItem122());
			jMenu7.add(getJMenuItem14());
			jMenu7.add(getJMenuItem128());			
			jMenu7.add(getJMenuItem1212());
			jMenu7.add(getJMenuItem1210());
			jMenu7.add(getJMenuItem1211());
			// Hidden until ActualizaListaProyectosPlantillas titles it for the role and shows it.
			jMenu7.setVisible(false);
		}
		return jMenu7;
	}
	
	private JMenu getJMenu8() {
		if (jMenu8 == null) {
			jMenu8 = new JMenu();
			jMenu8.setBackground(new Color(238, 238, 238));
			if (idioma.equals("español"))
				jMenu8.setText("Aspecto");
			else
				jMenu8.setText("Appearance");				
			jMenu8.add(getJMenuItem123());
			jMenu8.add(getJMenuItem124());
		}
		return jMenu8;
	}
	private JMenuItem getJMenuItem123() {
		if (jMenuItem123 == null) {
			jMenuItem123 = new JMenuItem();
			jMenuItem123.setText("System");
			// At build time the first Aspecto row decides which item is disabled: the one naming
			// the current look and feel. iter.next() needs that row to exist, and createAndShowGUI
			// creates it on startup when the table is empty.
			Session session = null;
        	session = UtilidadHibernate.getSessionFactory().openSession();
        	List message = session.createQuery("from Aspecto").list();
			Iterator iter = message.iterator();
			Aspecto aspect = (Aspecto)iter.next();
			if (aspect.getNombre().equals("System"))
				jMenuItem123.setEnabled(false);
			else
				jMenuItem123.setEnabled(true);
        	session.close();        	
			jMenuItem123.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Applies the look and feel immediately, swaps which item is enabled, and
					// stores "System" in the first Aspecto row so that createAndShowGUI applies it
					// on the next start.
					cambiarLookAndFeel("System");
					jMenuItem123.setEnabled(false);
					jMenuItem124.setEnabled(true);
					Session session = null;
		        	session = UtilidadHibernate.getSessionFactory().openSession();
		        	Transaction tx = session.beginTransaction();
		        	List message = session.createQuery("from Aspecto").list();
					Iterator iter = message.iterator();
					Aspecto a = (Aspecto)iter.next();
					a.setNombre("System");
					session.update(a);
		        	tx.commit();
		        	session.close();							
				}
			});
		}
		return jMenuItem123;
	}

	private JMenuItem getJMenuItem124() {
		if (jMenuItem124 == null) {
			jMenuItem124 = new JMenuItem();
			jMenuItem124.setText("Metal");
			Session session = null;
        	session = UtilidadHibernate.getSessionFactory().openSession();
        	List message = session.createQuery("from Aspecto").list();
			Iterator iter = message.iterator();
			Aspecto aspect = (Aspecto)iter.next();
			if (aspect.getNombre().equals("Metal"))
				jMenuItem124.setEnabled(false);
			else
				jMenuItem124.setEnabled(true);
        	session.close();						
			jMenuItem124.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Mirror of the System item: it applies the cross-platform look and feel and
					// stores "Metal" in the first Aspecto row.
					cambiarLookAndFeel("Metal");
					jMenuItem124.setEnabled(false);
					jMenuItem123.setEnabled(true);
					Session session = null;
		        	session = UtilidadHibernate.getSessionFactory().openSession();
		        	Transaction tx = session.beginTransaction();
		        	List message = session.createQuery("from Aspecto").list();
					Iterator iter = message.iterator();
					Aspecto a = (Aspecto)iter.next();
					a.setNombre("Metal");
					session.update(a);
		        	tx.commit();
		        	session.close();					
				}
			});
		}
		return jMenuItem124;
	}	
	
	/**
	 * This method initializes jMenuItem126	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem126() {
		if (jMenuItem126 == null) {
			jMenuItem126 = new JMenuItem();			
			// Both the text and the icon follow the language.
			if (idioma.equals("español")){
				jMenuItem126.setText("Listado de fases");
				jMenuItem126.setIcon(new ImageIcon("./src/Imagenes/informe_fases.png"));
			}else{
				jMenuItem126.setText("List of phases");
				jMenuItem126.setIcon(new ImageIcon("./src/Imagenes/informe_phases.png"));
			}
			jMenuItem126.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Informe_fases();
				}
			});
		}
		return jMenuItem126;
	}
	
	/**
	 * This method initializes jMenuItem127	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem127() {
		if (jMenuItem127 == null) {
			jMenuItem127 = new JMenuItem();
			jMenuItem127.setIcon(new ImageIcon("./src/Imagenes/informe_vistas.png"));
			if (idioma.equals("español"))
				jMenuItem127.setText("Listado de vistas");
			else
				jMenuItem127.setText("List of views");				
			jMenuItem127.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Informe_vistas();
				}
			});
		}
		return jMenuItem127;
	}

	/**
	 * This method initializes jMenuItem128	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem128() {
		if (jMenuItem128 == null) {
			jMenuItem128 = new JMenuItem();
			jMenuItem128.setIcon(new ImageIcon("./src/Imagenes/duplicar.png"));
			if (idioma.equals("español"))
				jMenuItem128.setText("Duplicar");
			else
				jMenuItem128.setText("Duplicate");				
			jMenuItem128.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Duplicar();					
				}
			});
			if (usuario != null && 
					(usuario.getRol().equals("Implanter")|| usuario.getRol().equals("Developer")))
			{
				jMenuItem128.setEnabled(true);
			}
			else
				jMenuItem128.setEnabled(false);					
		}
		return jMenuItem128;
	}
	

	/**
	 * This method initializes jMenuItem129	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem129() {
		if (jMenuItem129 == null) {
			jMenuItem129 = new JMenuItem();
			jMenuItem129.setIcon(new ImageIcon("./src/Imagenes/informe_bloques.png"));
			if (idioma.equals("español"))
				jMenuItem129.setText("Listado de bloques constructivos");
			else
				jMenuItem129.setText("List of building blocks");				
			jMenuItem129.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Informe_bloques();
				}
			});
		}
		return jMenuItem129;
	}
	/**
	 * This method initializes jMenuItem125	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem125() {
		if (jMenuItem125 == null) {
			jMenuItem125 = new JMenuItem();
			jMenuItem125.setText("Generar XML");
			// Built hidden. When triggered, it exports the selected framework through
			// Xml.generateXML to a file named "BD" in the working directory, and does nothing
			// without a selection.
			jMenuItem125.setVisible(false);
			jMenuItem125.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Xml xml = new Xml();
					try {
						int numero = jList.getSelectedIndex();
						if (numero >= 0){
							Plantilla plantilla = (Plantilla) modelo.getElementAt(numero);
							xml.generateXML("org.hsqldb.jdbcDriver", "jdbc:hsqldb:hsql://localhost/pfc","sa","","PUBLIC", "BD" ,plantilla);
						}
					} catch (SQLException e1) {
						e1.printStackTrace();
					}
				}
			});
		}
		return jMenuItem125;
	}

	/**
	 * This method initializes jMenuItem1210	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem1210() {
		if (jMenuItem1210 == null) {
			jMenuItem1210 = new JMenuItem();
			if (idioma.equals("español"))
				jMenuItem1210.setText("Importar");
			else
				jMenuItem1210.setText("Import");		
			jMenuItem1210.setIcon(new ImageIcon("./src/Imagenes/importar.png"));
			jMenuItem1210.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {						
					ImportarLecturaXML();
				}
			});
			// Shown only for a Developer or an Implanter.
			if (usuario!= null && (usuario.getRol().equals("Developer")||usuario.getRol().equals("Implanter")))
				jMenuItem1210.setVisible(true);
			else	
				jMenuItem1210.setVisible(false);
		}
		return jMenuItem1210;
	}

	/**
	 * This method initializes jMenuItem1211	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem1211() {
		if (jMenuItem1211 == null) {
			jMenuItem1211 = new JMenuItem();
			if (idioma.equals("español"))
				jMenuItem1211.setText("Exportar");
			else
				jMenuItem1211.setText("Export");					
			jMenuItem1211.setIcon(new ImageIcon("./src/Imagenes/exportar.png"));
			jMenuItem1211.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {					
					ExportarEscrituraXML();
				}
			});
			if (usuario!= null && (usuario.getRol().equals("Developer")||usuario.getRol().equals("Implanter")))
				jMenuItem1211.setVisible(true);
			else	
				jMenuItem1211.setVisible(false);					
		}
		return jMenuItem1211;
	}	
	
	private JMenuItem getJMenuItem1212() {
		if (jMenuItem1212 == null) {
			jMenuItem1212 = new JMenuItem();
			if (idioma.equals("español"))
				jMenuItem1212.setText("Cambiar de marco");
			else
				jMenuItem1212.setText("Change framework");	
			jMenuItem1212.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Opens the framework chooser as a modal dialog owned by this frame, passing
					// false. The item exists only for Implanters, whose lists depend on the chosen
					// framework.
					SeleccionarMarco ventana = new SeleccionarMarco(Principal.this,false);
				      ventana.setLocationRelativeTo(Principal.this);
				      ventana.setModal(true);
				      ventana.setVisible(true);
				}
			});
			if (usuario!= null && (usuario.getRol().equals("Implanter")))
				jMenuItem1212.setVisible(true);
			else	
				jMenuItem1212.setVisible(false);

		}
		return jMenuItem1212;
	}
	
	private JMenuItem getJMenuItem1213() {
		if (jMenuItem1213 == null) {
			jMenuItem1213 = new JMenuItem();
			jMenuItem1213.setIcon(new ImageIcon("./src/Imagenes/informe_instancias.png"));
			if (idioma.equals("español"))
				jMenuItem1213.setText("Listado de instancias");
			else
				jMenuItem1213.setText("List of instances");	
			jMenuItem1213.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Informe_instancias();
				}
			});
		}
		return jMenuItem1213;
	}
		
	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			if (idioma.equals("español"))
				jButton.setText("Abrir Editor");
			else
				jButton.setText("Open Editor");	
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try{
				    	// Requires a selected block in jList3; otherwise the catch shows the
				    	// bilingual error and no editor opens.
				    	int idbloque = jList3.getSelectedIndex();
				    	if (idbloque == -1){
				    		if (idioma.equals("español"))
					    		throw new Exception("Error, selecciona un bloque de la lista");
				    		else
				    			throw new Exception("Error, select a block of the list");
				    	}else{
				            EditorDeBloques ventana = new EditorDeBloques(Principal.this);
				            ventana.setLocationRelativeTo(Principal.this);
				            ventana.setVisible(true);
				            // The size is set after the window is shown, so the editor ends up as
				            // large as the whole screen.
				            ventana.setSize(ventana.getToolkit().getScreenSize());
				    	}
				    }catch (Exception exp){
				    	JOptionPane.showMessageDialog(null, exp.getMessage(),
								"Error",JOptionPane.ERROR_MESSAGE);
				    }
				}
			});
			// Visible for an Administrator or a Developer.
			if (usuario != null && 
					(usuario.getRol().equals("Administrator") || usuario.getRol().equals("Developer")))
				jButton.setVisible(true);
			else
				jButton.setVisible(false);
		}
		return jButton;
	}
	
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setIcon(new ImageIcon("./src/Imagenes/borrar.png"));
			// The tooltip names a framework for a Developer and a project for any other role.
			// Without a user the button is hidden.
			if (usuario != null){
				 if (usuario.getRol().equals("Developer")){
					 if (idioma.equals("español"))
						 jButton1.setToolTipText("Borrar plantilla");
					 else
						 jButton1.setToolTipText("Delete framework");
				 }
				 else{
					 if (idioma.equals("español"))
						 jButton1.setToolTipText("Borrar proyecto");
					 else
						 jButton1.setToolTipText("Delete project");
				 }
			}else
				jButton1.setVisible(false);			
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Borrar();					
				}
			});						
		}
		return jButton1;
	}

	/**
	 * This method initializes jButton2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBackground(new Color(238, 238, 238));
			jButton2.setIcon(new ImageIcon("./src/Imagenes/nuevo2.png"));
			if (usuario != null){
				 if (usuario.getRol().equals("Developer")){
					 if (idioma.equals("español"))
						 jButton2.setToolTipText("Nueva plantilla");
					 else
						 jButton2.setToolTipText("New framework");
				 }
				 else{
					 if (idioma.equals("español"))
						 jButton2.setToolTipText("Nuevo proyecto");
					 else
						 jButton2.setToolTipText("New project");
				 }
			}else
				jButton2.setVisible(false);			
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Same dialog and false flag as the New menu item.
					NuevoProyectoPlantilla ventana = new NuevoProyectoPlantilla(Principal.this,false);
					ventana.setLocationRelativeTo(Principal.this);
					ventana.setVisible(true);					
				}
			});			
		}
		return jButton2;
	}

	/**
	 * This method initializes jButton3	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			if (idioma.equals("español"))
				jButton3.setText("Instancias");
			else
				jButton3.setText("Instances");	
			jButton3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {					
				    try {
	        			int idbloque = jList3.getSelectedIndex();
	        			if (idbloque == -1) {
	        				if (idioma.equals("español"))
	        					throw new Exception ("Error, selecciona un bloque de la lista");
	        				else
	        					throw new Exception ("Error, select a block of the list");
	        				// Se llama al método getSelectedIndex y devolverá el 
	        				// índice. Si no se ha seleccionado ninguno devolverá -1
	        			}else{
			        		// Se extrae de la colección el valor deseado
		        			BloqueConstructivo bloque = (BloqueConstructivo) modeloBloque.getElementAt(idbloque);
		            	
			        		// The block object itself, not its index, is passed to the instance
			        		// dialog.
			        		MantenimientoInstancia instancia = new MantenimientoInstancia(Principal.this,bloque);
			        		instancia.setLocationRelativeTo(Principal.this);
			        		instancia.setVisible(true);
	        			}	
	        			
	        	} catch (Exception exp){
	        		JOptionPane.showMessageDialog(null, exp.getMessage(),
							"Error",JOptionPane.ERROR_MESSAGE);
	        	}
				}
			});
			// Visible for an Administrator or an Implanter.
			if (usuario != null && 
					(usuario.getRol().equals("Administrator") || usuario.getRol().equals("Implanter")))
				jButton3.setVisible(true);
			else
				jButton3.setVisible(false);
		}
		return jButton3;
	}

	/**
	 * This method initializes jButton4	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton4() {
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setIcon(new ImageIcon("./src/Imagenes/help.png"));
			if (idioma.equals("español"))
				jButton4.setToolTipText("Ayuda");
			else
				jButton4.setToolTipText("Help");	
			jButton4.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Ayuda ventana = new Ayuda(Principal.this);
				      ventana.setLocationRelativeTo(Principal.this);
				      ventana.setVisible(true);
				}
			});
		}
		return jButton4;
	}

	/**
	 * This method initializes jButton5	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton5() {
		if (jButton5 == null) {
			jButton5 = new JButton();			
			jButton5.setIcon(new ImageIcon("./src/Imagenes/importar.png"));
			if (usuario != null){
				 if (usuario.getRol().equals("Developer")){
					 if (idioma.equals("español"))
						 jButton5.setToolTipText("Importar");
					 else
						 jButton5.setToolTipText("Import");
				 }
				 else{
					 if (idioma.equals("español"))
						 jButton5.setToolTipText("Importar");
					 else
						 jButton5.setToolTipText("Import");
				 }
			}else
				jButton5.setVisible(false);			
			jButton5.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					ImportarLecturaXML();
				}
			});
			// This second visibility rule runs after the tooltip block and decides the final
			// state: visible only for a Developer or an Implanter.
			if (usuario!= null && (usuario.getRol().equals("Developer")||usuario.getRol().equals("Implanter")))
				jButton5.setVisible(true);
			else	
				jButton5.setVisible(false);												
		}
		return jButton5;
	}

	/**
	 * This method initializes jButton6	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton6() {
		if (jButton6 == null) {
			jButton6 = new JButton();
			jButton6.setIcon(new ImageIcon("./src/Imagenes/exportar.png"));
			if (usuario != null){
				 if (usuario.getRol().equals("Developer")){
					 if (idioma.equals("español"))
						 jButton6.setToolTipText("Exportar");
					 else
						 jButton6.setToolTipText("Export");
				 }
				 else{
					 if (idioma.equals("español"))
						 jButton6.setToolTipText("Exportar");
					 else
						 jButton6.setToolTipText("Export");
				 }
			}else
				jButton6.setVisible(false);			
			jButton6.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					ExportarEscrituraXML();					
				}
			});
			if (usuario!= null && (usuario.getRol().equals("Developer")||usuario.getRol().equals("Implanter")))
				jButton6.setVisible(true);
			else	
				jButton6.setVisible(false);						
		}
		return jButton6;
	}

	/**
	 * This method initializes jButton7	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton7() {
		if (jButton7 == null) {
			jButton7 = new JButton();
			jButton7.setIcon(new ImageIcon("./src/Imagenes/editar.png"));
			if (usuario != null){
				 if (usuario.getRol().equals("Developer")){
					 if (idioma.equals("español"))
						 jButton7.setToolTipText("Editar plantilla");
					 else
						 jButton7.setToolTipText("Edit framework");
				 }
				 else{
					 if (idioma.equals("español"))
						 jButton7.setToolTipText("Editar proyecto");
					 else
						 jButton7.setToolTipText("Edit project");
				 }
			}else
				jButton7.setVisible(false);			
			jButton7.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Modificar();
				}
			});			
		}
		return jButton7;
	}

	/**
	 * This method initializes jButton8	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton8() {
		if (jButton8 == null) {
			jButton8 = new JButton();
			jButton8.setIcon(new ImageIcon("./src/Imagenes/duplicar.png"));
			if (usuario != null){
				 if (usuario.getRol().equals("Developer")){
					 if (idioma.equals("español"))
						 jButton8.setToolTipText("Duplicar plantilla");
					 else
						 jButton8.setToolTipText("Duplicate framework");
				 }
				 else{
					 if (idioma.equals("español"))
						 jButton8.setToolTipText("Duplicar proyecto");
					 else
						 jButton8.setToolTipText("Duplicate project");
				 }
			}else
				jButton8.setVisible(false);			
			jButton8.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Duplicar();					
				}
			});						
		}
		return jButton8;
	}

	/**
	 * This method initializes jButton9	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton9() {
		if (jButton9 == null) {
			jButton9 = new JButton();
			jButton9.setIcon(new ImageIcon("./src/Imagenes/informe_instancias.png"));
			if (idioma.equals("español"))
				jButton9.setToolTipText("Informe de instancias");				
			else
				jButton9.setToolTipText("Report of instances");
			// The fixed 25x25 preferred size keeps the icon-only button square in the FlowLayout
			// button bar.
			jButton9.setPreferredSize(new Dimension(25, 25));
			jButton9.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Informe_instancias();
				}			
			});
			if (usuario != null && 
					(usuario.getRol().equals("Administrator") || usuario.getRol().equals("Implanter")))
				jButton9.setVisible(true);
			else
				jButton9.setVisible(false);
		}
		return jButton9;
	}

	/**
	 * This method initializes jButton10	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton10() {
		if (jButton10 == null) {
			jButton10 = new JButton();
			if (idioma.equals("español"))
				jButton10.setIcon(new ImageIcon("./src/Imagenes/informe_fases.png"));
			else
				jButton10.setIcon(new ImageIcon("./src/Imagenes/informe_phases.png"));
			
			// The tooltip text is the same for every role; only a missing user changes the
			// outcome, by hiding the button.
			if (usuario != null){
				 if (usuario.getRol().equals("Developer")){
					 if (idioma.equals("español"))
						 jButton10.setToolTipText("Informe de fases");
					 else
						 jButton10.setToolTipText("Report of phases");		
				 }
				 else{
					 if (idioma.equals("español"))
						 jButton10.setToolTipText("Informe de fases");
					 else
						 jButton10.setToolTipText("Report of phases");
				 }
			}else
				jButton10.setVisible(false);
			
			jButton10.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Informe_fases();
				}		
			});
		}
		return jButton10;
	}

	/**
	 * This method initializes jButton11	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton11() {
		if (jButton11 == null) {
			jButton11 = new JButton();
			jButton11.setIcon(new ImageIcon("./src/Imagenes/informe_vistas.png"));
			if (usuario != null){
				 if (usuario.getRol().equals("Developer")){
					 if (idioma.equals("español"))
						 jButton11.setToolTipText("Informe de vistas");					
					 else
						 jButton11.setToolTipText("Report of views");
				 }
				 else{
					 if (idioma.equals("español"))
						 jButton11.setToolTipText("Informe de vistas");
					 else
						 jButton11.setToolTipText("Report of views");
				 }
			}else
				jButton11.setVisible(false);
			jButton11.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {	
					Informe_vistas();
				}			
			});
		}
		return jButton11;
	}

	/**
	 * This method initializes jButton12	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton12() {
		if (jButton12 == null) {
			jButton12 = new JButton();
			jButton12.setIcon(new ImageIcon("./src/Imagenes/informe_bloques.png"));
			if (usuario != null){
				 if (usuario.getRol().equals("Developer")){
					 if (idioma.equals("español"))
						 jButton12.setToolTipText("Informe de bloques");
					 else
						 jButton12.setToolTipText("Report of blocks");
				 }
				 else{
					 if (idioma.equals("español"))
						 jButton12.setToolTipText("Informe de bloques");
					 else
						 jButton12.setToolTipText("Report of blocks");
				 }
			}else
				jButton12.setVisible(false);
			jButton12.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {	
					Informe_bloques();
				}
			});
		}
		return jButton12;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			jTextField = new JTextField();
			// Display only; the list listener and ActualizaListaBloques write into it.
			jTextField.setEditable(false);
			jTextField.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
			jTextField.setBackground(new Color(238, 238, 238));
		}
		return jTextField;
	}
	
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBackground(new Color(238, 238, 238));
			jTextField1.setEditable(false);
			jTextField1.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
			// Starts hidden; the rebuild paths show it for an Implanter.
			jTextField1.setVisible(false);
		}
		return jTextField1;
	}
	
	/**
	 * This method initializes jList	
	 * 	
	 * @return javax.swing.JList	
	 */
	public JList getJList() {
		if (jList == null) {
			jList = new JList<Object>();
			jList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					try{
		    		  	// On each selection change this handler clears the phase and view lists,
		    		  	// fills the name, framework and description fields and the status label
		    		  	// from the selected entry, and then reloads the block list.
		    		  	int indice = jList.getSelectedIndex();	
		    		  	
		    		  	// -1 means the selection was cleared, for example when modelo is emptied;
		    		  	// in that case nothing is reloaded.
		    		  	if (indice !=-1){
		    	    		modeloVista.removeAllElements();
		    	    		modeloFase.removeAllElements();	    	    		
		    	    		
		    	    		Proyecto proyecto = null;
		    	    		Plantilla plantilla = null;
		    	    		// The role decides the cast: an Implanter's list holds Proyecto
		    	    		// objects and a Developer's holds Plantilla objects.
		    	    		if (usuario.getRol().equals("Implanter")){
		    	    			proyecto = (Proyecto) modelo.getElementAt(indice);
		    	    			jTextField.setText(proyecto.getNombre());
		    	    			// For an Implanter the framework field shows the name of
		    	    			// marco_seleccionado on every selection, since all listed projects
		    	    			// belong to it.
		    	    			jTextField1.setText(marco_seleccionado.getNombre());
		    	    			jTextArea.setText(proyecto.getDescripcion());	    	    			
		    	    			if (idioma.equals("español"))
		    	    				jLabel.setText("Proyecto: " + proyecto.getNombre());
		    	    			else
		    	    				jLabel.setText("Project: " + proyecto.getNombre());
		    	    		} else if (usuario.getRol().equals("Developer")){
		    	    			plantilla= (Plantilla) modelo.getElementAt(indice);
		    	    			jTextField.setText(plantilla.getNombre());
		    	    			jTextArea.setText(plantilla.getDescripcion());
		    	    			if (idioma.equals("español"))
		    	    				jLabel.setText("Marco: " + plantilla.getNombre());
		    	    			else
		    	    				jLabel.setText("Framework: " + plantilla.getNombre());		    	    			
		    	    		}	    	    		

		    	    		Session session = null;
		    	        	session = UtilidadHibernate.getSessionFactory().openSession();
		    	        	Transaction tx = session.beginTransaction();
		    	        	// Se borran los elementos de la lista de bloques constructivos
		    	        	modeloBloque.removeAllElements();	    	        	
		    	        	List messages = null;
		    	        	  
		    	        	// An Implanter's blocks come from marco_seleccionado rather than from
		    	        	// the project, so all projects of a framework show the same blocks. A
		    	        	// Developer's blocks come from the selected framework.
		    	        	if (usuario.getRol().equals("Implanter")){
		    	        		messages = session.createQuery("from BloqueConstructivo m where id_plantilla = '" 
			    	        			+marco_seleccionado.getIdPlantilla()+"' order by nombre asc").list();	
		    	        	} else if (usuario.getRol().equals("Developer")){
		    	        		messages = session.createQuery("from BloqueConstructivo m where id_plantilla = '" 
		    	        			+plantilla.getIdPlantilla()+"' order by nombre asc").list();	
		    	        	}

		    	        	Iterator iter = messages.iterator();
		    	        	while (iter.hasNext()) {
		    	        		BloqueConstructivo bloque = (BloqueConstructivo) iter.next();
		    	        		modeloBloque.addElement(bloque);
		    	        	}	    		    		    		   		    		
		    	        	jList3.setModel(modeloBloque);	    		    		    		

		    		        tx.commit();
		    		        session.close();
		    	    	}	    			
			    	} catch (Exception exp) {
			    		JOptionPane.showMessageDialog(null, exp.getMessage(),
								"Error",JOptionPane.ERROR_MESSAGE);
			    	}
				}
			});
			// The list reacts to clicks only for one of the three known roles; otherwise it is
			// disabled.
			if (usuario != null && (usuario.getRol().equals("Administrator")||usuario.getRol().equals("Developer")||
					usuario.getRol().equals("Implanter")))
				jList.setEnabled(true);
			else
				jList.setEnabled(false);
		}
		// Se devuelve el JList que contendrá los proyectos o plantillas
		return jList;
	}
	

	/**
	 * This method initializes jList2	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJList2() {
		if (jList2 == null) {
			jList2 = new JList<Object>();
			jList2.setSize(new Dimension(212, 100));

		}
		return jList2;
	}
	
	/**
	 * This method initializes jScrollPane5	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane5() {
		if (jScrollPane5 == null) {
			jScrollPane5 = new JScrollPane();
			jScrollPane5.setPreferredSize(new Dimension(3, 100));
			jScrollPane5.setViewportView(getJList2());
		}
		return jScrollPane5;
	}
	
	/**
	 * This method initializes jList3	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJList3() {
		if (jList3 == null) {
			jList3 = new JList<Object>();
			jList3.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
		        	try {
		        		// Selecting a block rebuilds both side lists. For each FaseBloque row of
		        		// the block, the FasePlantilla with the linked id is looked up and
		        		// appended; the views follow the same path through VistaBloque and
		        		// VistaPlantilla. A block with two FaseBloque rows therefore yields two
		        		// phase entries, in query order.
		        		int indice = jList3.getSelectedIndex();
		        		if (indice != -1 )
		        		{
		        			BloqueConstructivo bloque = (BloqueConstructivo) modeloBloque.getElementAt(indice);
		        			// Both lists are cleared before the queries, so entries of the
		        			// previously selected block never mix with those of the new one.
		        			modeloFase.removeAllElements();
		        			modeloVista.removeAllElements();
		            		Session session = null;
		        	    	session = UtilidadHibernate.getSessionFactory().openSession();
		        	    	    		        	    
		        	    	// Each FaseBloque links the block to one FasePlantilla, and the phase
		        	    	// shown is looked up through that link's id.
		        	    	List messages = session.createQuery("from FaseBloque b where id_bloque = '" 
		        	    			+ bloque.getIdBloque() + "'").list();
		        	    	Iterator iter = messages.iterator();
		        	    	while (iter.hasNext()) {
		        	    		FaseBloque fasebloque = (FaseBloque) iter.next();
		        	    		List messages2 = session.createQuery("from FasePlantilla where id_fase_plantilla = '" 
			        	    			+ fasebloque.getFasePlantilla().getIdFasePlantilla() + "'").list();
		        	    		Iterator iter2 = messages2.iterator();
				        	    while (iter2.hasNext()) {
		        	    			FasePlantilla faseplantilla = (FasePlantilla) iter2.next();
		        	    			modeloFase.addElement(faseplantilla);
				        	    }
		        	    	}
		        	    	// Phases are installed before the view queries run, so they are
		        	    	// already on screen if a view query then fails into the catch.
		        	    	jList2.setModel(modeloFase);	        	    		    					        		
		        	    				        	    	
		        	    	// Views use the same two-step lookup, first VistaBloque by block id
		        	    	// and then VistaPlantilla by the linked id.
		        	    	messages = session.createQuery("from VistaBloque where id_bloque = '" 
		        	    			+ bloque.getIdBloque() + "'").list();
		        	    	Iterator iter1 = messages.iterator();
		        	    	while (iter1.hasNext()) {
		        	    		VistaBloque vistabloque = (VistaBloque) iter1.next();
		        	    		List messages2 = session.createQuery("from VistaPlantilla where id_vista_plantilla = '" 
			        	    			+ vistabloque.getVistaPlantilla().getIdVistaPlantilla() + "'").list();        	    	
			        	    	Iterator iter2 = messages2.iterator();     						        	    	
				        	    while (iter2.hasNext()) {			        	    			
			        	    			VistaPlantilla vistaplantilla = (VistaPlantilla) iter2.next();
			        	    			modeloVista.addElement(vistaplantilla);
			        	    	}				        								        		
		        	    	}
		        	    	jList1.setModel(modeloVista);
		        		}	        		
		        	} catch (Exception exp) {
		        		JOptionPane.showMessageDialog(null, exp.getMessage(),
								"Error",JOptionPane.ERROR_MESSAGE);
		        	}
				}
			});			
		}
		return jList3;
	}
	
	
	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	public JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// In the WEST slot only the width of this preferred size matters, so the list column
			// is 200 pixels wide and as tall as the frame allows.
			jScrollPane.setPreferredSize(new Dimension(200, 3));
			jScrollPane.setViewportView(getJList());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			// Wraps the whole details area so it scrolls when the window is smaller than its
			// preferred size.
			jScrollPane1.setViewportView(getJPanel());
		}
		return jScrollPane1;
	}
	
	/**
	 * This method initializes jScrollPane2	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane2() {
		if (jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
			jScrollPane2.setViewportView(getJTextArea());						
		}		
		return jScrollPane2;
	}
	
	/**
	 * This method initializes jScrollPane3	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane3() {
		if (jScrollPane3 == null) {
			jScrollPane3 = new JScrollPane();
			jScrollPane3.setViewportView(getJList3());
		}
		return jScrollPane3;
	}
	
	/**
	 * This method initializes jScrollPane4	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane4() {
		if (jScrollPane4 == null) {
			jScrollPane4 = new JScrollPane();
			// Preferred height 100 with the cell's zero weighty keeps the views list about 100
			// pixels tall. Its tiny preferred width is overridden by horizontal fill.
			jScrollPane4.setPreferredSize(new Dimension(3, 100));
			jScrollPane4.setViewportView(getJList1());
		}
		return jScrollPane4;
	}
	
	/**
	 * This method initializes jList1	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJList1() {
		if (jList1 == null) {
			jList1 = new JList<Object>();
			jList1.setSize(new Dimension(212, 100));
		}
		return jList1;
	}
	
	private JFileChooser getJFileChooser() {
		if (jFileChooser == null) {
			jFileChooser = new JFileChooser();
			jFileChooser.setSize(new Dimension(354, 271));
		}
		return jFileChooser;
	}
	
	private JMenu getJMenu9() {
		if (jMenu9 == null) {
			jMenu9 = new JMenu();
			if (idioma.equals("español"))
				jMenu9.setText("Modelo de madurez");
			else
				jMenu9.setText("Madurity model");
			// The three items open the same date dialog after checking that a project is selected,
			// and differ only in the code they pass.
			jMenu9.add(getJMenuItem1216());
			jMenu9.add(getJMenuItem1217());
			jMenu9.add(getJMenuItem1218());			
		}
		return jMenu9;
	}
	
	/**
	 * This method initializes jMenuItem1216	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem1216() {
		if (jMenuItem1216 == null) {
			jMenuItem1216 = new JMenuItem();
			jMenuItem1216.setIcon(new ImageIcon("./src/Imagenes/informe_modelo_madurez.png"));
			if (idioma.equals("español"))
				jMenuItem1216.setText("Informe de modelo de madurez");
			else
				jMenuItem1216.setText("Madurity modelo report");
			jMenuItem1216.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try{
 		        		int id_proyecto = jList.getSelectedIndex();
 		        		if (id_proyecto < 0){
 		        			if (idioma.equals("español"))
 		        				throw new Exception ("Error, selecciona un proyecto de la lista de proyectos.");
 		        			else
 		        				throw new Exception ("Error, select a project of the project list.");
 		        		} else{

 		        			// Code 0 is passed for the report item; the partial-chart item passes
 		        			// 1 and the global-chart item passes 2.
 		        			ModeloMadurezPorFechas ventana = new ModeloMadurezPorFechas(Principal.this,0,marco_seleccionado);
 		        			ventana.setLocationRelativeTo(Principal.this);
 		        			ventana.setVisible(true);

 		        						
 		        		}
 		        	}catch (Exception exp){
 		        		JOptionPane.showMessageDialog(null, exp.getMessage(),
 								"Error",JOptionPane.ERROR_MESSAGE);
 		        	}
				}
			});
		}
		return jMenuItem1216;
	}
	
	/**
	 * This method initializes jMenuItem1217	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem1217() {
		if (jMenuItem1217 == null) {
			jMenuItem1217 = new JMenuItem();
			if (idioma.equals("español")){
				jMenuItem1217.setText("Gráfico de medias parciales");
				jMenuItem1217.setIcon(new ImageIcon("./src/Imagenes/grafico_media_parcial.png"));
			}else{
				jMenuItem1217.setText("Partial average graphic");
				jMenuItem1217.setIcon(new ImageIcon("./src/Imagenes/graphic_partial_average.png"));
			}
			jMenuItem1217.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try{
 		        		int id_proyecto = jList.getSelectedIndex();
 		        		if (id_proyecto < 0){
 		        			if (idioma.equals("español"))
 		        				throw new Exception ("Error, selecciona un proyecto de la lista de proyectos.");
 		        			else
 		        				throw new Exception ("Error, select a project of the project list.");
 		        		} else{
 		        			// Code 1 is passed for the partial average chart.
 		        			ModeloMadurezPorFechas ventana = new ModeloMadurezPorFechas(Principal.this,1,marco_seleccionado);
 		        			ventana.setLocationRelativeTo(Principal.this);
 		        			ventana.setVisible(true);
 		        		}
 		        	}catch (Exception exp){
 		        		JOptionPane.showMessageDialog(null, exp.getMessage(),
 								"Error",JOptionPane.ERROR_MESSAGE);
 		        	}
				}
			});
		}
		return jMenuItem1217;
	}
	
	/**
	 * This method initializes jMenuItem1218	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem1218() {
		if (jMenuItem1218 == null) {
			jMenuItem1218 = new JMenuItem();
			if (idioma.equals("español")){
				jMenuItem1218.setText("Gráfico de medias globales");
				jMenuItem1218.setIcon(new ImageIcon("./src/Imagenes/grafico_media_global.png"));
			}else{
				jMenuItem1218.setText("Global average graphic");
				jMenuItem1218.setIcon(new ImageIcon("./src/Imagenes/graphic_global_average.png"));
			}
			jMenuItem1218.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try{
 		        		int id_proyecto = jList.getSelectedIndex();
 		        		if (id_proyecto < 0){
 		        			if (idioma.equals("español"))
 		        				throw new Exception ("Error, selecciona un proyecto de la lista de proyectos.");
 		        			else
 		        				throw new Exception ("Error, select a project of the project list.");
 		        		} else{
 		        			// Code 2 is passed for the global average chart.
 		        			ModeloMadurezPorFechas ventana = new ModeloMadurezPorFechas(Principal.this,2,marco_seleccionado);
 		        			ventana.setLocationRelativeTo(Principal.this);
 		        			ventana.setVisible(true);
 		        		}
 		        	}catch (Exception exp){
 		        		JOptionPane.showMessageDialog(null, exp.getMessage(),
 								"Error",JOptionPane.ERROR_MESSAGE);
 		        	}					
				}
			});
		}
		return jMenuItem1218;
	}

	/** La ventana principal de la que cuelga una ventana: ella misma o el primero de sus dueños que lo sea. */
	public static Principal de(Window ventana) {
		// Walks up the owner chain. For a dialog owned by another dialog that this frame owns, two
		// steps reach the frame. If no owner is a Principal, the loop stops at null and null is
		// returned.
		while (ventana != null && !(ventana instanceof Principal))
			ventana = ventana.getOwner();
		return (Principal) ventana;
	}
	
	/**
	 * Launch the application
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		// The GUI is built on the event dispatch thread, as Swing requires for creating and
		// showing components.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}
	
	/**
	 * This is the default constructor
	 */
	public Principal(boolean opcion) {
		super();		
		// The boolean is only stored. This no-user constructor yields the logged-out window used
		// at startup.
		flag_cambio_idioma = opcion;
		initialize();
	}
	
	public Principal(boolean opcion,Usuario user){
		super();
		flag_cambio_idioma = opcion;
		// Fields are assigned before initialize, because the widget getters read usuario, and in
		// the three-argument form marco_seleccionado, while building.
		usuario = user;				
		initialize();
	}
	
	public Principal(boolean opcion,Usuario user,Plantilla m){
		super();
		flag_cambio_idioma = opcion;
		usuario = user;
		marco_seleccionado = m;
		initialize();				
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Loads or creates the language setting before any widget is built, since every getter
		// reads idioma.
		Session session = null;
    	session = UtilidadHibernate.getSessionFactory().openSession();
    	Transaction tx = session.beginTransaction();
    	List message = session.createQuery("from Idioma").list();
		Iterator iter = message.iterator();
		Idioma i = new Idioma();
		if (message.size() > 0){
			i = (Idioma)iter.next();
			idioma = i.getNombre();
			// Only "ingles" switches JOptionPane to English defaults; any other stored value gives
			// Spanish ones.
			if (idioma.equals("ingles"))
				JOptionPane.setDefaultLocale(new Locale("en", "", ""));
			else
				JOptionPane.setDefaultLocale(new Locale("es", "", ""));
        	session.update(i);
		}
    	else{
    		// An empty Idioma table gets an "español" row, so the language menu items later find a
    		// first row to update.
    		idioma = "español";
    		i.setNombre(idioma);
	    	session.save(i);
    	}
		tx.commit();
    	    	
		// Starts at 800x600 and is then maximised. The 640x480 preferred size is what pack uses
		// when the look and feel changes, before cambiarLookAndFeel maximises again.
		this.setSize(800, 600);
		this.setExtendedState(MAXIMIZED_BOTH); 
		this.setPreferredSize(new Dimension(640, 480));
		// The menu bar is built before the content pane; both read idioma and usuario, which are
		// set above.
		this.setJMenuBar(getJJMenuBar());		
		this.setContentPane(getJContentPane());		
		if (idioma.equals("español"))
			this.setTitle("Arquitectura del marco de trabajo");
		else
			this.setTitle("Architecture Framework");
		this.addWindowListener(new java.awt.event.WindowAdapter() {
	      public void windowClosing(java.awt.event.WindowEvent e) {	    	
	    	  	Session sesion = UtilidadHibernate.getSessionFactory().openSession();
	    	  	Transaction tx = sesion.beginTransaction();
	    	  	sesion.createSQLQuery("shutdown");
	    	  	tx.commit();
	    	  	sesion.close();	    	  		
	      }
	      // Runs once the frame is first shown, so the list is filled after all components exist.
	      // It also syncs the two Aspecto items with the stored look and feel.
	      public void windowOpened(java.awt.event.WindowEvent e){	    	    	  
	    	 ActualizaListaProyectosPlantillas(marco_seleccionado);	
	  
	  		jList1.removeAll();
	  		jList2.removeAll();
	  		jList3.removeAll();
	    	  
	  		Session sesion = UtilidadHibernate.getSessionFactory().openSession();
	  		List message = sesion.createQuery("from Aspecto").list();
			Iterator iter = message.iterator();
			Aspecto aspect = (Aspecto)iter.next();
			// Same rule as in the item getters: the item naming the stored look and feel is the
			// disabled one.
			if (aspect.getNombre().equals("System")){
				jMenuItem124.setEnabled(true);
				jMenuItem123.setEnabled(false);
			}else{
				jMenuItem123.setEnabled(true);
				jMenuItem124.setEnabled(false);
			}
	  		sesion.close();			  	
	      }
		});
	}
	
	private static void createAndShowGUI(){
		// Reads the first Aspecto row, or creates one with the default "System" when the table is
		// empty, before any frame exists.
		Session session = UtilidadHibernate.getSessionFactory().openSession();
		Transaction tx = session.beginTransaction();		
		List message = session.createQuery("from Aspecto").list();
		Aspecto a = new Aspecto();
		if (message.size() > 0){
			Iterator iter = message.iterator();
			a = (Aspecto) iter.next();
			session.update(a);
		}
		else{
			a.setNombre("System");
			session.save(a);
		}
		tx.commit();
		session.close();
		// The look and feel is applied before the frame is constructed, so components are created
		// with it and, unlike in cambiarLookAndFeel, no updateComponentTreeUI pass is needed.
		initLookAndFeel(a.getNombre());
		// Starts logged out: no user, no framework and the flag false, so role-gated controls
		// begin hidden or disabled.
		Principal thisClass = new Principal(false);
		thisClass.setDefaultCloseOperation(Principal.EXIT_ON_CLOSE);
		thisClass.setVisible(true);
	}   	
}
