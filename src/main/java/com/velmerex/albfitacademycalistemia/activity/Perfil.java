/*
 * Fills the profile screen from local Preferencias alone, with no database read, so it shows what
 * was stored at sign-in.
 */
package com.velmerex.albfitacademycalistemia.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.velmerex.albfitacademycalistemia.R;
import com.velmerex.albfitacademycalistemia.utilis.Preferencias;

/**
 * The signed-in member's profile, as stored in Preferencias.
 */
public class Perfil extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfil);
        Preferencias preferencias = new Preferencias(this);

        ImageView ivFoto = findViewById(R.id.iv_perfil_foto);
        // Glide loads the stored photo URL and crops it to fill the view; if the load fails,
        // R.drawable.icono is shown instead.
        Glide.with(this)
                .load(preferencias.getUserImgUrl())
                .centerCrop()
                .error(R.drawable.icono)
                .into(ivFoto);
        ((TextView) findViewById(R.id.tv_perfil_nombre)).setText(preferencias.getUserName());
        ((TextView) findViewById(R.id.tv_perfil_correo)).setText(preferencias.getUserMail());
        ((TextView) findViewById(R.id.tv_perfil_plan)).setText("Plan " + preferencias.getTipoDeUsuario());
        ((TextView) findViewById(R.id.tv_perfil_fecha)).setText("Registrado el " + preferencias.getFecha());
    }
}
