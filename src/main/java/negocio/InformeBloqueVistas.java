/*
 * Serializable report row tying a view-block id and a block id to the block's name and the view's
 * name; it mirrors the phase row but is keyed by idVistaBloque.
 */
package negocio;

import java.io.Serializable;

public class InformeBloqueVistas implements Serializable {
  
    private int idVistaBloque;
    private int idBloque;
    private String nombreBloqueConstructivo;
    private String nombreVista;
    
    public InformeBloqueVistas() {
    }

    /**
     * Takes the view-block id first and the block id second, both int, so the compiler does not
     * catch a swap; both ints default to 0 under the no-arg constructor.
     */
    public InformeBloqueVistas(int idVistaBloque, int idBloque, String nombreBloqueConstructivo, String nombreVista) {
        this.idVistaBloque = idVistaBloque;
        this.idBloque = idBloque;
        this.nombreBloqueConstructivo = nombreBloqueConstructivo;
        this.nombreVista = nombreVista;
    }

    public int getIdVistaBloque() {
        return idVistaBloque;
    }

    public void setIdVistaBloque(int idVistaBloque) {
        this.idVistaBloque = idVistaBloque;
    }

    public int getIdBloque() {
        return idBloque;
    }

    public void setIdBloque(int idBloque) {
        this.idBloque = idBloque;
    }

    public String getNombreBloqueConstructivo() {
        return nombreBloqueConstructivo;
    }

    public void setNombreBloqueConstructivo(String nombreBloqueConstructivo) {
        this.nombreBloqueConstructivo = nombreBloqueConstructivo;
    }

    public String getNombreVista() {
        return nombreVista;
    }

    public void setNombreVista(String nombreVista) {
        this.nombreVista = nombreVista;
    }
}
