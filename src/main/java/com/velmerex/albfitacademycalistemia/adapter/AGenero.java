/*
 * Shows MGenero entries as image cards and records the one the user picks. A tap clears every
 * item's selected flag, marks the tapped one, and rebinds all rows so the new selection gets its
 * background. It then logs a Firebase Analytics view-item event with the item's name and reports
 * getFecha() through InterfaceGenero. That value and the item's name are also kept in the static
 * fields genero and generoNombre, which ADias reads to build its title and database path.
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
import com.velmerex.albfitacademycalistemia.interfaces.InterfaceGenero;
import com.velmerex.albfitacademycalistemia.models.MGenero;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class AGenero extends RecyclerView.Adapter<AGenero.RevistaViewHolder> {

    private List<MGenero> items;
    private FirebaseAnalytics mFirebaseAnalytics;
    InterfaceGenero interfaceGenero;
    /**
     * Static and shared across instances: genero holds the picked item's getFecha() and
     * generoNombre its name. Both start empty and are overwritten on every tap.
     */
    public static String genero="";
    public static String generoNombre="";
    private Context context;

    class RevistaViewHolder extends RecyclerView.ViewHolder {

        ImageView card_imagen;
        TextView card_tv_programa_titulo;

        public RevistaViewHolder(View v) {
            super(v);
            card_tv_programa_titulo = v.findViewById(R.id.card_tv_programa_titulo);
            card_imagen = v.findViewById(R.id.card_iv_imagen);
        }
    }

    /**
     * Sets only the list. Context, analytics and InterfaceGenero stay null, while both Glide
     * binding and the click handler use them.
     */
    public AGenero(List<MGenero> items, View view) {
        this.items = items;
    }

    public AGenero(List<MGenero> items, Context context,InterfaceGenero interfaceGenero) {
        this.items = items;
        this.context = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        this.interfaceGenero=interfaceGenero;


    }

    /**
     * New entries go to the front: [C] plus [A, B] becomes [A, B, C]. This is the same list object
     * the constructor received.
     */
    public void addAll(List<MGenero> list) {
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


        final MGenero model = items.get(position);

        holder.card_tv_programa_titulo.setText(model.getNombre());


        // Glide fetches asynchronously and falls back to R.drawable.icono on error. A recycled row
        // can briefly keep its old image until the new load finishes.
        Glide.with(context)
                .load(model.getUrl())
                .centerCrop()
                .error(R.drawable.icono)
                .into(holder.card_imagen);

        // The selected card gets one fixed title background; the others are transparent.
        if(model.isSelecionado()){
            holder.card_tv_programa_titulo.setBackgroundColor(Color.parseColor("#90404040"));
        }else{
            holder.card_tv_programa_titulo.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing all flags before setting one keeps a single selection.
                // notifyDataSetChanged rebinds every row so the old highlight is removed too.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelecionado(false);
                }
                items.get(position).setSelecionado(true);

                notifyDataSetChanged();


                Bundle bundle = new Bundle();
                // The item's name is sent as both the item id and the location id.
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, model.getNombre());
                bundle.putString(FirebaseAnalytics.Param.ITEM_LOCATION_ID, model.getNombre());
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                // The callback fires before genero and generoNombre are updated, so a listener
                // reading them sees the previous pick.
                interfaceGenero.generoSeleccionado(items.get(position).getFecha());
                genero=items.get(position).getFecha();
                generoNombre=items.get(position).getNombre();





            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
