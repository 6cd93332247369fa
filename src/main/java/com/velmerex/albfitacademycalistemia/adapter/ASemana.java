/*
 * A RecyclerView adapter that shows each MSemana item as a card with its name and image, and keeps
 * a single selected item. onBindViewHolder fills the card and shades the title of the selected
 * item. It also sets a click handler that moves the selection to that row and redraws every row.
 * The handler then logs a VIEW_ITEM analytics event and passes the item's fecha to the
 * InterfaceSemana callback. Last, it copies that fecha and nombre into static fields.
 */
package com.velmerex.albfitacademycalistemia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velmerex.albfitacademycalistemia.R;
import com.velmerex.albfitacademycalistemia.interfaces.InterfaceSemana;
import com.velmerex.albfitacademycalistemia.models.MSemana;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class ASemana extends RecyclerView.Adapter<ASemana.RevistaViewHolder> {

    private List<MSemana> items;
    private Context context;
    private FirebaseAnalytics mFirebaseAnalytics;
    InterfaceSemana interfaceSemana;

    /**
     * These are static, so every adapter instance shares them. They hold the fecha and nombre of
     * the last clicked item and stay null until the first click.
     */
    public static String semana, semanaNombre;

    public ASemana(List<MSemana> items, Context context, InterfaceSemana interfaceSemana) {
        this.items = items;
        this.context = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        this.interfaceSemana = interfaceSemana;
    }

    /**
     * Only sets the list. The context, the analytics instance and the callback stay null, but
     * onBindViewHolder and the click handler use all three.
     */
    public ASemana(List<MSemana> items, View view) {
        this.items = items;

    }

    public void addAll(List<MSemana> list) {
        // Inserting at index 0 puts the new items before the current ones. The adapter keeps the
        // caller's list reference, so the caller's list changes too.
        items.addAll(0, list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    class RevistaViewHolder extends RecyclerView.ViewHolder {

        TextView card_tv_programa_titulo;
        ImageView card_imagen;

        public RevistaViewHolder(View v) {
            super(v);
            card_tv_programa_titulo = v.findViewById(R.id.card_tv_programa_titulo);
            card_imagen = v.findViewById(R.id.card_iv_imagen);
        }
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_genero, null);
        return new RevistaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RevistaViewHolder holder, int i) {
        final MSemana model = items.get(i);
        holder.card_tv_programa_titulo.setText(model.getNombre());

        Glide.with(context)
                .load(model.getUrl())
                .centerCrop()
                .error(R.drawable.icono)
                .into(holder.card_imagen);

        // The colour string is ARGB, so the selected title gets a dark grey background at alpha
        // 0x90 out of 0xFF. Unselected rows are reset to transparent, so a recycled holder never
        // keeps an old highlight.
        if (model.isSelecionado()) {
            holder.card_tv_programa_titulo.setBackgroundColor(Color.parseColor("#90404040"));
        } else {
            holder.card_tv_programa_titulo.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing every flag before setting one keeps at most one item selected.
                // notifyDataSetChanged then rebinds all rows, which removes the old highlight.
                for (int j = 0; j < items.size(); j++) {
                    items.get(j).setSelecionado(false);
                }
                // i is the position this holder was bound with, and it is captured by the
                // listener.
                items.get(i).setSelecionado(true);
                notifyDataSetChanged();

                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, model.getNombre());
                params.putString(FirebaseAnalytics.Param.ITEM_LOCATION_ID, model.getNombre());
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

                // The callback runs before the static fields are updated. Code inside the callback
                // that reads semana or semanaNombre still sees the previous selection.
                interfaceSemana.semanaSeleccionado(items.get(i).getFecha());

                semana = items.get(i).getFecha();
                semanaNombre = items.get(i).getNombre();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
