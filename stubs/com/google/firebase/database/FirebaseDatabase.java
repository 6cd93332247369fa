/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no
 * registry here serves: a working in-memory database, one tree per process.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The tree holds String, Long, Double and Boolean leaves and TreeMap nodes; a model object is
 * stored as a node of its fields. Children are kept in Firebase's key order: keys that are 32-bit
 * integers first, by value, then the others as strings. Listeners are called on the main thread
 * after the call that asked for them has returned; a listener added with addValueEventListener is
 * called again after every write at, above or under its path.
 */
public class FirebaseDatabase {

    static final Comparator<String> ORDEN = (a, b) -> {
        Integer x = entero(a), y = entero(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private static FirebaseDatabase instancia;
    private static Object proceso;

    private final Handler principal = new Handler(Looper.getMainLooper());
    private final List<DatabaseReference> rutas = new ArrayList<>();
    private final List<ValueEventListener> escuchas = new ArrayList<>();
    private Object raiz;

    public static synchronized FirebaseDatabase getInstance() {
        Object aplicacion = aplicacion();
        if (instancia == null || proceso != aplicacion) {
            instancia = new FirebaseDatabase();
            proceso = aplicacion;
        }
        return instancia;
    }

    /** The running app: a new one, as in a new process, starts with an empty tree. */
    private static Object aplicacion() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized void escribir(String ruta, Object valor) {
        raiz = poner(raiz, segmentos(ruta), 0, convertir(valor));
        for (int i = 0; i < rutas.size(); i++) {
            String otra = rutas.get(i).ruta;
            if (dentro(ruta, otra) || dentro(otra, ruta)) {
                entregar(rutas.get(i), escuchas.get(i));
            }
        }
    }

    synchronized void escuchar(DatabaseReference referencia, ValueEventListener escucha) {
        rutas.add(referencia);
        escuchas.add(escucha);
        entregar(referencia, escucha);
    }

    synchronized void dejar(ValueEventListener escucha) {
        int i = escuchas.indexOf(escucha);
        if (i >= 0) {
            rutas.remove(i);
            escuchas.remove(i);
        }
    }

    void entregar(DatabaseReference referencia, ValueEventListener escucha) {
        principal.post(() -> escucha.onDataChange(new DataSnapshot(referencia.getKey(), leer(referencia.ruta))));
    }

    private synchronized Object leer(String ruta) {
        Object nodo = raiz;
        for (String clave : segmentos(ruta)) {
            nodo = nodo instanceof Map ? ((Map<?, ?>) nodo).get(clave) : null;
        }
        return copiar(nodo);
    }

    /** Sets the value under the path; nodes left without children disappear, as in Firebase. */
    @SuppressWarnings("unchecked")
    private static Object poner(Object nodo, String[] claves, int i, Object valor) {
        if (i == claves.length) return valor;
        TreeMap<String, Object> hijos = nodo instanceof TreeMap ? (TreeMap<String, Object>) nodo : new TreeMap<>(ORDEN);
        Object hijo = poner(hijos.get(claves[i]), claves, i + 1, valor);
        if (hijo == null) hijos.remove(claves[i]);
        else hijos.put(claves[i], hijo);
        return hijos.isEmpty() ? null : hijos;
    }

    private static boolean dentro(String ruta, String ancestro) {
        return ancestro.isEmpty() || ruta.equals(ancestro) || ruta.startsWith(ancestro + "/");
    }

    static String[] segmentos(String ruta) {
        return ruta.isEmpty() ? new String[0] : ruta.split("/");
    }

    static String normalizar(String ruta) {
        return ruta.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    private static Integer entero(String clave) {
        try {
            int n = Integer.parseInt(clave);
            return clave.equals(String.valueOf(n)) ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object copiar(Object nodo) {
        if (!(nodo instanceof Map)) return nodo;
        TreeMap<String, Object> copia = new TreeMap<>(ORDEN);
        for (Map.Entry<?, ?> hijo : ((Map<?, ?>) nodo).entrySet()) {
            copia.put((String) hijo.getKey(), copiar(hijo.getValue()));
        }
        return copia;
    }

    /** A value in the tree's own form; null for an absent or empty one. */
    static Object convertir(Object valor) {
        if (valor == null || valor instanceof String || valor instanceof Boolean) return valor;
        if (valor instanceof Float || valor instanceof Double) return ((Number) valor).doubleValue();
        if (valor instanceof Number) return ((Number) valor).longValue();
        TreeMap<String, Object> hijos = new TreeMap<>(ORDEN);
        if (valor instanceof Map) {
            for (Map.Entry<?, ?> hijo : ((Map<?, ?>) valor).entrySet()) {
                Object convertido = convertir(hijo.getValue());
                if (convertido != null) hijos.put(String.valueOf(hijo.getKey()), convertido);
            }
        } else {
            for (Field campo : campos(valor.getClass())) {
                try {
                    Object convertido = convertir(campo.get(valor));
                    if (convertido != null) hijos.put(campo.getName(), convertido);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return hijos.isEmpty() ? null : hijos;
    }

    /** The instance fields of a model and of its superclasses: its properties by name. */
    static List<Field> campos(Class<?> clase) {
        List<Field> campos = new ArrayList<>();
        for (Class<?> c = clase; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field campo : c.getDeclaredFields()) {
                int modificadores = campo.getModifiers();
                if (!Modifier.isStatic(modificadores) && !Modifier.isTransient(modificadores) && !campo.isSynthetic()) {
                    campo.setAccessible(true);
                    campos.add(campo);
                }
            }
        }
        return campos;
    }
}
