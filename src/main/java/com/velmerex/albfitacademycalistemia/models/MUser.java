/*
 * Plain record for a member's database node. The Firebase mapper builds it through the no-argument
 * constructor, and LoginActivity builds one with all eight fields for a new member.
 */
package com.velmerex.albfitacademycalistemia.models;

/**
 * A member, as stored under users/<uid>. fecha is the registration date ("yyyy-MM-dd HH:mm:ss")
 * and tipoUsuario the plan, "free" or "pro".
 */
public class MUser {

    private String uid;
    private String nombre;
    private String telefono;
    private String email;
    private String fecha;
    private String foto;
    private String tipoUsuario;
    /**
     * LoginActivity writes "2" here for new members.
     */
    private String version;

    public MUser() {
    }

    public MUser(String uid, String nombre, String telefono, String email, String fecha, String foto,
                 String tipoUsuario, String version) {
        this.uid = uid;
        this.nombre = nombre;
        this.telefono = telefono;
        this.email = email;
        this.fecha = fecha;
        this.foto = foto;
        this.tipoUsuario = tipoUsuario;
        this.version = version;
    }

    public String getUid() {
        return uid;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getEmail() {
        return email;
    }

    public String getFecha() {
        return fecha;
    }

    public String getFoto() {
        return foto;
    }

    public String getTipoUsuario() {
        return tipoUsuario;
    }

    /**
     * tipoUsuario is the only field this class lets callers change after construction.
     */
    public void setTipoUsuario(String tipoUsuario) {
        this.tipoUsuario = tipoUsuario;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The member's data as Usuarios shares it.
     */
    @Override
    public String toString() {
        // One field per line; uid, photo and version are left out.
        return "Nombre: " + nombre
                + "\nTeléfono: " + telefono
                + "\nCorreo: " + email
                + "\nFecha de registro: " + fecha
                + "\nPlan: " + tipoUsuario;
    }
}
