package com.velmerex.albfitacademycalistemia.grafica;

/**
 * One slice of a chart: its label and its value.
 */
public class MGrafica {

    private final String nombre;
    private final int valor;

    public MGrafica(String nombre, int valor) {
        this.nombre = nombre;
        this.valor = valor;
    }

    public String getNombre() {
        return nombre;
    }

    public int getValor() {
        return valor;
    }
}
