/*
 * Lists the days of a training week as image cards and decides on each tap whether that day's
 * videos may be opened. Access is granted when Preferencias reports the user type "pro", or when
 * at most seven whole days have passed since the date string kept in Preferencias. Otherwise a
 * dialog offers a prefilled chat link. On access, the adapter reads the static selections left by
 * AGenero, ANivel, AObjetivo and ASemana, so those must already be set. It builds a display title
 * and a database path from them, stores the path in urlVideos and starts the Videos activity.
 */
package com.velmerex.albfitacademycalistemia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velmerex.albfitacademycalistemia.R;
import com.velmerex.albfitacademycalistemia.activity.Videos;
import com.velmerex.albfitacademycalistemia.dialog.Animacion;
import com.velmerex.albfitacademycalistemia.dialog.Icono;
import com.velmerex.albfitacademycalistemia.dialog.RonaldAlertDialog;
import com.velmerex.albfitacademycalistemia.dialog.RonaldAlertDialogListener;
import com.velmerex.albfitacademycalistemia.models.MDias;
import com.velmerex.albfitacademycalistemia.utilis.Constantes;
import com.velmerex.albfitacademycalistemia.utilis.Preferencias;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ADias extends RecyclerView.Adapter<ADias.RevistaViewHolder> {

    private List<MDias> items;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static path of the chosen day's video categories. It is empty until the first allowed tap
     * and is rebuilt on each one just before Videos is started.
     */
    public static String urlVideos="";
    Preferencias preferencias;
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
     * Sets only the list. Context, Preferencias and analytics stay null, while binding and taps
     * use all three.
     */
    public ADias(List<MDias> items, View view) {
        this.items = items;
    }

    /**
     * The context must be an Activity, because msjDias casts it to one when building the dialog.
     */
    public ADias(List<MDias> items, Context context) {
        this.items = items;
        this.context = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        preferencias=new Preferencias(context);
    }

    /**
     * Inserts at the front: existing [C] plus [A, B] becomes [A, B, C].
     */
    public void addAll(List<MDias> list) {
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
    public void onBindViewHolder(RevistaViewHolder holder, int position) {


        // Glide loads the image asynchronously, cropped to fill the view, and shows
        // R.drawable.icono if loading fails.
        final MDias model = items.get(position);
        Glide.with(context)
                .load(model.getUrl())
                .centerCrop()
                .error(R.drawable.icono)
                .into(holder.card_imagen);

        holder.card_tv_programa_titulo.setText(model.getNombre());
        // The selected day gets one fixed title background; all other days get a transparent one.
        if(model.isSelecionado()){
            holder.card_tv_programa_titulo.setBackgroundColor(Color.parseColor("#90404040"));
        }else{
            holder.card_tv_programa_titulo.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The stored date string must follow the year-month-day hour:minute:second layout.
                // A ParseException is only printed.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date date = null;
                Date actualDate=null;
                try {
                    System.out.println(preferencias.getFecha()+"  sdcsdcsdcsdc");
                    date = formatter.parse(preferencias.getFecha());

                }catch(ParseException e){
                    System.out.println(e.toString()+"    sdcsdcsdcsdc error ");
                    e.printStackTrace();
                }
                actualDate = new Date();
                // Whole days elapsed from the stored date to the current time, as counted by
                // numeroDiasEntreDosFechas.
                int numeroDias= numeroDiasEntreDosFechas(date,actualDate);
                System.out.println(numeroDias+" dias  "+date.toString()+"  "+actualDate.toString()+"    sdasdasdasd");
                // Non-pro users may only train during the first 7 days after the stored date
                if(preferencias.getTipoDeUsuario().equals("pro") || numeroDias<=7) {

                    // Selection is moved only when access is allowed. A blocked tap leaves the
                    // previous highlight in place.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelecionado(false);
                    }

                    items.get(position).setSelecionado(true);
                    notifyDataSetChanged();

                    // Joins the five chosen names with " - ": names G, N, O, S and D give "G - N -
                    // O - S - D". The title is saved first because the analytics bundle below
                    // reads it back from Preferencias.
                    preferencias.setTitleVideos(AGenero.generoNombre + " - " +
                            ANivel.nivelNombre + " - " +
                            AObjetivo.objetivoNombre + " - " +
                            ASemana.semanaNombre + " - " +
                            model.getNombre());

                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID,
                            preferencias.getTitleVideos());
                    bundle.putString(FirebaseAnalytics.Param.ITEM_LOCATION_ID,
                            preferencias.getTitleVideos());
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                    // Alternates fixed segment names from Constantes with the values stored by
                    // each adapter:
                    // DB_GENERO/genero/DB_NIVEL/nivel/DB_OBJETIVO/objetivo/DB_SEMANA/semana/DB_DIAS/this
                    // day's getFecha()/DB_CATEGORIA_VIDEOS. It is assigned before startActivity
                    // runs.
                    urlVideos = Constantes.DB_GENERO +"/"+
                            AGenero.genero +"/"+
                            Constantes.DB_NIVEL +"/"+
                            ANivel.nivel + "/"+
                            Constantes.DB_OBJETIVO +"/"+
                            AObjetivo.objetivo + "/"+
                            Constantes.DB_SEMANA + "/"+
                            ASemana.semana + "/"+
                            Constantes.DB_DIAS +"/"+
                            items.get(position).getFecha() + "/"+
                            Constantes.DB_CATEGORIA_VIDEOS;

                    context.startActivity(new Intent(context, Videos.class));

                }else{
                    // Blocked case: only the dialog appears, and selection, title and urlVideos
                    // stay as they were.
                    msjDias();

                }


            }
        });

    }

    /**
     * Subtracts epoch milliseconds and converts the result to days, truncating toward zero. For
     * example, 8 days 5 hours gives 8, which blocks a non-pro user, while 7 days 23 hours gives 7,
     * which is allowed. A final date earlier than the initial one gives a negative count, which
     * also passes the seven-day check.
     */
    public int numeroDiasEntreDosFechas(Date fechaInicial, Date fechaFinal) {
        long diferencia = fechaFinal.getTime() - fechaInicial.getTime();
        return (int) TimeUnit.DAYS.convert(diferencia, TimeUnit.MILLISECONDS);
    }

    private void msjDias(){

        // Casts the context to Activity, so the adapter must be built with an Activity context.
        // The positive button's handler is empty; the negative button calls msjWhatsApp.
        RonaldAlertDialog.Builder dialog = new RonaldAlertDialog.Builder((Activity) context);
        dialog.setTitle("Aviso")
                .setMessage("Para continuar entrenando realize pago mensual.\nPara continuar entrenando realize pago del mes")
                .setPositiveBtnText("Aceptar")
                .setNegativeBtnText("Hacer Pro")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.icono_app, Icono.Visible)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                }).OnNegativeClicked(new RonaldAlertDialogListener() {
            @Override
            public void OnClick() {
                msjWhatsApp();
            }
        }).build();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Opens a prefilled chat link through ACTION_VIEW. Any exception, such as no installed app
     * handling the link, ends in a long Toast instead of a crash.
     */
    private void msjWhatsApp(){
        try {
            String url = "https://api.whatsapp.com/send?phone="+"15550100000"+"&text="+"Me%20interesa%20hacer%20pro%20DEMO%20GYM";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);

        } catch(Exception e) {
            Toast.makeText(context,"Función no disponible versión de Android incompatible",Toast.LENGTH_LONG).show();
        }
    }


}
