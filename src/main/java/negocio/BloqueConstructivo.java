/*
 * Serializable entity for a building block. It holds a numeric id, its Plantilla, a name, two
 * Integer codes and six untyped Sets of related objects, all read and written through matching
 * getters and setters. The Sets start as empty HashSets, so an object made by either short
 * constructor never returns null collections, while the full constructor stores whatever Sets it
 * is given. toString adds a prefix chosen by tipo, and that is how a block appears wherever it is
 * turned into text.
 */
package negocio;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class BloqueConstructivo implements Serializable{
	private int idBloque;
	private Plantilla plantilla;
	private String nombre;
	private Integer tipo;
	private Integer faseModoGuiado;
	/**
	 * Raw Set with untyped elements; callers must cast what they take out of it.
	 */
	private Set instancias = new HashSet(0);
	private Set faseBloques = new HashSet(0);
	private Set componenteBloques = new HashSet(0);
	private Set vistaBloques = new HashSet(0);
	private Set seleccionComponenteListaInstancias = new HashSet(0);
	private Set seleccionComponenteListaBloques = new HashSet(0);
	
	public BloqueConstructivo() {
		
	}
	
	/**
	 * Sets only the id and the template; the name and codes stay null and the Sets stay empty.
	 */
	public BloqueConstructivo(int idBloque, Plantilla plantilla) {
		this.idBloque = idBloque;
		this.plantilla = plantilla;
	}
	
	/**
	 * Assigns the given Sets directly without copying them, so the caller and the block share
	 * them. Passing null replaces the empty default with null.
	 */
	public BloqueConstructivo(int idBloque, Plantilla plantilla,
			String nombre, Integer tipo, Integer faseModoGuiado,
			Set instancias, Set faseBloques, Set componenteBloques,
			Set vistaBloques, Set seleccionComponenteListaInstancias,
			Set seleccionComponenteListaBloques) {
		this.idBloque = idBloque;
		this.plantilla = plantilla;
		this.nombre = nombre;
		this.tipo = tipo;
		this.faseModoGuiado = faseModoGuiado;
		this.instancias = instancias;
		this.faseBloques = faseBloques;
		this.componenteBloques = componenteBloques;
		this.vistaBloques = vistaBloques;
		this.seleccionComponenteListaInstancias = seleccionComponenteListaInstancias;
		this.seleccionComponenteListaBloques = seleccionComponenteListaBloques;
	}

	public int getIdBloque() {
		return idBloque;
	}

	public void setIdBloque(int idBloque) {
		this.idBloque = idBloque;
	}

	public Plantilla getPlantilla() {
		return plantilla;
	}

	public void setPlantilla(Plantilla plantilla) {
		this.plantilla = plantilla;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public Integer getTipo() {
		return tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}

	public Integer getFaseModoGuiado() {
		return faseModoGuiado;
	}

	public void setFaseModoGuiado(Integer faseModoGuiado) {
		this.faseModoGuiado = faseModoGuiado;
	}

	public Set getInstancias() {
		return instancias;
	}

	public void setInstancias(Set instancias) {
		this.instancias = instancias;
	}

	public Set getFaseBloques() {
		return faseBloques;
	}

	public void setFaseBloques(Set faseBloques) {
		this.faseBloques = faseBloques;
	}

	public Set getComponenteBloques() {
		return componenteBloques;
	}

	public void setComponenteBloques(Set componenteBloques) {
		this.componenteBloques = componenteBloques;
	}

	public Set getVistaBloques() {
		return vistaBloques;
	}

	public void setVistaBloques(Set vistaBloques) {
		this.vistaBloques = vistaBloques;
	}

	public Set getSeleccionComponenteListaInstancias() {
		return seleccionComponenteListaInstancias;
	}

	public void setSeleccionComponenteListaInstancias(
			Set seleccionComponenteListaInstancias) {
		this.seleccionComponenteListaInstancias = seleccionComponenteListaInstancias;
	}

	public Set getSeleccionComponenteListaBloques() {
		return seleccionComponenteListaBloques;
	}

	public void setSeleccionComponenteListaBloques(
			Set seleccionComponenteListaBloques) {
		this.seleccionComponenteListaBloques = seleccionComponenteListaBloques;
	}

	/**
	 * tipo is checked for null before it is compared, so a missing code never unboxes null. For
	 * example, tipo 1 with name X gives "[P] X", tipo 2 gives "[MM] X", and any other value or
	 * null returns the name alone, which may itself be null.
	 */
	public String toString(){
    	if (tipo!=null && tipo==1)
    		return "[P] "+nombre;
    	else if(tipo!=null && tipo==2)
    		return "[MM] "+nombre;
    	else 
    		return nombre;
    }
}
