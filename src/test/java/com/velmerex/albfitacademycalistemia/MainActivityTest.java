/*
 * Robolectric tests of the home screen. Most tests store a member with miembro and reach
 * MainActivity through inicio, which goes from the launcher through LoginActivity. The tests read
 * the drawer header's plan line and check the admin menu, which depends on configuraciones/adm.
 * They also cover the banner carousel read from the carrusel node, the permission request, the
 * shortcuts, the outside links, signing out and the back button. Each call to inicio starts a
 * fresh pair of activities, so a test can rewrite the stored member and open the home screen
 * again.
 */
package com.velmerex.albfitacademycalistemia;

import static com.velmerex.albfitacademycalistemia.Ayuda.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.velmerex.albfitacademycalistemia.activity.Blog;
import com.velmerex.albfitacademycalistemia.activity.ElegirRutina;
import com.velmerex.albfitacademycalistemia.activity.LoginActivity;
import com.velmerex.albfitacademycalistemia.activity.MainActivity;
import com.velmerex.albfitacademycalistemia.activity.Perfil;
import com.velmerex.albfitacademycalistemia.activity.UbicacionAcademia;
import com.velmerex.albfitacademycalistemia.activity.adm.AdmContenido;
import com.velmerex.albfitacademycalistemia.activity.adm.BlogCrear;
import com.velmerex.albfitacademycalistemia.activity.adm.Usuarios;
import com.velmerex.albfitacademycalistemia.utilis.Preferencias;
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static View cabecera(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    private static String textoPlan(MainActivity main) {
        return ((TextView) cabecera(main).findViewById(R.id.bt_menu_plan)).getText().toString();
    }

    @Test
    public void laCabeceraMuestraElPlanYLosDiasQueQuedan() {
        miembro("ana@x.com", 2, "free");
        MainActivity main = inicio();
        // Two days after registering, a free member is shown as pro with 5 days left. After 8
        // days, the header asks them to upgrade.
        assertEquals("Plan pro te quedan 5 dias.", textoPlan(main));
        assertEquals("Ana Pérez", ((TextView) cabecera(main).findViewById(R.id.tv_menu_nombre)).getText().toString());
        // Opening the home screen sets the node's version to "2", though miembro stored "1".
        assertEquals("2", leer("users/" + UID + "/version", String.class));

        miembro("ana@x.com", 8, "free");
        assertEquals("Plan free actualiza tu plan.", textoPlan(inicio()));

        // The node's plan wins over the stored one, and is stored.
        miembro("ana@x.com", 30, "free");
        // After 30 days, the node's plan "pro" gives just "Plan pro", with no count of days.
        db("users/" + UID + "/tipoUsuario").setValue("pro");
        assertEquals("Plan pro", textoPlan(inicio()));
        assertEquals("pro", new Preferencias(app()).getTipoDeUsuario());
    }

    @Test
    public void soloUnAdministradorVeElMenuAdm() {
        // The admin setting holds several mails joined by "/", and Ana's mail is one of them.
        db("configuraciones/adm").setValue("jefe@x.com/ana@x.com");
        miembro("ana@x.com", 1, "free");
        MainActivity main = inicio();
        TextView adm = cabecera(main).findViewById(R.id.nav_mis_pedidos);
        assertEquals(View.VISIBLE, adm.getVisibility());

        // Menu item i must open pantallas[i], so this array follows the order of the menu items.
        Class<?>[] pantallas = {AdmContenido.class, BlogCrear.class, Usuarios.class};
        for (int i = 0; i < pantallas.length; i++) {
            // Each click opens a new "Menú Adm" dialog, which is why the latest one is taken on
            // every pass.
            adm.performClick();
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Menú Adm", shadowOf(menu).getTitle().toString());
            shadowOf(menu).clickOnItem(i);
            siguiente(pantallas[i]);
        }

        // The same mail with a capital letter hides the admin entry, so the match is
        // case-sensitive.
        miembro("Ana@x.com", 1, "free");
        assertEquals(View.GONE, cabecera(inicio()).findViewById(R.id.nav_mis_pedidos).getVisibility());
    }

    @Test
    public void elCarruselAvanzaCada5SegundosHastaLaPausa() throws InterruptedException {
        miembro("ana@x.com", 1, "free");
        for (int i = 0; i < 3; i++) {
            db("carrusel/" + i).setValue("https://example.com/banner" + i + ".jpg");
        }
        lanzar();
        // The activity is built here rather than through inicio so that its controller stays at
        // hand for pausing it later.
        ActivityController<MainActivity> controlador =
                Robolectric.buildActivity(MainActivity.class, siguiente(MainActivity.class)).setup();
        idle();
        ViewPager pager = controlador.get().findViewById(R.id.vp_imagenes_login);
        ViewPagerIndicator puntos = controlador.get().findViewById(R.id.view_pager_indicator_login);
        // Three stored URLs give three pages and three indicator dots, with the first dot
        // selected.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, puntos.getChildCount());
        assertTrue(puntos.getChildAt(0).isSelected());

        // The page changes from another thread, so esperar polls the looper until page 1 is shown,
        // with a limit of 10 s.
        esperar(() -> pager.getCurrentItem() == 1);
        assertTrue(puntos.getChildAt(1).isSelected());
        assertFalse(puntos.getChildAt(0).isSelected());

        controlador.pause();
        // Waiting longer than one 5 s step while paused leaves the carousel on page 1.
        Thread.sleep(5500);
        idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void pidePermisosYAvisaMientrasFalten() {
        miembro("ana@x.com", 1, "free");
        MainActivity main = inicio();
        assertTrue(java.util.Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // While a permission is missing, the home screen both asks for it and shows the "Permisos
        // necesarios" notice.
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permisos necesarios", shadowOf(aviso).getTitle().toString());
        assertTrue(aviso.isShowing());

        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With both storage permissions granted, nothing is requested and no new alert is shown,
        // so the latest one is still the earlier notice.
        MainActivity conPermisos = inicio();
        assertNull(shadowOf(conPermisos).getLastRequestedPermission());
        assertSame(aviso, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void losAtajosAbrenSusPantallas() {
        miembro("ana@x.com", 1, "free");
        MainActivity main = inicio();
        clic(main, "Elegir rutina");
        siguiente(ElegirRutina.class);
        // "Videos" opens the same routine chooser as "Elegir rutina".
        clic(main, "Videos");
        siguiente(ElegirRutina.class);
        clic(main, "Blog");
        siguiente(Blog.class);
        clic(main, "Ubicación");
        siguiente(UbicacionAcademia.class);
        View cabecera = cabecera(main);
        cabecera.findViewById(R.id.nav_mis_blog).performClick();
        siguiente(Blog.class);
        cabecera.findViewById(R.id.nav_mis_ubicacion).performClick();
        siguiente(UbicacionAcademia.class);
        cabecera.findViewById(R.id.nav_perfil).performClick();
        siguiente(Perfil.class);
    }

    @Test
    public void losEnlacesAbrenWhatsappInstagramFacebookYCompartir() {
        miembro("ana@x.com", 1, "free");
        MainActivity main = inicio();
        clic(main, "WhatsApp");
        assertEquals("https://api.whatsapp.com/send?phone=15550100000&text=Hola%20ALBFIT%20ACADEMY",
                siguiente().getDataString());

        cabecera(main).findViewById(R.id.iv_menu_plan).performClick();
        // The plan icon opens a dialog, and its "Hacer pro" button opens a WhatsApp link with its
        // own message.
        clicDialogo("Hacer pro");
        assertTrue(siguiente().getDataString().endsWith("&text=Me%20interesa%20hacer%20pro%20ALBFIT%20ACADEMY"));

        clic(main, "Instagram");
        assertEquals("com.instagram.android", siguiente().getPackage());
        // Without the Instagram app, the web profile opens in a browser.
        shadowOf(app()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/exampleacademy"));
        ResolveInfo navegador = new ResolveInfo();
        navegador.activityInfo = new ActivityInfo();
        navegador.activityInfo.packageName = "navegador";
        navegador.activityInfo.name = "Navegador";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, navegador);
        clic(main, "Instagram");
        Intent abierto = siguiente();
        assertNull(abierto.getPackage());
        assertEquals(web.getData(), abierto.getData());
        shadowOf(app()).checkActivities(false);

        clic(main, "Facebook");
        assertEquals(MainActivity.FACEBOOK_URL, siguiente().getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        shadowOf(app().getPackageManager()).installPackage(facebook);
        clic(main, "Facebook");
        assertEquals("fb://facewebmodal/f?href=" + MainActivity.FACEBOOK_URL, siguiente().getDataString());

        clic(main, "Compartir aplicación");
        Intent selector = siguiente();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        // Sharing goes through a chooser whose inner intent carries the text to share.
        Intent compartir = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(compartir.getStringExtra(Intent.EXTRA_TEXT).contains("Descarga aquí"));
    }

    @Test
    public void cerrarSesionLimpiaTodoYVuelveAlLogin() {
        // Both sign-in types, 1 and 2, must sign out the same way.
        for (int tipoInicioSesion = 1; tipoInicioSesion <= 2; tipoInicioSesion++) {
            miembro("ana@x.com", 1, "free").setTipoInicioSesion(tipoInicioSesion);
            db("users/" + UID + "/token").setValue("token-del-telefono");
            FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser(UID, "Ana Pérez", "ana@x.com", "", null));
            MainActivity main = inicio();

            clic(main, "Cerrar sesión");
            clicDialogo("Aceptar");

            // Signing out blanks the stored token, ends the auth session and clears the stored
            // uid. It then starts the login screen with exactly the clear-task and new-task flags.
            assertEquals("", leer("users/" + UID + "/token", String.class));
            assertNull(FirebaseAuth.getInstance().getCurrentUser());
            assertEquals("", new Preferencias(app()).getUserUid());
            Intent login = siguiente(LoginActivity.class);
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        }
    }

    @Test
    public void atrasCierraElMenuYLuegoPreguntaAntesDeSalir() {
        miembro("ana@x.com", 1, "free");
        MainActivity main = inicio();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation so that it is fully open before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // The drawer slides shut as it is drawn, frame by frame.
        for (int i = 0; i < 20; i++) {
            // The drawer closes by scrolling as it is drawn. Twenty 50 ms steps with computeScroll
            // give it one second to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // With the drawer closed, back asks for confirmation, and "Si" finishes the activity.
        main.onBackPressed();
        assertEquals("¿Desea salir de ALBFIT ACADEMY?",
                ((TextView) dialogo().findViewById(R.id.message)).getText().toString());
        clicDialogo("Si");
        assertTrue(main.isFinishing());
    }
}
