/*
 * Starts the app the way Android would. It resolves the manifest's launcher intent, loads the
 * activity class named there, and builds and sets it up with Robolectric. It then idles the main
 * looper so work posted during startup runs. Finally, it draws the window's decor view into a
 * bitmap and writes it as a PNG.
 */
package com.velmerex.albfitacademycalistemia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: launches the activity that the manifest's launcher intent names,
 * as Android would, and saves a picture of its screen as target/inicio.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Inicio {

    @Test
    public void iniciar() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass fails at once if the launcher names a class that is not an Activity.
        Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class);
        Activity actividad = Robolectric.buildActivity(clase, lanzador).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View pantalla = actividad.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup. Native graphics mode makes draw
        // produce real pixels.
        Bitmap imagen = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(imagen));
        try (FileOutputStream salida = new FileOutputStream("target/inicio.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Started " + clase.getName() + "; its screen is in target/inicio.png");
    }
}
