/*
 * Robolectric checks of the profile, blog, new-post and location screens. Most tests reach their
 * screen the way a member does: desdeElInicio builds the home screen with inicio, clicks an entry
 * in its drawer header and opens the intent that click produced. Data is put in place beforehand,
 * with miembro for the signed-in member's preferences or db for database paths. The blog list test
 * also writes after the screen is open and idles, to check that the screen keeps following its
 * data.
 */
package com.velmerex.albfitacademycalistemia;

import static com.velmerex.albfitacademycalistemia.Ayuda.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velmerex.albfitacademycalistemia.activity.Blog;
import com.velmerex.albfitacademycalistemia.activity.MainActivity;
import com.velmerex.albfitacademycalistemia.activity.Perfil;
import com.velmerex.albfitacademycalistemia.activity.UbicacionAcademia;
import com.velmerex.albfitacademycalistemia.activity.adm.BlogCrear;
import com.velmerex.albfitacademycalistemia.models.MBlog;
import com.velmerex.albfitacademycalistemia.utilis.Preferencias;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The screens the home screen opens. */
@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    /**
     * opcion must be the id of a view inside the first header of nav_view, not a menu item id, and
     * the click must start clase: siguiente(clase) supplies that intent, which abrir then runs.
     */
    private static <T extends android.app.Activity> T desdeElInicio(int opcion, Class<T> clase) {
        MainActivity main = inicio();
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(opcion).performClick();
        return abrir(clase, siguiente(clase));
    }

    private static String texto(android.app.Activity actividad, int id) {
        return ((TextView) actividad.findViewById(id)).getText().toString();
    }

    @Test
    public void perfilMuestraAlMiembroGuardado() {
        // The expected date is read back from the Preferencias that miembro returns, so the check
        // holds whatever date that helper stores.
        Preferencias preferencias = miembro("ana@x.com", 3, "free");
        Perfil perfil = desdeElInicio(R.id.nav_perfil, Perfil.class);
        // No name is passed to miembro, so "Ana Pérez" has to be the name that helper stores for
        // the member.
        assertEquals("Ana Pérez", texto(perfil, R.id.tv_perfil_nombre));
        assertEquals("ana@x.com", texto(perfil, R.id.tv_perfil_correo));
        assertEquals("Plan free", texto(perfil, R.id.tv_perfil_plan));
        assertEquals("Registrado el " + preferencias.getFecha(), texto(perfil, R.id.tv_perfil_fecha));
    }

    @Test
    public void blogCrearExigeTituloYTextoYGuardaLaPublicacion() {
        BlogCrear crear = abrir(BlogCrear.class, new Intent(app(), BlogCrear.class));
        EditText titulo = crear.findViewById(R.id.et_blog_titulo);
        EditText texto = crear.findViewById(R.id.et_blog_texto);
        // With both fields empty only the title error is checked; the text error is checked once a
        // title is there, and neither of these clicks may write a post.
        clic(crear, "Publicar");
        assertEquals("Ingresar...", titulo.getError());
        titulo.setText("Dominadas");
        clic(crear, "Publicar");
        assertEquals("Ingresar...", texto.getError());
        assertTrue(claves("blog").isEmpty());

        texto.setText("Tres series de cinco.");
        clic(crear, "Publicar");
        // Once both fields are filled the screen closes itself and writes exactly one post, whose
        // key under blog is its own fecha field.
        assertTrue(crear.isFinishing());
        assertEquals(1, claves("blog").size());
        String fecha = claves("blog").get(0);
        MBlog publicado = leer("blog/" + fecha, MBlog.class);
        assertEquals(fecha, publicado.getFecha());
        assertEquals("Dominadas", publicado.getTitulo());
        assertEquals("Tres series de cinco.", publicado.getTexto());
    }

    @Test
    public void blogMuestraLasPublicacionesMasNuevasPrimeroYSigueLosCambios() {
        db("blog/2024-01-01 10:00:00").setValue(new MBlog("2024-01-01 10:00:00", "Antigua", "a"));
        miembro("ana@x.com", 1, "free");
        Blog blog = desdeElInicio(R.id.nav_mis_blog, Blog.class);
        ListView lista = blog.findViewById(R.id.lv_blog);
        assertEquals(1, lista.getAdapter().getCount());

        // This post is written after the list is shown; idle lets the database callback reach the
        // adapter.
        db("blog/2025-06-01 10:00:00").setValue(new MBlog("2025-06-01 10:00:00", "Nueva", "b"));
        idle();
        assertEquals(2, lista.getAdapter().getCount());
        // Items are maps. Their "texto" joins the date, a newline and the body, giving "2025-06-01
        // 10:00:00\nb", and position 0 holds the 2025 post.
        assertEquals("Nueva", ((Map<?, ?>) lista.getAdapter().getItem(0)).get("titulo"));
        assertEquals("2025-06-01 10:00:00\nb", ((Map<?, ?>) lista.getAdapter().getItem(0)).get("texto"));
    }

    @Test
    public void ubicacionAbreLaDireccionEnUnMapa() {
        miembro("ana@x.com", 1, "free");
        UbicacionAcademia ubicacion = desdeElInicio(R.id.nav_mis_ubicacion, UbicacionAcademia.class);
        String direccion = ubicacion.getString(R.string.direccion_academia);
        vista(ubicacion, direccion);
        clic(ubicacion, "Ver en el mapa");
        Intent mapa = siguiente();
        assertEquals(Intent.ACTION_VIEW, mapa.getAction());
        // The map intent is a geo URI at 0,0 whose query is the address passed through Uri.encode,
        // so a space becomes %20.
        assertEquals("geo:0,0?q=" + Uri.encode(direccion), mapa.getDataString());
    }
}
