/*
 * Wraps the private "preferencias" SharedPreferences file. Each setter writes one key with apply,
 * which updates memory at once and saves to disk in the background. Each getter returns a default
 * when its key is absent. Every instance opens the same file, so a value set through one
 * Preferencias is seen by a new one in another activity.
 */
package com.velmerex.albfitacademycalistemia.utilis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in member, as LoginActivity stores it, and the title of the chosen routine day.
 */
public class Preferencias {

    private final SharedPreferences preferencias;

    public Preferencias(Context context) {
        preferencias = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
    }

    /**
     * Makes one edit per value, so a caller setting several fields commits several times; the set
     * is not atomic, but each value is visible to later reads at once.
     */
    private void guardar(String clave, String valor) {
        preferencias.edit().putString(clave, valor).apply();
    }

    public String getUserUid() {
        return preferencias.getString("uid", "");
    }

    public void setUserUid(String uid) {
        guardar("uid", uid);
    }

    public String getUserName() {
        return preferencias.getString("nombre", "");
    }

    public void setUserName(String nombre) {
        guardar("nombre", nombre);
    }

    public String getUserMail() {
        return preferencias.getString("correo", "");
    }

    public void setUserMail(String correo) {
        guardar("correo", correo);
    }

    public String getUserImgUrl() {
        return preferencias.getString("foto", "");
    }

    public void setUserImgUrl(String foto) {
        guardar("foto", foto);
    }

    /**
     * Registration date, "yyyy-MM-dd HH:mm:ss".
     */
    public String getFecha() {
        return preferencias.getString("fecha", "");
    }

    public void setFecha(String fecha) {
        guardar("fecha", fecha);
    }

    public String getTipoDeUsuario() {
        // With the "free" default, a profile with no stored plan shows the free plan.
        return preferencias.getString("tipoUsuario", "free");
    }

    public void setTipoDeUsuario(String tipoUsuario) {
        guardar("tipoUsuario", tipoUsuario);
    }

    /**
     * 1 Facebook, 2 FirebaseUI, 0 none.
     */
    public int getTipoInicioSesion() {
        return preferencias.getInt("tipoInicioSesion", 0);
    }

    public void setTipoInicioSesion(int tipoInicioSesion) {
        preferencias.edit().putInt("tipoInicioSesion", tipoInicioSesion).apply();
    }

    public String getTitleVideos() {
        return preferencias.getString("titleVideos", "");
    }

    public void setTitleVideos(String titleVideos) {
        guardar("titleVideos", titleVideos);
    }

    /**
     * Removes every key, the uid included, so the next LoginActivity launch shows sign-in again.
     */
    public void borrarPreferencias() {
        preferencias.edit().clear().apply();
    }
}
