package com.velmerex.albfitacademycalistemia.models;

/**
 * A video category of the routine tree.
 */
public class MCategoriaVideo extends MContenido {

    public MCategoriaVideo() {
    }

    public MCategoriaVideo(String fecha, String nombre) {
        super(fecha, nombre);
    }
}
