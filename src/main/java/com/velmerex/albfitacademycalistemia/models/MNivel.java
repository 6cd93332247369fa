package com.velmerex.albfitacademycalistemia.models;

/**
 * A level of the routine tree.
 */
public class MNivel extends MContenido {

    public MNivel() {
    }

    public MNivel(String fecha, String nombre) {
        super(fecha, nombre);
    }
}
