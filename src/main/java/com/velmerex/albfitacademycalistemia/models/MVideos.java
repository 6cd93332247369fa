/*
 * A video entry that the Firebase mapper builds from a category's videos node through the empty
 * constructor; its property names follow the getters.
 */
package com.velmerex.albfitacademycalistemia.models;

/**
 * A video of a day's category. url holds the YouTube video id.
 */
public class MVideos {

    private String fecha;
    private String nombre;
    private String serie;
    private String descripcion;
    /**
     * Holds just the id, not a full link, matching how Youtube builds its embed address.
     */
    private String url;

    public MVideos() {
    }

    public MVideos(String fecha, String nombre, String serie, String descripcion, String url) {
        this.fecha = fecha;
        this.nombre = nombre;
        this.serie = serie;
        this.descripcion = descripcion;
        this.url = url;
    }

    public String getFecha() {
        return fecha;
    }

    public String getNombre() {
        return nombre;
    }

    public String getSerie() {
        return serie;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getUrl() {
        return url;
    }
}
