package com.velmerex.albfitacademycalistemia.utilis;

/**
 * Node names of the database, the storage folder of uploaded images and the app's folder on
 * external storage.
 */
public class Constantes {
    public static final String DB_USUARIOS = "users";
    public static final String DB_GENERO = "genero";
    public static final String DB_NIVEL = "nivel";
    public static final String DB_OBJETIVO = "objetivo";
    public static final String DB_SEMANA = "semana";
    public static final String DB_DIAS = "dias";
    public static final String DB_CATEGORIA_VIDEOS = "categoriaVideos";
    public static final String DB_VIDEOS = "videos";
    public static final String DB_BLOG = "blog";
    public static final String DB_MENU = "menu";
    public static final String CARPETA_PRINCIPAL = "AlbfitAcademy";
}
