/*
 * Serializable report row pairing a block id and name with the id of a phase-block entry and the
 * phase name; it holds no logic beyond field access.
 */
package negocio;

import java.io.Serializable;

public class InformeBloqueFases implements Serializable {
  
    private int idFaseBloque;
    private int idBloque;
    private String nombreBloqueConstructivo;
    private String nombreFase;
    
    public InformeBloqueFases() {
    }

    /**
     * Both ids are int and come first, so passing them in the wrong order compiles and only shows
     * up as wrong data; the name strings may be null.
     */
    public InformeBloqueFases(int idFaseBloque, int idBloque, String nombreBloqueConstructivo, String nombreFase) {
        this.idFaseBloque = idFaseBloque;
        this.idBloque = idBloque;
        this.nombreBloqueConstructivo = nombreBloqueConstructivo;
        this.nombreFase = nombreFase;
    }

    public int getIdFaseBloque() {
        return idFaseBloque;
    }

    public void setIdFaseBloque(int idFaseBloque) {
        this.idFaseBloque = idFaseBloque;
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

    public String getNombreFase() {
        return nombreFase;
    }

    public void setNombreFase(String nombreFase) {
        this.nombreFase = nombreFase;
    }
}
