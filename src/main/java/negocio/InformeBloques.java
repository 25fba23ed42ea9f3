/*
 * Serializable report row linking a template id and name to a block id and name, together with the
 * int faseModoGuiado; it stores and returns these five values with no further logic.
 */
package negocio;

import java.io.Serializable;

public class InformeBloques implements Serializable {
  
    /**
     * Plain int, so it reads 0 whenever the no-arg constructor is used and no setter is called.
     */
    private int faseModoGuiado;
    private int idPlantilla;
    private String nombrePlantilla;
    private int idBloque;
    private String nombreBloqueConstructivo;
   
    public InformeBloques() {
    }

    /**
     * Callers pass six arguments in a fixed order, with four ints and two strings interleaved. The
     * int positions must be matched carefully, since swapping any two of them still compiles.
     */
    public InformeBloques(int faseModoGuiado, int idFaseBloque, int idPlantilla, String nombrePlantilla, int idBloque, String nombreBloqueConstructivo) {
        this.faseModoGuiado = faseModoGuiado;
        this.idPlantilla = idPlantilla;
        this.nombrePlantilla = nombrePlantilla;
        this.idBloque = idBloque;
        this.nombreBloqueConstructivo = nombreBloqueConstructivo;
    }

    public int getFaseModoGuiado() {
        return faseModoGuiado;
    }

    public void setFaseModoGuiado(int faseModoGuiado) {
        this.faseModoGuiado = faseModoGuiado;
    }

    public int getIdPlantilla() {
        return idPlantilla;
    }

    public void setIdPlantilla(int idPlantilla) {
        this.idPlantilla = idPlantilla;
    }

    public int getIdBloque() {
        return idBloque;
    }

    public void setIdBloque(int idBloque) {
        this.idBloque = idBloque;
    }

    public String getNombrePlantilla() {
        return nombrePlantilla;
    }

    public void setNombrePlantilla(String nombrePlantilla) {
        this.nombrePlantilla = nombrePlantilla;
    }

    public String getNombreBloqueConstructivo() {
        return nombreBloqueConstructivo;
    }

    public void setNombreBloqueConstructivo(String nombreBloqueConstructivo) {
        this.nombreBloqueConstructivo = nombreBloqueConstructivo;
    }
}
