package com.velmerex.albfitacademycalistemia.utilis.galeria;

import android.content.Context;

import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.ImageSingleWrapper;

/**
 * Gives album's image pickers.
 */
public class FabricaGaleria {

    private static FabricaGaleria instancia;

    public static FabricaGaleria getInstance() {
        if (instancia == null) {
            instancia = new FabricaGaleria();
        }
        return instancia;
    }

    /**
     * A picker of one image; the caller sets onResult and onCancel, then calls start().
     */
    public ImageSingleWrapper single(Context context) {
        return Album.image(context).singleChoice();
    }
}
