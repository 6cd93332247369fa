package com.velmerex.albfitacademycalistemia.interfaces;

public interface InterfaceObjetivo {
    /**
     * Called with the key (fecha) of the tapped objetivo.
     */
    void objetivoSeleccionado(String objetivo);
}
