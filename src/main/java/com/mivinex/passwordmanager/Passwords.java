/*
 * Loads every row of the PASSWORDS table when the activity is created and shows them in a list
 * through ListAdapter. Tapping a row opens Add_Site with that row's id as the "ID" extra. The add
 * button opens Add_Site with "0", and the change button opens Config. The lists are filled only in
 * onCreate, so rows saved later appear only in a newly created instance.
 */
package com.mivinex.passwordmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * the activity that lists the saved passwords
 */
public class Passwords extends Activity {
	private SQLiteDatabase mydb;
	private ListView list;
	private Button add, change;
	/**
	 * These three lists stay index-aligned, so position n in each describes the same row; the
	 * click listener depends on this.
	 */
	private ArrayList<String> titles = new ArrayList<String>();
	private ArrayList<String> dates = new ArrayList<String>();
	private ArrayList<String> ids = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passwords);
		mydb = openOrCreateDatabase("password_manager", Context.MODE_PRIVATE,
				null);
		list = (ListView) findViewById(R.id.list);
		add = (Button) findViewById(R.id.add);
		change = (Button) findViewById(R.id.change);

		// On an empty table, moveToFirst returns false, the lists stay empty and the adapter shows
		// no rows.
		Cursor cursor = mydb.rawQuery("SELECT * FROM PASSWORDS", null);
		if (cursor.moveToFirst()) {
			do {
				titles.add(cursor.getString(cursor.getColumnIndex("title")));
				dates.add(cursor.getString(cursor.getColumnIndex("DATENOW")));
				ids.add(cursor.getString(cursor.getColumnIndex("id")));
			} while (cursor.moveToNext());
		}
		// The values have already been copied into the lists, so the cursor can be closed before
		// the adapter is built.
		cursor.close();
		list.setAdapter(new ListAdapter(this, titles, dates, ids));

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position picks from ids, and the listener's own id argument is ignored:
				// tapping position 1 with ids ["1","2"] sends "2".
				open(ids.get(position));
			}
		});
		// ids start at 1, so no row has the id 0: Add_Site opens empty
		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				open("0");
			}
		});
		change.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Passwords.this, Config.class));
			}
		});
	}

	private void open(String id) {
		Intent intent = new Intent(Passwords.this, Add_Site.class);
		intent.putExtra("ID", id);
		startActivity(intent);
	}
}
