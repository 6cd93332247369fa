package com.velmerex.albfitacademycalistemia.interfaces;

public interface InterfaceGenero {
    /**
     * Called with the key (fecha) of the tapped genero.
     */
    void generoSeleccionado(String genero);
}
