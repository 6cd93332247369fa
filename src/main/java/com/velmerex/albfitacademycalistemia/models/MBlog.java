package com.velmerex.albfitacademycalistemia.models;

/**
 * A blog post; fecha is its publication date and its key under Constantes.DB_BLOG.
 */
public class MBlog {

    private String fecha;
    private String titulo;
    private String texto;

    public MBlog() {
    }

    public MBlog(String fecha, String titulo, String texto) {
        this.fecha = fecha;
        this.titulo = titulo;
        this.texto = texto;
    }

    public String getFecha() {
        return fecha;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTexto() {
        return texto;
    }
}
