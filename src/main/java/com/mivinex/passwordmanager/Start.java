/*
 * Splash screen that makes sure the pin table exists and waits three seconds. It then routes to
 * Login when a PIN row with id 1 is stored, or to Config otherwise, and finally closes its
 * database handle and finishes itself.
 */
package com.mivinex.passwordmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

/**
 * start activity for database and progress  
 */
public class Start extends Activity
{



    private SQLiteDatabase mydb;
 
    private String regid;
 

	  @Override

	   public void onCreate(Bundle icicle) {
		// requestWindowFeature must run before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    super.onCreate(icicle);
	    setContentView(R.layout.start);
	 

	    mydb = openOrCreateDatabase("password_manager", Context.MODE_PRIVATE,
				null);
		
		mydb.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "pin"
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,pin varchar);");
		

	    // Runs 3000 ms in total with a 1000 ms tick; onTick is empty, so only onFinish matters.
	    new CountDownTimer(3000, 1000) {
	    	 
	        public void onTick(long millisUntilFinished) {
	        }
	 
	        public void onFinish() {
	        	Cursor cursor3 = mydb.rawQuery("SELECT pin FROM pin "
        				+ " WHERE id='1' ", null);

        		if (cursor3.moveToFirst()) {
        		
        			// The query matches at most the one row with id 1, so Login is started once.
        			do {
        				
        	            startActivity(new Intent(
        	            		Start.this, Login.class));
        				
        			} while (cursor3.moveToNext());
        		}
        		else{
        		
	        		startActivity(new Intent(
	            		Start.this, Config.class));
	        }
	        cursor3.close();
	        // Only this activity's handle is closed; the other activities open their own.
	        mydb.close();
	            finish();
	        }
	    }.start();

	  }



}
