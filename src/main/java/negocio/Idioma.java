/*
 * Serializable data holder pairing an integer identifier with a name, created empty and filled
 * through setters.
 */
package negocio;

import java.io.Serializable;

public class Idioma implements Serializable {

	private int idIdioma;
	/**
	 * Stays null until setNombre is called.
	 */
	private String nombre;

	public Idioma() {
	}

	public int getIdIdioma() {
		return idIdioma;
	}

	public void setIdIdioma(int idIdioma) {
		this.idIdioma = idIdioma;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

}
