/*
 * Holds one flat record of integer ids, names, a position, a float average and a date kept as
 * text. Its shape matches InformeGraficoModeloMadurez, except that the average field is
 * modeloMadurezMediaGlobal. Callers fill it through the twelve-argument constructor, or through
 * the setters after the no-argument constructor, and read it back through the getters. All fields
 * are primitives or Strings, so the object can go through Java serialization as it stands.
 */
package negocio;

import java.io.Serializable;

public class InformeGraficoModeloMadurezGlobal implements Serializable{
	/**
	 * Defaults to 0 while unset; a 0 here cannot be told apart from a real id of 0.
	 */
	private int idComponenteInstancia;
	private String nombreProyecto;
	private String nombreBloque;
	private String nombreComponente;
	private int idProyecto;
	private int idBloque;
	private int idInstancia;
	private int idComponenteBloque;
	private String nombreInstancia;
	/**
	 * Taken as given, with no check for range or for clashes with other records.
	 */
	private int posicion;
	/**
	 * Single-precision float: for example, 2.5 is stored exactly, while 0.1 is only approximated
	 * after narrowing from a double.
	 */
	private float modeloMadurezMediaGlobal;
	/**
	 * A plain String that is never parsed, so any text is accepted.
	 */
	private String fechaModeloMadurez;

	/**
	 * Leaves the ints at 0, the float at 0.0 and the Strings null until the setters run.
	 */
	public InformeGraficoModeloMadurezGlobal() {

	}

	/**
	 * Each argument is assigned directly. Several parameters share the int type, so arguments
	 * passed in the wrong order still compile and are stored under the wrong field.
	 */
	public InformeGraficoModeloMadurezGlobal(int idComponenteInstancia, String nombreProyecto, String nombreBloque,
			String nombreComponente, int idProyecto, int idBloque, int idInstancia,
			int idComponenteBloque, String nombreInstancia, int posicion, float modeloMadurezMediaGlobal,
			String fechaModeloMadurez) {
		this.idComponenteInstancia = idComponenteInstancia;
		this.nombreProyecto = nombreProyecto;
		this.nombreBloque = nombreBloque;
		this.nombreComponente = nombreComponente;
		this.idProyecto = idProyecto;
		this.idBloque = idBloque;
		this.idInstancia = idInstancia;
		this.idComponenteBloque = idComponenteBloque;
		this.nombreInstancia = nombreInstancia;
		this.posicion = posicion;
		this.modeloMadurezMediaGlobal = modeloMadurezMediaGlobal;
		this.fechaModeloMadurez = fechaModeloMadurez;
	}

	public int getIdComponenteInstancia() {
		return idComponenteInstancia;
	}

	public void setIdComponenteInstancia(int idComponenteInstancia) {
		this.idComponenteInstancia = idComponenteInstancia;
	}

	public String getNombreProyecto() {
		return nombreProyecto;
	}

	public void setNombreProyecto(String nombreProyecto) {
		this.nombreProyecto = nombreProyecto;
	}

	public String getNombreBloque() {
		return nombreBloque;
	}

	public void setNombreBloque(String nombreBloque) {
		this.nombreBloque = nombreBloque;
	}

	public String getNombreComponente() {
		return nombreComponente;
	}

	public void setNombreComponente(String nombreComponente) {
		this.nombreComponente = nombreComponente;
	}

	public int getIdProyecto() {
		return idProyecto;
	}

	public void setIdProyecto(int idProyecto) {
		this.idProyecto = idProyecto;
	}

	public int getIdBloque() {
		return idBloque;
	}

	public void setIdBloque(int idBloque) {
		this.idBloque = idBloque;
	}

	public int getIdInstancia() {
		return idInstancia;
	}

	public void setIdInstancia(int idInstancia) {
		this.idInstancia = idInstancia;
	}

	public int getIdComponenteBloque() {
		return idComponenteBloque;
	}

	public void setIdComponenteBloque(int idComponenteBloque) {
		this.idComponenteBloque = idComponenteBloque;
	}

	public String getNombreInstancia() {
		return nombreInstancia;
	}

	public void setNombreInstancia(String nombreInstancia) {
		this.nombreInstancia = nombreInstancia;
	}

	public int getPosicion() {
		return posicion;
	}

	public void setPosicion(int posicion) {
		this.posicion = posicion;
	}

	public float getModeloMadurezMediaGlobal() {
		return modeloMadurezMediaGlobal;
	}

	public void setModeloMadurezMediaGlobal(float modeloMadurezMediaGlobal) {
		this.modeloMadurezMediaGlobal = modeloMadurezMediaGlobal;
	}

	public String getFechaModeloMadurez() {
		return fechaModeloMadurez;
	}

	public void setFechaModeloMadurez(String fechaModeloMadurez) {
		this.fechaModeloMadurez = fechaModeloMadurez;
	}

}
