/*
 * Serializable report row holding a list-content id, a name and the component-instance id it
 * belongs to, with plain getters and setters only.
 */
package negocio;

import java.io.Serializable;

public class InformeContenidoListaInstancias implements Serializable {
  
    private int idContenidoLista;
    private String nombre;
    private int idComponenteInstancia;
    
    public InformeContenidoListaInstancias() {
    }

    /**
     * Arguments follow field order; both ids are int and default to 0 with the no-arg constructor,
     * while nombre may stay null.
     */
    public InformeContenidoListaInstancias(int idContenidoLista, String nombre, int idComponenteInstancia) {
        this.idContenidoLista = idContenidoLista;
        this.nombre = nombre;
        this.idComponenteInstancia = idComponenteInstancia;
    }

    public int getIdContenidoLista() {
        return idContenidoLista;
    }

    public void setIdContenidoLista(int idContenidoLista) {
        this.idContenidoLista = idContenidoLista;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getIdComponenteInstancia() {
        return idComponenteInstancia;
    }

    public void setIdComponenteInstancia(int idComponenteInstancia) {
        this.idComponenteInstancia = idComponenteInstancia;
    }
}
