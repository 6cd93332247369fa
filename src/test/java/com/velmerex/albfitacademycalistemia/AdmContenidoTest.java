/*
 * Robolectric tests for the admin editor AdmContenido, which edits a seven-level tree in the
 * Firebase database: genre, level, objective, week, day, video category and video. A test seeds
 * the tree with arbol and opens the screen. It then picks entries down the chained spinners with
 * elegir, presses a level's Agregar, Editar, Eliminar or Imagen button through boton, and accepts
 * the dialog. Results are checked in toasts and in the stored nodes through leer and claves.
 * Because ruta reads keys back from the database, it only works once the nodes it walks through
 * exist.
 */
package com.velmerex.albfitacademycalistemia;

import static com.velmerex.albfitacademycalistemia.Ayuda.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.velmerex.albfitacademycalistemia.activity.adm.AdmContenido;
import com.velmerex.albfitacademycalistemia.models.MCategoriaVideo;
import com.velmerex.albfitacademycalistemia.models.MDias;
import com.velmerex.albfitacademycalistemia.models.MGenero;
import com.velmerex.albfitacademycalistemia.models.MNivel;
import com.velmerex.albfitacademycalistemia.models.MObjetivo;
import com.velmerex.albfitacademycalistemia.models.MSemana;
import com.velmerex.albfitacademycalistemia.models.MVideos;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The admin's editor of the routine tree. */
@RunWith(RobolectricTestRunner.class)
public class AdmContenidoTest {

    /**
     * Both arrays are indexed by level minus one, so index i of SPINNERS and of NIVELES must name
     * the same level. For example, index 3 is the week spinner and the "semana" children.
     */
    private static final int[] SPINNERS = {R.id.sp_contenido_genero, R.id.sp_contenido_nivel,
            R.id.sp_contenido_objetivo, R.id.sp_contenido_semana, R.id.sp_contenido_dias,
            R.id.sp_contenido_categoria_videos, R.id.sp_contenido_videos};
    private static final String[] NIVELES = {"genero", "nivel", "objetivo", "semana", "dias", "categoriaVideos", "videos"};

    /** The path of the first child at each level, down to the given level (1 genre ... 7 video). */
    private static String ruta(int nivel) {
        // Trace for ruta(2) with arbol's data. At i=0 hijos is "genero", the first key is G1, and
        // ruta becomes "genero/G1/". At i=1 hijos is "genero/G1/nivel", the first key is N1, and
        // ruta becomes "genero/G1/nivel/N1/". The trailing slash is then cut. Each level on the
        // way must have at least one child, or get(0) throws.
        String ruta = "";
        for (int i = 0; i < nivel; i++) {
            String hijos = ruta + NIVELES[i];
            ruta = hijos + "/" + claves(hijos).get(0) + "/";
        }
        return ruta.substring(0, ruta.length() - 1);
    }

    private static void arbol() {
        db("genero/G1").setValue(new MGenero("G1", "Calistenia"));
        db("genero/G2").setValue(new MGenero("G2", "Fuerza"));
        db("genero/G1/nivel/N1").setValue(new MNivel("N1", "Básico"));
        // From here on each write builds on ruta, which reads back the writes above it, so these
        // lines only work in this order. G1 is the first key under genero, so the whole chain
        // hangs under Calistenia.
        db(ruta(2) + "/objetivo/O1").setValue(new MObjetivo("O1", "Masa"));
        db(ruta(3) + "/semana/S1").setValue(new MSemana("S1", "Semana 1"));
        db(ruta(4) + "/dias/D1").setValue(new MDias("D1", "Lunes"));
        db(ruta(5) + "/categoriaVideos/C1").setValue(new MCategoriaVideo("C1", "Tirón"));
        db(ruta(6) + "/videos/V1").setValue(new MVideos("V1", "Dominadas", "3x5", "Agarre prono", "yt-1"));
        db(ruta(6) + "/videos/V2").setValue(new MVideos("V2", "Remo", "4x8", "Anillas", "yt-2"));
    }

    private static AdmContenido adm() {
        // The screen is opened straight from its own intent, with no launcher or sign-in steps
        // before it.
        return abrir(AdmContenido.class, new Intent(app(), AdmContenido.class));
    }

    private static Spinner spinner(AdmContenido adm, int nivel) {
        return adm.findViewById(SPINNERS[nivel - 1]);
    }

    /**
     * The list includes position 0, the spinner's placeholder prompt, so a level with n children
     * gives n+1 entries.
     */
    private static List<String> opciones(AdmContenido adm, int nivel) {
        List<String> opciones = new ArrayList<>();
        for (int i = 0; i < spinner(adm, nivel).getCount(); i++) {
            opciones.add(String.valueOf(spinner(adm, nivel).getItemAtPosition(i)));
        }
        return opciones;
    }

    /** Picks the first real entry of each spinner from the genre down to the given level. */
    private static void elegir(AdmContenido adm, int hasta) {
        // Dropping the genre back to its placeholder first makes the following setSelection(1) a
        // real change, since a spinner reports a selection only when the position moves. With
        // hasta 0, only this reset happens.
        spinner(adm, 1).setSelection(0);
        idle();
        for (int nivel = 1; nivel <= hasta; nivel++) {
            // Idling after each pick lets the child spinner fill before the next level selects its
            // entry 1.
            spinner(adm, nivel).setSelection(1);
            idle();
        }
    }

    /** Clicks a level's button (Agregar, Editar, Eliminar, Imagen), levels from 1. */
    private static Dialog boton(AdmContenido adm, String texto, int nivel) {
        // Every level has a button with the same text, so the n-th match in view order is taken as
        // that level's button. This relies on the layout listing the levels top to bottom.
        clic(adm.getWindow().getDecorView(), texto, nivel - 1);
        return dialogo();
    }

    private static EditText campo(Dialog dialogo, int id) {
        return dialogo.findViewById(id);
    }

    private static void aceptar(Dialog dialogo) {
        clic(dialogo.findViewById(R.id.et_evaluacion_aceptar), "Aceptar");
    }

    /**
     * The genre list shows Calistenia before Fuerza, and the whole chain is filled from G1's
     * single branch. Picking down to the category (level 6) is what makes the video list appear.
     */
    @Test
    public void recorreLosSieteNiveles() {
        arbol();
        AdmContenido adm = adm();
        assertEquals(Arrays.asList("Elija un género:", "Calistenia", "Fuerza"), opciones(adm, 1));
        elegir(adm, 6);
        assertEquals(Arrays.asList("Elija un nivel:", "Básico"), opciones(adm, 2));
        assertEquals(Arrays.asList("Elija un objetivo:", "Masa"), opciones(adm, 3));
        assertEquals(Arrays.asList("Elija una semana:", "Semana 1"), opciones(adm, 4));
        assertEquals(Arrays.asList("Elija un dia:", "Lunes"), opciones(adm, 5));
        assertEquals(Arrays.asList("Elija una categoria de video:", "Tirón"), opciones(adm, 6));
        assertEquals(Arrays.asList("Elija un video:", "Dominadas", "Remo"), opciones(adm, 7));
    }

    @Test
    public void agregaEnCadaNivelConSusComprobaciones() {
        AdmContenido adm = adm();
        Dialog dialogo = boton(adm, "Agregar", 1);
        // An empty name only sets the field error; nothing is written and the dialog stays usable.
        aceptar(dialogo);
        assertEquals("Ingresar...", campo(dialogo, R.id.et_editar_propiedad_nombre).getError());
        assertTrue(claves("genero").isEmpty());

        // Adding a level with no genre chosen is refused with a toast, even though a name was
        // given.
        dialogo = boton(adm, "Agregar", 2);
        campo(dialogo, R.id.et_editar_propiedad_nombre).setText("Básico");
        aceptar(dialogo);
        assertEquals("Elegir un género", ShadowToast.getTextOfLatestToast());
        assertTrue(claves("genero").isEmpty());

        // Each pass chooses the entry just added on every level above, then adds one child. For
        // level 1, elegir(adm, 0) only resets the genre spinner.
        for (int nivel = 1; nivel <= 7; nivel++) {
            elegir(adm, nivel - 1);
            dialogo = boton(adm, "Agregar", nivel);
            // The spaces around the name check trimming: " Nombre 3 " must be stored as "Nombre
            // 3".
            campo(dialogo, R.id.et_editar_propiedad_nombre).setText(" Nombre " + nivel + " ");
            // For a video, the first accept fails on the empty description. Once description and
            // series are filled, the next accept fails on the empty url, and only after the url is
            // set does the save go through.
            if (nivel == 7) {
                aceptar(dialogo);
                assertEquals("Ingresar...", campo(dialogo, R.id.et_editar_propiedad_descripcion).getError());
                campo(dialogo, R.id.et_editar_propiedad_descripcion).setText("Agarre prono");
                campo(dialogo, R.id.et_editar_propiedad_series).setText("3x5");
                aceptar(dialogo);
                assertEquals("Ingresar...", campo(dialogo, R.id.et_editar_propiedad_url).getError());
                campo(dialogo, R.id.et_editar_propiedad_url).setText("yt-1");
            }
            aceptar(dialogo);
            assertEquals("Actualizado exitosamente!", ShadowToast.getTextOfLatestToast());
            // ruta finds the node just written, because it is the only child at its level in this
            // test.
            String nodo = ruta(nivel);
            assertEquals("Nombre " + nivel, leer(nodo + "/nombre", String.class));
            // The model's fecha is the node's key, which every later path uses.
            assertTrue(nodo.endsWith("/" + leer(nodo + "/fecha", String.class)));
        }
        MVideos video = leer(ruta(7), MVideos.class);
        assertEquals("3x5", video.getSerie());
        assertEquals("Agarre prono", video.getDescripcion());
        assertEquals("yt-1", video.getUrl());
    }

    @Test
    public void editaElNombreDeCadaNivelYLosCuatroCamposDeUnVideo() {
        arbol();
        AdmContenido adm = adm();
        String[] nombres = {"Calistenia", "Básico", "Masa", "Semana 1", "Lunes", "Tirón"};
        // Levels are edited from the deepest up, and the chain is chosen again before each edit.
        // Each dialog's title carries the current name, for example level 4 gives "Editar Semana
        // 1".
        for (int nivel = 6; nivel >= 1; nivel--) {
            elegir(adm, 6);
            Dialog dialogo = boton(adm, "Editar", nivel);
            assertEquals("Editar " + nombres[nivel - 1], ((TextView) dialogo.findViewById(R.id.titulo)).getText().toString());
            campo(dialogo, R.id.et_editar_propiedad_nombre).setText("Nuevo " + nivel);
            aceptar(dialogo);
            assertEquals("Nuevo " + nivel, leer(ruta(nivel) + "/nombre", String.class));
        }

        // Entry 1 of the video spinner is Dominadas (V1), so the dialog opens filled with all four
        // of V1's stored fields.
        elegir(adm, 7);
        Dialog dialogo = boton(adm, "Editar", 7);
        assertEquals("Dominadas", campo(dialogo, R.id.et_editar_propiedad_nombre).getText().toString());
        assertEquals("3x5", campo(dialogo, R.id.et_editar_propiedad_series).getText().toString());
        assertEquals("Agarre prono", campo(dialogo, R.id.et_editar_propiedad_descripcion).getText().toString());
        assertEquals("yt-1", campo(dialogo, R.id.et_editar_propiedad_url).getText().toString());
        campo(dialogo, R.id.et_editar_propiedad_nombre).setText("Dominadas lastradas");
        campo(dialogo, R.id.et_editar_propiedad_series).setText("5x3");
        campo(dialogo, R.id.et_editar_propiedad_descripcion).setText("Con chaleco");
        campo(dialogo, R.id.et_editar_propiedad_url).setText("yt-9");
        aceptar(dialogo);
        MVideos video = leer(ruta(7), MVideos.class);
        // After the edit, the key-backed fecha is still V1, so editing rewrites the fields in
        // place without creating a new node.
        assertEquals("V1", video.getFecha());
        assertEquals("Dominadas lastradas", video.getNombre());
        assertEquals("5x3", video.getSerie());
        assertEquals("Con chaleco", video.getDescripcion());
        assertEquals("yt-9", video.getUrl());
    }

    /** Lists not read yet, or reset after a change, hold just their placeholder, which the checks stop at. */
    @Test
    public void unaListaSinLeerOReiniciadaSeQuedaEnSuMarcador() {
        arbol();
        AdmContenido adm = adm();
        // With nothing chosen, the dialog still opens and takes its title from the placeholder.
        // Accepting it is then refused with the genre toast.
        Dialog dialogo = boton(adm, "Editar", 2);
        assertEquals("Editar Elija un nivel:", ((TextView) dialogo.findViewById(R.id.titulo)).getText().toString());
        aceptar(dialogo);
        assertEquals("Elegir un género", ShadowToast.getTextOfLatestToast());

        elegir(adm, 6);
        // The chain is chosen down to the category but the video spinner is left on its
        // placeholder. Editar on level 7 therefore gives a toast instead of opening a dialog.
        boton(adm, "Editar", 7);
        assertEquals("Elegir una video", ShadowToast.getTextOfLatestToast());

        dialogo = boton(adm, "Agregar", 2);
        campo(dialogo, R.id.et_editar_propiedad_nombre).setText("Intermedio");
        aceptar(dialogo);
        // Adding a level under G1 drops every list from level 2 down to level 7 back to just its
        // placeholder.
        for (int nivel = 2; nivel <= 7; nivel++) {
            assertEquals(1, opciones(adm, nivel).size());
        }
        // With the level list reset, adding, editing and deleting at or below it are all refused
        // with the same toast.
        dialogo = boton(adm, "Agregar", 3);
        campo(dialogo, R.id.et_editar_propiedad_nombre).setText("Fuerza");
        aceptar(dialogo);
        assertEquals("Elegir un nivel", ShadowToast.getTextOfLatestToast());
        aceptar(boton(adm, "Editar", 2));
        assertEquals("Elegir un nivel", ShadowToast.getTextOfLatestToast());
        boton(adm, "Eliminar", 2);
        clicDialogo("Aceptar");
        assertEquals("Elegir un nivel", ShadowToast.getTextOfLatestToast());
        // The two keys are the seeded N1 and the new Intermedio, so the refused delete removed
        // nothing.
        assertEquals(2, claves("genero/G1/nivel").size());
    }

    @Test
    public void eliminaUnNodoConTodoLoQueTieneDebajoTrasConfirmar() {
        arbol();
        AdmContenido adm = adm();
        elegir(adm, 4);
        // The path is captured before deleting, because afterwards the week has no child and
        // ruta(4) would fail.
        String semana = ruta(4);
        boton(adm, "Eliminar", 4);
        assertEquals("Eliminar Semana 1", ((TextView) dialogo().findViewById(R.id.message)).getText().toString());
        // Cancelling the confirmation leaves the week and its day untouched.
        clicDialogo("Cancelar");
        assertEquals("Lunes", leer(semana + "/dias/D1/nombre", String.class));

        boton(adm, "Eliminar", 4);
        clicDialogo("Aceptar");
        // Accepting removes the week together with everything under it. The objective above it
        // keeps its own name.
        assertTrue(claves(semana).isEmpty());
        assertTrue(claves(ruta(3) + "/semana").isEmpty());
        assertEquals("Masa", leer(ruta(3) + "/nombre", String.class));
    }

    @Test
    public void subeLaImagenDeUnGeneroNivelObjetivoSemanaYDia() throws Exception {
        arbol();
        // The temporary file holds known bytes, so the upload can be checked by content rather
        // than by name.
        File imagen = File.createTempFile("imagen", ".jpg");
        Files.write(imagen.toPath(), "una imagen".getBytes(StandardCharsets.UTF_8));
        AlbumFile elegida = new AlbumFile();
        elegida.setPath(imagen.getPath());
        AdmContenido adm = adm();
        for (int nivel = 1; nivel <= 5; nivel++) {
            elegir(adm, nivel);
            // Clearing the picker's static callback makes the call below use the one set by this
            // pass's picker, never one left over from the pass before.
            AlbumActivity.sResult = null;
            boton(adm, "Imagen", nivel);
            AlbumActivity picker = abrir(AlbumActivity.class, siguiente(AlbumActivity.class));
            assertTrue(vista(picker, "Media Album").isShown());
            // The chosen file is handed to the picker's callback as if it had been picked. Idling
            // then lets the upload and the write of the url finish.
            AlbumActivity.sResult.onAction(new ArrayList<>(Arrays.asList(elegida)));
            idle();
            String url = leer(ruta(nivel) + "/url", String.class);
            // The path of the stored url must point at a file with the same bytes as the picked
            // image.
            assertEquals("una imagen", new String(Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()),
                    StandardCharsets.UTF_8));
            assertEquals("Imagen Cargada!", ShadowToast.getTextOfLatestToast());
        }
    }
}
