/*
 * Shows one row per stored vehicle and reloads the rows from JCGSQLiteHelper on every onResume. A
 * tap opens the record by passing its database id as the "book" extra, and the Add button opens
 * the AddBlueBook form. The books field and the adapter's titles are built from the same list in
 * the same order, so a row position indexes straight into books.
 */
package com.torrerel.roadsafety;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.torrerel.roadsafety.bbook.BBooks;
import com.torrerel.roadsafety.bbook.JCGSQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved vehicle records by title. A tap opens the record in BookActivity.
 */
public class ListBook extends ListActivity {

    JCGSQLiteHelper db;
    List<BBooks> books;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_book);
        db = new JCGSQLiteHelper(getApplicationContext());

        Button add = (Button) findViewById(R.id.btn_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ListBook.this, AddBlueBook.class));
            }
        });
    }

    /**
     * Reads the records again each time the list shows, so an edit or a delete in BookActivity
     * shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        books = db.getAllBooks();
        List<String> titles = new ArrayList<String>();
        for (BBooks book : books) {
            titles.add(book.getVehicle_no());
        }
        setListAdapter(new ArrayAdapter<String>(this, R.layout.row_layout, R.id.listText, titles));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(this, BookActivity.class);
        // The id is passed rather than the position, so BookActivity reads the record afresh;
        // get(position) relies on books still matching the rows set in the last onResume.
        intent.putExtra("book", books.get(position).getId());
        startActivity(intent);
    }
}
