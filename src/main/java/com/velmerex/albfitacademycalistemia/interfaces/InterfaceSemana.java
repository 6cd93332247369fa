package com.velmerex.albfitacademycalistemia.interfaces;

public interface InterfaceSemana {
    /**
     * Called with the key (fecha) of the tapped semana.
     */
    void semanaSeleccionado(String semana);
}
