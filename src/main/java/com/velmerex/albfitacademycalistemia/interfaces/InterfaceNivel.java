package com.velmerex.albfitacademycalistemia.interfaces;

public interface InterfaceNivel {
    /**
     * Called with the key (fecha) of the tapped nivel.
     */
    void nivelSeleccionado(String nivel);
}
