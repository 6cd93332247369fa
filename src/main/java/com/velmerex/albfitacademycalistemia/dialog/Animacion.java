package com.velmerex.albfitacademycalistemia.dialog;

/**
 * Enum para la animación del dialog
 */
public enum
Animacion {POP, SIDE, SLIDE}
