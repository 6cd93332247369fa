/*
 * Robolectric tests of the sign-in flow. ingresar starts the app from its launcher, clicks
 * "Iniciar sesión", opens the SignInActivity that LoginActivity asked for, and either fills it in
 * or backs out. The sign-in screen's result is then handed back to LoginActivity. The tests check
 * the users/<uid> node, the stored Preferencias, and whether MainActivity was started.
 */
package com.velmerex.albfitacademycalistemia;

import static com.velmerex.albfitacademycalistemia.Ayuda.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.velmerex.albfitacademycalistemia.activity.LoginActivity;
import com.velmerex.albfitacademycalistemia.activity.MainActivity;
import com.velmerex.albfitacademycalistemia.models.MUser;
import com.velmerex.albfitacademycalistemia.utilis.Preferencias;
import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Signs in through the launcher and the sign-in screen; ok false backs out of that screen. */
    private LoginActivity ingresar(String correo, boolean ok) {
        LoginActivity login = lanzar();
        clic(login, "Iniciar sesión");
        Intent pedido = siguiente(SignInActivity.class);
        SignInActivity pantalla = abrir(SignInActivity.class, pedido);
        if (ok) {
            ((EditText) vista(pantalla, "Nombre")).setText("Luis Rojas");
            ((EditText) vista(pantalla, "Correo electrónico")).setText(correo);
            ((EditText) vista(pantalla, "Teléfono")).setText("70000002");
            clic(pantalla, "Ingresar");
        } else {
            pantalla.onBackPressed();
        }
        // Both filling the form and pressing back must close the sign-in screen.
        assertTrue(pantalla.isFinishing());
        // The two activities are built separately, so the sign-in screen's result code and intent
        // are handed to LoginActivity here. They are passed together with the original request, so
        // LoginActivity handles them as a returning result.
        shadowOf(login).receiveResult(pedido, shadowOf(pantalla).getResultCode(), shadowOf(pantalla).getResultIntent());
        idle();
        return login;
    }

    @Test
    public void unMiembroNuevoQuedaRegistradoEnPlanFree() {
        LoginActivity login = ingresar("luis@x.com", true);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        MUser usuario = leer("users/" + uid, MUser.class);
        assertEquals("Luis Rojas", usuario.getNombre());
        assertEquals("luis@x.com", usuario.getEmail());
        assertEquals("70000002", usuario.getTelefono());
        // A first sign-in creates the node with plan "free", version "2", and a date in the same
        // yyyy-MM-dd HH:mm:ss form that fechaHace produces.
        assertEquals("free", usuario.getTipoUsuario());
        assertEquals("2", usuario.getVersion());
        assertTrue(usuario.getFecha().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        Preferencias preferencias = new Preferencias(app());
        assertEquals(uid, preferencias.getUserUid());
        assertEquals("Luis Rojas", preferencias.getUserName());
        assertEquals("luis@x.com", preferencias.getUserMail());
        assertEquals(usuario.getFecha(), preferencias.getFecha());
        assertEquals("free", preferencias.getTipoDeUsuario());
        // The sign-in type is stored as 2, the same value miembro uses for a stored member.
        assertEquals(2, preferencias.getTipoInicioSesion());
        siguiente(MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void unMiembroQueVuelveConservaSuFechaYSuPlan() {
        ingresar("luis@x.com", true);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        String registro = fechaHace(10);
        // The date and plan on the node are changed, then both the local data and the auth session
        // are cleared, so the second sign-in starts from the node alone.
        db("users/" + uid + "/fecha").setValue(registro);
        db("users/" + uid + "/tipoUsuario").setValue("pro");
        new Preferencias(app()).borrarPreferencias();
        FirebaseAuth.getInstance().signOut();

        ingresar("luis@x.com", true);

        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        // Signing in again with the same mail gives the same uid and leaves the registration date
        // alone. The stored preferences take the date and plan from the node.
        assertEquals(registro, leer("users/" + uid + "/fecha", String.class));
        Preferencias preferencias = new Preferencias(app());
        assertEquals(registro, preferencias.getFecha());
        assertEquals("pro", preferencias.getTipoDeUsuario());
    }

    @Test
    public void unMiembroGuardadoVaDirectoAlInicio() {
        // With a member already stored, the launcher skips the sign-in screen.
        miembro("ana@x.com", 1, "free");

        LoginActivity login = lanzar();

        siguiente(MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void unIngresoCanceladoNoGuardaNada() {
        LoginActivity login = ingresar("luis@x.com", false);

        // After backing out, the uid stays empty, no users node exists, no activity is started,
        // and the login screen stays open.
        assertEquals("", new Preferencias(app()).getUserUid());
        assertTrue(claves("users").isEmpty());
        assertNull(siguiente());
        assertFalse(login.isFinishing());
    }
}
