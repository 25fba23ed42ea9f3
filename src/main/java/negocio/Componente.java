/*
 * Serializable, cloneable entity for one component. It holds an id, links to a BloqueConstructivo
 * and an Instancia, a name and several Integer codes. Its content is kept in separate fields for
 * text, portfolio, list and date, plus Serializable fields for list options. Apart from getters
 * and setters, its only behaviour is a shallow clone and a toString that returns the name.
 */
package negocio;

import java.io.Serializable;

public class Componente implements Serializable, Cloneable{
	private int idComponente;
	private BloqueConstructivo bloqueConstructivo;
	private Instancia instancia;
	private String nombre;
	private Integer tipo;
	private Integer posicion;
	private String contenidoTexto;
	private String contenidoPortafolio;
	/**
	 * Typed only as Serializable, so any serializable value can be stored here and callers cast it
	 * on reading; the same applies to opcionListaBloques and idOpcionListaBloques.
	 */
	private Serializable contenidoLista;
	private String contenidoFecha;
	private Integer valorSi;
	private Integer cardinalidad;
	private Serializable opcionListaBloques;
	private Integer orden;
	private Serializable idOpcionListaBloques;
	
	
	public Componente() {
	}
	
	/**
	 * Uses Object.clone, which makes a field-by-field shallow copy. The block, the instance and
	 * the Serializable values are shared with the original rather than duplicated, so changing one
	 * of those objects through the copy also affects the original.
	 */
	public Object clone(){
        Object obj=null;
        try{
            obj=super.clone();
        }catch(CloneNotSupportedException ex){
            
        }
        return obj;
    }

	/**
	 * Sets only the id; every reference and Integer field stays null.
	 */
	public Componente(int idComponente) {
		this.idComponente = idComponente;
	}
	
	/**
	 * Stores every argument as given, including nulls and shared references; nothing is copied or
	 * validated.
	 */
	public Componente(int idComponente, BloqueConstructivo bloqueConstructivo,
			Instancia instancia, String nombre, Integer tipo, Integer posicion,
			String contenidoTexto, String contenidoPortafolio,
			Serializable contenidoLista, String contenidoFecha, Integer valorSi,
			Integer cardinalidad, Serializable opcionListaBloques, Integer orden, Serializable idOpcionListaBloques) {
		this.idComponente = idComponente;
		this.bloqueConstructivo = bloqueConstructivo;
		this.instancia = instancia;
		this.nombre = nombre;
		this.tipo = tipo;
		this.posicion = posicion;
		this.contenidoTexto = contenidoTexto;
		this.contenidoPortafolio = contenidoPortafolio;
		this.contenidoLista = contenidoLista;
		this.contenidoFecha = contenidoFecha;
		this.valorSi = valorSi;
		this.cardinalidad = cardinalidad;
		this.opcionListaBloques = opcionListaBloques;
		this.orden = orden;
		this.idOpcionListaBloques = idOpcionListaBloques;
	}

	public int getIdComponente() {
		return idComponente;
	}

	public void setIdComponente(int idComponente) {
		this.idComponente = idComponente;
	}

	public BloqueConstructivo getBloqueConstructivo() {
		return bloqueConstructivo;
	}

	public void setBloqueConstructivo(BloqueConstructivo bloqueConstructivo) {
		this.bloqueConstructivo = bloqueConstructivo;
	}
	

	public Instancia getInstancia() {
		return instancia;
	}

	public void setInstancia(Instancia instancia) {
		this.instancia = instancia;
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

	public Integer getPosicion() {
		return posicion;
	}

	public void setPosicion(Integer posicion) {
		this.posicion = posicion;
	}

	public String getContenidoTexto() {
		return contenidoTexto;
	}

	public void setContenidoTexto(String contenidoTexto) {
		this.contenidoTexto = contenidoTexto;
	}

	public String getContenidoPortafolio() {
		return contenidoPortafolio;
	}

	public void setContenidoPortafolio(String contenidoPortafolio) {
		this.contenidoPortafolio = contenidoPortafolio;
	}

	public Serializable getContenidoLista() {
		return contenidoLista;
	}

	public void setContenidoLista(Serializable contenidoLista) {
		this.contenidoLista = contenidoLista;
	}

	public String getContenidoFecha() {
		return contenidoFecha;
	}

	public void setContenidoFecha(String contenidoFecha) {
		this.contenidoFecha = contenidoFecha;
	}

	public Integer getValorSi() {
		return valorSi;
	}

	public void setValorSi(Integer valorSi) {
		this.valorSi = valorSi;
	}

	public Integer getCardinalidad() {
		return cardinalidad;
	}

	public void setCardinalidad(Integer cardinalidad) {
		this.cardinalidad = cardinalidad;
	}

	public Serializable getOpcionListaBloques() {
		return opcionListaBloques;
	}


	public void setOpcionListaBloques(Serializable opcionListaBloques) {
		this.opcionListaBloques = opcionListaBloques;
	}

	public Integer getOrden() {
		return orden;
	}

	public void setOrden(Integer orden) {
		this.orden = orden;
	}

	public Serializable getIdOpcionListaBloques() {
		return idOpcionListaBloques;
	}

	public void setIdOpcionListaBloques(Serializable idOpcionListaBloques) {
		this.idOpcionListaBloques = idOpcionListaBloques;
	}

	/**
	 * Returns the bare name, or null if no name has been set.
	 */
	public String toString(){
		return nombre;
	}

}
