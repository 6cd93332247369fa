package com.velmerex.albfitacademycalistemia.models;

/**
 * A day of the routine tree.
 */
public class MDias extends MContenido {

    public MDias() {
    }

    public MDias(String fecha, String nombre) {
        super(fecha, nombre);
    }
}
