package com.velmerex.albfitacademycalistemia.dialog;

/**
 * Icono para poner visibles el icono
 */
public enum
Icono {Visible, Gone}
