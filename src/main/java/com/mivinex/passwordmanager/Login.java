/*
 * Guards the stored entries behind the PIN. onCreate creates the PASSWORDS table if it is missing,
 * sends the user to Config when no PIN row exists, starts loading an interstitial ad and wires the
 * login button. On click, the typed text is compared with the PIN in row 1. A match opens
 * Passwords and shows the ad once it loads; a mismatch clears the input and shows an error. Back
 * offers a dialog to rate the app in the market or go to the home screen.
 */
package com.mivinex.passwordmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * the activity for login after pin was inserted
 */
public class Login extends Activity
{
    private Button connects;
    private TextView fieled;
    private EditText pin;
	private SQLiteDatabase mydb;
	private InterstitialAd interstitial;
	private AdRequest adRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);
		mydb = openOrCreateDatabase("password_manager", Context.MODE_PRIVATE,
				null);
		
		// Login is the only place that creates PASSWORDS, which Add_Site later reads.
		mydb.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "PASSWORDS"
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,NOTE varchar, DATENOW varchar,title varchar,username varchar,password varchar);");
	
	Cursor cursor3 = mydb.rawQuery("SELECT pin FROM pin "
			+ " WHERE id='1' ", null);

	// Only the else branch acts: with no PIN row Config is started, but this activity is not
	// finished, so the setup below still runs and it stays beneath Config.
	if (cursor3.moveToFirst()) {
	
		while (cursor3.moveToNext()) {
		
				
		}
	}
	else{
		Intent intent = new Intent(
                this, Config.class);
        startActivity(intent);
	}
	cursor3.close();
	interstitial = new InterstitialAd(this);

	interstitial.setAdUnitId(getResources().getString(R.string.inter));

	// Create ad request.
	 adRequest = new AdRequest.Builder()
	.build(); 

	// Begin loading your interstitial.
	interstitial.loadAd(adRequest);
		connects = (Button) findViewById(R.id.button1);
		fieled = (TextView) findViewById(R.id.textView2);
		pin = (EditText) findViewById(R.id.editText1);

		fieled.setText("");

		connects.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{

		Cursor cursor3 = mydb.rawQuery("SELECT pin FROM pin "
				+ " WHERE id='1' ", null);

		// With no PIN row, a click does nothing.
		if (cursor3.moveToFirst()) {
		
			do {
				String pins = cursor3.getString(cursor3
						.getColumnIndex("pin"));
			
				// Exact, case-sensitive match against the typed text.
				if (pins.equals(pin.getText().toString())) {
					
				fieled.setText("");
				// The listener is set only on success, and the ad is shown from onAdLoaded, so it
				// appears only once loading has completed.
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						interstitial.show();
					}
				});
				
						
							Intent intent = new Intent(Login.this, Passwords.class);
							startActivity(intent);
						
				} else {
					// On a wrong PIN, the input is cleared and the error text from R.string.ipin
					// is shown.
					pin.setText("");
					
						fieled.setText(getResources().getString(
								R.string.ipin));

					
				}
				
				
			} while (cursor3.moveToNext());
		}
		cursor3.close();
	
			
				
			}

		});


	}

	@Override
	public void onBackPressed()
	{

		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(
						getResources().getString(R.string.closing_manger))
				.setMessage(
						getResources().getString(R.string.ask_manger))

				.setPositiveButton(
						getResources().getString(R.string.rate_manger),
						new DialogInterface.OnClickListener()
						{

							public void onClick(DialogInterface dialog,
									int which)
							{
								String PACKAGE_NAME = getApplicationContext()
										.getPackageName();
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ PACKAGE_NAME)));

							}

						}

				)
				.setNegativeButton(
						getResources().getString(R.string.exit_manger),
						new DialogInterface.OnClickListener()
						{

							public void onClick(DialogInterface dialog,
									int which)
							{

								// A home intent with FLAG_ACTIVITY_NEW_TASK sends the user to the
								// launcher; this activity is not finished.
								Intent startMain = new Intent(Intent.ACTION_MAIN);
								startMain.addCategory(Intent.CATEGORY_HOME);
								startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
								startActivity(startMain);
								

							}
						}).show();
	}
}
