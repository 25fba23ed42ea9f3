/*
 * Models a named project that points to one Plantilla and holds a raw Set of instancias, empty by
 * default. It is built with just an id and a Plantilla, or fully through the five-argument
 * constructor, and edited through setters. toString returns the name.
 */
package negocio;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Proyecto implements Serializable {

	private int idProyecto;
	private Plantilla plantilla;
	private String nombre;
	private String descripcion;
	/**
	 * Each Proyecto starts with its own empty Set; adding to it does not set the Proyecto
	 * reference on the added objects.
	 */
	private Set instancias = new HashSet(0);

	public Proyecto() {
	}

	/**
	 * Leaves nombre and descripcion null and instancias empty.
	 */
	public Proyecto(int idProyecto, Plantilla plantilla) {
		this.idProyecto = idProyecto;
		this.plantilla = plantilla;
	}

	/**
	 * The instancias argument is kept by reference rather than copied, and null replaces the empty
	 * default.
	 */
	public Proyecto(int idProyecto, Plantilla plantilla, String nombre, String descripcion,
			Set instancias) {
		this.idProyecto = idProyecto;
		this.plantilla = plantilla;
		this.nombre = nombre;
		this.descripcion = descripcion;
		this.instancias = instancias;
	}

	public int getIdProyecto() {
		return idProyecto;
	}

	public void setIdProyecto(int idProyecto) {
		this.idProyecto = idProyecto;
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

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public Set getInstancias() {
		return instancias;
	}

	public void setInstancias(Set instancias) {
		this.instancias = instancias;
	}
	
    @Override
    public String toString() {
        // Yields null when nombre was never set.
        return nombre;
    }

}
