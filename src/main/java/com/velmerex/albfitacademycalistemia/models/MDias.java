package com.velmerex.albfitacademycalistemia.models;

/**
 * A day of the routine tree; fecha is its creation date and its key under the parent.
 */
public class MDias {

    private String fecha;
    private String nombre;
    private String url;
    private boolean selecionado;

    public MDias() {
    }

    public MDias(String fecha, String nombre) {
        this.fecha = fecha;
        this.nombre = nombre;
    }

    public String getFecha() {
        return fecha;
    }

    public String getNombre() {
        return nombre;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }
}
