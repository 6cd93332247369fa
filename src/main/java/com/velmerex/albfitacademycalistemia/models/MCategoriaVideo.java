package com.velmerex.albfitacademycalistemia.models;

/**
 * A video category of the routine tree; fecha is its creation date and its key under the parent.
 */
public class MCategoriaVideo {

    private String fecha;
    private String nombre;
    private boolean selecionado;

    public MCategoriaVideo() {
    }

    public MCategoriaVideo(String fecha, String nombre) {
        this.fecha = fecha;
        this.nombre = nombre;
    }

    public String getFecha() {
        return fecha;
    }

    public String getNombre() {
        return nombre;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }
}
