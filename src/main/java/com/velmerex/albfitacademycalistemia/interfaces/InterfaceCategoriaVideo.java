package com.velmerex.albfitacademycalistemia.interfaces;

public interface InterfaceCategoriaVideo {
    /**
     * Called with the key (fecha) of the tapped categoria.
     */
    void categoriaSeleccionado(String categoria);
}
