/*
 * Shows the academy's address and hands it to any installed maps app through a geo: URI.
 */
package com.velmerex.albfitacademycalistemia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velmerex.albfitacademycalistemia.R;

/**
 * The academy's address, and a button that opens it in a maps app.
 */
public class UbicacionAcademia extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubicacion_academia);
    }

    public void abrirMapa(View view) {
        // With coordinates 0,0, the q parameter makes the maps app search for the address text,
        // and Uri.encode escapes its spaces and commas so the query survives parsing.
        Uri uri = Uri.parse("geo:0,0?q=" + Uri.encode(getString(R.string.direccion_academia)));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
