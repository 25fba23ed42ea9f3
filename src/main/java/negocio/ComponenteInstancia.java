/*
 * Holds the values filled in for one ComponenteBloque within one Instancia: free text, a checkbox
 * value, a date string, a portfolio string, maturity-model score fields and a set of list
 * contents. It only stores and returns state. No method validates, converts or computes anything,
 * so rules about which fields apply to a given component live in the calling code.
 */
package negocio;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Serialization succeeds only if the referenced ComponenteBloque, Instancia and set elements are
 * serializable as well; otherwise writing an object throws NotSerializableException.
 */
public class ComponenteInstancia implements Serializable {

     private int idComponenteInstancia;
     private ComponenteBloque componenteBloque;
     private Instancia instancia;
     private String texto;
     /**
      * Boxed so that null can mean no value; unboxing a null into an int throws
      * NullPointerException.
      */
     private Integer checkbox;
     /**
      * The date is kept as a plain string, with no parsing or format check; the same holds for
      * fechaModeloMadurez.
      */
     private String fecha;
     private String portafolio;
     /**
      * The score and both averages start null and are set independently; nothing here recomputes
      * the averages from the score.
      */
     private Integer modeloMadurezPuntuacion;
     private Float modeloMadurezMediaParcial;
     private Float modeloMadurezMediaGlobal;
     private String fechaModeloMadurez;
     /**
      * Raw Set that starts empty, so the no-arg and three-argument constructors give a non-null
      * empty set until the full constructor or the setter replaces it.
      */
     private Set contenidoListas = new HashSet(0);

    public ComponenteInstancia() {
    }

    public ComponenteInstancia(int idComponenteInstancia, ComponenteBloque componenteBloque, Instancia instancia) {
        this.idComponenteInstancia = idComponenteInstancia;
        this.componenteBloque = componenteBloque;
        this.instancia = instancia;
    }

    /**
     * Stores each argument as given; a null contenidoListas replaces the default empty set, and
     * getContenidoListas then returns null.
     */
    public ComponenteInstancia(int idComponenteInstancia, ComponenteBloque componenteBloque, Instancia instancia, String texto, Integer checkbox, String fecha, String portafolio, Integer modeloMadurezPuntuacion, Float modeloMadurezMediaParcial, Float modeloMadurezMediaGlobal, String fechaModeloMadurez, Set contenidoListas) {
        this.idComponenteInstancia = idComponenteInstancia;
        this.componenteBloque = componenteBloque;
        this.instancia = instancia;
        this.texto = texto;
        this.checkbox = checkbox;
        this.fecha = fecha;
        this.portafolio = portafolio;
        this.contenidoListas = contenidoListas;
        this.modeloMadurezPuntuacion = modeloMadurezPuntuacion;
        this.modeloMadurezMediaParcial = modeloMadurezMediaParcial;
        this.modeloMadurezMediaGlobal = modeloMadurezMediaGlobal;
        this.fechaModeloMadurez = fechaModeloMadurez;
    }

    public int getIdComponenteInstancia() {
        return this.idComponenteInstancia;
    }

    public void setIdComponenteInstancia(int idComponenteInstancia) {
        this.idComponenteInstancia = idComponenteInstancia;
    }

    public ComponenteBloque getComponenteBloque() {
        return this.componenteBloque;
    }

    public void setComponenteBloque(ComponenteBloque componenteBloque) {
        this.componenteBloque = componenteBloque;
    }

    public Instancia getInstancia() {
        return this.instancia;
    }

    public void setInstancia(Instancia instancia) {
        this.instancia = instancia;
    }

    public String getTexto() {
        return this.texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public Integer getCheckbox() {
        return this.checkbox;
    }

    public void setCheckbox(Integer checkbox) {
        this.checkbox = checkbox;
    }

    public String getFecha() {
        return this.fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getPortafolio() {
        return this.portafolio;
    }

    public void setPortafolio(String portafolio) {
        this.portafolio = portafolio;
    }

    /**
     * Returns the live set, so changes made through it change this object.
     */
    public Set getContenidoListas() {
        return this.contenidoListas;
    }

    /**
     * Keeps the passed reference rather than copying its elements.
     */
    public void setContenidoListas(Set contenidoListas) {
        this.contenidoListas = contenidoListas;
    }

    public Integer getModeloMadurezPuntuacion() {
        return modeloMadurezPuntuacion;
    }

    public void setModeloMadurezPuntuacion(Integer modeloMadurezPuntuacion) {
        this.modeloMadurezPuntuacion = modeloMadurezPuntuacion;
    }

    public Float getModeloMadurezMediaParcial() {
        return modeloMadurezMediaParcial;
    }

    public void setModeloMadurezMediaParcial(Float modeloMadurezMediaParcial) {
        this.modeloMadurezMediaParcial = modeloMadurezMediaParcial;
    }

    public Float getModeloMadurezMediaGlobal() {
        return modeloMadurezMediaGlobal;
    }

    public void setModeloMadurezMediaGlobal(Float modeloMadurezMediaGlobal) {
        this.modeloMadurezMediaGlobal = modeloMadurezMediaGlobal;
    }

    public String getFechaModeloMadurez() {
        return fechaModeloMadurez;
    }

    public void setFechaModeloMadurez(String fechaModeloMadurez) {
        this.fechaModeloMadurez = fechaModeloMadurez;
    }

}
