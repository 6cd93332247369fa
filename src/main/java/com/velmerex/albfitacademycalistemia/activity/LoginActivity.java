/*
 * Runs the launch and sign-in flow. onCreate checks the stored uid, and iniciarSesion, a button
 * handler, starts FirebaseUI. onActivityResult then reads users/<uid>, writes Preferencias and
 * leaves for MainActivity. A non-empty stored uid is the only test for being signed in, and
 * abrirInicio runs only after every Preferencias value is written.
 */
package com.velmerex.albfitacademycalistemia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.velmerex.albfitacademycalistemia.R;
import com.velmerex.albfitacademycalistemia.models.MUser;
import com.velmerex.albfitacademycalistemia.utilis.Constantes;
import com.velmerex.albfitacademycalistemia.utilis.Preferencias;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Launcher. A member stored in Preferencias goes straight to the home screen; anyone else signs
 * in with FirebaseUI. A new member gets the node users/<uid>, registered now on the free plan, and
 * the stored data always comes from that node, so the trial counts from the registration date.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Lets onActivityResult pick out the FirebaseUI result; results with any other request code
     * are ignored there.
     */
    private static final int RC_SIGN_IN = 1;

    Preferencias preferencias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencias = new Preferencias(this);
        // getUserUid returns its default when no uid was ever stored or borrarPreferencias cleared
        // it, so such a launch falls through to setContentView.
        if (!preferencias.getUserUid().equals("")) {
            abrirInicio();
            // Returning here skips setContentView, so a returning member never sees the login
            // layout. finish in abrirInicio also takes this screen off the back stack.
            return;
        }
        setContentView(R.layout.activity_login);
    }

    public void iniciarSesion(View view) {
        startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder().build(), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sign-in leaves the member on this screen.
        if (requestCode != RC_SIGN_IN || resultCode != RESULT_OK) {
            return;
        }
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        final DatabaseReference nodo = FirebaseDatabase.getInstance().getReference(Constantes.DB_USUARIOS).child(user.getUid());
        nodo.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                MUser usuario = dataSnapshot.getValue(MUser.class);
                // A null value means users/<uid> does not exist yet, so this is a first sign-in.
                // The new node gets the current time in "yyyy-MM-dd HH:mm:ss" form, an empty photo
                // string when the account has none, plan "free" and version "2".
                if (usuario == null) {
                    String fecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                    String foto = user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString();
                    usuario = new MUser(user.getUid(), user.getDisplayName(), user.getPhoneNumber(),
                            user.getEmail(), fecha, foto, "free", "2");
                    // setValue is not awaited: the Preferencias writes and the move to the home
                    // screen go on at once from the local object.
                    nodo.setValue(usuario);
                }
                // For a returning member, the stored name, mail and photo come from the node, not
                // from the FirebaseUser.
                preferencias.setUserUid(user.getUid());
                preferencias.setUserName(usuario.getNombre());
                preferencias.setUserMail(usuario.getEmail());
                preferencias.setUserImgUrl(usuario.getFoto());
                preferencias.setFecha(usuario.getFecha());
                preferencias.setTipoDeUsuario(usuario.getTipoUsuario());
                preferencias.setTipoInicioSesion(2);
                abrirInicio();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private void abrirInicio() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
