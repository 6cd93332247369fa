/*
 * Stand-in for ViewPagerIndicator (com.github.vivchar:ViewPagerIndicator), which no registry here
 * serves: a row of dots, one per page of a ViewPager, the current page's dot marked.
 */
package com.github.vivchar.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerIndicator extends LinearLayout {

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        removeAllViews();
        int lado = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View punto = new View(getContext());
            GradientDrawable forma = new GradientDrawable();
            forma.setShape(GradientDrawable.OVAL);
            punto.setBackground(forma);
            LayoutParams params = new LayoutParams(lado, lado);
            params.setMargins(lado / 2, 0, lado / 2, 0);
            addView(punto, params);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                marcar(position);
            }
        });
        marcar(viewPager.getCurrentItem());
    }

    private void marcar(int pagina) {
        for (int i = 0; i < getChildCount(); i++) {
            View punto = getChildAt(i);
            punto.setSelected(i == pagina);
            ((GradientDrawable) punto.getBackground()).setColor(i == pagina ? Color.WHITE : Color.GRAY);
        }
    }
}
