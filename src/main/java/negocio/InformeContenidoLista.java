/*
 * Serializable report row that ties a component instance to an instance by id, along with the
 * block-component id and the instance's name; it has no behaviour beyond getters and setters.
 */
package negocio;

import java.io.Serializable;

public class InformeContenidoLista implements Serializable {
  
    private int idComponenteInstancia;
    private int idInstancia;
    private int idComponenteBloque;
    private String nombreInstancia;
    
    public InformeContenidoLista() {
    }

    /**
     * The three leading arguments are all int, ordered component-instance id, instance id,
     * block-component id. The compiler cannot detect them being swapped, and all three are 0 after
     * the no-arg constructor.
     */
    public InformeContenidoLista(int idComponenteInstancia, int idInstancia, int idComponenteBloque, String nombreInstancia) {
        this.idComponenteInstancia = idComponenteInstancia;
        this.idInstancia = idInstancia;
        this.idComponenteBloque = idComponenteBloque;
        this.nombreInstancia = nombreInstancia;
    }

    public int getIdComponenteInstancia() {
        return idComponenteInstancia;
    }

    public void setIdComponenteInstancia(int idComponenteInstancia) {
        this.idComponenteInstancia = idComponenteInstancia;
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

}
