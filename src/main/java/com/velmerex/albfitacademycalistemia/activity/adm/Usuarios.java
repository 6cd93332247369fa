/*
 * Shows the users stored under the Firebase node Constantes.DB_USUARIOS as cards, with a pie chart
 * of how many users hold each plan, a text search, an .xls export and a per-user action menu.
 * iniciar wires the views, the adapter and a value listener. Each database change refills
 * listaUsuarios in place, sorts it and rebuilds the chart, and onDestroy removes that listener.
 * listaUsuarios, usuariosList and usuariosFilterList start as one shared list. A search swaps
 * usuariosFilterList for a filtered copy, and card binding, export and plan toggle all index into
 * it, so they follow the last search.
 */
package com.velmerex.albfitacademycalistemia.activity.adm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velmerex.albfitacademycalistemia.R;
import com.velmerex.albfitacademycalistemia.dialog.Animacion;
import com.velmerex.albfitacademycalistemia.dialog.Icono;
import com.velmerex.albfitacademycalistemia.dialog.RonaldAlertDialog;
import com.velmerex.albfitacademycalistemia.dialog.RonaldAlertDialogListener;
import com.velmerex.albfitacademycalistemia.grafica.MGrafica;
import com.velmerex.albfitacademycalistemia.grafica.Torta_PieChar_Controller;
import com.velmerex.albfitacademycalistemia.models.MUser;
import com.velmerex.albfitacademycalistemia.utilis.Constantes;
import com.velmerex.albfitacademycalistemia.utilis.Preferencias;
import com.github.mikephil.charting.charts.PieChart;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class Usuarios extends AppCompatActivity {
    /**
     * Shows the result count; set by the Firebase listener and, one second after each keystroke,
     * by the search.
     */
    TextView tv_usuarios;
    public RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * Kept after iniciar because onDestroy removes the listener through this same reference.
     */
    private DatabaseReference dbUsuarios;
    /**
     * Handle returned by addValueEventListener, kept so onDestroy can detach exactly this
     * listener.
     */
    private ValueEventListener escuchaUsuarios;
    /**
     * Filled by the Firebase listener; cleared and refilled in place, never reassigned, because
     * the adapter's list fields alias it.
     */
    private ArrayList<MUser> listaUsuarios;
    private ClienteAdapter adapter;
    /**
     * Shared by the loading spinner in iniciar and the report spinner in generarReporte; the
     * report overwrites the reference.
     */
    private ProgressDialog progressDialog;
    Preferencias preferencias;

    /**
     * The list the cards show and the export writes: either the full list or the last search
     * result, set by the adapter constructor and its filter.
     */
    public ArrayList<MUser> usuariosFilterList;
    /**
     * Full list that every search scans; set once, to listaUsuarios, by the ClienteAdapter
     * constructor.
     */
    private ArrayList<MUser> usuariosList;
    PieChart pieChart;
    /**
     * Cleared and refilled with one slice per plan on every data change.
     */
    Torta_PieChar_Controller torta_pieChar_controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usuarios);

        // Builds views, adapter and listener; the search listener checks adapter for null, so a
        // query typed before it exists is ignored.
        iniciar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list follows the users node until the screen is gone.
        dbUsuarios.removeEventListener(escuchaUsuarios);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate el menú; esto agrega elementos a la barra de acción si está presente.
        getMenuInflater().inflate(R.menu.menu_cliente, menu);
        // The search item's action view is cast to the AppCompat SearchView, so the menu must
        // declare that view class.
        MenuItem searchItem = menu.findItem(R.id.search_empresas);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Attaches the query listener that filters the adapter.
        search(searchView);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Up arrow, enabled in iniciar, closes the screen.
            case android.R.id.home: {
                Log.i("ActionBar", "Atrás!");
                finish();
                return true;
            }
            // This menu item runs the .xls export.
            case R.id.action_settings: {
                generarReporte();
                return true;
            }
        }


        // Other items get the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the export synchronously on the main thread: the progress dialog is shown and dismissed
     * inside this one call, and the toast reports whether saveExcelFile returned true.
     */
    private void generarReporte() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Generando Reporte...");
        progressDialog.show();
        Date date = new Date();
        // Second-resolution timestamp with underscores only, so the name holds no colons or
        // slashes, and exports made in different seconds get different names.
        SimpleDateFormat formatter = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
        String strDate = formatter.format(date);

        // The .xls extension matches the HSSF workbook format saveExcelFile writes.
        boolean result = saveExcelFile(this, "Usuarios"+strDate + ".xls");
        if (result) {
            Toast.makeText(this, "Guardado", Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_LONG)
                    .show();
        }
        progressDialog.dismiss();
    }

    /* Checks if external storage is mounted read-only */
    public boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and returns
     * false here too.
     */
    public boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /**
     * Builds one header row plus one row per entry of usuariosFilterList, then writes the workbook
     * under the external storage root. Returns true only when wb.write completes; unmounted
     * storage or any exception while opening or writing gives false, and the stream is closed
     * either way.
     */
    private boolean saveExcelFile(Context context, String fileName) {

        // check if available and not read only
        if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
            Log.e("TAG", "Storage not available or read only");
            // Nothing is built when storage cannot be written.
            return false;
        }

        boolean success = false;

        //New Workbook
        Workbook wb = new HSSFWorkbook();

        Cell cell = null;

        // White solid fill, used for every data cell.
        CellStyle cellStyle = wb.createCellStyle();
        cellStyle.setFillForegroundColor(IndexedColors.WHITE.getIndex());
        cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);

        // Green solid fill, used for the header row only.
        CellStyle cellStyle1 = wb.createCellStyle();
        cellStyle1.setFillForegroundColor(IndexedColors.GREEN.getIndex());
        cellStyle1.setFillPattern(CellStyle.SOLID_FOREGROUND);


        //Sheet
        Sheet sheet1 = wb.createSheet("Usuarios");

        // Generate column headings
        Row row = sheet1.createRow(0);

        // Header columns 0 to 7; the data loop writes the same eight indexes in the same order.
        cell = row.createCell(0);
        cell.setCellValue("Nro.");
        cell.setCellStyle(cellStyle1);

        cell = row.createCell(1);
        cell.setCellValue("Nombre");
        cell.setCellStyle(cellStyle1);

        cell = row.createCell(2);
        cell.setCellValue("Celular");
        cell.setCellStyle(cellStyle1);

        cell = row.createCell(3);
        cell.setCellValue("Email");
        cell.setCellStyle(cellStyle1);

        cell = row.createCell(4);
        cell.setCellValue("Fecha de registro");
        cell.setCellStyle(cellStyle1);

        cell = row.createCell(5);
        cell.setCellValue("Foto");
        cell.setCellStyle(cellStyle1);

        cell = row.createCell(6);
        cell.setCellValue("Plan");
        cell.setCellStyle(cellStyle1);

        cell = row.createCell(7);
        cell.setCellValue("Versión");
        cell.setCellStyle(cellStyle1);


        // An empty usuariosFilterList still yields a file holding just the header row.
        for (int i = 0; i < usuariosFilterList.size(); i++) {

            // Row 0 is the header, so user i lands on row i + 1.
            Row row1 = sheet1.createRow(i + 1);


            Cell cellNro = row1.createCell(0);
            // One-based position stored as text; the third user gets "3".
            cellNro.setCellValue((i + 1) + "");
            cellNro.setCellStyle(cellStyle);

            Cell cellNombre = row1.createCell(1);
            cellNombre.setCellValue(usuariosFilterList.get(i).getNombre());
            cellNombre.setCellStyle(cellStyle);



            Cell cellCelular = row1.createCell(2);
            cellCelular.setCellValue(usuariosFilterList.get(i).getTelefono());
            cellCelular.setCellStyle(cellStyle);

            Cell cellEmail = row1.createCell(3);
            cellEmail.setCellValue(usuariosFilterList.get(i).getEmail());
            cellEmail.setCellStyle(cellStyle);

            Cell cellFecha = row1.createCell(4);
            // The raw registration string is copied as it is; only the days column depends on
            // parsing it.
            cellFecha.setCellValue(usuariosFilterList.get(i).getFecha());
            cellFecha.setCellStyle(cellStyle);



            // Registration dates must match "yyyy-MM-dd HH:mm:ss". On ParseException the date
            // stays null and the days cell is left blank.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date fechaRegistro = null;
            try {
                System.out.println(usuariosFilterList.get(i).getFecha()+ "  sdcsdcsdcsdc");
                fechaRegistro = dateFormat.parse(usuariosFilterList.get(i).getFecha());
            } catch (ParseException e) {
                System.out.println(e.toString()+ "    sdcsdcsdcsdc error ");
                e.printStackTrace();
            }
            Date currentTime = new Date();

            // Example: registered at 08:00 three days ago and exported at 20:00 today is 3.5 days,
            // written as "3".
            String dias = fechaRegistro == null ? "" : numeroDiasEntreDosFechas(fechaRegistro, currentTime) + "";

            // Column 5 holds this day count.
            Cell cellDias = row1.createCell(5);
            cellDias.setCellValue(dias);
            cellDias.setCellStyle(cellStyle);

            Cell cellPlan = row1.createCell(6);
            // Plan string, such as the free or pro values cambiarProFree writes.
            cellPlan.setCellValue(usuariosFilterList.get(i).getTipoUsuario());
            cellPlan.setCellStyle(cellStyle);

            Cell cellVersion = row1.createCell(7);
            cellVersion.setCellValue(usuariosFilterList.get(i).getVersion());
            cellVersion.setCellStyle(cellStyle);




        }


        // Create a path where we will place our List of objects on external storage
        String mp = "/" + Constantes.CARPETA_PRINCIPAL + "/Alumnos";
        // The folder under the external storage root is created on first use. Files go under
        // Constantes.CARPETA_PRINCIPAL/Alumnos.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + mp;
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();

        }

        // FileOutputStream truncates a file of the same name, so an existing one is overwritten.
        File file = new File(path, fileName);

        FileOutputStream os = null;
        try {

            os = new FileOutputStream(file);
            // Serialises the whole workbook in one call; success is set only after it returns.
            wb.write(os);
            Log.w("FileUtils", "Writing file" + file);

            success = true;
        } catch (IOException e) {
            Log.w("FileUtils", "Error writing " + file, e);
        } catch (Exception e) {
            Log.w("FileUtils", "Failed to save file", e);
        } finally {
            // Runs on success and failure alike; an exception from close is dropped so it cannot
            // change the result.
            try {
                if (null != os)
                    os.close();
            } catch (Exception ex) {
            }
        }
        return success;
    }

    /**
     * The millisecond difference is truncated toward zero, so 36 hours gives 1 day. A date in the
     * future gives a negative count. fechaInicial must not be null, so callers skip a date that
     * failed to parse.
     */
    public int numeroDiasEntreDosFechas(Date fechaInicial, Date fechaFinal) {
        long diferencia = fechaFinal.getTime() - fechaInicial.getTime();
        return (int) TimeUnit.DAYS.convert(diferencia, TimeUnit.MILLISECONDS);
    }

    /**
     * Every text change filters the adapter; submit is left to the SearchView's default handling.
     */
    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) {
                    // Filtering is asynchronous, so getItemCount is not yet updated when this call
                    // returns.
                    adapter.getFilter().filter(newText);
                    // The count is read one second later, after the filter has normally published
                    // its result.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_usuarios.setText(adapter.getItemCount() + " resultados");
                        }
                    }, 1000);
                }
                // true marks the text change as handled.
                return true;
            }
        });
    }

    /**
     * Runs once from onCreate; it sets the fields that the listener, the adapter, search and
     * onDestroy rely on, and starts the load that ends the progress dialog.
     */
    public void iniciar() {
        pieChart =  findViewById(R.id.masistencia_barChart);
        // Fed one slice per plan in onDataChange through clearList and addListValues.
        torta_pieChar_controller = new Torta_PieChar_Controller(pieChart, this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        preferencias = new Preferencias(this);


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Cargando alumnos...");
        // Dismissed by the first onDataChange or by onCancelled.
        progressDialog.show();

        tv_usuarios = findViewById(R.id.usuarios);

        recyclerView = findViewById(R.id.rv_blog);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Reversed layout with stack-from-end shows the list starting from its last position.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        // Card size does not depend on adapter content, so item changes do not remeasure the
        // RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        dbUsuarios = FirebaseDatabase.getInstance().getReference(Constantes.DB_USUARIOS);
        // Keeps a local copy of the node in sync, so the list can be filled from cache.
        dbUsuarios.keepSynced(true);

        listaUsuarios = new ArrayList<>();
        // The constructor points usuariosList and usuariosFilterList at this same list.
        adapter = new ClienteAdapter(this, listaUsuarios);
        recyclerView.setAdapter(adapter);

        // Fires once with the current contents and again after every change below the node, each
        // time with the whole snapshot.
        escuchaUsuarios = dbUsuarios.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared in place, so usuariosList and, outside a search, usuariosFilterList see
                // the new contents.
                listaUsuarios.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // Each child is mapped to MUser by the Firebase mapper, matching fields by
                    // name.
                    MUser user = snapshot.getValue(MUser.class);
                    listaUsuarios.add(user);
                    System.out.println(listaUsuarios.get(listaUsuarios.size()-1).getTipoUsuario()  + "   ascacasc");
                }
                // Count of all users; a running search keeps its older filtered copy until the
                // query changes.
                tv_usuarios.setText(listaUsuarios.size() + " resultados");
                adapter.notifyDataSetChanged();

                // Descending by tipoUsuario, so "pro" comes before "free" and equal plans become
                // neighbours, which the counting loop needs. Every user must have a non-null
                // tipoUsuario.
                Collections.sort(listaUsuarios, new Comparator<MUser>() {
                    public int compare(MUser usuario1, MUser usuario2) {
                        return usuario2.getTipoUsuario().compareTo(usuario1.getTipoUsuario());
                    }
                });

                // Cuenta los usuarios consecutivos de cada tipo en la lista ordenada
                List<MGrafica> gruposGraficas = new ArrayList<MGrafica>();
                // Run-length count over the sorted list. With [pro, pro, free]: i=0 counts j=0 and
                // j=1, sets i to 1 and breaks at j=2; the outer i++ moves to 2. Result: slices "
                // pro - 2" with 2 and " free - 1" with 1.
                for (int i = 0; i < listaUsuarios.size(); i++) {
                    int cantidad = 0;
                    String tipoUsuario = listaUsuarios.get(i).getTipoUsuario();

                    for (int j = i; j < listaUsuarios.size(); j++) {
                            if (tipoUsuario.equals(listaUsuarios.get(j).getTipoUsuario())) {
                                cantidad++;
                            }else{
                                break;
                            }
                            // Leaves i on the last match, so the outer i++ lands on the first user
                            // of the next plan.
                            i = j;


                    }
                    gruposGraficas.add(new MGrafica(" "+tipoUsuario + " - " + cantidad, cantidad));
                }
                // Old slices go first, so a reload replaces the chart instead of adding to it.
                torta_pieChar_controller.clearList();
                torta_pieChar_controller.addListValues(gruposGraficas);


                progressDialog.dismiss();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read, such as a permission denial, still closes the spinner and
                // leaves the list empty.
                progressDialog.dismiss();

            }

        });

    }

    /**
     * Shows usuariosFilterList and filters it by name, phone or email. The full list stays in
     * usuariosList.
     */
    public class ClienteAdapter extends RecyclerView.Adapter<myViewHolader> implements Filterable {
        /**
         * The activity passed in; used as Glide's context.
         */
        private Context context;


        /**
         * Sets the activity's fields, not fields of the adapter. Both names point to the list
         * passed in, so users added by the Firebase listener show up without reassignment. This
         * holds until a non-empty search replaces usuariosFilterList with a new list.
         */
        ClienteAdapter(Context context, ArrayList<MUser> usuarios) {
            usuariosList = usuarios;
            usuariosFilterList = usuarios;
            this.context = context;

        }

        @Override
        public myViewHolader onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View view = inflater.inflate(R.layout.card_usuario, viewGroup, false);
            return new myViewHolader(view);
        }

        @Override
        public void onBindViewHolder(myViewHolader holder, final int position) {
            // Loads getFoto cropped to fill the image, showing R.drawable.icono until it arrives;
            // SOURCE keeps the downloaded original in the disk cache.
            Glide.with(context)
                    .load(usuariosFilterList.get(position).getFoto())
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icono)
                    .into(holder.imageView);
            holder.nombres.setText(usuariosFilterList.get(position).getNombre());
            holder.telefono.setText(usuariosFilterList.get(position).getTelefono());
            holder.plan.setText(usuariosFilterList.get(position).getTipoUsuario());
            holder.correo.setText(usuariosFilterList.get(position).getEmail());
            holder.fecha.setText(usuariosFilterList.get(position).getFecha());
            holder.version.setText(usuariosFilterList.get(position).getVersion());

            // Same parse and day count as the export, so card and sheet agree; an unparseable date
            // leaves the text empty.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date fechaRegistro = null;
            try {
                System.out.println(usuariosFilterList.get(position).getFecha()+ "  sdcsdcsdcsdc");
                fechaRegistro = dateFormat.parse(usuariosFilterList.get(position).getFecha());
            } catch (ParseException e) {
                System.out.println(e.toString()+ "    sdcsdcsdcsdc error ");
                e.printStackTrace();
            }
            Date currentTime = new Date();

            String dias = fechaRegistro == null ? "" : numeroDiasEntreDosFechas(fechaRegistro, currentTime) + "";

            // imagen_link shows the day count.
            holder.imagen_link.setText(dias);


            // position is captured at bind time; the listener reads usuariosFilterList at that
            // index when pressed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final MUser cliente = usuariosFilterList.get(position);
                    tocarItem(cliente,cliente.getFecha(), position);
                    // false leaves the long press unconsumed.
                    return false;
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero cards.
            return (usuariosFilterList == null) ? 0 : usuariosFilterList.size();
        }

        @Override
        public Filter getFilter() {
            // A new Filter per call, holding no state of its own.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    // The result stays local: this runs off the main thread, and publishResults
                    // hands it to the adapter there.
                    ArrayList<MUser> filtrada;
                    // An empty query points the visible list back at the full list.
                    if (charString.isEmpty()) {
                        filtrada = usuariosList;
                    } else {
                        ArrayList<MUser> filteredList = new ArrayList<>();
                        for (MUser row : usuariosList) {
                            // Case-insensitive substring match on name, phone or email; "ana"
                            // matches "Mariana" and "77" matches a phone containing it. Name,
                            // phone and email must be non-null.
                            if (row.getNombre().toLowerCase().contains(charString.toLowerCase()) || row.getTelefono().toLowerCase().contains(charString.toLowerCase()) || row.getEmail().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }
                        filtrada = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filtrada;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Filtering runs off the main thread, and the result is published here on the
                    // main thread. The adapter and saveExcelFile both read
                    // usuariosFilterList, so the export holds the last search result.
                    usuariosFilterList = (ArrayList<MUser>) filterResults.values;
                    // Rebinds every card against the swapped list.
                    notifyDataSetChanged();
                }
            };
        }

    }

    /**
     * Holds the views of one card_usuario so binding does not look them up again.
     */
    public static class myViewHolader extends RecyclerView.ViewHolder {

        ImageView imageView;
        /**
         * fecha shows the raw registration string, imagen_link the days since it.
         */
        TextView nombres, fecha, telefono, correo, imagen_link, plan,version;

        myViewHolader(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.card_usuario_imagen);
            plan = itemView.findViewById(R.id.card_usuario_plan);
            nombres = itemView.findViewById(R.id.card_usuario_nombres);
            telefono = itemView.findViewById(R.id.card_usuario_telefono);
            correo = itemView.findViewById(R.id.card_usuario_correo);
            fecha = itemView.findViewById(R.id.card_usuario_fecha);
            imagen_link = itemView.findViewById(R.id.card_usuario_imagen_link);
            version = itemView.findViewById(R.id.card_usuario_version);


        }
    }

    /**
     * Dialog item indexes follow the order options are added: 0 call, 1 WhatsApp, 2 share, 3 plan
     * toggle.
     */
    private void tocarItem(final MUser cliente, String fechaRegistro, final int pos) {
        final ArrayList<String> listItems = new ArrayList<>();
        listItems.add("Llamar");
        listItems.add("Mensaje WhatsApp");
        listItems.add("Enviar datos");
        // Only the exact string free offers Hacer Pro; any other plan offers Hacer Free.
        if(cliente.getTipoUsuario().equals("free")){
            listItems.add("Hacer Pro");
        }else{
            listItems.add("Hacer Free");
        }


        // Not cancelable by back or an outside tap, so only an option or CANCELAR closes it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setTitle("" + cliente.getNombre())
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listItems), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0: {

                                // llamar adds the number prefix itself.
                                llamar(cliente.getTelefono());

                                break;
                            }
                            case 1: {

                                // The same prefix llamar adds is added here before the number.
                                mensajeWhatsApp("591" + cliente.getTelefono());
                                break;
                            }
                            case 2: {

                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                // Shares the text of cliente.toString() through the system
                                // chooser.
                                shareIntent.putExtra(Intent.EXTRA_TEXT, cliente.toString());
                                startActivity(Intent.createChooser(shareIntent, "Compartir datos:"));
                                break;
                            }
                            case 3: {

                                // The option's own text, Hacer Pro or Hacer Free, becomes the
                                // confirmation message.
                                cambiarProFree(cliente,listItems.get(3),pos);

                                break;
                            }


                            default: {

                                break;
                            }
                        }
                    }
                }).setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // Builder.show creates and displays the dialog in one step.
        alertDialog.show();

    }


    /**
     * Asks for confirmation, then flips the plan: it writes users/<uid>/tipoUsuario in the
     * database and sets the same value on the in-memory user at pos.
     */
    private void cambiarProFree(final MUser cliente, String mensaje , final int pos ) {

        new RonaldAlertDialog.Builder(this)
                .setTitle("Confirmación")
                .setMessage(mensaje)
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_add, Icono.Gone)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        // Decided from the plan at confirm time: free becomes pro, anything else
                        // becomes free.
                        if(cliente.getTipoUsuario().equals("free")){
                            FirebaseDatabase.getInstance().getReference("users").child(cliente.getUid()).child("tipoUsuario").setValue("pro");
                            // pos is the card position from bind time, so usuariosFilterList must
                            // be unchanged since the long press.
                            usuariosFilterList.get(pos).setTipoUsuario("pro");
                        }else{
                            FirebaseDatabase.getInstance().getReference("users").child(cliente.getUid()).child("tipoUsuario").setValue("free");
                            usuariosFilterList.get(pos).setTipoUsuario("free");
                        }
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
     * Opens WhatsApp's public send endpoint for the number; if no app handles the view intent,
     * startActivity throws and the toast is shown instead.
     */
    private void mensajeWhatsApp(String numero) {

        try {
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + numero);
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(sendIntent);

        } catch (Exception e) {
            Toast.makeText(this, "Funcion no disponible version de Android incompatible", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Opens the dialer with the number filled in; ACTION_DIAL needs no call permission because the
     * user places the call.
     */
    public void llamar(String telefono) {
        telefono = ("591" + telefono);
        if (!TextUtils.isEmpty(telefono)) {
            String dial = "tel:" + telefono;
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
        } else {
            Toast.makeText(this, "Enter a phone number", Toast.LENGTH_SHORT).show();
        }
    }

}
