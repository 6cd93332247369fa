/*
 * Stand-in for MPAndroidChart's PieEntry (com.github.PhilJay:MPAndroidChart, not served here):
 * one slice's value and label.
 */
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float valor;
    private final String etiqueta;

    public PieEntry(float value, String label) {
        this.valor = value;
        this.etiqueta = label;
    }

    public float getValue() {
        return valor;
    }

    public String getLabel() {
        return etiqueta;
    }
}
