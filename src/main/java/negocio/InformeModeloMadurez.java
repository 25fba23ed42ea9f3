/*
 * Holds one record of ids, names and a date string as a plain bean, filled through the
 * seven-argument constructor or the setters and read back through the getters. All its numeric
 * fields are Integer rather than int. That lets each id be null, which the no-argument constructor
 * leaves them as.
 */
package negocio;

import java.io.Serializable;

public class InformeModeloMadurez implements Serializable {
	/**
	 * Being an Integer, this can be null, and assigning a null getter result to an int variable
	 * throws NullPointerException on unboxing.
	 */
	private Integer idComponenteInstancia;
	private String nombreComponente;
	private String nombreProyecto;
	private Integer idProyecto;
	private Integer idComponenteBloque;
	private Integer idInstancia;
	/**
	 * Stored as text and never parsed here.
	 */
	private String fechaModeloMadurez;

	public InformeModeloMadurez() {
	}

	/**
	 * The body assigns fields in a different order from the parameters, which has no effect
	 * because every assignment is independent; nulls are accepted for every argument.
	 */
	public InformeModeloMadurez(Integer idComponenteInstancia, String nombreComponente, String nombreProyecto,
			Integer idProyecto, Integer idComponenteBloque, Integer idInstancia, String fechaModeloMadurez) {
		this.nombreComponente = nombreComponente;
		this.idComponenteInstancia = idComponenteInstancia;
		this.idProyecto = idProyecto;
		this.nombreProyecto = nombreProyecto;
		this.idComponenteBloque = idComponenteBloque;
		this.idInstancia = idInstancia;
		this.fechaModeloMadurez = fechaModeloMadurez;
	}

	public Integer getIdComponenteInstancia() {
		return idComponenteInstancia;
	}

	public void setIdComponenteInstancia(Integer idComponenteInstancia) {
		this.idComponenteInstancia = idComponenteInstancia;
	}

	public String getNombreComponente() {
		return nombreComponente;
	}

	public void setNombreComponente(String nombreComponente) {
		this.nombreComponente = nombreComponente;
	}

	public Integer getIdProyecto() {
		return idProyecto;
	}

	public void setIdProyecto(Integer idProyecto) {
		this.idProyecto = idProyecto;
	}

	public String getNombreProyecto() {
		return nombreProyecto;
	}

	public void setNombreProyecto(String nombreProyecto) {
		this.nombreProyecto = nombreProyecto;
	}

	public Integer getIdComponenteBloque() {
		return idComponenteBloque;
	}

	public void setIdComponenteBloque(Integer idComponenteBloque) {
		this.idComponenteBloque = idComponenteBloque;
	}

	public Integer getIdInstancia() {
		return idInstancia;
	}

	public void setIdInstancia(Integer idInstancia) {
		this.idInstancia = idInstancia;
	}

	public String getFechaModeloMadurez() {
		return fechaModeloMadurez;
	}

	public void setFechaModeloMadurez(String fechaModeloMadurez) {
		this.fechaModeloMadurez = fechaModeloMadurez;
	}

}
