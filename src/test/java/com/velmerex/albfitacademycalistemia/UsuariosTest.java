/*
 * Tests of the admin's member list, Usuarios. miembros writes three users (two pro, one free,
 * registered 3, 10 and 1 days ago) before usuarios() opens the screen. The helpers then read its
 * "n resultados" count, flatten its pie chart into label=value pairs, search through the toolbar
 * SearchView, find a member's row by name and pick entries of the row's long-press menu. The tests
 * check that the list follows the database until the screen is destroyed, and cover the search,
 * the XLS export of the rows shown and the menu's dial, WhatsApp, share and plan-change actions.
 */
package com.velmerex.albfitacademycalistemia;

import static com.velmerex.albfitacademycalistemia.Ayuda.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerex.albfitacademycalistemia.activity.adm.Usuarios;
import com.velmerex.albfitacademycalistemia.models.MUser;
import com.velmerex.albfitacademycalistemia.utilis.Constantes;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.time.Duration;

/** The admin's list of members. */
@RunWith(RobolectricTestRunner.class)
public class UsuariosTest {

    private static Usuarios usuarios() {
        // Writing before opening means the first load already sees the three members.
        miembros();
        return abrir(Usuarios.class, new Intent(app(), Usuarios.class));
    }

    private static void miembros() {
        db("users/u1").setValue(new MUser("u1", "Ana Pérez", "70000001", "ana@x.com", fechaHace(3), "", "pro", "2"));
        db("users/u2").setValue(new MUser("u2", "Luis Rojas", "70000002", "luis@x.com", fechaHace(10), "", "free", "2"));
        db("users/u3").setValue(new MUser("u3", "Eva Díaz", "70000003", "eva@y.com", fechaHace(1), "", "pro", "1"));
        db("users/u3/token").setValue("token-del-telefono");
    }

    private static String cuenta(Usuarios usuarios) {
        return ((TextView) usuarios.findViewById(R.id.usuarios)).getText().toString();
    }

    private static String grafica(Usuarios usuarios) {
        PieDataSet porPlan = ((PieChart) usuarios.findViewById(R.id.masistencia_barChart)).getData().getDataSet();
        StringBuilder grupos = new StringBuilder();
        // Entries are appended with nothing between them. Two entries labelled " pro - 2" and "
        // free - 1" give " pro - 2=2.0 free - 1=1.0": the leading space and the count are part of
        // each label, and the value is a float.
        for (int i = 0; i < porPlan.getEntryCount(); i++) {
            grupos.append(porPlan.getEntryForIndex(i).getLabel()).append('=').append(porPlan.getEntryForIndex(i).getValue());
        }
        return grupos.toString();
    }

    private static void buscar(Usuarios usuarios, String texto, int encontrados) throws InterruptedException {
        Toolbar toolbar = usuarios.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search_empresas).getActionView()).setQuery(texto, false);
        RecyclerView lista = usuarios.findViewById(R.id.rv_blog);
        // esperar polls the adapter count because filtering may finish later. The main looper is
        // then advanced by one second, so a delayed update of the count text runs before the text
        // is compared.
        esperar(() -> lista.getAdapter().getItemCount() == encontrados);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(encontrados + " resultados", cuenta(usuarios));
    }

    private static View fila(Usuarios usuarios, String nombre) {
        RecyclerView lista = usuarios.findViewById(R.id.rv_blog);
        lista.measure(0, 0);
        // The list is laid out 1000 by 2000 so that every member's row is bound before vista looks
        // for the name.
        lista.layout(0, 0, 1000, 2000);
        View fila = vista(lista, nombre, 0);
        // This climbs from the view showing the name to lista's direct child, which is the row the
        // adapter bound. The long-press and the per-row lookups need that row, not the text view,
        // and a view outside lista would climb to null and throw.
        while (fila.getParent() != lista) {
            fila = (View) fila.getParent();
        }
        return fila;
    }

    /** Long-presses a member's row and picks an entry of its menu. */
    private static void menu(Usuarios usuarios, String nombre, String opcion) {
        fila(usuarios, nombre).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            // Items are compared with equals to the option text, so labels must match exactly,
            // accents included.
            if (menu.getListView().getAdapter().getItem(i).equals(opcion)) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        fail("No " + opcion + " in the menu of " + nombre);
    }

    @Test
    public void laListaSigueLosCambiosConSuCuentaYSuGraficaPorPlan() {
        Usuarios usuarios = usuarios();
        assertEquals("3 resultados", cuenta(usuarios));
        assertEquals(" pro - 2=2.0 free - 1=1.0", grafica(usuarios));

        // u4 is free, so once idle delivers the change the count goes to 4 and the free slice to
        // 2.
        db("users/u4").setValue(new MUser("u4", "Raúl Soto", "70000004", "raul@x.com", fechaHace(0), "", "free", "2"));
        idle();
        assertEquals("4 resultados", cuenta(usuarios));
        assertEquals(" pro - 2=2.0 free - 2=2.0", grafica(usuarios));
    }

    @Test
    public void yaCerradaNoSigueLosCambios() {
        miembros();
        ActivityController<Usuarios> pantalla = Robolectric.buildActivity(Usuarios.class, new Intent(app(), Usuarios.class)).setup();
        idle();
        // The listener has to be gone once the screen is destroyed: u4, written afterwards, leaves
        // the count at 3.
        pantalla.pause().stop().destroy();
        db("users/u4").setValue(new MUser("u4", "Raúl Soto", "70000004", "raul@x.com", fechaHace(0), "", "free", "2"));
        idle();
        assertEquals("3 resultados", cuenta(pantalla.get()));
    }

    @Test
    public void buscaPorNombreTelefonoOCorreo() throws Exception {
        Usuarios usuarios = usuarios();
        // On a device the filtering runs on a thread of its own (here it runs inline): only the
        // result published on the main thread may change the list shown.
        RecyclerView lista = usuarios.findViewById(R.id.rv_blog);
        Method filtrar = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtrar.setAccessible(true);
        filtrar.invoke(((Filterable) lista.getAdapter()).getFilter(), "LUIS");
        // performFiltering is protected, so it is called through reflection, and the result it
        // returns is thrown away. The adapter still holding 3 rows shows that the list changes
        // only when results are published.
        assertEquals(3, lista.getAdapter().getItemCount());
        // Matching ignores case ("LUIS" finds Luis Rojas) and also covers phone and e-mail:
        // "@x.com" finds Ana and Luis but not Eva at @y.com. An empty query brings back all three.
        buscar(usuarios, "LUIS", 1);
        buscar(usuarios, "70000003", 1);
        buscar(usuarios, "@x.com", 2);
        buscar(usuarios, "", 3);
    }

    @Test
    public void exportaLosMiembrosMostradosAUnXls() throws Exception {
        Usuarios usuarios = usuarios();
        buscar(usuarios, "@x.com", 2);
        // Mounted external storage lets the export write and toast "Guardado"; read-only storage,
        // set below, gives "Error".
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(usuarios).clickMenuItem(R.id.action_settings);
        assertEquals("Guardado", ShadowToast.getTextOfLatestToast());

        File[] archivos = new File(Environment.getExternalStorageDirectory(),
                Constantes.CARPETA_PRINCIPAL + "/Alumnos").listFiles();
        assertEquals(1, archivos.length);
        // The name is "Usuarios", then groups of two, two, four, two, two and two digits joined by
        // underscores, then ".xls".
        assertTrue(archivos[0].getName().matches("Usuarios\\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d_\\d\\d\\.xls"));
        try (HSSFWorkbook libro = new HSSFWorkbook(new FileInputStream(archivos[0]))) {
            Sheet hoja = libro.getSheet("Usuarios");
            // A last row index of 2 means the header in row 0 plus the two exported members.
            assertEquals(2, hoja.getLastRowNum());
            assertEquals("Nombre", hoja.getRow(0).getCell(1).getStringCellValue());
            assertEquals("Ana Pérez", hoja.getRow(1).getCell(1).getStringCellValue());
            // Column 5 holds the days since registration as text, so Ana, written with
            // fechaHace(3), gives "3"; column 6 holds the plan.
            assertEquals("3", hoja.getRow(1).getCell(5).getStringCellValue());
            assertEquals("free", hoja.getRow(2).getCell(6).getStringCellValue());
        }

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        shadowOf(usuarios).clickMenuItem(R.id.action_settings);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    /** A registration date that doesn't read as a date leaves its days blank. */
    @Test
    public void unaFechaIlegibleDejaSinDiasLaFilaYElXls() throws Exception {
        Usuarios usuarios = usuarios();
        db("users/u4").setValue(new MUser("u4", "Raúl Soto", "70000004", "raul@x.com", "", "", "free", "2"));
        idle();
        // This view shows the days since registration: blank for u4, and "10" for Luis, who was
        // written with fechaHace(10).
        assertEquals("", ((TextView) fila(usuarios, "Raúl Soto").findViewById(R.id.card_usuario_imagen_link)).getText().toString());
        assertEquals("10", ((TextView) fila(usuarios, "Luis Rojas").findViewById(R.id.card_usuario_imagen_link)).getText().toString());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(usuarios).clickMenuItem(R.id.action_settings);
        assertEquals("Guardado", ShadowToast.getTextOfLatestToast());
        File[] archivos = new File(Environment.getExternalStorageDirectory(),
                Constantes.CARPETA_PRINCIPAL + "/Alumnos").listFiles();
        try (HSSFWorkbook libro = new HSSFWorkbook(new FileInputStream(archivos[0]))) {
            Sheet hoja = libro.getSheet("Usuarios");
            // With no search all four members are exported, so u4 sits in row 4 under the header,
            // with an empty days cell.
            assertEquals("Raúl Soto", hoja.getRow(4).getCell(1).getStringCellValue());
            assertEquals("", hoja.getRow(4).getCell(5).getStringCellValue());
        }
    }

    @Test
    public void elMenuDeUnMiembroLlamaEscribeCompartePasaAProYAFree() {
        Usuarios usuarios = usuarios();
        menu(usuarios, "Luis Rojas", "Llamar");
        Intent llamada = siguiente();
        assertEquals(Intent.ACTION_DIAL, llamada.getAction());
        // The dial URI is "tel:" plus 591 put in front of the stored phone 70000002; the WhatsApp
        // link uses the same number.
        assertEquals("tel:59170000002", llamada.getDataString());

        menu(usuarios, "Luis Rojas", "Mensaje WhatsApp");
        assertEquals("https://api.whatsapp.com/send?phone=59170000002", siguiente().getDataString());

        menu(usuarios, "Luis Rojas", "Enviar datos");
        // "Enviar datos" starts a chooser, and the intent it wraps carries the member's data as
        // EXTRA_TEXT.
        Intent datos = siguiente().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(datos.getStringExtra(Intent.EXTRA_TEXT).contains("Luis Rojas"));
        assertTrue(datos.getStringExtra(Intent.EXTRA_TEXT).contains("70000002"));

        menu(usuarios, "Luis Rojas", "Hacer Pro");
        // "Hacer Pro" asks first: the plan stays free until the dialog is accepted.
        assertEquals("free", leer("users/u2/tipoUsuario", String.class));
        clicDialogo("Aceptar");
        assertEquals("pro", leer("users/u2/tipoUsuario", String.class));
        // With Luis now pro, all three members fall into one slice, " pro - 3".
        assertEquals(" pro - 3=3.0", grafica(usuarios));

        menu(usuarios, "Ana Pérez", "Hacer Free");
        clicDialogo("Aceptar");
        assertEquals("free", leer("users/u1/tipoUsuario", String.class));
    }
}
