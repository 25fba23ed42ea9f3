/*
 * Flat, serializable report row that carries a phase-block id, a block id and the names of the
 * block, its phase and a view together; it only stores and returns these five values.
 */
package negocio;

import java.io.Serializable;

public class InformeBloqueFV implements Serializable {
  
    /**
     * The ints default to 0 with the no-arg constructor, so 0 cannot be told apart from a value
     * never set.
     */
    private int idFaseBloque;
    private int idBloque;
    private String nombreBloqueConstructivo;
    private String nombreFase;
    private String nombreVista;
    
    public InformeBloqueFV() {
    }

    /**
     * Takes arguments in field order: phase-block id, block id, block name, phase name, view name;
     * swapping the two ints still compiles, since both are int.
     */
    public InformeBloqueFV(int idFaseBloque, int idBloque, String nombreBloqueConstructivo, String nombreFase, String nombreVista) {
        this.idFaseBloque = idFaseBloque;
        this.idBloque = idBloque;
        this.nombreBloqueConstructivo = nombreBloqueConstructivo;
        this.nombreFase = nombreFase;
        this.nombreVista = nombreVista;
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

    public String getNombreVista() {
        return nombreVista;
    }

    public void setNombreVista(String nombreVista) {
        this.nombreVista = nombreVista;
    }
}
