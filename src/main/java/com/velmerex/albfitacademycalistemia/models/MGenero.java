package com.velmerex.albfitacademycalistemia.models;

/**
 * A genre of the routine tree.
 */
public class MGenero extends MContenido {

    public MGenero() {
    }

    public MGenero(String fecha, String nombre) {
        super(fecha, nombre);
    }
}
