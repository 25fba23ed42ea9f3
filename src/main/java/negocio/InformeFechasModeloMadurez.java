/*
 * Serializable report row that joins a maturity-model date and partial average to the component
 * instance, instance, block and project it came from, carrying their ids and display names. It
 * holds values only, and the date stays a string with no parsing.
 */
package negocio;

import java.io.Serializable;

public class InformeFechasModeloMadurez implements Serializable {
  
    /**
     * Ids are boxed Integer here, unlike the int ids of the other report rows, so they can be
     * null, and unboxing a null throws NullPointerException.
     */
    private Integer idComponenteInstancia;
    private String fechaModeloMadurez;
    private Integer idInstancia;
    private String nombreInstancia;
    private String nombreBloque;
    private Integer idProyecto;
    private String nombreProyecto;
    /**
     * This is an Integer here, while ComponenteInstancia keeps a value of the same name as Float.
     * Filling this from that Float needs a conversion such as intValue(), which truncates: 3.75f
     * becomes 3.
     */
    private Integer modeloMadurezMediaParcial;
   
    public InformeFechasModeloMadurez() {
    }

    /**
     * The date comes first, ahead of the component-instance id, even though the id is declared
     * first; the remaining arguments follow field order.
     */
    public InformeFechasModeloMadurez(String fechaModeloMadurez, Integer idComponenteInstancia, Integer idInstancia, String nombreInstancia, String nombreBloque, Integer idProyecto, String nombreProyecto, Integer modeloMadurezMediaParcial) {
        this.fechaModeloMadurez = fechaModeloMadurez;
        this.idComponenteInstancia = idComponenteInstancia;
        this.idInstancia = idInstancia;
        this.nombreInstancia = nombreInstancia;
        this.nombreBloque = nombreBloque;
        this.idProyecto = idProyecto;
        this.nombreProyecto = nombreProyecto;
        this.modeloMadurezMediaParcial = modeloMadurezMediaParcial;
    }

    public Integer getIdComponenteInstancia() {
        return idComponenteInstancia;
    }

    public void setIdComponenteInstancia(Integer idComponenteInstancia) {
        this.idComponenteInstancia = idComponenteInstancia;
    }

    public String getFechaModeloMadurez() {
        return fechaModeloMadurez;
    }

    public void setFechaModeloMadurez(String fechaModeloMadurez) {
        this.fechaModeloMadurez = fechaModeloMadurez;
    }

    public Integer getIdInstancia() {
        return idInstancia;
    }

    public void setIdInstancia(Integer idInstancia) {
        this.idInstancia = idInstancia;
    }

    public String getNombreInstancia() {
        return nombreInstancia;
    }

    public void setNombreInstancia(String nombreInstancia) {
        this.nombreInstancia = nombreInstancia;
    }

    public String getNombreBloque() {
        return nombreBloque;
    }

    public void setNombreBloque(String nombreBloque) {
        this.nombreBloque = nombreBloque;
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

    public Integer getModeloMadurezMediaParcial() {
        return modeloMadurezMediaParcial;
    }

    public void setModeloMadurezMediaParcial(Integer modeloMadurezMediaParcial) {
        this.modeloMadurezMediaParcial = modeloMadurezMediaParcial;
    }

}
