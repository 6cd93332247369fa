/*
 * Admin form that checks the title and text, writes one MBlog node under Constantes.DB_BLOG and
 * then closes.
 */
package com.velmerex.albfitacademycalistemia.activity.adm;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velmerex.albfitacademycalistemia.R;
import com.velmerex.albfitacademycalistemia.models.MBlog;
import com.velmerex.albfitacademycalistemia.utilis.Constantes;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Admin screen that publishes a blog post, keyed by its date as AdmContenido keys its nodes.
 */
public class BlogCrear extends AppCompatActivity {

    EditText etTitulo;
    EditText etTexto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_crear);
        etTitulo = findViewById(R.id.et_blog_titulo);
        etTexto = findViewById(R.id.et_blog_texto);
    }

    public void publicar(View view) {
        // Both fields are checked after trimming, so whitespace-only input is rejected. The first
        // empty field gets the error and the focus, and nothing is written.
        if (etTitulo.getText().toString().trim().equals("")) {
            etTitulo.setError("Ingresar...");
            etTitulo.requestFocus();
            return;
        }
        if (etTexto.getText().toString().trim().equals("")) {
            etTexto.setError("Ingresar...");
            etTexto.requestFocus();
            return;
        }
        // The timestamp is both the post's date and its child key. Its year-first, zero-padded
        // form makes key order match time order, which Blog's newest-first list relies on. Two
        // posts in the same second share a key, and the later one overwrites the earlier.
        String fecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        MBlog blog = new MBlog(fecha, etTitulo.getText().toString().trim(), etTexto.getText().toString().trim());
        FirebaseDatabase.getInstance().getReference(Constantes.DB_BLOG).child(fecha).setValue(blog);
        Toast.makeText(this, "Publicado", Toast.LENGTH_SHORT).show();
        finish();
    }
}
