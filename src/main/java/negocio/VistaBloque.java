/*
 * Pairs one BloqueConstructivo with one VistaPlantilla under an int id, set through the
 * constructor or the setters.
 */
package negocio;

import java.io.Serializable;

public class VistaBloque implements Serializable {
	private int idVistaBloque;
	private BloqueConstructivo bloqueConstructivo;
	private VistaPlantilla vistaPlantilla;

	public VistaBloque() {
	}

	/**
	 * Stores each argument directly without null checks; nothing here adds this object to the
	 * vistaBloques Set of the given VistaPlantilla.
	 */
	public VistaBloque(int idVistaBloque, BloqueConstructivo bloqueConstructivo, VistaPlantilla vistaPlantilla) {
		this.idVistaBloque = idVistaBloque;
		this.bloqueConstructivo = bloqueConstructivo;
		this.vistaPlantilla = vistaPlantilla;
	}

	public int getIdVistaBloque() {
		return this.idVistaBloque;
	}

	public void setIdVistaBloque(int idVistaBloque) {
		this.idVistaBloque = idVistaBloque;
	}

	public BloqueConstructivo getBloqueConstructivo() {
		return bloqueConstructivo;
	}

	public void setBloqueConstructivo(BloqueConstructivo bloqueConstructivo) {
		this.bloqueConstructivo = bloqueConstructivo;
	}

	public VistaPlantilla getVistaPlantilla() {
		return this.vistaPlantilla;
	}

	public void setVistaPlantilla(VistaPlantilla vistaPlantilla) {
		this.vistaPlantilla = vistaPlantilla;
	}

}
