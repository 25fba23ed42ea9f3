/*
 * Links one ComponenteInstancia to one Instancia under its own integer id, as a plain serializable
 * holder with no logic of its own.
 */
package negocio;

import java.io.Serializable;

public class ContenidoLista implements Serializable {

     private int idContenidoLista;
     /**
      * Both references are null after the no-arg constructor; only the three-argument constructor
      * or the setters fill them, and no check ties the two to each other.
      */
     private ComponenteInstancia componenteInstancia;
     private Instancia instancia;

    public ContenidoLista() {
    }

    public ContenidoLista(int idContenidoLista, ComponenteInstancia componenteInstancia, Instancia instancia) {
        this.idContenidoLista = idContenidoLista;
        this.componenteInstancia = componenteInstancia;
        this.instancia = instancia;
    }
   
    public int getIdContenidoLista() {
        return this.idContenidoLista;
    }
    
    public void setIdContenidoLista(int idContenidoLista) {
        this.idContenidoLista = idContenidoLista;
    }
    public ComponenteInstancia getComponenteInstancia() {
        return this.componenteInstancia;
    }
    
    public void setComponenteInstancia(ComponenteInstancia componenteInstancia) {
        this.componenteInstancia = componenteInstancia;
    }
    public Instancia getInstancia() {
        return this.instancia;
    }
    
    public void setInstancia(Instancia instancia) {
        this.instancia = instancia;
    }




}
