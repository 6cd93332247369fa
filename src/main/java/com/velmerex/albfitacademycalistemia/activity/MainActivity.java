/*
 * Main screen of the app: it sets up a navigation drawer whose header shows the signed-in user's
 * name, photo and plan label, and it runs an image carousel. One-time Firebase Realtime Database
 * reads fill in the user's plan type, reveal the admin entry for listed e-mails, and load the
 * carousel image URLs. The carousel is driven by a Timer that carrusel starts and onPause cancels.
 * The reanudada flag and the mViewPager field together decide whether onResume or the image
 * callback starts it. Drawer entries and public View-taking handlers open other screens, a share
 * sheet, external apps or web pages, and the sign-out flow.
 */
package com.velmerex.albfitacademycalistemia.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.velmerex.albfitacademycalistemia.R;
import com.velmerex.albfitacademycalistemia.activity.adm.AdmContenido;
import com.velmerex.albfitacademycalistemia.activity.adm.BlogCrear;
import com.velmerex.albfitacademycalistemia.activity.adm.Usuarios;
import com.velmerex.albfitacademycalistemia.adapter.MyPagerBanner;
import com.velmerex.albfitacademycalistemia.dialog.Animacion;
import com.velmerex.albfitacademycalistemia.dialog.Icono;
import com.velmerex.albfitacademycalistemia.dialog.RonaldAlertDialog;
import com.velmerex.albfitacademycalistemia.dialog.RonaldAlertDialogListener;
import com.velmerex.albfitacademycalistemia.utilis.Permisos;
import com.velmerex.albfitacademycalistemia.utilis.Preferencias;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.firebase.ui.auth.AuthUI;
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener {
    /**
     * Used only by getFacebookPageURL: the web address is embedded in the newer app URI or
     * returned as-is, and the page id is used for older app versions.
     */
    public static String FACEBOOK_URL = "https://www.facebook.com/ExampleAcademy/";
    public static String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";

    ViewPagerIndicator mViewPagerIndicator;
    ViewPager mViewPager;
    /**
     * URLs of the carousel images, in database child order; its size is the wrap point for
     * position in carrusel.
     */
    List<String> items_name;
    Preferencias preferencias;
    DrawerLayout drawer;
    Permisos permisos;
    /**
     * Index of the next carousel page to show; being a field, it survives pause and resume, so the
     * carousel continues where it stopped.
     */
    private int position;
    /**
     * Milliseconds between carousel slides, passed as the Timer period.
     */
    private static final Integer DURATION = 5000;
    /**
     * Replaced by a new Timer on every carrusel call that passes the reanudada check.
     */
    private Timer timer = null;
    /** Between onResume and onPause: only then may the carousel's timer run. */
    private boolean reanudada;
    private FirebaseAuth mAuth;

    /**
     * Kept as a field because the asynchronous configuration callback in iniciar must reach it
     * after iniciar has returned.
     */
    TextView nav_adm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before iniciar and cargarImagenes, since both look up views with
        // findViewById.
        setContentView(R.layout.activity_main);
        iniciar();
        cargarImagenes();
    }

    /**
     * Builds the drawer and its header, then starts two independent one-time database reads (plan
     * type and admin list) and asks for permissions; the reads complete later on the main thread,
     * after this method returns.
     */
    private void iniciar() {
        preferencias = new Preferencias(this);
        drawer = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        Toolbar toolbar = findViewById(R.id.toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        // syncState aligns the toggle's icon with the drawer's current open/closed state; the
        // following setNavigationIcon then replaces the drawable with a custom menu icon.
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_menu);

        navigationView.setNavigationItemSelectedListener(this);

        View headerLayout = navigationView.getHeaderView(0); // 0-index header

        ImageView ivMenuPerfil = headerLayout.findViewById(R.id.iv_menu_perfil);
        ImageView ivMenuPlan = headerLayout.findViewById(R.id.iv_menu_plan);

        // Tapping the plan image offers an upgrade; the positive button opens a WhatsApp chat
        // through msjWhatsApp, and the negative one only closes the dialog.
        ivMenuPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new RonaldAlertDialog.Builder(MainActivity.this)
                        .setTitle("Plan pro")
                        .setMessage("")
                        .setNegativeBtnText("Cancelar")
                        .setPositiveBtnText("Hacer pro")
                        .setAnimation(Animacion.POP)
                        .isCancellable(true)
                        .setIcon(R.drawable.icono_app, Icono.Gone)
                        .OnPositiveClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                MainActivity.this.msjWhatsApp();
                            }
                        })
                        .OnNegativeClicked(new RonaldAlertDialogListener() {
                            @Override
                            public void OnClick() { }
                        })
                        .build();
            }
        });

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference mFirebaseDatabase;
        // Reads users/<uid> once, where the uid comes from the stored preferences.
        mFirebaseDatabase = database.getReference("users/" + preferencias.getUserUid());

        mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Only the values "free" and "pro" update the stored plan type; any other value,
                // or no tipoUsuario child, leaves the previous stored value in place.
                for (DataSnapshot objSnapshot : dataSnapshot.getChildren()) {
                    if (objSnapshot.getKey().equals("tipoUsuario")) {
                        String tipo = objSnapshot.getValue(String.class);
                        if (tipo.equals("free")) {
                            preferencias.setTipoDeUsuario("free");
                        } else if (tipo.equals("pro")) {
                            preferencias.setTipoDeUsuario("pro");
                        }
                    }
                }

                // The label is set from the stored type after the loop, so a previously stored
                // type is still shown when the database had none.
                Button boton = headerLayout.findViewById(R.id.bt_menu_plan);

                if (preferencias.getTipoDeUsuario().equals("free")) {
                    // If the stored date cannot be parsed, dias passes a null date on and the
                    // resulting exception is caught here, leaving the button text unchanged.
                    try {
                        // Seven minus the whole days since the stored date, e.g. a date three days
                        // ago gives 7 - 3 = 4 and the text shows 4 days left; at seven or more
                        // days, dias is zero or negative and the upgrade text is shown instead.
                        int dias = 7 - dias();
                        if (dias > 0) {
                            boton.setText("Plan pro te quedan " + dias + " dias.");
                        } else {
                            boton.setText("Plan free actualiza tu plan.");
                        }
                    } catch (Exception e) {
                    }
                } else {
                    boton.setText("Plan " + preferencias.getTipoDeUsuario());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        // Writes the fixed string "2" into users/<uid>/version each time this screen is created.
        mFirebaseDatabase = database.getReference("users/" + preferencias.getUserUid());
        DatabaseReference version = mFirebaseDatabase.child("version");
        version.setValue("2");


        TextView tvNombre = headerLayout.findViewById(R.id.tv_menu_nombre);
        tvNombre.setText(preferencias.getUserName());
        Glide.with(ivMenuPerfil.getContext())
                .load(preferencias.getUserImgUrl())
                .centerCrop()
                .error(R.drawable.icono)
                .into(ivMenuPerfil);

        TextView nav_perfil = headerLayout.findViewById(R.id.nav_perfil);
        nav_adm = headerLayout.findViewById(R.id.nav_mis_pedidos);
        TextView nav_ubicacion = headerLayout.findViewById(R.id.nav_mis_ubicacion);
        TextView nav_blog = headerLayout.findViewById(R.id.nav_mis_blog);
        TextView nav_cerrarsesion = findViewById(R.id.nav_cerrarSesion);
        TextView nav_contactar = findViewById(R.id.nav_contactar);
        TextView nav_agro_maquinarias = findViewById(R.id.nav_agro_maquinarias);

        nav_blog.setOnClickListener(this);
        nav_adm.setOnClickListener(this);
        nav_agro_maquinarias.setOnClickListener(this);
        nav_perfil.setOnClickListener(this);
        nav_ubicacion.setOnClickListener(this);
        nav_cerrarsesion.setOnClickListener(this);
        nav_contactar.setOnClickListener(this);


        // Requests permissions first and then checks them; when verificar reports false, an
        // explanatory dialog is shown whose two buttons both just close it.
        permisos = new Permisos(this);
        permisos.solicitarPermisos();
        boolean permisosAceptados = permisos.verificar();
        if (!permisosAceptados) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Permisos necesarios")
                    .setMessage("Para mejorar tu experiencia acepta los siguientes permisos.")
                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    })
                    .setNegativeButton("Más tarde", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
        }

        DatabaseReference referenciaConfiguraciones;
        referenciaConfiguraciones = database.getReference("configuraciones");
        referenciaConfiguraciones.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                for (DataSnapshot objSnapshot : dataSnapshot.getChildren()) {
                    if (objSnapshot.getKey().equals("adm")) {
                        // "adm" holds the administrator e-mails separated by "/"
                        String adm = objSnapshot.getValue(String.class);
                        String[] lista = adm.split("/");
                        for (int i = 0; i < lista.length; i++) {
                            if (preferencias.getUserMail().equals(lista[i])) {
                                nav_adm.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

    }

    /**
     * The message text is already percent-encoded (%20 for spaces) because it is concatenated
     * straight into the query string. Any exception from starting the view intent is caught and
     * reported with a toast instead of crashing.
     */
    private void msjWhatsApp() {
        String toNumber = "15550100000"; // Replace with mobile phone number without +Sign or leading zeros.
        String text = "Me%20interesa%20hacer%20pro%20ALBFIT%20ACADEMY";

        try {
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + toNumber + "&text=" + text);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "Función no disponible versión de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the whole days elapsed from the stored date preference to now. A parse failure is
     * only printed, so fecha1 stays null and the exception surfaces in numeroDiasEntreDosFechas.
     */
    private int dias() {

        //diferencia de fechas
        Date fecha1 = null;
        // The pattern must match the stored string exactly, e.g. "2000-01-31 08:00:00"; the parsed
        // time is read in the device's default time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date fecha2;
        try {
            System.out.println(preferencias.getFecha() + "  sdcsdcsdcsdc");
            fecha1 = dateFormat.parse(preferencias.getFecha());

        } catch (ParseException e) {
            System.out.println(e.toString() + "    sdcsdcsdcsdc error ");
            e.printStackTrace();

        }

        fecha2 = new Date();

        return numeroDiasEntreDosFechas(fecha1, fecha2);
    }

    /**
     * Subtracts the two instants in milliseconds and converts to days. TimeUnit truncates toward
     * zero, so 47 hours gives 1 day, and a fecha1 later than fecha2 gives a negative count.
     */
    public int numeroDiasEntreDosFechas(Date fecha1, Date fecha2)
    {
        long diferencia = fecha2.getTime() - fecha1.getTime();
        return (int) TimeUnit.DAYS.convert(diferencia, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onPause() {
        super.onPause();
        reanudada = false;
        if (timer != null) {
            // Stops the carousel ticks while the activity is paused; onResume starts them again.
            // timer stays null until carrusel has been called.
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reanudada = true;
        // The pager is set once the images have arrived.
        if (mViewPager != null) {
            // items_name is non-null whenever mViewPager is, because the image callback fills the
            // list before it assigns the pager.
            carrusel(items_name.size());
        }
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open drawer; only with the drawer closed does it ask before
        // leaving.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            new RonaldAlertDialog.Builder(this)
                    .setTitle("Aviso")
                    .setMessage("¿Desea salir de ALBFIT ACADEMY?")
                    .setNegativeBtnText("Cancelar")
                    .setPositiveBtnText("Si")
                    .setAnimation(Animacion.POP)
                    .isCancellable(true)
                    .setIcon(R.drawable.icono_app, Icono.Gone)
                    .OnPositiveClicked(new RonaldAlertDialogListener() {
                        @Override
                        public void OnClick() {
                            // finishAffinity finishes this activity and every activity below it in
                            // the same task, closing the app's stack rather than just this screen.
                            MainActivity.this.finishAffinity();
                        }
                    })
                    .OnNegativeClicked(new RonaldAlertDialogListener() {
                        @Override
                        public void OnClick() {}
                    })
                    .build();

        }
    }


    /**
     * Loads carousel image URLs from the "carrusel" node once, then binds the pager, its indicator
     * and the auto-advance timer.
     */
    private void cargarImagenes() {

        items_name = new ArrayList<String>();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference mFirebaseDatabase = database.getReference("carrusel");

        // keepSynced keeps a local copy of this node synced, so later reads can be served from the
        // cache.
        mFirebaseDatabase.keepSynced(true);
        mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot imagenes) {
                // The list is rebuilt inside the callback, and the adapter receives this new list,
                // not the empty one created above.
                items_name = new ArrayList<String>();
                for (DataSnapshot imagen : imagenes.getChildren()) {
                    String urlImagen = imagen.getValue(String.class);
                    items_name.add(urlImagen);
                }

                mViewPagerIndicator = findViewById(R.id.view_pager_indicator_login);
                mViewPager = findViewById(R.id.vp_imagenes_login);
                // The adapter is created only after all URLs are collected, so it sees the
                // complete list at once.
                mViewPager.setAdapter(new MyPagerBanner(MainActivity.this, items_name));
                mViewPagerIndicator.setupWithViewPager(mViewPager);
                // If the activity is paused at this moment, carrusel returns early and the next
                // onResume starts the timer instead.
                carrusel(items_name.size());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }


    /**
     * Advances the pager every DURATION milliseconds through pages 0 to size-1 and back to 0. It
     * runs only while resumed, so each Timer it creates is one that onPause will cancel.
     */
    public void carrusel(final int size) {
        // Images that arrive while the screen is paused or gone wait for onResume, so that no
        // timer runs that onPause won't cancel.
        if (!reanudada) {
            return;
        }
        timer = new Timer();

        if (timer != null) {
            try {
                // Delay 0 makes the first tick fire immediately, so after a resume the page at the
                // saved position is shown right away.
                timer.scheduleAtFixedRate(new TimerTask() {

                    @Override

                    public void run() {
                        // TimerTask runs on the Timer's background thread, and the ViewPager may
                        // only be changed on the UI thread, so each tick is posted there.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // With size 3, successive ticks show pages 0, 1, 2, then position
                                // reaches 3, is reset to 0, and the cycle repeats.
                                mViewPager.setCurrentItem(position);
                                position++;
                                if (position == size) {
                                    position = 0;
                                }
                            }
                        });
                    }
                }, 0, DURATION);
            } catch (Exception e) {
            }
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public void onClick(View view) {
        // Routes the drawer header and drawer text entries registered in iniciar; ids without a
        // case here do nothing.
        switch (view.getId()) {
            case R.id.nav_perfil:
                Intent intent = new Intent(MainActivity.this, Perfil.class);
                MainActivity.this.startActivity(intent);
                break;
            case R.id.nav_mis_blog:
                Intent intent2 = new Intent(MainActivity.this, Blog.class);
                MainActivity.this.startActivity(intent2);
                break;
            case R.id.nav_mis_ubicacion:
                Intent intent3 = new Intent(MainActivity.this, UbicacionAcademia.class);
                MainActivity.this.startActivity(intent3);
                break;
            case R.id.nav_mis_pedidos:
                adm();
                break;
            case R.id.nav_cerrarSesion:
                cerrarsesion();
                break;
            case R.id.nav_contactar:
                compartirApp();
                break;
        }
    }

    private void adm() {

        // The chosen index maps by position: 0 opens content administration, 1 blog creation, 2
        // the user list; cancel only closes the dialog.
        final CharSequence[] items = {"Contenido", "Blog", "Alumnos"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Menú Adm");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        Intent intent = new Intent(MainActivity.this, AdmContenido.class);
                        MainActivity.this.startActivity(intent);
                        break;
                    case 1:
                        Intent intent2 = new Intent(MainActivity.this, BlogCrear.class);
                        MainActivity.this.startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(MainActivity.this, Usuarios.class);
                        MainActivity.this.startActivity(intent3);
                        break;

                }
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asks for confirmation first; only the positive button calls logout.
     */
    private void cerrarsesion() {
        new RonaldAlertDialog.Builder(MainActivity.this)
                .setTitle("Confirmación")
                .setMessage("Cerrar Sesión")
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_add, Icono.Gone)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        MainActivity.this.logout();
                    }
                })
                .OnNegativeClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                    }
                })
                .build();
    }


    /**
     * Clears the stored push token under users/<uid>/token, then signs out according to the stored
     * login type: 1 for the Facebook path, 2 for the FirebaseUI path. For any other value, only
     * the token is cleared and the user stays on this screen.
     */
    private void logout() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference mFirebaseDatabase;
        mFirebaseDatabase = database.getReference("users");
        mFirebaseDatabase.child(preferencias.getUserUid()).child("token").setValue("");
        if (preferencias.getTipoInicioSesion() == 1) {
            FacebookSdk.sdkInitialize(MainActivity.this);
            mAuth = FirebaseAuth.getInstance();
            LoginManager.getInstance().logInWithReadPermissions(MainActivity.this, Arrays.asList("public_profile, email"));
            mAuth.signOut();
            LoginManager.getInstance().logOut();
            // In this branch both sign-outs are synchronous calls, so local data is cleared
            // immediately afterward.
            cerrarSesion();
        } else if (preferencias.getTipoInicioSesion() == 2) {
            // FirebaseUI sign-out is asynchronous; onComplete fires on both success and failure,
            // so local data is cleared and the login screen opened either way.
            AuthUI.getInstance()
                    .signOut(this)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            Toast.makeText(MainActivity.this, "Se ha cerrado la sesión.", Toast.LENGTH_SHORT).show();
                            cerrarSesion();
                        }
                    });
        }
    }

    /**
     * Wipes stored preferences, so the next launch has no cached user data, then opens the login
     * screen.
     */
    public void cerrarSesion() {
        preferencias.borrarPreferencias();

        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every existing activity in the task, this one
        // included, so Back cannot return to the signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }


    public void seleccionar(View view) {
        Intent intent = new Intent(MainActivity.this, ElegirRutina.class);
        MainActivity.this.startActivity(intent);
    }

    /**
     * Logs a SHARE analytics event tagged with the item id "compartirApp" before opening the
     * system share sheet.
     */
    private void compartirApp() {
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "compartirApp");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);


        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBody = "ALBFIT ACADEMY \nEntrena calistenia según tu objetivo y tu propio nivel. Coach certificado G-SE, FESWC y prevención de riesgos contra  lesiones." +
                "\nDescarga aquí:\n" + "https://bit.ly/ExampleAcademyApp";
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser forces the app picker to show every time, even if the user has set a
        // default app for sharing text.
        startActivity(Intent.createChooser(intent, "Compartir aplicación:"));
    }

    public void videos(View view) {
        Intent intent = new Intent(MainActivity.this, ElegirRutina.class);
        MainActivity.this.startActivity(intent);
    }

    /**
     * Same flow as msjWhatsApp but with a greeting text; a failure to start the intent is shown as
     * a toast.
     */
    public void whatsapp(View view) {
        String toNumber = "15550100000"; // Replace with mobile phone number without +Sign or leading zeros.
        String text = "Hola%20ALBFIT%20ACADEMY";

        try {
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + toNumber + "&text=" + text);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "Función no disponible versión de Android incompatible", Toast.LENGTH_LONG).show();
        }
    }

    public void ubicacion(View view) {
        Intent intent = new Intent(MainActivity.this, UbicacionAcademia.class);
        MainActivity.this.startActivity(intent);
    }

    public void instagram(View view) {
        Uri uri = Uri.parse("http://instagram.com/u/exampleacademy");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        // Restricting the intent to the Instagram app package makes startActivity throw when that
        // app is not installed.
        likeIng.setPackage("com.instagram.android");

        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            // The fallback intent has no package set, so any browser or app that handles the web
            // address can open it.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/exampleacademy")));
        }
    }

    public void blog(View view) {
        Intent intent2 = new Intent(MainActivity.this, Blog.class);
        MainActivity.this.startActivity(intent2);
    }

    public void facebook(View view) {
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        // The URI depends on whether the Facebook app is installed; with no app, the plain web
        // address goes to a browser.
        String facebookUrl = getFacebookPageURL(this);
        facebookIntent.setData(Uri.parse(facebookUrl));
        startActivity(facebookIntent);
    }

    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // selects the web-address branch below; otherwise the installed versionCode picks
            // between the two app URI forms.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

}
