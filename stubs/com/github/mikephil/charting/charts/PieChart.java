/*
 * Stand-in for MPAndroidChart's PieChart (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: a View that draws one slice per entry, its angle in proportion to its value, with
 * the entry's label on it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {

    private final Paint pincel = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        pincel.setTextAlign(Paint.Align.CENTER);
        pincel.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    /** Drops the data; the chart is drawn empty. */
    public void clear() {
        data = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike MPAndroidChart, which shows its no-data
        // text; with data it fills a whole disc with no centre hole and writes only each label,
        // not the value.
        if (data == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        float total = 0;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            total += dataSet.getEntryForIndex(i).getValue();
        }
        float radio = Math.min(getWidth(), getHeight()) / 2f;
        float x = getWidth() / 2f, y = getHeight() / 2f;
        RectF circulo = new RectF(x - radio, y - radio, x + radio, y + radio);
        float inicio = -90;
        for (int i = 0; total > 0 && i < dataSet.getEntryCount(); i++) {
            float angulo = 360 * dataSet.getEntryForIndex(i).getValue() / total;
            pincel.setColor(dataSet.getColor(i));
            canvas.drawArc(circulo, inicio, angulo, true, pincel);
            double medio = Math.toRadians(inicio + angulo / 2);
            pincel.setColor(Color.WHITE);
            canvas.drawText(dataSet.getEntryForIndex(i).getLabel(),
                    x + (float) (Math.cos(medio) * radio * 0.6), y + (float) (Math.sin(medio) * radio * 0.6), pincel);
            inicio += angulo;
        }
    }
}
