/*
 * Lets an administrator build and maintain a seven-level content tree in the Firebase Realtime
 * Database, nested as genre, level, objective, week, day, video category and video, with each
 * level stored as keyed children under a fixed segment name inside its parent node. Seven
 * cascading spinners mirror one branch of that tree: choosing a real entry in any spinner above
 * the video spinner triggers a one-time read of that node's children, which fills the spinner
 * below. Each level keeps a display-name list and a parallel key list, both with a placeholder at
 * index 0. Every database path is rebuilt by reading the key lists at the spinners' current
 * positions, so the lists and spinners are shared state that must describe the same branch. Add,
 * edit, delete and image-upload actions check that each ancestor spinner is off its placeholder,
 * write or remove at the resulting path, and then reset the affected spinner and those below it
 * through the recargar methods.
 */
package com.velmerex.albfitacademycalistemia.activity.adm;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.velmerex.albfitacademycalistemia.R;
import com.velmerex.albfitacademycalistemia.dialog.Animacion;
import com.velmerex.albfitacademycalistemia.dialog.Icono;
import com.velmerex.albfitacademycalistemia.dialog.RonaldAlertDialog;
import com.velmerex.albfitacademycalistemia.dialog.RonaldAlertDialogListener;
import com.velmerex.albfitacademycalistemia.models.MCategoriaVideo;
import com.velmerex.albfitacademycalistemia.models.MDias;
import com.velmerex.albfitacademycalistemia.models.MGenero;
import com.velmerex.albfitacademycalistemia.models.MNivel;
import com.velmerex.albfitacademycalistemia.models.MObjetivo;
import com.velmerex.albfitacademycalistemia.models.MSemana;
import com.velmerex.albfitacademycalistemia.models.MVideos;
import com.velmerex.albfitacademycalistemia.utilis.Constantes;
import com.velmerex.albfitacademycalistemia.utilis.galeria.FabricaGaleria;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity behind the content administration screen; all of its state lives in the spinner, list
 * and reference fields below, which the load, dialog and reset methods read and replace in turn.
 */
public class AdmContenido extends AppCompatActivity {

    /**
     * The seven spinners form one chain from genre down to video. A real selection in one of the
     * upper six starts the read that fills the next one, and their selected positions are read
     * back wherever a database path is assembled, so a spinner's position doubles as an index into
     * its level's lists.
     */
    private Spinner spinnerGenero;
    private Spinner spinnerNivel;
    private Spinner spinnerObjetivo;
    private Spinner spinnerSemana;
    private Spinner spinnerDias;
    private Spinner spinnerCategoriasVideos;
    private Spinner spinnerVideos;

    /**
     * Each level keeps two parallel lists: display names for its spinner and the matching key
     * strings (each model's fecha) used as path segments. Index 0 in both holds a placeholder, so
     * spinner position p and list index p name the same node; the second real genre sits at
     * position 2 in the spinner and at index 2 in both lists.
     */
    private List<String> listaGeneros;
    private List<String> listaGenerosFechas;
    private List<String> listaNivel;
    private List<String> listaNivelFechas;
    private List<String> listaObjetivo;
    private List<String> listaObjetivoFechas;
    private List<String> listaSemana;
    private List<String> listaSemanaFechas;
    private List<String> listaDias;
    private List<String> listaDiasFechas;
    private List<String> listaCategoriasVideos;
    private List<String> listaCategoriasVideosFechas;
    private List<String> listaVideos;
    private List<String> listaVideosFechas;

    /**
     * Full video models in the order the database returned them, with no placeholder entry, so
     * this list is one entry shorter than listaVideos. edit reads it to prefill the series,
     * description and URL fields that the name lists do not hold.
     */
    private List<MVideos> listaVideosModel;

    /**
     * Shared scratch reference that every load and reset method overwrites with the adapter it has
     * just built; after any call it refers to the most recently created adapter, not to a
     * particular spinner's adapter.
     */
    ArrayAdapter<String> dataAdapter;

    /**
     * Each reference is assigned and used only inside its matching cargarSpinner method, where it
     * points at the node whose children fill that level's spinner; it is replaced on every load.
     */
    DatabaseReference dbGenero;
    DatabaseReference dbNivel;
    DatabaseReference dbObjetivo;
    DatabaseReference dbSemana;
    DatabaseReference dbDias;
    DatabaseReference dbCategoriaVideos;
    DatabaseReference dbVideos;


    /**
     * Progress dialog for the current image upload. It is created only after an image is picked,
     * so it stays null until the first pick, which is why the picker's cancel handler checks it
     * before dismissing.
     */
    ProgressDialog dialog;

    /**
     * iniciar must run before recargarGeneros because it sets an adapter on every spinner, and the
     * spinners are null until bound. Each spinner starts at its placeholder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before iniciar, because findViewById searches the content view
        // and would find none of the spinners without it.
        setContentView(R.layout.activity_adm_contenido);
        iniciar();
        recargarGeneros();
    }

    /**
     * Reads the genre node once and fills the genre spinner from its children. A real genre
     * selection hands that genre's key to cargarSpinnerNivel, which starts the same pattern one
     * level down.
     */
    private void cargarSpinnerGenero() {
        // Constantes.DB_GENERO is the root segment of every path this activity builds; all deeper
        // paths start from it.
        dbGenero = FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO);
        // addListenerForSingleValueEvent delivers the current data once and then detaches, so
        // later changes in the database show up only when this method runs again.
        dbGenero.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // New list instances per read keep entries from an earlier read from piling up
                // behind the new ones.
                listaGeneros = new ArrayList<>();
                listaGenerosFechas = new ArrayList<>();
                // The placeholder goes first in both lists so it sits at spinner position 0; its
                // text differs between the two lists, and only its index matters for keeping them
                // aligned.
                listaGeneros.add("Elija un género:");
                listaGenerosFechas.add("Elija Genero:");
                // Children arrive in key order. Nodes created by addContenido use getDateTime
                // strings as keys, and since that format runs from year down to second, key order
                // matches creation order.
                for (DataSnapshot item : snapshot.getChildren()) {
                    MGenero model = item.getValue(MGenero.class);
                    listaGeneros.add(model.getNombre());
                    listaGenerosFechas.add(model.getFecha());
                }
                // A new adapter is built around the new list; simple_spinner_dropdown_item serves
                // as the closed-spinner layout here and as the dropdown layout set on the next
                // line.
                dataAdapter = new ArrayAdapter<>(
                        AdmContenido.this,
                        android.R.layout.simple_spinner_dropdown_item,
                        listaGeneros
                );
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Setting a new non-empty adapter puts the spinner back at position 0, the
                // placeholder, so the previous genre selection is not carried over.
                spinnerGenero.setAdapter(dataAdapter);
                // The listener is attached after the adapter; any selection report for position 0
                // is ignored by the check inside it.
                spinnerGenero.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the placeholder and has no key. A real selection at
                        // position p reads key p; choosing the third genre at position 3 reads
                        // listaGenerosFechas index 3.
                        if (position != 0) {
                            String fecha = listaGenerosFechas.get(position);
                            // Only the level spinner is reloaded here. The objective, week, day,
                            // category and video spinners are not reset by this call and keep
                            // their previous entries until a new selection is made in the spinner
                            // above each of them.
                            cargarSpinnerNivel(fecha);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            // A cancelled read leaves the genre spinner and both genre lists exactly as they were.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * Loads the levels stored under the genre key fecha_genero and, on a real level selection,
     * passes that level's key to cargarSpinnerObjetivo.
     */
    private void cargarSpinnerNivel(String fecha_genero) {
        // The genre key comes from the argument, not from the genre spinner. With G, N for the two
        // segment constants and genre key k, the path read is G/k/N.
        dbNivel = FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + fecha_genero + "/" + Constantes.DB_NIVEL);
        dbNivel.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Same placeholder-at-index-0 layout as the genre lists, so level position p lines
                // up with index p in both level lists.
                listaNivel = new ArrayList<>();
                listaNivelFechas = new ArrayList<>();
                listaNivel.add("Elija un nivel:");
                listaNivelFechas.add("Elija nivel:");
                for (DataSnapshot item : snapshot.getChildren()) {
                    // Level nodes are read through the MGenero model; only getNombre and getFecha
                    // are used from it.
                    MGenero model = item.getValue(MGenero.class);
                    listaNivel.add(model.getNombre());
                    listaNivelFechas.add(model.getFecha());
                }
                dataAdapter = new ArrayAdapter<>(
                        AdmContenido.this,
                        android.R.layout.simple_spinner_dropdown_item,
                        listaNivel
                );
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Replacing the adapter returns the level spinner to its placeholder, so the
                // previous level choice is dropped along with the old list.
                spinnerNivel.setAdapter(dataAdapter);
                spinnerNivel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A real level at position p passes listaNivelFechas index p down; the
                        // genre key needed for the next path is then read from the genre spinner,
                        // not passed along.
                        if (position != 0) {
                            String fecha_nivel = listaNivelFechas.get(position);
                            cargarSpinnerObjetivo(fecha_nivel);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * Loads objectives under the given level key and the genre currently selected, and on a real
     * objective selection passes that objective's key to cargarSpinnerSemana.
     */
    private void cargarSpinnerObjetivo(String fecha_nivel) {
        // The genre key is read again from the genre spinner's current position, so that
        // spinner must still hold the selection the level list was loaded for. Otherwise the path
        // mixes keys from different branches.
        dbObjetivo = FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + fecha_nivel + "/" + Constantes.DB_OBJETIVO);
        dbObjetivo.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // New objective lists with the placeholder at index 0, keeping objective position
                // p and index p aligned.
                listaObjetivo = new ArrayList<>();
                listaObjetivoFechas = new ArrayList<>();
                listaObjetivo.add("Elija un objetivo:");
                listaObjetivoFechas.add("Elija objetivo:");
                for (DataSnapshot item : snapshot.getChildren()) {
                    // Objectives deserialize as MObjetivo; only the name and the key are kept from
                    // each.
                    MObjetivo model = item.getValue(MObjetivo.class);
                    listaObjetivo.add(model.getNombre());
                    listaObjetivoFechas.add(model.getFecha());
                }
                dataAdapter = new ArrayAdapter<>(
                        AdmContenido.this,
                        android.R.layout.simple_spinner_dropdown_item,
                        listaObjetivo
                );
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The objective spinner restarts at its placeholder with the new adapter, so a
                // week load only follows a fresh objective choice.
                spinnerObjetivo.setAdapter(dataAdapter);
                spinnerObjetivo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A real objective at position p passes listaObjetivoFechas index p;
                        // position 0 loads nothing.
                        if (position != 0) {
                            String fecha = listaObjetivoFechas.get(position);
                            cargarSpinnerSemana(fecha);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * Builds the path from two spinner keys (genre, level) plus the objective key passed in; with
     * genre at position 1, level at position 2 and objective key o it reads
     * G/genre[1]/N/level[2]/O/o/S, where each capital stands for the matching segment constant.
     */
    private void cargarSpinnerSemana(String fecha_objetivo) {
        dbSemana = FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" +
                Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" + Constantes.DB_OBJETIVO + "/" + fecha_objetivo + "/" + Constantes.DB_SEMANA);
        dbSemana.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                listaSemana = new ArrayList<>();
                listaSemanaFechas = new ArrayList<>();
                listaSemana.add("Elija una semana:");
                // This entry pads the week key list so its indexes match the week name list; the
                // text itself is not a week key.
                listaSemanaFechas.add("Elija objetivo:");
                for (DataSnapshot item : snapshot.getChildren()) {
                    // Weeks deserialize as MSemana; each child contributes its name to the spinner
                    // and its fecha to the key list.
                    MSemana model = item.getValue(MSemana.class);
                    listaSemana.add(model.getNombre());
                    listaSemanaFechas.add(model.getFecha());
                }
                dataAdapter = new ArrayAdapter<>(
                        AdmContenido.this,
                        android.R.layout.simple_spinner_dropdown_item,
                        listaSemana
                );
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // New adapter, so the week spinner restarts at its placeholder and no day load
                // happens until a week is chosen.
                spinnerSemana.setAdapter(dataAdapter);
                spinnerSemana.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A real week at position p passes listaSemanaFechas index p down to the
                        // day loader.
                        if (position != 0) {
                            String fecha = listaSemanaFechas.get(position);
                            cargarSpinnerDias(fecha);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * Three keys come from spinner positions (genre, level, objective) and the week key from the
     * argument, so every spinner above must still show the branch the week list was read from.
     */
    private void cargarSpinnerDias(String fecha_semana) {
        dbDias = FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition())
                + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition())
                + "/" + Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition())
                + "/" + Constantes.DB_SEMANA + "/" + fecha_semana + "/" + Constantes.DB_DIAS);
        dbDias.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                listaDias = new ArrayList<>();
                listaDiasFechas = new ArrayList<>();
                listaDias.add("Elija un dia:");
                // Pads the day key list so day position p and key index p stay aligned.
                listaDiasFechas.add("Elija objetivo:");
                for (DataSnapshot item : snapshot.getChildren()) {
                    // Day nodes are read through MObjetivo; only the name and key are taken from
                    // each.
                    MObjetivo model = item.getValue(MObjetivo.class);
                    listaDias.add(model.getNombre());
                    listaDiasFechas.add(model.getFecha());
                }
                dataAdapter = new ArrayAdapter<>(
                        AdmContenido.this,
                        android.R.layout.simple_spinner_dropdown_item,
                        listaDias
                );
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerDias.setAdapter(dataAdapter);
                spinnerDias.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The key is read before the position check; at position 0 that returns
                        // the padding entry, which is then dropped because no load follows.
                        String fecha = listaDiasFechas.get(position);
                        if (position != 0)
                            cargarSpinnerCategoriasVideos(fecha);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * Four keys come from spinners (genre, level, objective, week) and the day key from the
     * argument; a real category selection then passes its key to cargarSpinnerVideos.
     */
    private void cargarSpinnerCategoriasVideos(String fecha_dias) {
        dbCategoriaVideos = FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition())
                + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition())
                + "/" + Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition())
                + "/" + Constantes.DB_SEMANA + "/" + listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" + Constantes.DB_DIAS + "/" + fecha_dias + "/" + Constantes.DB_CATEGORIA_VIDEOS);
        dbCategoriaVideos.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                listaCategoriasVideos = new ArrayList<>();
                listaCategoriasVideosFechas = new ArrayList<>();
                listaCategoriasVideos.add("Elija una categoria de video:");
                // Pads the category key list to keep it index-aligned with the category names.
                listaCategoriasVideosFechas.add("Elija objetivo:");
                for (DataSnapshot item : snapshot.getChildren()) {
                    // Categories deserialize as MCategoriaVideo; only name and key are kept.
                    MCategoriaVideo model = item.getValue(MCategoriaVideo.class);
                    listaCategoriasVideos.add(model.getNombre());
                    listaCategoriasVideosFechas.add(model.getFecha());
                }
                dataAdapter = new ArrayAdapter<>(
                        AdmContenido.this,
                        android.R.layout.simple_spinner_dropdown_item,
                        listaCategoriasVideos
                );
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerCategoriasVideos.setAdapter(dataAdapter);
                spinnerCategoriasVideos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // As with days, the key is fetched first and used only when the position
                        // is not the placeholder.
                        String fecha = listaCategoriasVideosFechas.get(position);
                        if (position != 0)
                            cargarSpinnerVideos(fecha);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * Last level: five spinner keys plus the category key passed in. No selection listener is
     * attached, since nothing is loaded below videos; edit and delete read the video spinner's
     * position directly.
     */
    private void cargarSpinnerVideos(String fecha_categoria_video) {
        dbVideos = FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition())
                + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition())
                + "/" + Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition())
                + "/" + Constantes.DB_SEMANA + "/" + listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" + Constantes.DB_DIAS + "/" + listaDiasFechas.get(spinnerDias.getSelectedItemPosition())
                + "/" + Constantes.DB_CATEGORIA_VIDEOS + "/" + fecha_categoria_video + "/" + Constantes.DB_VIDEOS);
        dbVideos.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The model list starts empty with no placeholder, unlike the two string lists
                // built next to it, which is why video edits subtract one from the spinner
                // position.
                listaVideosModel = new ArrayList<>();
                listaVideos = new ArrayList<>();
                listaVideosFechas = new ArrayList<>();
                listaVideos.add("Elija un video:");
                listaVideosFechas.add("Elija objetivo:");
                for (DataSnapshot item : snapshot.getChildren()) {
                    MVideos model = item.getValue(MVideos.class);
                    listaVideos.add(model.getNombre());
                    listaVideosFechas.add(model.getFecha());
                    // Each model is appended in the same pass as its name and key, so name index p
                    // and model index p - 1 always refer to the same video.
                    listaVideosModel.add(model);
                }
                dataAdapter = new ArrayAdapter<>(
                        AdmContenido.this,
                        android.R.layout.simple_spinner_dropdown_item,
                        listaVideos
                );
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The video spinner returns to its placeholder; listaVideosModel keeps all models
                // from this read until the next video load replaces it.
                spinnerVideos.setAdapter(dataAdapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * Binds all seven spinners from activity_adm_contenido; any method that sets an adapter or
     * reads a position depends on this having run.
     */
    private void iniciar() {
        spinnerGenero = findViewById(R.id.sp_contenido_genero);
        spinnerNivel = findViewById(R.id.sp_contenido_nivel);
        spinnerObjetivo = findViewById(R.id.sp_contenido_objetivo);
        spinnerSemana = findViewById(R.id.sp_contenido_semana);
        spinnerDias = findViewById(R.id.sp_contenido_dias);
        spinnerCategoriasVideos = findViewById(R.id.sp_contenido_categoria_videos);
        spinnerVideos = findViewById(R.id.sp_contenido_videos);
    }

    /**
     * Click entry point for adding a genre. The number passed selects the level in addContenido,
     * edit, delete and galeria: 1 genre, 2 level, 3 objective, 4 week, 5 day, 6 video category, 7
     * video.
     */
    public void addGenero(View view) {
        addContenido(1);
    }

    /**
     * Shows a full-screen dialog that creates a new node at level opcion under the current spinner
     * selections. The new node's key and its fecha field are both the current second from
     * getDateTime, so two adds under the same parent within one second write to the same key and
     * the later one replaces the earlier node.
     */
    private void addContenido(int opcion) {
        Dialog ventana_emergente = new Dialog(this);
        // A transparent window background leaves only the dialog layout's own drawing visible.
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to come before setContentView; the platform throws if a window
        // feature is requested after content has been added.
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_add_contenido);

        // These views are looked up in the dialog, since they belong to dialog_add_contenido
        // rather than to the activity's layout.
        TextView titulo = ventana_emergente.findViewById(R.id.titulo);
        TextView aceptar = ventana_emergente.findViewById(R.id.et_evaluacion_aceptar);
        TextView cancelar = ventana_emergente.findViewById(R.id.et_evaluacion_canacelar);
        EditText et_editar_propiedad_nombre = ventana_emergente.findViewById(R.id.et_editar_propiedad_nombre);
        EditText et_editar_propiedad_serie = ventana_emergente.findViewById(R.id.et_editar_propiedad_series);
        EditText et_editar_propiedad_descripcion = ventana_emergente.findViewById(R.id.et_editar_propiedad_descripcion);
        EditText et_editar_propiedad_url = ventana_emergente.findViewById(R.id.et_editar_propiedad_url);
        // The series, description and URL rows are made visible only for videos (case 7).
        LinearLayout llSeries = ventana_emergente.findViewById(R.id.ll_editar_propiedad_series);
        LinearLayout llDescripcion = ventana_emergente.findViewById(R.id.ll_editar_propiedad_descripcion);
        LinearLayout llUrl = ventana_emergente.findViewById(R.id.ll_editar_propiedad_url);

        // For a value outside 1 to 7 no case matches: the title stays as laid out, and on save
        // nothing is written before the success message.
        switch (opcion) {
            case 1:
                titulo.setText("Registrar género");
                break;
            case 2:
                titulo.setText("Registrar nivel");
                break;
            case 3:
                titulo.setText("Registrar objetivo");
                break;
            case 4:
                titulo.setText("Registrar semana");
                break;
            case 5:
                titulo.setText("Registrar dia");
                break;
            case 6:
                titulo.setText("Registrar categoria de video");
                break;
            case 7:
                titulo.setText("Registrar video");
                llSeries.setVisibility(View.VISIBLE);
                llDescripcion.setVisibility(View.VISIBLE);
                llUrl.setVisibility(View.VISIBLE);
                break;
        }

        // The window is sized to the full display width and height in pixels.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        ventana_emergente.getWindow().setLayout(width, height);
        // Runs on each Aceptar tap. An empty input field returns with the dialog still open, while
        // a missing spinner selection closes the dialog before returning, dropping what was typed.
        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty name is rejected; a name made of spaces passes this check
                // and is stored after trim as an empty string.
                if (et_editar_propiedad_nombre.getText().toString().equals("")) {
                    et_editar_propiedad_nombre.setError("Ingresar...");
                    et_editar_propiedad_nombre.requestFocus();
                    return;
                }
                // One timestamp per save serves as both the child key and the model's fecha, which
                // is the value later reads put into the key lists.
                String fecha = getDateTime();
                switch (opcion) {
                    case 1:
                        // The model takes the timestamp first and the trimmed name second.
                        MGenero modelGenero = new MGenero(fecha, et_editar_propiedad_nombre.getText().toString().trim());
                        // Timestamp keys contain spaces, a hyphen and colons, none of which are
                        // among the characters the Realtime Database forbids in keys, so they can
                        // be used as child names directly.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO).child(fecha).setValue(modelGenero);
                        // Adding a genre resets all seven spinners and reads the genres again, so
                        // the new genre shows up and every selection is lost.
                        recargarGeneros();
                        break;
                    case 2:
                        // Each level needs every ancestor spinner off its placeholder. The checks
                        // run top-down, so the message names the highest level still unselected.
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            msj("Elegir un género");
                            ventana_emergente.cancel();
                            return;
                        }
                        MNivel modelNivel = new MNivel(fecha, et_editar_propiedad_nombre.getText().toString().trim());
                        // Path G/genreKey/N/timestamp, where genreKey is the key list entry at the
                        // genre spinner's position; with the genre at position 2 it is
                        // listaGenerosFechas index 2.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + fecha).setValue(modelNivel);
                        // The genre selection is kept; the new level is not shown until the level
                        // list is read again through a genre selection.
                        recargarNiveles();
                        break;
                    case 3:
                        // Objectives need both a genre and a level chosen, checked in that order.
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            msj("Elegir un género");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            msj("Elegir un nivel");
                            ventana_emergente.cancel();
                            return;
                        }
                        MObjetivo modelObjetivo = new MObjetivo(fecha, et_editar_propiedad_nombre.getText().toString().trim());
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) +
                                "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" + Constantes.DB_OBJETIVO + "/" + fecha).setValue(modelObjetivo);
                        // Objective spinners and everything below return to placeholders; the
                        // level stays selected but its objectives are not re-read by this call.
                        recargarObjetivos();
                        break;
                    case 4:
                        // A week needs genre, level and objective chosen.
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            msj("Elegir un género");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            msj("Elegir un nivel");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                            msj("Elegir un objetivo");
                            ventana_emergente.cancel();
                            return;
                        }
                        MSemana modelSemana = new MSemana(fecha, et_editar_propiedad_nombre.getText().toString().trim());
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) +
                                "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" + Constantes.DB_OBJETIVO + "/" +
                                listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" + Constantes.DB_SEMANA + "/" + fecha).setValue(modelSemana);
                        // Resets the week spinner and those below it without reading from the
                        // database.
                        recargarSemanas();
                        break;
                    case 5:
                        // A day needs all four spinners above it off their placeholders.
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            msj("Elegir un género");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            msj("Elegir un nivel");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                            msj("Elegir un objetivo");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerSemana.getSelectedItemPosition() == 0) {
                            msj("Elegir un semana");
                            ventana_emergente.cancel();
                            return;
                        }
                        MDias modelDias = new MDias(fecha, et_editar_propiedad_nombre.getText().toString().trim());
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) +
                                "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" + Constantes.DB_OBJETIVO + "/" +
                                listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" + Constantes.DB_SEMANA + "/" +
                                listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" + Constantes.DB_DIAS + "/" + fecha).setValue(modelDias);
                        // Clears the day, category and video spinners; the new day appears after a
                        // week is selected again.
                        recargarDias();
                        break;
                    case 6:
                        // A category needs five ancestor selections.
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            msj("Elegir un género");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            msj("Elegir un nivel");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                            msj("Elegir un objetivo");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerSemana.getSelectedItemPosition() == 0) {
                            msj("Elegir un semana");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerDias.getSelectedItemPosition() == 0) {
                            msj("Elegir un dia");
                            ventana_emergente.cancel();
                            return;
                        }
                        MCategoriaVideo modelCategoriaVideo = new MCategoriaVideo(fecha, et_editar_propiedad_nombre.getText().toString().trim());
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) +
                                "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" + Constantes.DB_OBJETIVO + "/" +
                                listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" + Constantes.DB_SEMANA + "/" +
                                listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" + Constantes.DB_DIAS + "/" +
                                listaDiasFechas.get(spinnerDias.getSelectedItemPosition()) + "/" + Constantes.DB_CATEGORIA_VIDEOS + "/" + fecha).setValue(modelCategoriaVideo);
                        // Clears the category and video spinners only.
                        recargarCategoriasVideos();
                        break;
                    case 7:
                        // A video needs all six spinners above it off their placeholders; the
                        // video spinner itself plays no part in an add.
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            msj("Elegir un género");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            msj("Elegir un nivel");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                            msj("Elegir un objetivo");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerSemana.getSelectedItemPosition() == 0) {
                            msj("Elegir un semana");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerDias.getSelectedItemPosition() == 0) {
                            msj("Elegir un dia");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerCategoriasVideos.getSelectedItemPosition() == 0) {
                            msj("Elegir una categoria");
                            ventana_emergente.cancel();
                            return;
                        }
                        // For videos the extra fields are checked in the order description,
                        // series, URL; the first empty one gets the error and focus, and the
                        // dialog stays open.
                        if (et_editar_propiedad_descripcion.getText().toString().equals("")) {
                            et_editar_propiedad_descripcion.setError("Ingresar...");
                            et_editar_propiedad_descripcion.requestFocus();
                            return;
                        }
                        if (et_editar_propiedad_serie.getText().toString().equals("")) {
                            et_editar_propiedad_serie.setError("Ingresar...");
                            et_editar_propiedad_serie.requestFocus();
                            return;
                        }
                        if (et_editar_propiedad_url.getText().toString().equals("")) {
                            et_editar_propiedad_url.setError("Ingresar...");
                            et_editar_propiedad_url.requestFocus();
                            return;
                        }
                        // MVideos takes fecha, name, series, description and URL in that order,
                        // which differs from the order the fields were just checked in.
                        MVideos modelVideo = new MVideos(fecha, et_editar_propiedad_nombre.getText().toString().trim(), et_editar_propiedad_serie.getText().toString().trim(), et_editar_propiedad_descripcion.getText().toString().trim(), et_editar_propiedad_url.getText().toString().trim());
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) +
                                "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" + Constantes.DB_OBJETIVO + "/" +
                                listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" + Constantes.DB_SEMANA + "/" +
                                listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" + Constantes.DB_DIAS + "/" +
                                listaDiasFechas.get(spinnerDias.getSelectedItemPosition()) + "/" + Constantes.DB_CATEGORIA_VIDEOS + "/" +
                                listaCategoriasVideosFechas.get(spinnerCategoriasVideos.getSelectedItemPosition()) + "/" + Constantes.DB_VIDEOS + "/" + fecha).setValue(modelVideo);
                        // Resets only the video spinner; videos are read again once a category is
                        // selected.
                        recargarVideos();
                        break;
                }
                // Shown after any case that did not return. The setValue calls return tasks that
                // are not awaited, so this message appears before the writes are confirmed and
                // also when a write later fails.
                msj("Actualizado exitosamente!");
                ventana_emergente.cancel();
            }
        });
        // Cancelar closes the dialog without writing anything.
        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.cancel();
            }
        });
        ventana_emergente.show();
    }

    /**
     * Formats the current time in the device's default time zone as yyyy-MM-dd HH:mm:ss, with a
     * 24-hour clock; a time of 2:05:09 pm ends in 14:05:09. Its one-second resolution is why two
     * adds in the same second collide on one key.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Shows msj as a long toast centred on screen, offset by 17 pixels on each axis as
     * setGravity's x and y offsets.
     */
    public void msj(String msj) {
        Toast toast = Toast.makeText(AdmContenido.this, msj,
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 17, 17);
        toast.show();
    }

    /**
     * Each of these handlers fixes the level number for addContenido; 2 is a level under the
     * selected genre.
     */
    public void addNivel(View view) {
        addContenido(2);
    }

    public void addObjetivo(View view) {
        addContenido(3);
    }

    public void addSemana(View view) {
        addContenido(4);
    }

    public void addDia(View view) {
        addContenido(5);
    }

    /**
     * 6 adds a video category under the selected day.
     */
    public void add_categoria_Videos(View view) {
        addContenido(6);
    }

    /**
     * 7 adds a video and shows the three extra input rows.
     */
    public void addVideos(View view) {
        addContenido(7);
    }

    /**
     * Delete handlers reuse the same numbering; each deletes the node selected at that level
     * together with everything stored beneath it.
     */
    public void deleteGenero(View view) {
        delete(1);
    }

    public void deleteNivel(View view) {
        delete(2);
    }

    public void deleteObjetivo(View view) {
        delete(3);
    }

    public void deleteSemana(View view) {
        delete(4);
    }

    public void deleteDia(View view) {
        delete(5);
    }

    public void delete_categoria_Videos(View view) {
        delete(6);
    }

    public void deleteVideos(View view) {
        delete(7);
    }

    /**
     * Edit handlers pass the same level numbers to edit.
     */
    public void editGenero(View view) {
        edit(1);
    }

    public void editNivel(View view) {
        edit(2);
    }

    public void editObjetivo(View view) {
        edit(3);
    }

    /**
     * editDia passes 5 and editSemana 4, the same numbering as the add and delete handlers even
     * though these two appear in reverse order.
     */
    public void editDia(View view) {
        edit(5);
    }

    public void editSemana(View view) {
        edit(4);
    }

    public void edit_categoria_Videos(View view) {
        edit(6);
    }

    public void editVideos(View view) {
        edit(7);
    }

    /**
     * Opens the add dialog layout prefilled from the current selection and, on save, overwrites
     * only the listed fields under the existing key. Because individual children are written
     * rather than the whole node, the node's key, fecha, url and any lower levels stored under it
     * are kept.
     */
    private void edit(int opcion) {
        Dialog ventana_emergente = new Dialog(this);
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_add_contenido);

        TextView titulo = ventana_emergente.findViewById(R.id.titulo);
        TextView aceptar = ventana_emergente.findViewById(R.id.et_evaluacion_aceptar);
        TextView cancelar = ventana_emergente.findViewById(R.id.et_evaluacion_canacelar);
        EditText et_editar_propiedad_nombre = ventana_emergente.findViewById(R.id.et_editar_propiedad_nombre);
        EditText et_editar_propiedad_serie = ventana_emergente.findViewById(R.id.et_editar_propiedad_series);
        EditText et_editar_propiedad_descripcion = ventana_emergente.findViewById(R.id.et_editar_propiedad_descripcion);
        EditText et_editar_propiedad_url = ventana_emergente.findViewById(R.id.et_editar_propiedad_url);
        LinearLayout llSeries = ventana_emergente.findViewById(R.id.ll_editar_propiedad_series);
        LinearLayout llDescripcion = ventana_emergente.findViewById(R.id.ll_editar_propiedad_descripcion);
        LinearLayout llUrl = ventana_emergente.findViewById(R.id.ll_editar_propiedad_url);

        // The title and field are filled from the name list at the selected position. At position
        // 0 that is the placeholder text, which the save handler then rejects through its
        // selection checks; a video at its placeholder gets no dialog.
        switch (opcion) {
            // Genre title and field come from the genre name list at the spinner's position.
            case 1:
                titulo.setText("Editar " + listaGeneros.get(spinnerGenero.getSelectedItemPosition()));
                et_editar_propiedad_nombre.setText(listaGeneros.get(spinnerGenero.getSelectedItemPosition()));
                break;
            case 2:
                titulo.setText("Editar " + listaNivel.get(spinnerNivel.getSelectedItemPosition()));
                et_editar_propiedad_nombre.setText(listaNivel.get(spinnerNivel.getSelectedItemPosition()));
                break;
            case 3:
                titulo.setText("Editar " + listaObjetivo.get(spinnerObjetivo.getSelectedItemPosition()));
                et_editar_propiedad_nombre.setText(listaObjetivo.get(spinnerObjetivo.getSelectedItemPosition()));
                break;
            case 4:
                titulo.setText("Editar " + listaSemana.get(spinnerSemana.getSelectedItemPosition()));
                et_editar_propiedad_nombre.setText(listaSemana.get(spinnerSemana.getSelectedItemPosition()));
                break;
            case 5:
                titulo.setText("Editar " + listaDias.get(spinnerDias.getSelectedItemPosition()));
                et_editar_propiedad_nombre.setText(listaDias.get(spinnerDias.getSelectedItemPosition()));
                break;
            case 6:
                titulo.setText("Editar " + listaCategoriasVideos.get(spinnerCategoriasVideos.getSelectedItemPosition()));
                et_editar_propiedad_nombre.setText(listaCategoriasVideos.get(spinnerCategoriasVideos.getSelectedItemPosition()));
                break;
            // The video case fills all four inputs, so a save rewrites every editable field of the
            // video even when only one was changed.
            case 7:
                // The placeholder has no model behind it to fill the fields from.
                if (spinnerVideos.getSelectedItemPosition() == 0) {
                    msj("Elegir una video");
                    return;
                }
                titulo.setText("Editar " + listaVideos.get(spinnerVideos.getSelectedItemPosition()));
                llSeries.setVisibility(View.VISIBLE);
                llDescripcion.setVisibility(View.VISIBLE);
                llUrl.setVisibility(View.VISIBLE);
                // The video model list has no placeholder entry, so spinner position p maps to
                // model index p - 1. Picking the third video (position 3) reads listaVideosModel
                // index 2.
                et_editar_propiedad_nombre.setText(listaVideosModel.get(spinnerVideos.getSelectedItemPosition() - 1).getNombre());
                et_editar_propiedad_descripcion.setText(listaVideosModel.get(spinnerVideos.getSelectedItemPosition() - 1).getDescripcion());
                et_editar_propiedad_serie.setText(listaVideosModel.get(spinnerVideos.getSelectedItemPosition() - 1).getSerie());
                et_editar_propiedad_url.setText(listaVideosModel.get(spinnerVideos.getSelectedItemPosition() - 1).getUrl());
                break;
        }

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        ventana_emergente.getWindow().setLayout(width, height);
        // Runs on Aceptar. Which node is updated is decided from the spinner positions at the
        // moment of the tap, not when the dialog opened.
        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same empty-name rule as addContenido; a whitespace-only name passes and is
                // stored empty after trim.
                if (et_editar_propiedad_nombre.getText().toString().equals("")) {
                    et_editar_propiedad_nombre.setError("Ingresar...");
                    et_editar_propiedad_nombre.requestFocus();
                    return;
                }
                switch (opcion) {
                    case 1:
                        // These checks close the dialog before showing the message, the reverse
                        // order of addContenido; the visible result is the same.
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un género");
                            return;
                        }
                        // Only the nombre child is overwritten, so the genre keeps its key, fecha
                        // and url and all levels beneath it.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/nombre").setValue(et_editar_propiedad_nombre.getText().toString().trim());
                        // All spinners are reset and the genres re-read so the new name appears;
                        // every selection is lost.
                        recargarGeneros();
                        break;
                    case 2:
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un género");
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un nivel");
                            return;
                        }
                        // Writes the nombre child of the selected level under the selected genre.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) +
                                "/nombre").setValue(et_editar_propiedad_nombre.getText().toString().trim());
                        // Clears the level spinner and those below; the renamed level reappears
                        // only after a genre is selected again.
                        recargarNiveles();
                        break;
                    case 3:
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un género");
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un nivel");
                            return;
                        }
                        if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un objetivo");
                            return;
                        }
                        // Writes the nombre child of the selected objective; the trailing segment
                        // is joined as a separate "/" and "nombre".
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" +
                                Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" +
                                "nombre").setValue(et_editar_propiedad_nombre.getText().toString().trim());
                        // Clears the objective spinner and those below it.
                        recargarObjetivos();
                        break;
                    case 4:
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un género");
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un nivel");
                            return;
                        }
                        if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un objetivo");
                            return;
                        }
                        if (spinnerSemana.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un semana");
                            return;
                        }
                        // Renames the selected week through its nombre child.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" +
                                Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" +
                                Constantes.DB_SEMANA + "/" + listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" + "nombre").setValue(et_editar_propiedad_nombre.getText().toString().trim());
                        // Clears the week spinner and those below it.
                        recargarSemanas();
                        break;
                    case 5:
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un género");
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un nivel");
                            return;
                        }
                        if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un objetivo");
                            return;
                        }
                        if (spinnerSemana.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un semana");
                            return;
                        }
                        if (spinnerDias.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un dia");
                            return;
                        }
                        // Renames the selected day through its nombre child.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" +
                                Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" +
                                Constantes.DB_SEMANA + "/" + listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" +
                                Constantes.DB_DIAS + "/" + listaDiasFechas.get(spinnerDias.getSelectedItemPosition()) + "/" + "nombre").setValue(et_editar_propiedad_nombre.getText().toString().trim());
                        // Clears the day spinner and those below it.
                        recargarDias();
                        break;
                    case 6:
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un género");
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un nivel");
                            return;
                        }
                        if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                            ventana_emergente.cancel();
                            msj("Elegir un objetivo");
                            return;
                        }
                        // Same six-level check as the video case below, but closing the dialog on
                        // failure.
                        if (spinnerSemana.getSelectedItemPosition() == 0) {
                            msj("Elegir un semana");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerDias.getSelectedItemPosition() == 0) {
                            msj("Elegir un dia");
                            ventana_emergente.cancel();
                            return;
                        }
                        if (spinnerCategoriasVideos.getSelectedItemPosition() == 0) {
                            msj("Elegir una categoria");
                            ventana_emergente.cancel();
                            return;
                        }

                        // Renames the selected category through its nombre child under the full
                        // five-key parent path.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" +
                                Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" +
                                Constantes.DB_SEMANA + "/" + listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" +
                                Constantes.DB_DIAS + "/" + listaDiasFechas.get(spinnerDias.getSelectedItemPosition()) + "/" +
                                Constantes.DB_CATEGORIA_VIDEOS + "/" + listaCategoriasVideosFechas.get(spinnerCategoriasVideos.getSelectedItemPosition()) + "/" +
                                "nombre").setValue(et_editar_propiedad_nombre.getText().toString().trim());
                        // Clears the category and video spinners.
                        recargarCategoriasVideos();
                        break;
                    // In the video case the failed checks leave the dialog open with its inputs,
                    // unlike the other cases. The video spinner itself is not checked here; it was
                    // checked when the dialog opened.
                    case 7:
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            msj("Elegir un género");
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            msj("Elegir un nivel");
                            return;
                        }
                        if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                            msj("Elegir un objetivo");
                            return;
                        }
                        if (spinnerSemana.getSelectedItemPosition() == 0) {
                            msj("Elegir un semana");
                            return;
                        }
                        if (spinnerDias.getSelectedItemPosition() == 0) {
                            msj("Elegir un dia");
                            return;
                        }
                        if (spinnerCategoriasVideos.getSelectedItemPosition() == 0) {
                            msj("Elegir una categoria");
                            return;
                        }

                        // Four separate setValue calls update nombre, serie, descripcion and url
                        // under the same video key. They are independent writes, so if one fails
                        // the others are not undone.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" +
                                listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" + Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" + Constantes.DB_SEMANA + "/" +
                                listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" + Constantes.DB_DIAS + "/" + listaDiasFechas.get(spinnerDias.getSelectedItemPosition()) + "/" + Constantes.DB_CATEGORIA_VIDEOS + "/" +
                                listaCategoriasVideosFechas.get(spinnerCategoriasVideos.getSelectedItemPosition()) + "/" + Constantes.DB_VIDEOS + "/" + listaVideosFechas.get(spinnerVideos.getSelectedItemPosition()) + "/" + "nombre").setValue(et_editar_propiedad_nombre.getText().toString().trim());
                        // Series, taken from the series field after trim.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(
                                spinnerNivel.getSelectedItemPosition()) + "/" + Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" + Constantes.DB_SEMANA + "/" +
                                listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" + Constantes.DB_DIAS + "/" + listaDiasFechas.get(spinnerDias.getSelectedItemPosition()) + "/" + Constantes.DB_CATEGORIA_VIDEOS + "/" +
                                listaCategoriasVideosFechas.get(spinnerCategoriasVideos.getSelectedItemPosition()) + "/" + Constantes.DB_VIDEOS + "/" + listaVideosFechas.get(spinnerVideos.getSelectedItemPosition()) + "/serie").setValue(et_editar_propiedad_serie.getText().toString().trim());
                        // Description, taken after trim.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(
                                spinnerNivel.getSelectedItemPosition()) + "/" + Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" + Constantes.DB_SEMANA + "/" +
                                listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" + Constantes.DB_DIAS + "/" + listaDiasFechas.get(spinnerDias.getSelectedItemPosition()) + "/" + Constantes.DB_CATEGORIA_VIDEOS + "/" +
                                listaCategoriasVideosFechas.get(spinnerCategoriasVideos.getSelectedItemPosition()) + "/" + Constantes.DB_VIDEOS + "/" + listaVideosFechas.get(spinnerVideos.getSelectedItemPosition()) + "/descripcion").setValue(et_editar_propiedad_descripcion.getText().toString().trim());
                        // URL, taken after trim.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(
                                spinnerNivel.getSelectedItemPosition()) + "/" + Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" + Constantes.DB_SEMANA + "/" +
                                listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" + Constantes.DB_DIAS + "/" + listaDiasFechas.get(spinnerDias.getSelectedItemPosition()) + "/" + Constantes.DB_CATEGORIA_VIDEOS + "/" +
                                listaCategoriasVideosFechas.get(spinnerCategoriasVideos.getSelectedItemPosition()) + "/" + Constantes.DB_VIDEOS + "/" + listaVideosFechas.get(spinnerVideos.getSelectedItemPosition()) + "/url").setValue(et_editar_propiedad_url.getText().toString().trim());
                        // Reloads only the genre spinner from the database; the lower spinners and
                        // their lists are not reset by this call and keep their current entries.
                        cargarSpinnerGenero();
                        break;
                }
                // Shown after any case that did not return, without waiting for the writes to
                // complete.
                msj("Actualizado exitosamente!");
                ventana_emergente.cancel();
            }
        });
        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.cancel();
            }
        });
        ventana_emergente.show();
    }

    /**
     * Asks for confirmation naming the selected item at level pos, then removes that node.
     * removeValue deletes the whole subtree, so deleting a genre also deletes every level,
     * objective, week, day, category and video stored under it.
     */
    private void delete(int pos) {
        String nombre = "";
        switch (pos) {
            case 1:
                // The name comes from the display list at the current position; at position 0 the
                // message shows the placeholder text and the check in the positive handler then
                // stops the delete.
                nombre = listaGeneros.get(spinnerGenero.getSelectedItemPosition());
                break;
            case 2:
                nombre = listaNivel.get(spinnerNivel.getSelectedItemPosition());
                break;
            case 3:
                nombre = listaObjetivo.get(spinnerObjetivo.getSelectedItemPosition());
                break;
            case 4:
                nombre = listaSemana.get(spinnerSemana.getSelectedItemPosition());
                break;
            case 5:
                nombre = listaDias.get(spinnerDias.getSelectedItemPosition());
                break;
            case 6:
                nombre = listaCategoriasVideos.get(spinnerCategoriasVideos.getSelectedItemPosition());
                break;
            case 7:
                nombre = listaVideos.get(spinnerVideos.getSelectedItemPosition());
                break;
        }

        // The confirmation is built with a pop animation, a hidden icon and cancel-on-outside
        // enabled; all the work happens in the positive handler.
        new RonaldAlertDialog.Builder(this)
                .setTitle("Aviso")
                .setMessage("Eliminar " + nombre)
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_add, Icono.Gone).OnPositiveClicked(new RonaldAlertDialogListener() {
            @Override
            public void OnClick() {
                // Checks run when Aceptar is tapped, so they see the spinner positions at that
                // moment, not those when the confirmation was opened.
                switch (pos) {
                    case 1:
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            msj("Elegir un género");
                            return;
                        }
                        // Removes the selected genre node and its whole subtree.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(
                                spinnerGenero.getSelectedItemPosition())).removeValue();
                        // The removed genre is still in the genre list, so all spinners are reset
                        // and the genres read again.
                        recargarGeneros();
                        break;
                    case 2:
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            msj("Elegir un género");
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            msj("Elegir un nivel");
                            return;
                        }
                        // Removes the selected level and everything under it.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(
                                spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition())).removeValue();
                        // Clears the level spinner and below; the remaining levels reappear after
                        // a genre is selected again.
                        recargarNiveles();
                        break;
                    case 3:
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            msj("Elegir un género");
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            msj("Elegir un nivel");
                            return;
                        }
                        if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                            msj("Elegir un objetivo");
                            return;
                        }
                        // Removes the selected objective and its weeks, days, categories and
                        // videos.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" +
                                Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" + Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition())).removeValue();
                        // Clears the objective spinner and those below it.
                        recargarObjetivos();
                        break;
                    case 4:
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            msj("Elegir un género");
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            msj("Elegir un nivel");
                            return;
                        }
                        if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                            msj("Elegir un objetivo");
                            return;
                        }
                        if (spinnerSemana.getSelectedItemPosition() == 0) {
                            msj("Elegir un semana");
                            return;
                        }
                        // Removes the selected week and its subtree.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" +
                                Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" +
                                Constantes.DB_SEMANA + "/" + listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition())).removeValue();
                        // Clears the week spinner and those below it.
                        recargarSemanas();
                        break;
                    case 5:
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            msj("Elegir un género");
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            msj("Elegir un nivel");
                            return;
                        }
                        if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                            msj("Elegir un objetivo");
                            return;
                        }
                        if (spinnerSemana.getSelectedItemPosition() == 0) {
                            msj("Elegir un semana");
                            return;
                        }
                        if (spinnerDias.getSelectedItemPosition() == 0) {
                            msj("Elegir un dia");
                            return;
                        }
                        // Removes the selected day and its categories and videos.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" +
                                Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" +
                                Constantes.DB_SEMANA + "/" + listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" + Constantes.DB_DIAS + "/" + listaDiasFechas.get(spinnerDias.getSelectedItemPosition())).removeValue();
                        // Clears the day spinner and those below it.
                        recargarDias();
                        break;
                    case 6:
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            msj("Elegir un género");
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            msj("Elegir un nivel");
                            return;
                        }
                        if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                            msj("Elegir un objetivo");
                            return;
                        }
                        if (spinnerSemana.getSelectedItemPosition() == 0) {
                            msj("Elegir un semana");
                            return;
                        }
                        if (spinnerDias.getSelectedItemPosition() == 0) {
                            msj("Elegir un dia");
                            return;
                        }
                        if (spinnerCategoriasVideos.getSelectedItemPosition() == 0) {
                            msj("Elegir una categoria");
                            return;
                        }
                        // Removes the selected category and its videos.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" +
                                Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" +
                                Constantes.DB_SEMANA + "/" + listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" + Constantes.DB_DIAS + "/" + listaDiasFechas.get(spinnerDias.getSelectedItemPosition()) + "/" +
                                Constantes.DB_CATEGORIA_VIDEOS + "/" + listaCategoriasVideosFechas.get(spinnerCategoriasVideos.getSelectedItemPosition())).removeValue();
                        // Clears the category and video spinners.
                        recargarCategoriasVideos();
                        break;
                    case 7:
                        if (spinnerGenero.getSelectedItemPosition() == 0) {
                            msj("Elegir un género");
                            return;
                        }
                        if (spinnerNivel.getSelectedItemPosition() == 0) {
                            msj("Elegir un nivel");
                            return;
                        }
                        if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                            msj("Elegir un objetivo");
                            return;
                        }
                        if (spinnerSemana.getSelectedItemPosition() == 0) {
                            msj("Elegir un semana");
                            return;
                        }
                        if (spinnerDias.getSelectedItemPosition() == 0) {
                            msj("Elegir un dia");
                            return;
                        }
                        if (spinnerCategoriasVideos.getSelectedItemPosition() == 0) {
                            msj("Elegir una categoria");
                            return;
                        }
                        // Deleting a video is the one case that also needs the video spinner
                        // itself off its placeholder.
                        if (spinnerVideos.getSelectedItemPosition() == 0) {
                            msj("Elegir una video");
                            return;
                        }
                        // Removes one video node, keyed by listaVideosFechas at the video
                        // spinner's position.
                        FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" +
                                Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" +
                                Constantes.DB_SEMANA + "/" + listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" + Constantes.DB_DIAS + "/" + listaDiasFechas.get(spinnerDias.getSelectedItemPosition()) + "/" +
                                Constantes.DB_CATEGORIA_VIDEOS + "/" + listaCategoriasVideosFechas.get(spinnerCategoriasVideos.getSelectedItemPosition()) + "/" + Constantes.DB_VIDEOS + "/" + listaVideosFechas.get(spinnerVideos.getSelectedItemPosition())).removeValue();
                        // The video spinner goes back to its placeholder; videos are read again
                        // after a category selection.
                        recargarVideos();
                        break;
                }
            }
        }).OnNegativeClicked(new RonaldAlertDialogListener() {
            // The negative handler is empty; nothing is changed when the user declines.
            @Override
            public void OnClick() {
            }
        })
                .build();
    }

    /**
     * Gives every spinner, from genres down to videos, a new adapter holding only its placeholder,
     * so that the selection checks see position 0 rather than an empty spinner's -1, then reads
     * the genres again. The lower levels stay at their placeholder until a selection is made
     * above them.
     */
    public void recargarGeneros() {
        // For genres only the name list is replaced; listaGenerosFechas keeps the keys from the
        // previous read until cargarSpinnerGenero replaces it, and the position-0 checks keep
        // those entries out of paths meanwhile.
        listaGeneros = new ArrayList<>();
        listaGeneros.add("Elija un género:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaGeneros);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // setAdapter returns the genre spinner to position 0.
        spinnerGenero.setAdapter(dataAdapter);

        listaNivel = new ArrayList<>();
        listaNivel.add("Elija un nivel:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaNivel);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerNivel.setAdapter(dataAdapter);

        listaObjetivo = new ArrayList<>();
        listaObjetivo.add("Elija un objetivo:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaObjetivo);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerObjetivo.setAdapter(dataAdapter);

        listaSemana = new ArrayList<>();
        listaSemana.add("Elija una semana:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaSemana);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSemana.setAdapter(dataAdapter);

        listaDias = new ArrayList<>();
        listaDias.add("Elija un dia:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaDias);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDias.setAdapter(dataAdapter);

        listaCategoriasVideos = new ArrayList<>();
        listaCategoriasVideos.add("Elija una categoria de video:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaCategoriasVideos);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategoriasVideos.setAdapter(dataAdapter);

        // Videos are the one level whose key list is also reset here; listaVideosModel is left as
        // it was.
        listaVideos = new ArrayList<>();
        listaVideos.add("Elija un video:");
        listaVideosFechas = new ArrayList<>();
        listaVideosFechas.add("Elija objetivo:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaVideos);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerVideos.setAdapter(dataAdapter);
        // The read is asynchronous, so the genre spinner shows only its placeholder until the
        // result arrives.
        cargarSpinnerGenero();
    }

    /**
     * Empties the level spinner and every spinner below it down to their placeholders. Unlike
     * recargarGeneros it does not read from the database. The levels reappear when the genre
     * spinner reports a new selection.
     */
    public void recargarNiveles() {
        // Each setAdapter below returns its spinner to position 0, so every check at the level
        // spinner or beneath fails until a new selection is made.
        listaNivel = new ArrayList<>();
        listaNivel.add("Elija un nivel:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaNivel);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerNivel.setAdapter(dataAdapter);

        listaObjetivo = new ArrayList<>();
        listaObjetivo.add("Elija un objetivo:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaObjetivo);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerObjetivo.setAdapter(dataAdapter);

        listaSemana = new ArrayList<>();
        listaSemana.add("Elija una semana:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaSemana);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSemana.setAdapter(dataAdapter);

        listaDias = new ArrayList<>();
        listaDias.add("Elija un dia:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaDias);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDias.setAdapter(dataAdapter);

        listaCategoriasVideos = new ArrayList<>();
        listaCategoriasVideos.add("Elija una categoria de video:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaCategoriasVideos);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategoriasVideos.setAdapter(dataAdapter);

        // As in recargarGeneros, only the video level gets a fresh key list.
        listaVideos = new ArrayList<>();
        listaVideos.add("Elija un video:");
        listaVideosFechas = new ArrayList<>();
        listaVideosFechas.add("Elija objetivo:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaVideos);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerVideos.setAdapter(dataAdapter);
    }

    /**
     * Resets the objective spinner and the four below it to their placeholders; genre and level
     * selections stay and nothing is read from the database.
     */
    public void recargarObjetivos() {
        listaObjetivo = new ArrayList<>();
        listaObjetivo.add("Elija un objetivo:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaObjetivo);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerObjetivo.setAdapter(dataAdapter);

        listaSemana = new ArrayList<>();
        listaSemana.add("Elija una semana:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaSemana);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSemana.setAdapter(dataAdapter);

        listaDias = new ArrayList<>();
        listaDias.add("Elija un dia:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaDias);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDias.setAdapter(dataAdapter);

        listaCategoriasVideos = new ArrayList<>();
        listaCategoriasVideos.add("Elija una categoria de video:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaCategoriasVideos);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategoriasVideos.setAdapter(dataAdapter);

        // Video name and key lists are both replaced; the video model list is not.
        listaVideos = new ArrayList<>();
        listaVideos.add("Elija un video:");
        listaVideosFechas = new ArrayList<>();
        listaVideosFechas.add("Elija objetivo:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaVideos);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerVideos.setAdapter(dataAdapter);
    }

    /**
     * Resets the week spinner and the three below it; the spinners above keep their selections and
     * nothing is read.
     */
    public void recargarSemanas() {
        listaSemana = new ArrayList<>();
        listaSemana.add("Elija una semana:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaSemana);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSemana.setAdapter(dataAdapter);

        listaDias = new ArrayList<>();
        listaDias.add("Elija un dia:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaDias);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDias.setAdapter(dataAdapter);

        listaCategoriasVideos = new ArrayList<>();
        listaCategoriasVideos.add("Elija una categoria de video:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaCategoriasVideos);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategoriasVideos.setAdapter(dataAdapter);

        listaVideos = new ArrayList<>();
        listaVideos.add("Elija un video:");
        listaVideosFechas = new ArrayList<>();
        listaVideosFechas.add("Elija objetivo:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaVideos);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerVideos.setAdapter(dataAdapter);
    }

    /**
     * Resets the day, category and video spinners; nothing is read from the database.
     */
    public void recargarDias() {
        listaDias = new ArrayList<>();
        listaDias.add("Elija un dia:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaDias);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDias.setAdapter(dataAdapter);

        listaCategoriasVideos = new ArrayList<>();
        listaCategoriasVideos.add("Elija una categoria de video:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaCategoriasVideos);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategoriasVideos.setAdapter(dataAdapter);

        listaVideos = new ArrayList<>();
        listaVideos.add("Elija un video:");
        listaVideosFechas = new ArrayList<>();
        listaVideosFechas.add("Elija objetivo:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaVideos);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerVideos.setAdapter(dataAdapter);
    }

    /**
     * Resets the category and video spinners only.
     */
    public void recargarCategoriasVideos() {
        listaCategoriasVideos = new ArrayList<>();
        listaCategoriasVideos.add("Elija una categoria de video:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaCategoriasVideos);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategoriasVideos.setAdapter(dataAdapter);

        listaVideos = new ArrayList<>();
        listaVideos.add("Elija un video:");
        listaVideosFechas = new ArrayList<>();
        listaVideosFechas.add("Elija objetivo:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaVideos);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerVideos.setAdapter(dataAdapter);
    }

    /**
     * Resets only the video spinner, replacing both its name and key lists with a placeholder
     * each; listaVideosModel keeps the last loaded models.
     */
    public void recargarVideos() {
        listaVideos = new ArrayList<>();
        listaVideos.add("Elija un video:");
        listaVideosFechas = new ArrayList<>();
        listaVideosFechas.add("Elija objetivo:");
        dataAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                listaVideos);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerVideos.setAdapter(dataAdapter);
    }

    /**
     * Image handlers exist for levels 1 to 5 only; categories and videos have no gallery handler
     * here.
     */
    public void galeriaDia(View view) {
        galeria(5);
    }

    public void galeriaSemana(View view) {
        galeria(4);
    }

    public void galeriaObjetivo(View view) {
        galeria(3);
    }

    public void galeriaNivel(View view) {
        galeria(2);
    }

    public void galeriaGenero(View view) {
        galeria(1);
    }

    /**
     * pos uses the same numbering as addContenido. After the upload, the switch below writes the
     * image's download URL into the url child of the selected genre (1), level (2), objective (3),
     * week (4) or day (5).
     */
    private void galeria(final int pos) {
        // Opens a single-image picker; onResult runs with the chosen file and onCancel when the
        // picker is dismissed. The spinner selections are read only after the upload finishes, so
        // changing them in the meantime changes which node gets the URL.
        FabricaGaleria.getInstance()
                .single(this)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // The first file's path in the result is wrapped as a file Uri.
                        Uri uri = Uri.fromFile(new File(result.get(0).getPath()));
                        // A new progress dialog is created per pick and stored in the field that
                        // the upload callbacks dismiss. Being non-cancelable, it stays up over the
                        // screen for the whole upload.
                        dialog = new ProgressDialog(AdmContenido.this);
                        dialog.setTitle("Cargando imagen");
                        dialog.setCancelable(false);
                        dialog.show();
                        if (uri != null) {
                            Date date = new Date();
                            // The stored file name is the upload time as dd-MM-yyyy HH:mm:ss plus
                            // .jpg, whatever the picked format; two uploads in the same second get
                            // the same name and the later one replaces the earlier file.
                            String nombre = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(date);
                            // Images are stored under Constantes.DB_MENU in Cloud Storage, not in
                            // the content tree; only the download URL is written into the
                            // database.
                            final StorageReference ref = FirebaseStorage.getInstance().getReference(Constantes.DB_MENU).child(nombre + ".jpg");
                            ref.putFile(uri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    // The progress stays on screen until the transfer is done.
                                    dialog.dismiss();
                                    // A second asynchronous call fetches the download URL; the
                                    // database write happens only after it succeeds, and no
                                    // failure listener is attached to it, so a failure there
                                    // writes nothing and shows nothing.
                                    ref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                        @Override
                                        public void onSuccess(Uri uri) {
                                            // Same position checks as the dialogs; when one fails
                                            // the image remains uploaded but no node is given its
                                            // URL.
                                            switch (pos) {
                                                case 1:
                                                    if (spinnerGenero.getSelectedItemPosition() == 0) {
                                                        msj("Elegir un género");
                                                        return;
                                                    }
                                                    // Overwrites the genre's url child, replacing any
                                                    // earlier image URL and leaving its other fields
                                                    // alone.
                                                    FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) +
                                                            "/url").setValue(uri.toString());
                                                    // All spinners are reset and the genres read again.
                                                    recargarGeneros();
                                                    break;

                                                case 2:
                                                    if (spinnerGenero.getSelectedItemPosition() == 0) {
                                                        msj("Elegir un género");
                                                        return;
                                                    }
                                                    if (spinnerNivel.getSelectedItemPosition() == 0) {
                                                        msj("Elegir un nivel");
                                                        return;
                                                    }
                                                    // Writes the URL into the selected level's url
                                                    // child.
                                                    FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) +
                                                            "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/url").setValue(uri.toString());
                                                    // Clears the level spinner and those below it.
                                                    recargarNiveles();
                                                    break;

                                                case 3:
                                                    if (spinnerGenero.getSelectedItemPosition() == 0) {
                                                        msj("Elegir un género");
                                                        return;
                                                    }
                                                    if (spinnerNivel.getSelectedItemPosition() == 0) {
                                                        msj("Elegir un nivel");
                                                        return;
                                                    }
                                                    if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                                                        msj("Elegir un objetivo");
                                                        return;
                                                    }
                                                    // Writes the URL into the selected objective's url
                                                    // child.
                                                    FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) +
                                                            "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" + Constantes.DB_OBJETIVO + "/" +
                                                            listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/url").setValue(uri.toString());
                                                    // Clears the objective spinner and those below it.
                                                    recargarObjetivos();
                                                    break;
                                                case 4:
                                                    if (spinnerGenero.getSelectedItemPosition() == 0) {
                                                        msj("Elegir un género");
                                                        return;
                                                    }
                                                    if (spinnerNivel.getSelectedItemPosition() == 0) {
                                                        msj("Elegir un nivel");
                                                        return;
                                                    }
                                                    if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                                                        msj("Elegir un objetivo");
                                                        return;
                                                    }
                                                    if (spinnerSemana.getSelectedItemPosition() == 0) {
                                                        msj("Elegir un semana");
                                                        return;
                                                    }
                                                    // Writes the URL into the selected week's url child.
                                                    FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" +
                                                            Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" +
                                                            Constantes.DB_SEMANA + "/" + listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" +
                                                            "url").setValue(uri.toString());
                                                    // Clears the week spinner and those below it.
                                                    recargarSemanas();
                                                    break;
                                                case 5:
                                                    if (spinnerGenero.getSelectedItemPosition() == 0) {
                                                        msj("Elegir un género");
                                                        return;
                                                    }
                                                    if (spinnerNivel.getSelectedItemPosition() == 0) {
                                                        msj("Elegir un nivel");
                                                        return;
                                                    }
                                                    if (spinnerObjetivo.getSelectedItemPosition() == 0) {
                                                        msj("Elegir un objetivo");
                                                        return;
                                                    }
                                                    if (spinnerSemana.getSelectedItemPosition() == 0) {
                                                        msj("Elegir un semana");
                                                        return;
                                                    }
                                                    if (spinnerDias.getSelectedItemPosition() == 0) {
                                                        msj("Elegir un dia");
                                                        return;
                                                    }
                                                    // Writes the URL into the selected day's url child.
                                                    FirebaseDatabase.getInstance().getReference(Constantes.DB_GENERO + "/" + listaGenerosFechas.get(spinnerGenero.getSelectedItemPosition()) + "/" + Constantes.DB_NIVEL + "/" + listaNivelFechas.get(spinnerNivel.getSelectedItemPosition()) + "/" +
                                                            Constantes.DB_OBJETIVO + "/" + listaObjetivoFechas.get(spinnerObjetivo.getSelectedItemPosition()) + "/" +
                                                            Constantes.DB_SEMANA + "/" + listaSemanaFechas.get(spinnerSemana.getSelectedItemPosition()) + "/" +
                                                            Constantes.DB_DIAS + "/" + listaDiasFechas.get(spinnerDias.getSelectedItemPosition()) + "/" +
                                                            "url").setValue(uri.toString());
                                                    // Clears the day spinner and those below it.
                                                    recargarDias();
                                                    break;
                                            }
                                            // Shown after any case that did not return, without
                                            // waiting for the database write to finish.
                                            Toast.makeText(AdmContenido.this, "Imagen Cargada!", Toast.LENGTH_SHORT).show();
                                        }
                                    });


                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    // On upload failure the progress dialog closes and the
                                    // exception's message is shown; nothing is written to the
                                    // database.
                                    dialog.dismiss();
                                    Toast.makeText(AdmContenido.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onProgress(UploadTask.TaskSnapshot snapshot) {
                                    // Transferred bytes times 100 is long arithmetic divided by
                                    // the total, so the percentage is truncated before it becomes
                                    // a double: 1,500 of 4,000 bytes gives 150,000 / 4,000 = 37,
                                    // not 37.5.
                                    double porcentaje = snapshot.getBytesTransferred() * 100L / snapshot.getTotalByteCount();
                                    int val = (int) porcentaje;
                                    // The message is rewritten on each progress report, so the
                                    // dialog shows the latest whole percentage.
                                    dialog.setMessage("Cargando....." + val + "%");
                                }
                            });
                        } else {
                            // Shows a prompt to choose an image and closes the progress dialog
                            // that was opened before the check.
                            Toast.makeText(AdmContenido.this, "Elegir una Imagen por favor!", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }
                }).onCancel(new Action<String>() {
            @Override
            public void onAction(@NonNull String s) {
                // The progress dialog only exists once an image has been chosen
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).start();
    }
}
