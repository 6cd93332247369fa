/*
 * Shows MCategoriaVideo entries as name cards and tracks which one the user picked. A tap clears
 * every item's selected flag, marks the tapped item, and rebinds all rows so the backgrounds
 * change. It then logs a Firebase Analytics view-item event and passes the item's getFecha() value
 * both to the InterfaceCategoriaVideo callback and to the static categoria field. Other classes
 * can read categoria without holding this adapter.
 */
package com.velmerex.albfitacademycalistemia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.albfitacademycalistemia.R;
import com.velmerex.albfitacademycalistemia.interfaces.InterfaceCategoriaVideo;
import com.velmerex.albfitacademycalistemia.models.MCategoriaVideo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class ACategoriaVideos extends RecyclerView.Adapter<ACategoriaVideos.RevistaViewHolder> {

    private List<MCategoriaVideo> items;
    private FirebaseAnalytics mFirebaseAnalytics;
    InterfaceCategoriaVideo interfaceCategoriaVideo;
    /**
     * Static, so it is shared by every instance and outlives the screen. It stays empty until the
     * first tap.
     */
    public static String categoria="";
    private Context context;

    class RevistaViewHolder extends RecyclerView.ViewHolder {

        TextView card_tv_programa_titulo;

        public RevistaViewHolder(View v) {
            super(v);
            card_tv_programa_titulo = v.findViewById(R.id.card_tv_programa_titulo);
        }
    }

    /**
     * Sets only the list. Context, analytics and callback stay null, yet the click handler uses
     * the analytics and callback, so taps need the other constructor.
     */
    public ACategoriaVideos(List<MCategoriaVideo> items, View view) {
        this.items = items;
    }

    public ACategoriaVideos(List<MCategoriaVideo> items, Context context,InterfaceCategoriaVideo interfaceCategoriaVideo) {
        this.items = items;
        this.context = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        this.interfaceCategoriaVideo=interfaceCategoriaVideo;
    }

    /**
     * Prepends rather than appends: with items [C], addAll([A, B]) gives [A, B, C]. The list
     * changed is the same one passed to the constructor.
     */
    public void addAll(List<MCategoriaVideo> list) {
        items.addAll(0, list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_genero, null);
        return new RevistaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RevistaViewHolder holder, final int position) {


        final MCategoriaVideo model = items.get(position);
        holder.card_tv_programa_titulo.setText(model.getNombre());
        // Selection shows only through the title's background: the selected item gets one fixed
        // color and every other item another.
        if(model.isSelecionado()){
            holder.card_tv_programa_titulo.setBackgroundColor(Color.parseColor("#ff0000"));
        }else{
            holder.card_tv_programa_titulo.setBackgroundColor(Color.parseColor("#404040"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every flag is cleared first so that only the tapped item stays marked.
                // notifyDataSetChanged then rebinds all rows, which repaints the previously
                // selected row as well.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelecionado(false);
                }
                items.get(position).setSelecionado(true);

                notifyDataSetChanged();

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, model.getNombre());
                bundle.putString(FirebaseAnalytics.Param.ITEM_LOCATION_ID, model.getNombre());
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                // The callback runs before categoria is assigned, so code inside it that reads
                // ACategoriaVideos.categoria still sees the previous value.
                interfaceCategoriaVideo.categoriaSeleccionado(items.get(position).getFecha());
                categoria=items.get(position).getFecha();

            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
