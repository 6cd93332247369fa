/*
 * Tests of the routine chooser and its video screens. arbol writes one branch down to two videos,
 * plus a genre with nothing under it. hastaLosDias signs in a member, opens ElegirRutina from the
 * home screen and taps the first row of each list down to the week, and videos() goes on to the
 * first day and category in Videos. Each tap goes through tocar, which lays out the list so its
 * rows exist, clicks and idles. The screens pass on the chosen path, title and video code through
 * ADias.urlVideos, Preferencias and PasoDeParametros.URL_YOUTUBE, and the tests read those
 * directly.
 */
package com.velmerex.albfitacademycalistemia;

import static com.velmerex.albfitacademycalistemia.Ayuda.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.albfitacademycalistemia.activity.ElegirRutina;
import com.velmerex.albfitacademycalistemia.activity.Videos;
import com.velmerex.albfitacademycalistemia.activity.Youtube;
import com.velmerex.albfitacademycalistemia.adapter.ADias;
import com.velmerex.albfitacademycalistemia.models.MCategoriaVideo;
import com.velmerex.albfitacademycalistemia.models.MDias;
import com.velmerex.albfitacademycalistemia.models.MGenero;
import com.velmerex.albfitacademycalistemia.models.MNivel;
import com.velmerex.albfitacademycalistemia.models.MObjetivo;
import com.velmerex.albfitacademycalistemia.models.MSemana;
import com.velmerex.albfitacademycalistemia.models.MVideos;
import com.velmerex.albfitacademycalistemia.utilis.PasoDeParametros;
import com.velmerex.albfitacademycalistemia.utilis.Preferencias;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing a routine from the home screen and watching its videos. */
@RunWith(RobolectricTestRunner.class)
public class RutinasTest {

    /**
     * This is the only day in the tree; tapping it must leave DIA + "/categoriaVideos" in
     * ADias.urlVideos.
     */
    private static final String DIA = "genero/G1/nivel/N1/objetivo/O1/semana/S1/dias/D1";

    /** A tree with one branch down to two videos, and a second genre without levels. */
    private static void arbol() {
        db("genero/G1").setValue(new MGenero("G1", "Calistenia"));
        // G2 gets no nivel children, so choosing it empties the lists below the genre.
        db("genero/G2").setValue(new MGenero("G2", "Fuerza"));
        db("genero/G1/nivel/N1").setValue(new MNivel("N1", "Básico"));
        db("genero/G1/nivel/N1/objetivo/O1").setValue(new MObjetivo("O1", "Masa"));
        db("genero/G1/nivel/N1/objetivo/O1/semana/S1").setValue(new MSemana("S1", "Semana 1"));
        db(DIA).setValue(new MDias("D1", "Lunes"));
        db(DIA + "/categoriaVideos/C1").setValue(new MCategoriaVideo("C1", "Tirón"));
        db(DIA + "/categoriaVideos/C1/videos/V1").setValue(new MVideos("V1", "Dominadas", "3x5", "Agarre prono", "yt-1"));
        db(DIA + "/categoriaVideos/C1/videos/V2").setValue(new MVideos("V2", "Remo", "4x8", "Anillas", "yt-2"));
    }

    private static RecyclerView lista(Activity actividad, int id) {
        RecyclerView lista = actividad.findViewById(id);
        // Both measure specs are 0, which is size 0 with UNSPECIFIED mode. The fixed 1000 by 1000
        // layout then makes the RecyclerView bind the rows that fit; before a layout it has no
        // view holders to find.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 1000);
        return lista;
    }

    private static void tocar(Activity actividad, int id, int posicion) {
        // A position with no bound row gives null here and throws, so only rows inside the
        // 1000-pixel square can be tapped.
        lista(actividad, id).findViewHolderForAdapterPosition(posicion).itemView.performClick();
        // idle runs what the click left queued before the next list is read.
        idle();
    }

    /** ElegirRutina, opened from the home screen, with genre, level, objective and week chosen. */
    private static ElegirRutina hastaLosDias(int diasRegistrado, String plan) {
        // How long ago the member registered and the plan decide whether the day tap opens Videos:
        // the tests let 1 day on free and 30 days on pro through, and stop 8 days on free.
        miembro("ana@x.com", diasRegistrado, plan);
        arbol();
        clic(inicio(), "Elegir rutina");
        ElegirRutina rutina = abrir(ElegirRutina.class, siguiente(ElegirRutina.class));
        tocar(rutina, R.id.rv_genero, 0);
        tocar(rutina, R.id.rv_nivel, 0);
        tocar(rutina, R.id.rv_objetivo, 0);
        tocar(rutina, R.id.rv_semana, 0);
        return rutina;
    }

    private static Videos videos() {
        ElegirRutina rutina = hastaLosDias(1, "free");
        tocar(rutina, R.id.rv_dias, 0);
        Videos videos = abrir(Videos.class, siguiente(Videos.class));
        tocar(videos, R.id.rv_categorias, 0);
        return videos;
    }

    @Test
    public void elegirGeneroNivelObjetivoSemanaYDiaAbreSusVideos() {
        ElegirRutina rutina = hastaLosDias(1, "free");
        assertEquals(2, lista(rutina, R.id.rv_genero).getAdapter().getItemCount());
        assertEquals(1, lista(rutina, R.id.rv_dias).getAdapter().getItemCount());

        tocar(rutina, R.id.rv_dias, 0);

        siguiente(Videos.class);
        // The day path ends in categoriaVideos, and the title joins the names of the genre, level,
        // objective, week and day with " - ".
        assertEquals(DIA + "/categoriaVideos", ADias.urlVideos);
        assertEquals("Calistenia - Básico - Masa - Semana 1 - Lunes", new Preferencias(app()).getTitleVideos());

        // Another genre replaces the lists below it.
        tocar(rutina, R.id.rv_genero, 1);
        // G2 has no levels, so the level list gets an empty adapter, while the three lists below
        // it lose their adapters altogether.
        assertEquals(0, lista(rutina, R.id.rv_nivel).getAdapter().getItemCount());
        assertNull(lista(rutina, R.id.rv_objetivo).getAdapter());
        assertNull(lista(rutina, R.id.rv_semana).getAdapter());
        assertNull(lista(rutina, R.id.rv_dias).getAdapter());
    }

    @Test
    public void unMiembroFreeConOchoDiasPagaYUnoProEntrena() {
        ElegirRutina vencido = hastaLosDias(8, "free");
        // Clearing first makes the null below mean that the day tap itself started nothing.
        shadowOf(app()).clearNextStartedActivities();
        tocar(vencido, R.id.rv_dias, 0);
        assertNull(siguiente());
        assertEquals("Aviso", ((TextView) dialogo().findViewById(R.id.title)).getText().toString());
        // The dialog's "Hacer Pro" button leads to a WhatsApp link rather than to Videos.
        clicDialogo("Hacer Pro");
        assertTrue(siguiente().getDataString().startsWith("https://api.whatsapp.com/send?phone="));

        ElegirRutina pro = hastaLosDias(30, "pro");
        tocar(pro, R.id.rv_dias, 0);
        // siguiente(Videos.class) is the assertion here: the pro member's tap must start Videos.
        siguiente(Videos.class);
    }

    @Test
    public void unaCategoriaMuestraSusVideos() {
        Videos videos = videos();
        assertEquals("Calistenia - Básico - Masa - Semana 1 - Lunes",
                ((TextView) videos.findViewById(R.id.tv_videos_titulo)).getText().toString());
        RecyclerView lista = lista(videos, R.id.rv_videos);
        assertEquals(2, lista.getAdapter().getItemCount());
        android.view.View primero = lista.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Dominadas", ((TextView) primero.findViewById(R.id.card_tv_noticia_titulo)).getText().toString());
        assertEquals("3x5", ((TextView) primero.findViewById(R.id.card_tv_noticia_serie)).getText().toString());
        assertEquals("Agarre prono", ((TextView) primero.findViewById(R.id.card_tv_noticia_descripcion)).getText().toString());

        primero.findViewById(R.id.card_tv_noticia_share).performClick();
        // The shared text is a fixed greeting followed by title, description and series, in that
        // order, separated by " \n". The card shows them in a different order: title, series,
        // description.
        assertEquals("Hola FITEJEMPLO tengo una duda sobre este video Dominadas \nAgarre prono \n3x5",
                Uri.parse(siguiente().getDataString()).getQueryParameter("text"));
    }

    @Test
    public void tocarUnVideoLoReproduceEnYoutube() {
        Videos videos = videos();
        tocar(videos, R.id.rv_videos, 1);
        Youtube youtube = abrir(Youtube.class, siguiente(Youtube.class));
        // Position 1 is V2, so its code yt-2 is what the static field holds and what the player
        // loads after the embed URL prefix.
        assertEquals("yt-2", PasoDeParametros.URL_YOUTUBE);
        WebView reproductor = youtube.findViewById(R.id.wv_youtube);
        assertEquals("https://www.youtube.com/embed/yt-2", shadowOf(reproductor).getLastLoadedUrl());
    }
}
