/*
 * Models one named entity tied to a BloqueConstructivo and a Proyecto. It keeps two raw Sets of
 * related objects, contenidoListas and componenteInstancias. Both start as empty HashSets and can
 * be replaced wholesale by a constructor or setter. toString returns the name, so string
 * conversion shows the name instead of the default class-and-hash form.
 */
package negocio;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Instancia implements Serializable {

	private int idInstancia;
	private BloqueConstructivo bloqueConstructivo;
	private Proyecto proyecto;
	private String nombre;
	/**
	 * Raw Set, so the compiler checks no element type; each field starts as its own empty HashSet,
	 * so the no-argument and three-argument constructors never leave it null.
	 */
	private Set contenidoListas = new HashSet(0);
	private Set componenteInstancias = new HashSet(0);

	public Instancia() {
	}

	/**
	 * Sets only the id and both references; nombre stays null and both Sets keep their empty
	 * defaults.
	 */
	public Instancia(int idInstancia, BloqueConstructivo bloqueConstructivo, Proyecto proyecto) {
		this.idInstancia = idInstancia;
		this.bloqueConstructivo = bloqueConstructivo;
		this.proyecto = proyecto;
	}

	/**
	 * The last parameter, contenidoComponenteListas, is stored in contenidoListas. The caller's
	 * Set objects are kept by reference, so later changes to them show through this object;
	 * passing null replaces the empty default with null.
	 */
	public Instancia(int idInstancia, BloqueConstructivo bloqueConstructivo, Proyecto proyecto, String nombre,
			Set componenteInstancias, Set contenidoComponenteListas) {
		this.idInstancia = idInstancia;
		this.bloqueConstructivo = bloqueConstructivo;
		this.proyecto = proyecto;
		this.nombre = nombre;
		this.componenteInstancias = componenteInstancias;
		this.contenidoListas = contenidoComponenteListas;
	}

	public int getIdInstancia() {
		return idInstancia;
	}

	public void setIdInstancia(int idInstancia) {
		this.idInstancia = idInstancia;
	}

	public BloqueConstructivo getBloqueConstructivo() {
		return bloqueConstructivo;
	}

	public void setBloqueConstructivo(BloqueConstructivo bloqueConstructivo) {
		this.bloqueConstructivo = bloqueConstructivo;
	}

	public Proyecto getProyecto() {
		return proyecto;
	}

	public void setProyecto(Proyecto proyecto) {
		this.proyecto = proyecto;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public Set getComponenteInstancias() {
		return this.componenteInstancias;
	}

	public void setComponenteInstancias(Set componenteInstancias) {
		this.componenteInstancias = componenteInstancias;
	}

	public Set getContenidoListas() {
		return contenidoListas;
	}

	/**
	 * Replaces the whole Set reference rather than adding to the current one, so any elements of
	 * the old Set are no longer reachable from here.
	 */
	public void setContenidoListas(Set contenidoComponenteListas) {
		this.contenidoListas = contenidoComponenteListas;
	}
	
    @Override
    public String toString() {
        // Returns null when nombre was never set, for example after the three-argument
        // constructor.
        return nombre;
    }

}
