package com.velmerex.albfitacademycalistemia.models;

/**
 * A week of the routine tree.
 */
public class MSemana extends MContenido {

    public MSemana() {
    }

    public MSemana(String fecha, String nombre) {
        super(fecha, nombre);
    }
}
