/*
 * Serializable report row that flattens one component instance together with the project, block,
 * instance and block component it belongs to, carrying both their ids and display names plus a
 * position number. It only stores values. Whoever builds it fills every field through the
 * ten-argument constructor or the setters, and nothing here checks that the ids and names match
 * each other.
 */
package negocio;

import java.io.Serializable;

public class InformeComponentesBloque implements Serializable {
  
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
     * Plain int position with no range check; like the id fields, it is 0 when never set.
     */
    private int posicion;
    
    public InformeComponentesBloque() {
    }

    /**
     * Takes ten arguments in a fixed order: the component-instance id, three names, four ids, the
     * instance name and the position. Because six positions are int and four are String, a swapped
     * pair of the same type compiles and just stores the values under the wrong fields.
     */
    public InformeComponentesBloque(int idComponenteInstancia,
            String nombreProyecto, String nombreBloque, String nombreComponente,
            int idProyecto, int idBloque, int idInstancia, int idComponenteBloque, String nombreInstancia, int posicion) {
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
}
