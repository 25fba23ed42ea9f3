/*
 * Models a named entity that belongs to one Plantilla and holds a raw Set of vistaBloques, which
 * starts empty. It is built with an id and a Plantilla, or fully with a name and Set, and edited
 * through setters. toString returns the name.
 */
package negocio;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class VistaPlantilla implements Serializable {
	private int idVistaPlantilla;
	private Plantilla plantilla;
	private String nombre;
	/**
	 * Starts as an empty HashSet, so the no-argument and two-argument constructors leave it
	 * non-null.
	 */
	private Set vistaBloques = new HashSet(0);

	public VistaPlantilla() {
	}

	/**
	 * nombre stays null and vistaBloques stays empty after this constructor.
	 */
	public VistaPlantilla(int idVistaPlantilla, Plantilla plantilla) {
		this.idVistaPlantilla = idVistaPlantilla;
		this.plantilla = plantilla;
	}

	/**
	 * The given Set is kept by reference, so later changes by the caller are visible here.
	 */
	public VistaPlantilla(int idVistaPlantilla, Plantilla plantilla, String nombre, Set vistaBloques) {
		this.idVistaPlantilla = idVistaPlantilla;
		this.plantilla = plantilla;
		this.nombre = nombre;
		this.vistaBloques = vistaBloques;
	}

	public int getIdVistaPlantilla() {
		return idVistaPlantilla;
	}

	public void setIdVistaPlantilla(int idVistaPlantilla) {
		this.idVistaPlantilla = idVistaPlantilla;
	}

	public Plantilla getPlantilla() {
		return this.plantilla;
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

	public Set getVistaBloques() {
		return this.vistaBloques;
	}

	public void setVistaBloques(Set vistaBloques) {
		this.vistaBloques = vistaBloques;
	}
	
    @Override
    public String toString() {
        // Returns null after the two-argument constructor, since that leaves nombre unset.
        return nombre;
    }

}
