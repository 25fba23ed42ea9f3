/*
 * Serializable entity for a component defined at block level. It holds an id, its owning
 * BloqueConstructivo, a name, four Integer codes and two untyped Sets of related objects, all
 * exposed through getters and setters. The Sets start empty, so objects built with the shorter
 * constructors return non-null collections. toString shows the name alone.
 */
package negocio;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ComponenteBloque implements Serializable{
	private int idComponenteBloque;
	private BloqueConstructivo bloqueConstructivo;
	private String nombre;
	private Integer tipo;
	private Integer posicion;
	private Integer orden;
	private Integer cardinalidadLista;
	/**
	 * Raw Sets initialised empty, so the no-argument and two-argument constructors never leave
	 * them null.
	 */
	private Set componenteInstancias = new HashSet(0);
	private Set seleccionComponenteListaBloques = new HashSet(0);
	
	
	public ComponenteBloque() {
	}

	/**
	 * Sets only the id and the owning block; the name and codes stay null and both Sets stay
	 * empty.
	 */
	public ComponenteBloque(int idComponenteBloque,
			BloqueConstructivo bloqueConstructivo) {
		this.idComponenteBloque = idComponenteBloque;
		this.bloqueConstructivo = bloqueConstructivo;
	}
	
	/**
	 * Stores the given Sets directly without copying them; a null argument replaces the empty
	 * default.
	 */
	public ComponenteBloque(int idComponenteBloque,
			BloqueConstructivo bloqueConstructivo, String nombre,
			Integer tipo, Integer posicion, Integer orden,
			Integer cardinalidadLista, Set componenteInstancias,
			Set seleccionComponenteListaBloques) {
		this.idComponenteBloque = idComponenteBloque;
		this.bloqueConstructivo = bloqueConstructivo;
		this.nombre = nombre;
		this.tipo = tipo;
		this.posicion = posicion;
		this.orden = orden;
		this.cardinalidadLista = cardinalidadLista;
		this.componenteInstancias = componenteInstancias;
		this.seleccionComponenteListaBloques = seleccionComponenteListaBloques;
	}


	public int getIdComponenteBloque() {
		return idComponenteBloque;
	}



	public void setIdComponenteBloque(int idComponenteBloque) {
		this.idComponenteBloque = idComponenteBloque;
	}



	public BloqueConstructivo getBloqueConstructivo() {
		return bloqueConstructivo;
	}



	public void setBloqueConstructivo(BloqueConstructivo bloqueConstructivo) {
		this.bloqueConstructivo = bloqueConstructivo;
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



	public Integer getOrden() {
		return orden;
	}



	public void setOrden(Integer orden) {
		this.orden = orden;
	}



	public Integer getCardinalidadLista() {
		return cardinalidadLista;
	}



	public void setCardinalidadLista(Integer cardinalidadLista) {
		this.cardinalidadLista = cardinalidadLista;
	}



	public Set getComponenteInstancias() {
		return componenteInstancias;
	}



	public void setComponenteInstancias(Set componenteInstancias) {
		this.componenteInstancias = componenteInstancias;
	}



	public Set getSeleccionComponenteListaBloques() {
		return seleccionComponenteListaBloques;
	}



	public void setSeleccionComponenteListaBloques(
			Set seleccionComponenteListaBloques) {
		this.seleccionComponenteListaBloques = seleccionComponenteListaBloques;
	}



	/**
	 * Returns the bare name, or null if none is set, so the component shows by name alone wherever
	 * it is turned into text.
	 */
	public String toString(){
		return nombre;
	}
}
