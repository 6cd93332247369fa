/*
 * Shows the blog as a two-line list. A live listener on the Constantes.DB_BLOG node rebuilds the
 * whole list on every change, turning each post into a row whose first line is the title and whose
 * second holds the date above the text.
 */
package com.velmerex.albfitacademycalistemia.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.velmerex.albfitacademycalistemia.R;
import com.velmerex.albfitacademycalistemia.models.MBlog;
import com.velmerex.albfitacademycalistemia.utilis.Constantes;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The blog posts under Constantes.DB_BLOG, newest first, following every change.
 */
public class Blog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);
        final ListView lvBlog = findViewById(R.id.lv_blog);

        // addValueEventListener fires once with the current data and again after each change, so
        // every call builds a fresh list and replaces the adapter instead of appending to the old
        // one.
        FirebaseDatabase.getInstance().getReference(Constantes.DB_BLOG).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Keys are the publication dates, which come in time order: each post goes first.
                List<Map<String, String>> publicaciones = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    MBlog blog = snapshot.getValue(MBlog.class);
                    Map<String, String> fila = new HashMap<>();
                    fila.put("titulo", blog.getTitulo());
                    // Date and text share the second line, split by a newline, because
                    // simple_list_item_2 offers only two text views.
                    fila.put("texto", blog.getFecha() + "\n" + blog.getTexto());
                    publicaciones.add(0, fila);
                }
                // SimpleAdapter binds the "titulo" key of each row map to text1 and "texto" to
                // text2.
                lvBlog.setAdapter(new SimpleAdapter(Blog.this, publicaciones, android.R.layout.simple_list_item_2,
                        new String[]{"titulo", "texto"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
