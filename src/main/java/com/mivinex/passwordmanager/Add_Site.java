/*
 * Shows one row of the PASSWORDS table for editing and lets the user save or delete it. The row is
 * chosen by the "ID" extra of the launching intent. onCreate opens the shared password_manager
 * database, fills the four text fields from the matching row, then wires two buttons. Saving
 * replaces the row with a fresh, timestamped one, and removing asks for confirmation before
 * deleting it. Both paths, and the back key, go on to Passwords.
 */
package com.mivinex.passwordmanager;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * the activity to add datas to list 
 */
public class Add_Site  extends Activity{
	private Button saving,removing;
	private EditText note,title,username,password;
	private AdRequest adRequest;
	private SQLiteDatabase mydb;
	/**
	 * Row id as text, taken from the "ID" extra; the query and both deletes bind it, so if no row
	 * has this id the fields start empty and saving just inserts a new row.
	 */
	private String ids;
	private final String TAG = "CallRecorder";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.add_site);
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    adRequest = new AdRequest.Builder()
		.build();

	mAdView.loadAd(adRequest);
		// Same database name as the other activities; the PASSWORDS table itself is only created
		// in Login, so this screen relies on Login having run first.
		mydb = openOrCreateDatabase("password_manager", Context.MODE_PRIVATE,
				null);
		
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#056ad2")));
		actionBar.show();
		Intent i = getIntent();
		ids = i.getExtras().getString("ID");
		note = (EditText) findViewById(R.id.editText1);
		title = (EditText) findViewById(R.id.editText2);
		username = (EditText) findViewById(R.id.editText3);
		password = (EditText) findViewById(R.id.editText4);
		
		saving = (Button) findViewById(R.id.saving);
		removing = (Button) findViewById(R.id.removing);
		Cursor cursor4 = mydb.rawQuery("SELECT * FROM PASSWORDS" + " where id=?",
				new String[] { String.valueOf(ids) });

		// id is the primary key, so this loop runs at most once.
		if (cursor4.moveToFirst()) {
		
			do {
				note.setText(cursor4.getString(cursor4
                        .getColumnIndex("NOTE")));
				title.setText(cursor4.getString(cursor4
                        .getColumnIndex("title")));
				username.setText(cursor4.getString(cursor4
                        .getColumnIndex("username")));
				password.setText(cursor4.getString(cursor4
                        .getColumnIndex("password")));
				
			} while (cursor4.moveToNext());
		}
		cursor4.close();
	
		
		saving.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String currentDateandTime = sdf.format(new Date());
				// Saving is a delete followed by an insert, not an update: the new row gets a new
				// AUTOINCREMENT id and a DATENOW of the current time in "yyyy-MM-dd HH:mm:ss"
				// form, so the value held in ids no longer points at it.
				mydb.execSQL("DELETE FROM PASSWORDS WHERE id=?",
						new Object[] { String.valueOf(ids) });
				mydb.execSQL("INSERT INTO PASSWORDS (NOTE,DATENOW,title,username,password) VALUES (?,?,?,?,?)",
						new Object[] {
						note.getText().toString(),
						currentDateandTime,
						title.getText().toString(),
						username.getText().toString(),
						password.getText().toString() });
				// Passwords is started without finish(), so this activity stays on the back stack.
				Intent intent = new Intent(Add_Site.this,
						Passwords.class);
				startActivity(intent);

			}
		});
		removing.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Only the positive button deletes; the negative button's empty handler just lets
				// the dialog close and keeps the row.
				new AlertDialog.Builder(Add_Site.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(
								getResources()
										.getString(R.string.delet_note))
						.setMessage(
								getResources()
										.getString(R.string.ask_delete))

						.setPositiveButton(
								getResources()
										.getString(R.string.no_manger),
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int which) {
										mydb.execSQL("DELETE FROM PASSWORDS WHERE id=?",
												new Object[] { String.valueOf(ids) });
										Intent intent2 = new Intent(Add_Site.this,
												Passwords.class);
										startActivity(intent2);
									}

								}

						)
						.setNegativeButton(
								getResources()
										.getString(R.string.yes_manger),
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int which) {

									}
								}).show();
			}
		});

	}

	/**
	 * super is not called, so back does not finish this activity; it opens Passwords on top
	 * instead.
	 */
	@Override
	public void onBackPressed() {

		Intent intent = new Intent(getApplicationContext(),
				Passwords.class);
		startActivity(intent);

	}

}
