/*
 * Describes one phase of a Plantilla with a name, an optional order number and a set of related
 * phase-block entries, and renders itself by its name alone.
 */
package negocio;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class FasePlantilla implements Serializable {

     private int idFasePlantilla;
     private Plantilla plantilla;
     private String nombre;
     /**
      * Boxed so it can be null; nothing here sorts by it, so any ordering of phases happens in the
      * callers.
      */
     private Integer orden;
     /**
      * Raw Set that starts empty and is returned and replaced by reference without copying, so the
      * full constructor or the setter can make it null.
      */
     private Set faseBloques = new HashSet(0);

    public FasePlantilla() {
    }

    public FasePlantilla(int idFasePlantilla, Plantilla plantilla) {
        this.idFasePlantilla = idFasePlantilla;
        this.plantilla = plantilla;
    }

    public FasePlantilla(int idFasePlantilla, Plantilla plantilla, String nombre, Integer orden, Set faseBloques) {
        this.idFasePlantilla = idFasePlantilla;
        this.plantilla = plantilla;
        this.nombre = nombre;
        this.orden = orden;
        this.faseBloques = faseBloques;
    }

    public int getIdFasePlantilla() {
        return this.idFasePlantilla;
    }

    public void setIdFasePlantilla(int idFasePlantilla) {
        this.idFasePlantilla = idFasePlantilla;
    }
    public Plantilla getPlantilla() {
        return this.plantilla;
    }

    public void setPlantilla(Plantilla plantilla) {
        this.plantilla = plantilla;
    }
    public String getNombre() {
        return this.nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    public Integer getOrden() {
        return this.orden;
    }

    public void setOrden(Integer orden) {
        this.orden = orden;
    }
    public Set getFaseBloques() {
        return this.faseBloques;
    }

    public void setFaseBloques(Set faseBloques) {
        this.faseBloques = faseBloques;
    }

    /**
     * Returns nombre unchanged, so a phase built without a name gives null rather than any text.
     */
    @Override
    public String toString(){
    
        return this.nombre;
                
    }



}
