/*
 * Runs the app's screens under Robolectric, following each intent a screen starts and checking
 * views, toasts, dialogs and the shared password_manager database. The helpers chain together:
 * setPin goes Start to Config to Login, and logIn goes Login to Passwords. withEntries inserts
 * rows between those two steps, so that Passwords reads them when it is created. Each test relies
 * on starting with no stored PIN, because Start must then route to Config.
 */
package com.mivinex.passwordmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Starts the activity that {@code from} started last, after checking its class. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so a later call sees only newer
        // intents; the tests use this with assertNull to prove nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The activity is built with the recorded intent so its extras, such as "ID", reach it;
        // setup runs create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Activity start() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // Advances the main looper by four seconds of virtual time, so that work Start posts with
        // a delay up to that long has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return start;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the work the click posted, so intents, toasts and dialogs exist before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saving the first PIN in Config must lead straight to Login, which is returned for the caller
     * to log in with.
     */
    private static Login setPin(String pin) {
        Config config = next(start(), Config.class);
        type(config, R.id.editText1, pin);
        click(config, R.id.button1);
        return next(config, Login.class);
    }

    private static Passwords logIn(Login login, String pin) {
        type(login, R.id.editText1, pin);
        click(login, R.id.button1);
        return next(login, Passwords.class);
    }

    private static SQLiteDatabase db() {
        // Same name and mode as Passwords uses, so the test reads and writes the app's own
        // database.
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("password_manager", Context.MODE_PRIVATE, null);
    }

    private static void clickDialog(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startOpensConfigWithoutPinAndLoginWithOne() {
        // Once a PIN is stored, a fresh Start must route to Login instead of Config.
        setPin("1234");
        next(start(), Login.class);
    }

    @Test
    public void firstPinIsSavedShownAndOpensLogin() {
        Config config = next(start(), Config.class);
        type(config, R.id.editText1, "4321");
        click(config, R.id.button1);
        assertEquals("PIN saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Your PIN: 4321", text(config, R.id.textView4));
        next(config, Login.class);
    }

    @Test
    public void passwordsChangePinShowsStoredPinAndReplacesIt() {
        Passwords passwords = logIn(setPin("1234"), "1234");
        click(passwords, R.id.change);
        Config config = next(passwords, Config.class);
        assertEquals("1234", text(config, R.id.editText1));
        assertEquals("Your PIN: 1234", text(config, R.id.textView4));
        type(config, R.id.editText1, "9999");
        click(config, R.id.button1);
        // After a PIN change opened from the list, Config returns to Passwords; only a new Start
        // shows Login again.
        next(config, Passwords.class);
        Login login = next(start(), Login.class);
        type(login, R.id.editText1, "1234");
        click(login, R.id.button1);
        // The old PIN no longer opens anything.
        assertNull(shadowOf(login).getNextStartedActivity());
        logIn(login, "9999");
    }

    @Test
    public void loginRefusesWrongAndEmptyPin() {
        Login login = setPin("1234");
        // Both a wrong PIN and an empty one must clear the field and show the error without
        // starting an activity.
        for (String wrong : new String[] {"1111", ""}) {
            type(login, R.id.editText1, wrong);
            click(login, R.id.button1);
            assertNull(shadowOf(login).getNextStartedActivity());
            assertEquals("", text(login, R.id.editText1));
            assertEquals("Wrong PIN", text(login, R.id.textView2));
        }
        logIn(login, "1234");
    }

    @Test
    public void loginBackKeyRatesOrGoesHome() {
        Login login = setPin("1234");
        login.onBackPressed();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        Intent rate = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.mivinex.passwordmanager", rate.getDataString());
        login.onBackPressed();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void listShowsEntriesAndOpensTheTappedOne() {
        Passwords passwords = withEntries("mail", "bank");
        ListView list = passwords.findViewById(R.id.list);
        // Two rows were inserted, so the adapter reports two; getView(1) builds the second row,
        // "bank".
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("bank", ((TextView) row.findViewById(R.id.contact)).getText().toString());
        assertEquals("2026-01-02 10:00:00", ((TextView) row.findViewById(R.id.duration)).getText().toString());
        // Position 1 maps to ids[1], which is "2" when ids are numbered from 1 in insertion order.
        list.performItemClick(row, 1, 1);
        assertEquals("2", next(passwords, Add_Site.class).getIntent().getStringExtra("ID"));
    }

    @Test
    public void addSavesANewEntryAndListsIt() {
        Passwords passwords = withEntries("mail");
        click(passwords, R.id.add);
        Add_Site add = next(passwords, Add_Site.class);
        // Every field starts empty, since id "0" matches no row; the typed values include the
        // resource id so each field's value is distinct.
        for (int id : new int[] {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4}) {
            assertEquals("", text(add, id));
            type(add, id, "v" + id);
        }
        click(add, R.id.saving);
        // rows() joins the rows in table order with ';', so the existing entry comes before the
        // new one.
        assertEquals("note mail,mail,user mail,pass mail;v" + R.id.editText1 + ",v" + R.id.editText2 + ",v" + R.id.editText3 + ",v" + R.id.editText4, rows());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The new row gets id 2 after the one inserted; only the day is compared, because the time
        // part varies.
        assertTrue(query("SELECT DATENOW FROM PASSWORDS WHERE id=2").startsWith(today));
        // Add_Site starts a fresh Passwords, whose onCreate rereads the table and now finds two
        // rows.
        ListView list = next(add, Passwords.class).findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void editShowsTheEntryAndReplacesIt() {
        Passwords passwords = withEntries("mail");
        Add_Site edit = open(passwords, 0);
        assertEquals("note mail,mail,user mail,pass mail",
                text(edit, R.id.editText1) + "," + text(edit, R.id.editText2) + ","
                        + text(edit, R.id.editText3) + "," + text(edit, R.id.editText4));
        type(edit, R.id.editText2, "post");
        click(edit, R.id.saving);
        assertEquals("note mail,post,user mail,pass mail", rows());
    }

    @Test
    public void deleteAsksThenRemovesOrKeeps() {
        Add_Site edit = open(withEntries("mail"), 0);
        click(edit, R.id.removing);
        // Declining must keep the row and start nothing; confirming must delete it and return to
        // Passwords.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("note mail,mail,user mail,pass mail", rows());
        click(edit, R.id.removing);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // group_concat over zero rows yields NULL, so an empty table reads as null.
        assertNull(rows());
        next(edit, Passwords.class);
    }

    /** Logs in with entries titled as given, saved on the 1st, 2nd, ... of January. */
    private static Passwords withEntries(String... titles) {
        Login login = setPin("1234");
        for (int i = 0; i < titles.length; i++) {
            String t = titles[i];
            // The id is left to the table; the day is i + 1 as one digit, so index 1 gives day 02,
            // which holds for up to nine titles.
            db().execSQL("INSERT INTO PASSWORDS (NOTE,DATENOW,title,username,password) VALUES (?,?,?,?,?)",
                    new Object[] {"note " + t, "2026-01-0" + (i + 1) + " 10:00:00", t, "user " + t, "pass " + t});
        }
        // Logging in only after inserting means Passwords sees the rows in its onCreate.
        return logIn(login, "1234");
    }

    private static Add_Site open(Passwords passwords, int position) {
        ListView list = passwords.findViewById(R.id.list);
        // The view can be null, since Passwords' listener uses only the position.
        list.performItemClick(null, position, position);
        return next(passwords, Add_Site.class);
    }

    private static String query(String sql) {
        return DatabaseUtils.stringForQuery(db(), sql, null);
    }

    private static String rows() {
        return query("SELECT group_concat(NOTE||','||title||','||username||','||password, ';') FROM PASSWORDS");
    }
}
