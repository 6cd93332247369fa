/*
 * Stand-in for MPAndroidChart's PieDataSet (not served here): the slices and their colours, the
 * colours taken in turn.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entradas;
    private int[] colores = {Color.GRAY};

    public PieDataSet(List<PieEntry> yVals, String label) {
        this.entradas = new ArrayList<>(yVals);
    }

    public void setColors(int... colors) {
        this.colores = colors;
    }

    public int getColor(int index) {
        return colores[index % colores.length];
    }

    public int getEntryCount() {
        return entradas.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entradas.get(index);
    }
}
