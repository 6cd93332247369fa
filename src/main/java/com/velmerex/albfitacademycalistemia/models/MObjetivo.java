package com.velmerex.albfitacademycalistemia.models;

/**
 * An objective of the routine tree.
 */
public class MObjetivo extends MContenido {

    public MObjetivo() {
    }

    public MObjetivo(String fecha, String nombre) {
        super(fecha, nombre);
    }
}
