/*
 * Builds a static help dialog with a logo on the left and a bordered box of credit text on the
 * right. Every text is chosen in Spanish or English from the owner window's language setting. The
 * constructor stores the owner, then calls initialize, which sizes the dialog and asks for the
 * root panel. Each panel getter builds its panel only on the first call and pulls in the panel
 * below it, so the whole tree is created once. The language check is an exact match on "español",
 * so any other value, including one with different case, gives the English texts.
 */
package interfaz;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ayuda extends JDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * Owner window. It must be stored before initialize runs and must carry a non-null language
	 * string, because every text choice calls equals on it.
	 */
	private Principal padrePrincipal;
	/**
	 * Panel and label fields stay null until their getter first runs. The null test in each getter
	 * is what stops components from being created twice.
	 */
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JLabel jLabel = null;
	private JPanel jPanel3 = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel11 = null;
	private JLabel jLabel111 = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel21 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel31 = null;
	private JLabel jLabel1111 = null;
	
	private JLabel jLabel11111 = null;
	
	private JLabel jLabel111111 = null;
	
	private JLabel jLabel22 = null;
	private JLabel jLabel311 = null;
	private JLabel jLabel3111 = null;

	public Ayuda(Principal padre) {
		super(padre);
		padrePrincipal = padre;
		initialize();
	}
	
	private void initialize() {
		 
		// The size is fixed and there is no pack, so the dialog ignores the panels' preferred
		// sizes. The 346-pixel logo column leaves the rest of the 703-pixel width to the text box.
		this.setSize(703, 386);
		this.setContentPane(getJPanel());
		if(padrePrincipal.idioma.equals("español")){
			this.setTitle("Ayuda");
		} else {
			this.setTitle("Help");
		}
		// Closing the window disposes the dialog, which releases its native resources instead of
		// only hiding it.
		this.addWindowListener(new java.awt.event.WindowAdapter() {     
		    @Override
			public void windowClosing(java.awt.event.WindowEvent e) {    
		        dispose();
		    }
		});
	}
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());	
			jPanel.add(getJPanel1(), java.awt.BorderLayout.WEST);
			jPanel.add(getJPanel2(), java.awt.BorderLayout.CENTER);
			
		}
		return jPanel;
	}
	
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.ipadx = 0;
			gridBagConstraints1.insets = new java.awt.Insets(0,0,0,0);
			gridBagConstraints1.gridwidth = 1;
			jLabel = new JLabel();
			jLabel.setText("");
			// The path is a file path relative to the process working directory. If no file is
			// found there, ImageIcon throws nothing and the label shows no image.
			jLabel.setIcon(new ImageIcon("./src/Imagenes/logoUPV.gif"));
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			// This preferred size, not the logo's own size, sets the left column to 346 pixels
			// wide.
			jPanel1.setPreferredSize(new java.awt.Dimension(346,347));
			jPanel1.add(jLabel, gridBagConstraints1);
			
			
		}
		return jPanel1;
	}
	
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			// jPanel3 has no layout manager and so reports no useful size of its own. These
			// paddings are what give the text box its extent, and its labels reach about 261
			// pixels across and 252 down.
			gridBagConstraints.ipadx = 245;
			gridBagConstraints.ipady = 262;
			gridBagConstraints.insets = new java.awt.Insets(0,0,13,0);
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.gridheight = 2;
			gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
			gridBagConstraints.gridy = 0;
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.add(getJPanel3(), gridBagConstraints);
			
		}
		return jPanel2;
	}
	
	/**
	 * With a null layout, each label's setBounds is its only placement, so creation and add order
	 * do not change where text appears. Sorted by y, the lines run: title at 10, tool description
	 * from 37 to 81, authorship at 108 and 121, development tools from 150 to 178, and school from
	 * 207 to 236.
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {

			jLabel3111 = new JLabel();
			jLabel3111.setBounds(new java.awt.Rectangle(20,81,215,15));
			if(padrePrincipal.idioma.equals("español")){
				jLabel3111.setText("con las tecnologías de la información");
			} else {
				jLabel3111.setText("with information technologies");
			}	
			jLabel311 = new JLabel();
			jLabel311.setBounds(new java.awt.Rectangle(20,67,213,15));
			if(padrePrincipal.idioma.equals("español")){
				jLabel311.setText("estrategia de negocio y su alineación");
			} else {
				jLabel311.setText("strategy and his alignment");
			}	
			jLabel22 = new JLabel();
			jLabel22.setBounds(new java.awt.Rectangle(20,236,221,16));
			if(padrePrincipal.idioma.equals("español")){
				jLabel22.setText("Ingeniería Informática");
			} else {
				jLabel22.setText("Computer Engineering");
			}	
			jLabel111111 = new JLabel();
			jLabel111111.setBounds(new java.awt.Rectangle(20,178,214,16));
			if(padrePrincipal.idioma.equals("español")){
				// The two languages split this sentence at different points, so the database name
				// sits on the 178 line in Spanish but on the 163 line in English.
				jLabel111111.setText("de datos HSQBLDB");
			} else {
				jLabel111111.setText("support");
			}	
			jLabel11111 = new JLabel();
			jLabel11111.setBounds(new java.awt.Rectangle(20,163,206,16));
			if(padrePrincipal.idioma.equals("español")){
				jLabel11111.setText("el lenguaje java y el soporte de base");
			} else {
				jLabel11111.setText("Java language and HSQLDB database");
			}
			jLabel1111 = new JLabel();
			jLabel1111.setBounds(new java.awt.Rectangle(20,150,206,14));
			if(padrePrincipal.idioma.equals("español")){
				jLabel1111.setText("Desarrollado con el entorno Eclipse,");
			} else {
				jLabel1111.setText("Developed with Eclipse environment,");
			}	
			jLabel31 = new JLabel();
			jLabel31.setBounds(new java.awt.Rectangle(20,51,211,17));
			if(padrePrincipal.idioma.equals("español")){
				jLabel31.setText("de marcos de trabajo orientados a la");
			} else {
				jLabel31.setText("oriented to business");
			}	
			jLabel3 = new JLabel();
			jLabel3.setBounds(new java.awt.Rectangle(20,37,218,15));
			if(padrePrincipal.idioma.equals("español")){
				jLabel3.setText("Herramienta de edición de modelos");
			} else {
				jLabel3.setText("Framework Model Editing tool");
			}	
			jLabel21 = new JLabel();
			jLabel21.setBounds(new java.awt.Rectangle(20,207,205,15));
			if(padrePrincipal.idioma.equals("español")){
				jLabel21.setText("Universidad Politécnica de Valencia");
			} else {
				jLabel21.setText("Valencia Politechnic University");
			}	
			jLabel2 = new JLabel();
			jLabel2.setBounds(new java.awt.Rectangle(20,221,199,16));
			if(padrePrincipal.idioma.equals("español")){
				jLabel2.setText("Escuela Técnica Superior de");
			} else {
				jLabel2.setText("Technical top school of");
			}
			jLabel111 = new JLabel();
			jLabel111.setBounds(new java.awt.Rectangle(20,121,208,17));
			if(padrePrincipal.idioma.equals("español")){
				jLabel111.setText("Laura Gil Soto (2010-2012)");
			} else {
				jLabel111.setText("Laura Gil Soto (2010-2012)");
			}
			jLabel11 = new JLabel();
			jLabel11.setBounds(new java.awt.Rectangle(20,108,201,14));
			if(padrePrincipal.idioma.equals("español")){
				jLabel11.setText("Creado por:");
			} else {
				jLabel11.setText("Created by:");
			}
			jLabel1 = new JLabel();
			if(padrePrincipal.idioma.equals("español")){
				jLabel1.setText("PROYECTO FINAL DE CARRERA");
			} else {
				jLabel1.setText("FINAL PROJECT");
			}
			jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
			jLabel1.setBounds(new java.awt.Rectangle(21,10,240,16));
			jPanel3 = new JPanel();
			// Without a layout manager, a label added without bounds would stay zero-sized and
			// would not be drawn.
			jPanel3.setLayout(null);
			jPanel3.setBorder(BorderFactory.createLineBorder(java.awt.Color.lightGray, 1));
			jPanel3.add(jLabel1, null);	
			jPanel3.add(jLabel11, null);	
			jPanel3.add(jLabel111, null);	
			jPanel3.add(jLabel2, null);
			jPanel3.add(jLabel21, null);
			jPanel3.add(jLabel3, null);	
			jPanel3.add(jLabel31, null);	
			jPanel3.add(jLabel1111, null);
			jPanel3.add(jLabel11111,null);
			jPanel3.add(jLabel111111,null);
			jPanel3.add(jLabel22,null);
			jPanel3.add(jLabel311, null);
			jPanel3.add(jLabel3111, null);
		}
		return jPanel3;
	}
}
