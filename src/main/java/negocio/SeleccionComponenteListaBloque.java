/*
 * Links one BloqueConstructivo to one ComponenteBloque under its own int id. It is filled by the
 * three-argument constructor or by the setters.
 */
package negocio;

import java.io.Serializable;

public class SeleccionComponenteListaBloque implements Serializable {
	/**
	 * Defaults to 0 until set.
	 */
	private int idSeleccionComponenteListaBloque;
	private BloqueConstructivo bloqueConstructivo;
	private ComponenteBloque componenteBloque;

	public SeleccionComponenteListaBloque() {
	}

	/**
	 * Both references are stored as given, and null is accepted for either.
	 */
	public SeleccionComponenteListaBloque(int idSeleccionComponenteListaBloque, BloqueConstructivo bloqueConstructivo,
			ComponenteBloque componenteBloque) {
		this.idSeleccionComponenteListaBloque = idSeleccionComponenteListaBloque;
		this.bloqueConstructivo = bloqueConstructivo;
		this.componenteBloque = componenteBloque;
	}

	public int getIdSeleccionComponenteListaBloque() {
		return idSeleccionComponenteListaBloque;
	}

	public void setIdSeleccionComponenteListaBloque(int idSeleccionComponenteListaBloque) {
		this.idSeleccionComponenteListaBloque = idSeleccionComponenteListaBloque;
	}

	public BloqueConstructivo getBloqueConstructivo() {
		return bloqueConstructivo;
	}

	public void setBloqueConstructivo(BloqueConstructivo bloqueConstructivo) {
		this.bloqueConstructivo = bloqueConstructivo;
	}

	public ComponenteBloque getComponenteBloque() {
		return componenteBloque;
	}

	public void setComponenteBloque(ComponenteBloque componenteBloque) {
		this.componenteBloque = componenteBloque;
	}

}
