package com.velmerex.albfitacademycalistemia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmerex.albfitacademycalistemia.activity.LoginActivity;
import com.velmerex.albfitacademycalistemia.activity.MainActivity;
import com.velmerex.albfitacademycalistemia.models.MUser;
import com.velmerex.albfitacademycalistemia.utilis.Preferencias;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the database, the stored member, the screens the app opens, and clicks.
 */
public final class Ayuda {

    public static final String UID = "u1";

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: some work comes from other threads. */
    public static void esperar(BooleanSupplier condicion) throws InterruptedException {
        for (long fin = System.currentTimeMillis() + 10000; System.currentTimeMillis() < fin; Thread.sleep(20)) {
            idle();
            if (condicion.getAsBoolean()) return;
        }
        fail("The condition did not hold in 10 s");
    }

    public static DatabaseReference db(String ruta) {
        return FirebaseDatabase.getInstance().getReference(ruta);
    }

    /** The value under a path, read once as the app reads it. */
    public static <T> T leer(String ruta, Class<T> clase) {
        return leer(ruta).getValue(clase);
    }

    /** The keys of the children under a path. */
    public static List<String> claves(String ruta) {
        List<String> claves = new ArrayList<>();
        for (DataSnapshot hijo : leer(ruta).getChildren()) {
            claves.add(hijo.getKey());
        }
        return claves;
    }

    private static DataSnapshot leer(String ruta) {
        List<DataSnapshot> valor = new ArrayList<>();
        db(ruta).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                valor.add(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return valor.get(0);
    }

    public static String fechaHace(int dias) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(dias)));
    }

    /** A member signed in earlier: the node users/u1 and what LoginActivity stored of it. */
    public static Preferencias miembro(String correo, int diasRegistrado, String plan) {
        String fecha = fechaHace(diasRegistrado);
        db("users/" + UID).setValue(new MUser(UID, "Ana Pérez", "70000001", correo, fecha, "", plan, "1"));
        Preferencias preferencias = new Preferencias(app());
        preferencias.setUserUid(UID);
        preferencias.setUserName("Ana Pérez");
        preferencias.setUserMail(correo);
        preferencias.setFecha(fecha);
        preferencias.setTipoDeUsuario(plan);
        preferencias.setTipoInicioSesion(2);
        return preferencias;
    }

    /** Starts the activity the manifest's launcher intent names. */
    public static LoginActivity lanzar() {
        Intent lanzador = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(LoginActivity.class.getName(), lanzador.getComponent().getClassName());
        return abrir(LoginActivity.class, lanzador);
    }

    /** The home screen, as the launcher reaches it for a stored member. */
    public static MainActivity inicio() {
        lanzar();
        return abrir(MainActivity.class, siguiente(MainActivity.class));
    }

    public static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
        T actividad = Robolectric.buildActivity(clase, intent).setup().get();
        idle();
        return actividad;
    }

    /** The next activity the app started, which must be of that class. */
    public static Intent siguiente(Class<?> clase) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next intent the app started, whatever it is for. */
    public static Intent siguiente() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The n-th view (from 0) under raiz that shows that text or hint. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V vista(View raiz, String texto, int n) {
        List<View> vistas = new ArrayList<>();
        buscar(raiz, texto, vistas);
        return (V) vistas.get(n);
    }

    public static <V extends View> V vista(Activity actividad, String texto) {
        return vista(actividad.getWindow().getDecorView(), texto, 0);
    }

    public static void clic(View raiz, String texto, int n) {
        vista(raiz, texto, n).performClick();
        idle();
    }

    public static void clic(View raiz, String texto) {
        clic(raiz, texto, 0);
    }

    public static void clic(Activity actividad, String texto) {
        clic(actividad.getWindow().getDecorView(), texto, 0);
    }

    /** Clicks a button of the dialog shown last. */
    public static void clicDialogo(String texto) {
        clic(dialogo().getWindow().getDecorView(), texto, 0);
    }

    public static Dialog dialogo() {
        return ShadowDialog.getLatestDialog();
    }

    private static void buscar(View vista, String texto, List<View> vistas) {
        if (vista instanceof TextView && (((TextView) vista).getText().toString().equalsIgnoreCase(texto)
                || texto.equals(String.valueOf(((TextView) vista).getHint())))) {
            vistas.add(vista);
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                buscar(((ViewGroup) vista).getChildAt(i), texto, vistas);
            }
        }
    }
}
