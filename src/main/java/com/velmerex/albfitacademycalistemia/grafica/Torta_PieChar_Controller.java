/*
 * Turns a list of labelled counts into a single MPAndroidChart pie data set and redraws the chart;
 * clearList removes the chart's data.
 */
package com.velmerex.albfitacademycalistemia.grafica;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a pie chart with one slice per group.
 */
public class Torta_PieChar_Controller {

    /**
     * Five fixed colors that the data set cycles through, so a sixth slice repeats the first
     * color.
     */
    private static final int[] COLORES = {
            Color.parseColor("#FF6F00"),
            Color.parseColor("#1E88E5"),
            Color.parseColor("#43A047"),
            Color.parseColor("#8E24AA"),
            Color.parseColor("#E53935")
    };

    private final PieChart pieChart;

    public Torta_PieChar_Controller(PieChart pieChart, Context context) {
        this.pieChart = pieChart;
    }

    public void clearList() {
        pieChart.clear();
    }

    /**
     * Each MGrafica becomes one entry, with its value as the slice size and its name as the label.
     * setData replaces any earlier data, and invalidate forces the redraw, so each slice shows its
     * value's share of the total.
     */
    public void addListValues(List<MGrafica> grupos) {
        List<PieEntry> entradas = new ArrayList<>();
        for (MGrafica grupo : grupos) {
            entradas.add(new PieEntry(grupo.getValor(), grupo.getNombre()));
        }
        PieDataSet dataSet = new PieDataSet(entradas, "Alumnos por plan");
        dataSet.setColors(COLORES);
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }
}
