/*
 * Serializable data holder pairing an integer identifier with a name, created empty and filled
 * through setters.
 */
package negocio;

import java.io.Serializable;

public class Aspecto implements Serializable {

	/**
	 * Stays 0 until setIdAspecto is called.
	 */
	private int idAspecto;
	private String nombre;

	public Aspecto() {
	}

	public int getIdAspecto() {
		return idAspecto;
	}

	public void setIdAspecto(int idAspecto) {
		this.idAspecto = idAspecto;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

}
