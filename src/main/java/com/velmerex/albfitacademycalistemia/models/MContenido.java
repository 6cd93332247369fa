package com.velmerex.albfitacademycalistemia.models;

/**
 * A node of the routine tree: genre, level, objective, week, day or video category. fecha is its
 * creation date and its key under the parent; url, its image.
 */
public abstract class MContenido {

    private String fecha;
    private String nombre;
    private String url;
    private boolean selecionado;

    MContenido() {
    }

    MContenido(String fecha, String nombre) {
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
