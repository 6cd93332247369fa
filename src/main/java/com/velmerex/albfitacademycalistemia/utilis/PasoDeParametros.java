package com.velmerex.albfitacademycalistemia.utilis;

/**
 * Values handed from one screen to the next.
 */
public class PasoDeParametros {
    /**
     * YouTube id of the video that Youtube plays.
     */
    public static String URL_YOUTUBE = "";
}
