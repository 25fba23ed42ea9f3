/*
 * Pairs one FasePlantilla with one BloqueConstructivo under its own integer id, holding only those
 * three values with plain getters and setters.
 */
package negocio;

import java.io.Serializable;

public class FaseBloque implements Serializable {

     private int idFaseBloque;
     /**
      * Both references are null after the no-arg constructor and are stored as given by the other
      * constructor and the setters, with no null check and no check that the phase and block
      * belong together.
      */
     private FasePlantilla fasePlantilla;
     private BloqueConstructivo bloqueConstructivo;

    public FaseBloque() {
    }

    public FaseBloque(int idFaseBloque, FasePlantilla fasePlantilla, BloqueConstructivo bloqueConstructivo) {
        this.idFaseBloque = idFaseBloque;
        this.fasePlantilla = fasePlantilla;
        this.bloqueConstructivo = bloqueConstructivo;
    }
   
    public int getIdFaseBloque() {
        return this.idFaseBloque;
    }
    
    public void setIdFaseBloque(int idFaseBloque) {
        this.idFaseBloque = idFaseBloque;
    }
    public FasePlantilla getFasePlantilla() {
        return this.fasePlantilla;
    }
    
    public void setFasePlantilla(FasePlantilla fasePlantilla) {
        this.fasePlantilla = fasePlantilla;
    }
    public BloqueConstructivo getBloqueConstructivo() {
        return this.bloqueConstructivo;
    }
    
    public void setBloqueConstructivo(BloqueConstructivo bloqueConstructivo) {
        this.bloqueConstructivo = bloqueConstructivo;
    }




}
