/*
 * Models a named, described entity that groups four raw Sets: proyectos, bloqueConstructivos,
 * vistaPlantillas and fasePlantillas. Each Set starts as its own empty HashSet and can be swapped
 * out whole through the seven-argument constructor or a setter. Proyecto and VistaPlantilla each
 * hold a Plantilla reference, and nothing here keeps those references in step with these Sets.
 * toString returns the name.
 */
package negocio;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Plantilla implements Serializable {

	private int idPlantilla;
	private String nombre;
	private String descripcion;
	/**
	 * HashSet(0) starts with minimal capacity and grows on the first add; each instance gets its
	 * own Set, so two Plantilla objects never share one by default.
	 */
	private Set proyectos = new HashSet(0);
	private Set bloqueConstructivos = new HashSet(0);
	private Set vistaPlantillas = new HashSet(0);
	private Set fasePlantillas = new HashSet(0);

	public Plantilla() {
	}

	/**
	 * Sets only the id; the name and description stay null, and the four Sets stay empty.
	 */
	public Plantilla(int idPlantilla) {
		this.idPlantilla = idPlantilla;
	}

	/**
	 * Stores the given Sets by reference, so the caller and this object see the same contents; a
	 * null argument leaves that field null.
	 */
	public Plantilla(int idPlantilla, String nombre, String descripcion, Set proyectos,
			Set bloqueConstructivos, Set vistaPlantillas, Set fasePlantillas) {
		this.idPlantilla = idPlantilla;
		this.nombre = nombre;
		this.descripcion = descripcion;
		this.proyectos = proyectos;
		this.bloqueConstructivos = bloqueConstructivos;
		this.vistaPlantillas = vistaPlantillas;
		this.fasePlantillas = fasePlantillas;
	}

	public int getIdPlantilla() {
		return idPlantilla;
	}

	public void setIdPlantilla(int idPlantilla) {
		this.idPlantilla = idPlantilla;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public Set getProyectos() {
		return proyectos;
	}

	public void setProyectos(Set proyectos) {
		this.proyectos = proyectos;
	}

	public Set getBloqueConstructivos() {
		return bloqueConstructivos;
	}

	public void setBloqueConstructivos(Set bloqueConstructivos) {
		this.bloqueConstructivos = bloqueConstructivos;
	}

	public Set getVistaPlantillas() {
		return vistaPlantillas;
	}

	public void setVistaPlantillas(Set vistaPlantillas) {
		this.vistaPlantillas = vistaPlantillas;
	}

	public Set getFasePlantillas() {
		return fasePlantillas;
	}

	public void setFasePlantillas(Set fasePlantillas) {
		this.fasePlantillas = fasePlantillas;
	}
	
    @Override
    public String toString() {
        // Returns null if no name was given, as with the one-argument constructor.
        return nombre;
    }

}
