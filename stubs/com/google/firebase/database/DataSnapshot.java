/*
 * Stand-in for Firebase Realtime Database's DataSnapshot (not served here): an immutable copy of
 * the value at a path when the listener is called.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String clave;
    private final Object valor;

    DataSnapshot(String clave, Object valor) {
        this.clave = clave;
        this.valor = valor;
    }

    public String getKey() {
        return clave;
    }

    /** The children in key order; none for a leaf or an absent value. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> hijos = new ArrayList<>();
        if (valor instanceof Map) {
            for (Map.Entry<?, ?> hijo : ((Map<?, ?>) valor).entrySet()) {
                hijos.add(new DataSnapshot((String) hijo.getKey(), hijo.getValue()));
            }
        }
        return hijos;
    }

    /**
     * The value as a String, a number, a Boolean or a model. A model is built with its no-argument
     * constructor and gets each child whose name is one of its fields; other children are skipped.
     */
    public <T> T getValue(Class<T> clase) {
        return convertir(valor, clase);
    }

    @SuppressWarnings("unchecked")
    private static <T> T convertir(Object valor, Class<T> clase) {
        if (valor == null) return null;
        if (clase == String.class && !(valor instanceof Map)) return (T) String.valueOf(valor);
        if (valor instanceof Number) {
            Number numero = (Number) valor;
            if (clase == Integer.class || clase == int.class) return (T) Integer.valueOf(numero.intValue());
            if (clase == Long.class || clase == long.class) return (T) Long.valueOf(numero.longValue());
            if (clase == Double.class || clase == double.class) return (T) Double.valueOf(numero.doubleValue());
            if (clase == Float.class || clase == float.class) return (T) Float.valueOf(numero.floatValue());
        }
        if (valor instanceof Boolean && (clase == Boolean.class || clase == boolean.class)) return (T) valor;
        if (!(valor instanceof Map) || clase.isPrimitive() || clase.getName().startsWith("java.")) {
            throw new IllegalStateException("Failed to convert a value of type "
                    + valor.getClass().getName() + " to " + clase.getName());
        }
        try {
            Constructor<T> constructor = clase.getDeclaredConstructor();
            constructor.setAccessible(true);
            T modelo = constructor.newInstance();
            Map<?, ?> hijos = (Map<?, ?>) valor;
            for (Field campo : FirebaseDatabase.campos(clase)) {
                if (hijos.containsKey(campo.getName())) {
                    campo.set(modelo, convertir(hijos.get(campo.getName()), campo.getType()));
                }
            }
            return modelo;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clase.getName() + " needs a no-argument constructor", e);
        }
    }
}
