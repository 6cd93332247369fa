/*
 * Sign-in screen of the FirebaseUI stand-in (see AuthUI), built in code: it asks for name,
 * e-mail and phone. Confirming signs that user in to FirebaseAuth, with the same uid for the same
 * e-mail, and returns RESULT_OK; backing out returns RESULT_CANCELED.
 */
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class SignInActivity extends Activity {

    private LinearLayout pantalla;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pantalla = new LinearLayout(this);
        pantalla.setOrientation(LinearLayout.VERTICAL);
        pantalla.setPadding(48, 48, 48, 48);
        EditText nombre = campo("Nombre", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        EditText correo = campo("Correo electrónico",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        EditText telefono = campo("Teléfono", InputType.TYPE_CLASS_PHONE);
        Button ingresar = new Button(this);
        ingresar.setText("Ingresar");
        ingresar.setOnClickListener(v -> {
            String email = correo.getText().toString().trim();
            if (email.isEmpty()) {
                correo.setError("Ingresar...");
                return;
            }
            // In FirebaseUI the uid comes from Firebase Authentication's servers. Here it is a
            // name-based UUID of the lower-cased e-mail with the dashes removed, so the same
            // address typed in any case gives the same uid.
            String uid = UUID.nameUUIDFromBytes(email.toLowerCase(Locale.ROOT)
                    .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser(uid,
                    nombre.getText().toString().trim(), email, telefono.getText().toString().trim(), null));
            setResult(RESULT_OK);
            finish();
        });
        pantalla.addView(ingresar);
        setContentView(pantalla);
    }

    private EditText campo(String nombre, int tipo) {
        EditText campo = new EditText(this);
        campo.setHint(nombre);
        campo.setInputType(tipo);
        pantalla.addView(campo);
        return campo;
    }
}
