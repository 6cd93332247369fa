/*
 * Second half of the routine drill-down. On open it reads once the categories under the path held
 * in the static ADias.urlVideos. Each tapped category then reads its videos node into the vertical
 * list. It depends on state set by earlier screens, that static path and the title stored in
 * Preferencias, and it reuses ElegirRutina's hijos for mapping and Lector for ignoring failed
 * reads.
 */
package com.velmerex.albfitacademycalistemia.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.albfitacademycalistemia.R;
import com.velmerex.albfitacademycalistemia.adapter.ACategoriaVideos;
import com.velmerex.albfitacademycalistemia.adapter.ADias;
import com.velmerex.albfitacademycalistemia.adapter.AVideoPlayList;
import com.velmerex.albfitacademycalistemia.interfaces.InterfaceCategoriaVideo;
import com.velmerex.albfitacademycalistemia.models.MCategoriaVideo;
import com.velmerex.albfitacademycalistemia.models.MVideos;
import com.velmerex.albfitacademycalistemia.utilis.Constantes;
import com.velmerex.albfitacademycalistemia.utilis.Preferencias;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The video categories of the day chosen in ElegirRutina (ADias.urlVideos), and the videos of the
 * chosen category.
 */
public class Videos extends AppCompatActivity implements InterfaceCategoriaVideo {

    RecyclerView rvCategorias, rvVideos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        ((TextView) findViewById(R.id.tv_videos_titulo)).setText(new Preferencias(this).getTitleVideos());
        // The title is the value from the last setTitleVideos call.
        rvCategorias = findViewById(R.id.rv_categorias);
        // Categories scroll sideways like the lists in ElegirRutina; videos use the default
        // vertical layout.
        rvCategorias.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvVideos = findViewById(R.id.rv_videos);
        rvVideos.setLayoutManager(new LinearLayoutManager(this));

        FirebaseDatabase.getInstance().getReference(ADias.urlVideos).addListenerForSingleValueEvent(new ElegirRutina.Lector() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                rvCategorias.setAdapter(new ACategoriaVideos(ElegirRutina.hijos(dataSnapshot, MCategoriaVideo.class),
                        Videos.this, Videos.this));
            }
        });
    }

    @Override
    public void categoriaSeleccionado(String categoria) {
        // Example: category key c reads "<urlVideos>/c/videos". The videos list is replaced, not
        // emptied first, so the previous category's videos stay on screen until this read arrives.
        FirebaseDatabase.getInstance().getReference(ADias.urlVideos + "/" + categoria + "/" + Constantes.DB_VIDEOS)
                .addListenerForSingleValueEvent(new ElegirRutina.Lector() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        rvVideos.setAdapter(new AVideoPlayList(ElegirRutina.hijos(dataSnapshot, MVideos.class), Videos.this));
                    }
                });
    }
}
