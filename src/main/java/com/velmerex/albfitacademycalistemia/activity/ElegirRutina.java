/*
 * Drives a five-step drill-down through the routine tree in the database. Each choice builds a
 * path from the keys chosen above it, empties every list below it, and reads that path's children
 * once to fill the next list. The adapters call back through the four interfaces this activity
 * implements. The helpers read a node once (leer), map its children to models (hijos) and empty
 * lists (vaciar), and Videos reuses hijos and Lector.
 */
package com.velmerex.albfitacademycalistemia.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.albfitacademycalistemia.R;
import com.velmerex.albfitacademycalistemia.adapter.ADias;
import com.velmerex.albfitacademycalistemia.adapter.AGenero;
import com.velmerex.albfitacademycalistemia.adapter.ANivel;
import com.velmerex.albfitacademycalistemia.adapter.AObjetivo;
import com.velmerex.albfitacademycalistemia.adapter.ASemana;
import com.velmerex.albfitacademycalistemia.interfaces.InterfaceGenero;
import com.velmerex.albfitacademycalistemia.interfaces.InterfaceNivel;
import com.velmerex.albfitacademycalistemia.interfaces.InterfaceObjetivo;
import com.velmerex.albfitacademycalistemia.interfaces.InterfaceSemana;
import com.velmerex.albfitacademycalistemia.models.MDias;
import com.velmerex.albfitacademycalistemia.models.MGenero;
import com.velmerex.albfitacademycalistemia.models.MNivel;
import com.velmerex.albfitacademycalistemia.models.MObjetivo;
import com.velmerex.albfitacademycalistemia.models.MSemana;
import com.velmerex.albfitacademycalistemia.utilis.Constantes;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Routine picker: genre, then level, objective, week and day, each list read under the keys
 * chosen above it. A day opens Videos through ADias.
 */
public class ElegirRutina extends AppCompatActivity implements InterfaceGenero, InterfaceNivel,
        InterfaceObjetivo, InterfaceSemana {

    RecyclerView rvGenero, rvNivel, rvObjetivo, rvSemana, rvDias;
    /**
     * Path of the chosen genre, level, objective and week. The keys come from the callbacks'
     * arguments: ASemana sets its static fields only after calling back.
     */
    String rutaGenero, rutaNivel, rutaObjetivo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elegir_rutina);
        rvGenero = lista(R.id.rv_genero);
        rvNivel = lista(R.id.rv_nivel);
        rvObjetivo = lista(R.id.rv_objetivo);
        rvSemana = lista(R.id.rv_semana);
        rvDias = lista(R.id.rv_dias);

        // Only the genre list is read at start; every deeper list waits for a choice in the list
        // above it.
        leer(Constantes.DB_GENERO, new Lector() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                rvGenero.setAdapter(new AGenero(hijos(dataSnapshot, MGenero.class), ElegirRutina.this, ElegirRutina.this));
            }
        });
    }

    private RecyclerView lista(int id) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        return recyclerView;
    }

    @Override
    public void generoSeleccionado(String genero) {
        // Example: genre key k gives rutaGenero "genero/k", and the levels are read from
        // "genero/k/nivel".
        rutaGenero = Constantes.DB_GENERO + "/" + genero;
        // Emptying the deeper lists first keeps a level, objective, week or day left from an
        // earlier genre off screen while the new read is pending.
        vaciar(rvNivel, rvObjetivo, rvSemana, rvDias);
        leer(rutaGenero + "/" + Constantes.DB_NIVEL, new Lector() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                rvNivel.setAdapter(new ANivel(hijos(dataSnapshot, MNivel.class), ElegirRutina.this, ElegirRutina.this));
            }
        });
    }

    @Override
    public void nivelSeleccionado(String nivel) {
        // rutaNivel builds on rutaGenero, so generoSeleccionado must have run first. Level key n
        // under genre k gives "genero/k/nivel/n", and objective o then gives
        // "genero/k/nivel/n/objetivo/o".
        rutaNivel = rutaGenero + "/" + Constantes.DB_NIVEL + "/" + nivel;
        vaciar(rvObjetivo, rvSemana, rvDias);
        leer(rutaNivel + "/" + Constantes.DB_OBJETIVO, new Lector() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                rvObjetivo.setAdapter(new AObjetivo(hijos(dataSnapshot, MObjetivo.class), ElegirRutina.this, ElegirRutina.this));
            }
        });
    }

    @Override
    public void objetivoSeleccionado(String objetivo) {
        rutaObjetivo = rutaNivel + "/" + Constantes.DB_OBJETIVO + "/" + objetivo;
        vaciar(rvSemana, rvDias);
        leer(rutaObjetivo + "/" + Constantes.DB_SEMANA, new Lector() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                rvSemana.setAdapter(new ASemana(hijos(dataSnapshot, MSemana.class), ElegirRutina.this, ElegirRutina.this));
            }
        });
    }

    @Override
    public void semanaSeleccionado(String semana) {
        // The week's path is not kept in a field: days are the last list here, so it is only used
        // for this one read of "…/semana/<week>/dias".
        vaciar(rvDias);
        leer(rutaObjetivo + "/" + Constantes.DB_SEMANA + "/" + semana + "/" + Constantes.DB_DIAS, new Lector() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                rvDias.setAdapter(new ADias(hijos(dataSnapshot, MDias.class), ElegirRutina.this));
            }
        });
    }

    /**
     * A null adapter empties a RecyclerView but keeps its layout manager, so the next read can
     * fill it again.
     */
    private void vaciar(RecyclerView... listas) {
        for (RecyclerView lista : listas) {
            lista.setAdapter(null);
        }
    }

    /**
     * The listener fires once with the node's current data. A path with no data still reaches
     * onDataChange with an empty snapshot, so that list gets an empty adapter.
     */
    private void leer(String ruta, ValueEventListener lector) {
        FirebaseDatabase.getInstance().getReference(ruta).addListenerForSingleValueEvent(lector);
    }

    /**
     * Maps each child, in key order, to an instance of clase through the Firebase mapper, which
     * needs the model's no-argument constructor. A snapshot with no children yields an empty list,
     * not null.
     */
    static <T> List<T> hijos(DataSnapshot dataSnapshot, Class<T> clase) {
        List<T> lista = new ArrayList<>();
        for (DataSnapshot hijo : dataSnapshot.getChildren()) {
            lista.add(hijo.getValue(clase));
        }
        return lista;
    }

    /**
     * A one-time read; the lists show what the database held when they were opened.
     */
    abstract static class Lector implements ValueEventListener {
        /**
         * On a cancelled read nothing happens, and the list keeps whatever state vaciar left it
         * in.
         */
        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    }
}
