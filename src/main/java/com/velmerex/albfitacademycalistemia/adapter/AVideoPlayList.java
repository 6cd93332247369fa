/*
 * A RecyclerView adapter for video cards showing a thumbnail, title, series and description. It
 * treats each MVideos url as a YouTube video id. The id builds the thumbnail address and is passed
 * to the Youtube activity through the static PasoDeParametros.URL_YOUTUBE field when a card is
 * tapped. The share icon opens a WhatsApp send link with a prefilled question about that video.
 */
package com.velmerex.albfitacademycalistemia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velmerex.albfitacademycalistemia.R;
import com.velmerex.albfitacademycalistemia.activity.Youtube;
import com.velmerex.albfitacademycalistemia.models.MVideos;
import com.velmerex.albfitacademycalistemia.utilis.PasoDeParametros;
import com.velmerex.albfitacademycalistemia.utilis.Preferencias;

import java.util.List;

public class AVideoPlayList extends RecyclerView.Adapter<AVideoPlayList.RevistaViewHolder> {

    private List<MVideos> items;
    private Context context;

    Preferencias preferencias;

    public AVideoPlayList(List<MVideos> items, Context context) {
        this.items = items;
        this.context = context;
        this.preferencias = new Preferencias(context);
    }

    /**
     * Only sets the list. The context stays null, but binding and both click handlers use it.
     */
    public AVideoPlayList(List<MVideos> items, View view) {
        this.items = items;

    }

    public void addAll(List<MVideos> list) {
        // New items are prepended to the caller's list, which the adapter holds by reference, and
        // all rows are redrawn.
        items.addAll(0, list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    class RevistaViewHolder extends RecyclerView.ViewHolder {
        ImageView card_iv_noticia_share, card_iv_noticia_foto;
        TextView card_tv_noticia_titulo, descripcion, serie;

        public RevistaViewHolder(View v) {
            super(v);

            card_iv_noticia_share = v.findViewById(R.id.card_tv_noticia_share);
            card_iv_noticia_foto = v.findViewById(R.id.card_iv_noticia_foto);
            card_tv_noticia_titulo = v.findViewById(R.id.card_tv_noticia_titulo);

            serie = v.findViewById(R.id.card_tv_noticia_serie);
            descripcion = v.findViewById(R.id.card_tv_noticia_descripcion);

        }
    }

    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_video, null);
        return new RevistaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RevistaViewHolder holder, int i) {
        final MVideos model = items.get(i);

        Glide.with(context)
                .load("https://i.ytimg.com/vi/" + model.getUrl() + "/0.jpg")
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.icono_app)
                .into(holder.card_iv_noticia_foto);

        holder.card_tv_noticia_titulo.setText(model.getNombre());
        holder.serie.setText(model.getSerie());
        holder.descripcion.setText(model.getDescripcion());

        holder.card_iv_noticia_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The message joins the name, description and series, each separated by a space
                // and a newline.
                String mensaje = "Hola FITEJEMPLO tengo una duda sobre este video "+ model.getNombre()
                        
                        + " \n" + model.getDescripcion()
                        + " \n" + model.getSerie();
                // Uri.encode percent-escapes the message so spaces, newlines and symbols survive
                // inside the text query parameter. The phone number is fixed in the link.
                Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=15555550100&text=" + Uri.encode(mensaje));
                // ACTION_VIEW with an https link lets the system pick which installed app or
                // browser handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The static field is set before the activity is started, so it holds this card's
                // id when the Youtube screen opens.
                PasoDeParametros.URL_YOUTUBE = model.getUrl();
                context.startActivity(new Intent(context, Youtube.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
