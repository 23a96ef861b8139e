/*
 * Lets the user set or change the single login PIN kept in the pin table. onCreate loads the row
 * with id 1 into the input and the label. The save button checks for that row again: if it exists,
 * it updates the stored PIN and goes to Passwords; if not, it inserts the first PIN and goes to
 * Login. A toast and a refreshed label follow in both cases.
 */
package com.mivinex.passwordmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * the activity for setting pin for login
 */
public class Config extends Activity {
 private SQLiteDatabase  mydb;
	 private Button btnSave;
	 private EditText pin;
	 private AdRequest adRequest;
	 private String alarm1,vibrate1,fullcharge1;
	 private TextView textView4;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.config);
			AdView mAdView = (AdView) findViewById(R.id.adView);
		    adRequest = new AdRequest.Builder()
			.build();

		mAdView.loadAd(adRequest);
		// The pin table is created by Start before it routes here.
		mydb = openOrCreateDatabase("password_manager", Context.MODE_PRIVATE,
					null);
		
			btnSave = (Button) findViewById(R.id.button1);
			
			pin = (EditText) findViewById(R.id.editText1);
			textView4= (TextView) findViewById(R.id.textView4);			
			
			Cursor cursor2 = mydb.rawQuery("SELECT * FROM pin"
					+ " WHERE id='1' ", null);

			// No row with id 1 means first-time setup, so both views are cleared.
			if (cursor2.moveToFirst()) {
			
				do {
					pin.setText(cursor2.getString(cursor2
	                        .getColumnIndex("pin")));
					textView4.setText(getResources().getString(R.string.ypin) + cursor2.getString(cursor2
	                        .getColumnIndex("pin")));
					
				} while (cursor2.moveToNext());
			}
			else{
				pin.setText(null);
				textView4.setText(null);
				
			}
			cursor2.close();
			
			btnSave.setOnClickListener(new View.OnClickListener() 
			{
 			    
		        @Override
		        public void onClick(View v) 
		        {
		        	Cursor cursor3 = mydb.rawQuery("SELECT * FROM pin "
		    				+ " WHERE id='1' ", null);

		    		if (cursor3.moveToFirst()) {
		    		
		    			do {
		    				// This update has no WHERE clause, so it rewrites the pin column of
		    				// every row in the table. The loop runs once, because the query
		    				// matches at most the single primary-key row 1.
		    				mydb.execSQL("update pin set pin=? ", new Object[] { pin.getText().toString() });
		    				Intent intent = new Intent(
		    	                    getApplicationContext(), Passwords.class);
		    	            startActivity(intent);
		    			} while (cursor3.moveToNext());
		    		}
		    		else{
		    			// In a table that has never held a row, AUTOINCREMENT gives this first
		    			// insert id 1, which is the row that Start, Login and this screen look up.
		    			String Query1 = "insert into pin (pin) values(?);";
		    			mydb.execSQL(Query1, new String[] {

		    			pin.getText().toString() });
		    	        Intent intent = new Intent(
		                        getApplicationContext(), Login.class);
		                startActivity(intent);
		    			}
		    		cursor3.close();

		    			
		    	        // startActivity only queues the launch, so this toast and the label update
		    	        // still run here.
		    	        Toast.makeText(getApplicationContext(), getResources().getString(R.string.saves),Toast.LENGTH_LONG).show();
			        
                
		            textView4.setText(getResources().getString(R.string.ypin) + pin.getText());
		        }
			});
		}
		/**
		 * Back opens Login instead of finishing this activity.
		 */
		@Override
		public void onBackPressed() {

			Intent intent = new Intent(getApplicationContext(),
					Login.class);
			startActivity(intent);

		}
}
