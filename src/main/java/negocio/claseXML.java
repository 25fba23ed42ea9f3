/*
 * Writes a framework, or one project of a framework, as a DOM tree saved to an XML file, and reads
 * such a file back as new rows inside one Hibernate transaction. Export walks the entities level
 * by level with ordered HQL queries, nesting each level in its parent element. Cross-references
 * are written as names, and project instances as "i" plus id keys, because database ids are not
 * exported. Import first creates the rows that others point to, keeping them in maps by name or
 * key, then makes a second pass for the links between them.
 */
package negocio;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import interfaz.Principal;
import persistencia.UtilidadHibernate;

/**
 * Exporta a un fichero XML (descrito por src/baseDeDatos/ESQUEMA_XML_PFC.xsd) un marco de trabajo
 * (modo Developer) o un proyecto de un marco (modo Implanter), y guarda como filas nuevas lo que
 * lee de uno de esos ficheros.
 */
public class claseXML {

	/**
	 * modoPlantilla picks the branch: true needs only plantilla, false needs proyecto and also
	 * plantilla, whose name is written on the project element.
	 */
	public void GenerarXML(Plantilla plantilla, Proyecto proyecto, String fichero, boolean modoPlantilla) throws Exception {
		Document documento = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// The root "pfc" element wraps either one plantilla element or one proyecto element.
		Element raiz = (Element) documento.appendChild(documento.createElement("pfc"));
		// One session serves every query of the export and is closed in the finally block before
		// the file is written.
		Session sesion = UtilidadHibernate.getSessionFactory().openSession();
		try {
			if (modoPlantilla) {
				// elemento drops null values, so a framework without description gets no
				// descripcion attribute and reads back as null.
				Element marco = elemento(raiz, "plantilla", "nombre", plantilla.getNombre(), "descripcion", plantilla.getDescripcion());
				int id = plantilla.getIdPlantilla();
				// Phases come out in their orden value, views and blocks in id order.
				for (Object o : lista(sesion, "from FasePlantilla where plantilla.idPlantilla = ? order by orden", id))
					elemento(marco, "fase", "nombre", ((FasePlantilla) o).getNombre(), "orden", ((FasePlantilla) o).getOrden());
				for (Object o : lista(sesion, "from VistaPlantilla where plantilla.idPlantilla = ? order by idVistaPlantilla", id))
					elemento(marco, "vista", "nombre", ((VistaPlantilla) o).getNombre());
				for (Object o : lista(sesion, "from BloqueConstructivo where plantilla.idPlantilla = ? order by idBloque", id)) {
					BloqueConstructivo b = (BloqueConstructivo) o;
					Element bloque = elemento(marco, "bloque", "nombre", b.getNombre(), "tipo", b.getTipo());
					for (Object f : lista(sesion, "from FaseBloque where bloqueConstructivo.idBloque = ? order by idFaseBloque", b.getIdBloque())) {
						FaseBloque fb = (FaseBloque) f;
						elemento(bloque, "faseBloque", "fase", fb.getFasePlantilla().getNombre());
						// The block stores its guided phase as a FaseBloque id; when this link is
						// that one, the phase name is written instead, since ids are not carried
						// over.
						if (Integer.valueOf(fb.getIdFaseBloque()).equals(b.getFaseModoGuiado()))
							bloque.setAttribute("faseModoGuiado", fb.getFasePlantilla().getNombre());
					}
					for (Object v : lista(sesion, "from VistaBloque where bloqueConstructivo.idBloque = ? order by idVistaBloque", b.getIdBloque()))
						elemento(bloque, "vistaBloque", "vista", ((VistaBloque) v).getVistaPlantilla().getNombre());
					// Each list component also names, in bloqueLista children, the blocks it may
					// link to.
					for (Object c : lista(sesion, "from ComponenteBloque where bloqueConstructivo.idBloque = ? order by idComponenteBloque", b.getIdBloque())) {
						ComponenteBloque cb = (ComponenteBloque) c;
						Element componente = elemento(bloque, "componente", "nombre", cb.getNombre(), "tipo", cb.getTipo(), "posicion", cb.getPosicion(),
								"orden", cb.getOrden(), "cardinalidadLista", cb.getCardinalidadLista());
						for (Object s : lista(sesion, "from SeleccionComponenteListaBloque where componenteBloque.idComponenteBloque = ? order by idSeleccionComponenteListaBloque", cb.getIdComponenteBloque()))
							elemento(componente, "bloqueLista", "bloque", ((SeleccionComponenteListaBloque) s).getBloqueConstructivo().getNombre());
					}
				}
			} else {
				// The framework is written only by name; LeerXML attaches the project to the
				// framework its caller passes.
				Element p = elemento(raiz, "proyecto", "nombre", proyecto.getNombre(), "descripcion", proyecto.getDescripcion(), "plantilla", plantilla.getNombre());
				for (Object o : lista(sesion, "from Instancia where proyecto.idProyecto = ? order by idInstancia", proyecto.getIdProyecto())) {
					Instancia i = (Instancia) o;
					// "i" plus the database id, e.g. "i12", is a key local to the file;
					// contenidoLista elements point to it and LeerXML maps it to the new instance.
					Element instancia = elemento(p, "instancia", "id", "i" + i.getIdInstancia(), "nombre", i.getNombre(), "bloque", i.getBloqueConstructivo().getNombre());
					for (Object c : lista(sesion, "from ComponenteInstancia where instancia.idInstancia = ? order by idComponenteInstancia", i.getIdInstancia())) {
						ComponenteInstancia ci = (ComponenteInstancia) c;
						Element componente = elemento(instancia, "componente", "nombre", ci.getComponenteBloque().getNombre(), "texto", ci.getTexto(),
								"checkbox", ci.getCheckbox(), "fecha", ci.getFecha(), "portafolio", ci.getPortafolio(),
								"modeloMadurezPuntuacion", ci.getModeloMadurezPuntuacion(), "modeloMadurezMediaParcial", ci.getModeloMadurezMediaParcial(),
								"modeloMadurezMediaGlobal", ci.getModeloMadurezMediaGlobal(), "fechaModeloMadurez", ci.getFechaModeloMadurez());
						// A list entry names its target instance by the same "i" key.
						for (Object l : lista(sesion, "from ContenidoLista where componenteInstancia.idComponenteInstancia = ? order by idContenidoLista", ci.getIdComponenteInstancia()))
							elemento(componente, "contenidoLista", "instancia", "i" + ((ContenidoLista) l).getInstancia().getIdInstancia());
					}
				}
			}
		} finally {
			sesion.close();
		}
		// Adds the extension unless the name already ends with it in any letter case: "copia"
		// becomes "copia.xml", "copia.XML" stays.
		if (!fichero.toLowerCase().endsWith(".xml"))
			fichero = fichero + ".xml";
		Transformer transformador = TransformerFactory.newInstance().newTransformer();
		transformador.setOutputProperty(OutputKeys.INDENT, "yes");
		transformador.transform(new DOMSource(documento), new StreamResult(new File(fichero)));
	}

	/** Guarda el marco (modoPlantilla) o el proyecto de marco que hay en el fichero; devuelve true si no lo guarda. */
	public boolean LeerXML(String fichero, Plantilla marco, boolean modoPlantilla, Principal ventana) throws Exception {
		DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
		fabrica.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, ""); // el fichero no lee DTD ni entidades externas
		// The whole file is parsed before the session opens, so a malformed file fails without
		// touching the database.
		Element raiz = fabrica.newDocumentBuilder().parse(new File(fichero)).getDocumentElement();
		Session sesion = UtilidadHibernate.getSessionFactory().openSession();
		// Every save below belongs to this one transaction and commit happens only at the end, so
		// a refusal or an exception keeps none of the new rows.
		Transaction tx = sesion.beginTransaction();
		try {
			if (modoPlantilla) {
				// Only the first plantilla child of the root is read; a file without one throws
				// IndexOutOfBoundsException here.
				Element e = hijos(raiz, "plantilla").get(0);
				Plantilla plantilla = new Plantilla();
				plantilla.setNombre(valor(e, "nombre"));
				plantilla.setDescripcion(valor(e, "descripcion"));
				sesion.save(plantilla);
				// Keyed by name because the file refers to phases, views and blocks by name; with
				// two equal names the later entry replaces the earlier one in the map.
				Map<String, Object> fases = new HashMap<String, Object>(), vistas = new HashMap<String, Object>(), bloques = new HashMap<String, Object>();
				for (Element f : hijos(e, "fase")) {
					FasePlantilla fase = new FasePlantilla();
					fase.setPlantilla(plantilla);
					fase.setNombre(valor(f, "nombre"));
					fase.setOrden(entero(f, "orden"));
					sesion.save(fase);
					// All phases and views are saved before any block, so the faseBloque and
					// vistaBloque links below can find them.
					fases.put(fase.getNombre(), fase);
				}
				for (Element v : hijos(e, "vista")) {
					VistaPlantilla vista = new VistaPlantilla();
					vista.setPlantilla(plantilla);
					vista.setNombre(valor(v, "nombre"));
					sesion.save(vista);
					vistas.put(vista.getNombre(), vista);
				}
				for (Element b : hijos(e, "bloque")) {
					BloqueConstructivo bloque = new BloqueConstructivo();
					bloque.setPlantilla(plantilla);
					bloque.setNombre(valor(b, "nombre"));
					bloque.setTipo(entero(b, "tipo"));
					sesion.save(bloque);
					bloques.put(bloque.getNombre(), bloque);
					for (Element f : hijos(b, "faseBloque")) {
						FaseBloque faseBloque = new FaseBloque();
						faseBloque.setBloqueConstructivo(bloque);
						// The phase is looked up by the name in the fase attribute among those
						// created above.
						faseBloque.setFasePlantilla((FasePlantilla) fases.get(valor(f, "fase")));
						sesion.save(faseBloque);
						// The guided phase is matched by name and receives the id that save gave
						// this FaseBloque; the block is already persistent, so the change is
						// written at commit.
						if (valor(f, "fase").equals(valor(b, "faseModoGuiado")))
							bloque.setFaseModoGuiado(faseBloque.getIdFaseBloque());
					}
					for (Element v : hijos(b, "vistaBloque")) {
						VistaBloque vistaBloque = new VistaBloque();
						vistaBloque.setBloqueConstructivo(bloque);
						vistaBloque.setVistaPlantilla((VistaPlantilla) vistas.get(valor(v, "vista")));
						sesion.save(vistaBloque);
					}
				}
				// Second pass: a bloqueLista may name a block that appears later in the file, so
				// components are read only once every block is in the map.
				for (Element b : hijos(e, "bloque"))
					for (Element c : hijos(b, "componente")) {
						ComponenteBloque componente = new ComponenteBloque();
						componente.setBloqueConstructivo((BloqueConstructivo) bloques.get(valor(b, "nombre")));
						componente.setNombre(valor(c, "nombre"));
						componente.setTipo(entero(c, "tipo"));
						componente.setPosicion(entero(c, "posicion"));
						componente.setOrden(entero(c, "orden"));
						componente.setCardinalidadLista(entero(c, "cardinalidadLista"));
						sesion.save(componente);
						for (Element s : hijos(c, "bloqueLista")) {
							SeleccionComponenteListaBloque seleccion = new SeleccionComponenteListaBloque();
							seleccion.setComponenteBloque(componente);
							seleccion.setBloqueConstructivo((BloqueConstructivo) bloques.get(valor(s, "bloque")));
							sesion.save(seleccion);
						}
					}
			} else {
				Element e = hijos(raiz, "proyecto").get(0);
				Proyecto proyecto = new Proyecto();
				// The project is attached to the caller's framework, loaded by its id in this
				// session; the file's plantilla attribute is not read.
				proyecto.setPlantilla((Plantilla) sesion.get(Plantilla.class, marco.getIdPlantilla()));
				proyecto.setNombre(valor(e, "nombre"));
				proyecto.setDescripcion(valor(e, "descripcion"));
				sesion.save(proyecto);
				Map<String, Instancia> instancias = new HashMap<String, Instancia>();
				for (Element i : hijos(e, "instancia")) {
					// Blocks are matched by name within the caller's framework.
					List<?> bloque = lista(sesion, "from BloqueConstructivo where plantilla.idPlantilla = ? and nombre = ?", marco.getIdPlantilla(), valor(i, "bloque"));
					// This return happens before commit, so the finally block rolls back
					// everything saved so far and the method returns true.
					if (bloque.isEmpty())
						return avisar(ventana, "Error, el bloque " + valor(i, "bloque") + " no existe en el marco " + marco.getNombre() + ".",
								"Error, the block " + valor(i, "bloque") + " does not exist in the framework " + marco.getNombre() + ".");
					Instancia instancia = new Instancia();
					instancia.setProyecto(proyecto);
					instancia.setBloqueConstructivo((BloqueConstructivo) bloque.get(0));
					instancia.setNombre(valor(i, "nombre"));
					sesion.save(instancia);
					// Maps the file key, such as "i12", to the new instance for the second pass.
					instancias.put(valor(i, "id"), instancia);
				}
				// Second pass: a contenidoLista entry may point at an instance that appears later
				// in the file.
				for (Element i : hijos(e, "instancia"))
					for (Element c : hijos(i, "componente")) {
						Instancia instancia = instancias.get(valor(i, "id"));
						// The block component is found by its name within the instance's block.
						List<?> cb = lista(sesion, "from ComponenteBloque where bloqueConstructivo.idBloque = ? and nombre = ?",
								instancia.getBloqueConstructivo().getIdBloque(), valor(c, "nombre"));
						if (cb.isEmpty())
							return avisar(ventana, "Error, el componente " + valor(c, "nombre") + " no existe en el bloque " + valor(i, "bloque") + ".",
									"Error, the component " + valor(c, "nombre") + " does not exist in the block " + valor(i, "bloque") + ".");
						ComponenteInstancia componente = new ComponenteInstancia();
						componente.setInstancia(instancia);
						componente.setComponenteBloque((ComponenteBloque) cb.get(0));
						componente.setTexto(valor(c, "texto"));
						// entero and real give null for a missing attribute and throw
						// NumberFormatException for text that is not a number, which also ends in
						// rollback.
						componente.setCheckbox(entero(c, "checkbox"));
						componente.setFecha(valor(c, "fecha"));
						componente.setPortafolio(valor(c, "portafolio"));
						componente.setModeloMadurezPuntuacion(entero(c, "modeloMadurezPuntuacion"));
						componente.setModeloMadurezMediaParcial(real(c, "modeloMadurezMediaParcial"));
						componente.setModeloMadurezMediaGlobal(real(c, "modeloMadurezMediaGlobal"));
						componente.setFechaModeloMadurez(valor(c, "fechaModeloMadurez"));
						sesion.save(componente);
						for (Element l : hijos(c, "contenidoLista")) {
							ContenidoLista contenido = new ContenidoLista();
							contenido.setComponenteInstancia(componente);
							contenido.setInstancia(instancias.get(valor(l, "instancia")));
							sesion.save(contenido);
						}
					}
			}
			// After commit the transaction is no longer active, so the finally block only closes
			// the session.
			tx.commit();
			return false;
		} finally {
			// Still active after an early return or an exception; rolling back discards every row
			// saved in this call.
			if (tx.isActive())
				tx.rollback();
			sesion.close();
		}
	}

	private boolean avisar(Principal ventana, String mensaje, String message) {
		// The Spanish text is shown only when the window's idioma equals "español"; any other
		// value gets the English one. Returning true lets LeerXML return the call directly as its
		// refusal.
		JOptionPane.showMessageDialog(null, ventana.idioma.equals("español") ? mensaje : message, "Error", JOptionPane.ERROR_MESSAGE);
		return true;
	}

	private List<?> lista(Session sesion, String hql, Object... parametros) {
		Query consulta = sesion.createQuery(hql);
		// Values bind to the ? placeholders by position from 0 in the order given, e.g. lista(s,
		// "... id = ? and nombre = ?", 3, "Fase 1").
		for (int i = 0; i < parametros.length; i++)
			consulta.setParameter(i, parametros[i]);
		return consulta.list();
	}

	/** Añade al padre un elemento con los atributos (nombre, valor) que no son nulos. */
	private Element elemento(Element padre, String nombre, Object... atributos) {
		Element e = (Element) padre.appendChild(padre.getOwnerDocument().createElement(nombre));
		// atributos holds name, value pairs, so its length must be even; each value becomes text
		// through toString, e.g. Integer 3 becomes "3".
		for (int i = 0; i < atributos.length; i += 2)
			if (atributos[i + 1] != null)
				e.setAttribute((String) atributos[i], atributos[i + 1].toString());
		return e;
	}

	private List<Element> hijos(Element padre, String nombre) {
		List<Element> lista = new ArrayList<Element>();
		// Only direct children are collected, in document order, so elements nested deeper under
		// another child are not returned.
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && n.getNodeName().equals(nombre))
				lista.add((Element) n);
		return lista;
	}

	private String valor(Element e, String atributo) {
		// Separates a missing attribute, returned as null, from an empty one, since getAttribute
		// alone gives "" for both.
		return e.hasAttribute(atributo) ? e.getAttribute(atributo) : null;
	}

	private Integer entero(Element e, String atributo) {
		return valor(e, atributo) == null ? null : Integer.valueOf(valor(e, atributo));
	}

	private Float real(Element e, String atributo) {
		return valor(e, atributo) == null ? null : Float.valueOf(valor(e, atributo));
	}
}
