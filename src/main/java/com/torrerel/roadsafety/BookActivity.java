/*
 * Shows one stored vehicle record, chosen by the id in the launching Intent, and lets the user
 * change its title or any of its three renewal dates, or delete it. The three date fields are
 * filled only through date pickers that share one Calendar. Each date update first writes the
 * record through the helper, then parses the date and schedules an alarm for 09:00 one year later.
 * It uses the same request code as AddBlueBook, so the new alarm replaces the main alarm set
 * there. Every handler that saves or deletes ends with finish().
 */
package com.torrerel.roadsafety;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torrerel.roadsafety.bbook.AlarmReceiver;
import com.torrerel.roadsafety.bbook.BBooks;
import com.torrerel.roadsafety.bbook.JCGSQLiteHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BookActivity extends Activity {

    /**
     * These four views show the values as stored, while the EditTexts below collect the new
     * values.
     */
    TextView bookVehicle_no;
    TextView blueBook_date;
    TextView emission_date;
    TextView fitness_date;
    EditText titleUpdate;
    /**
     * All three pickers open on and write into this one Calendar, so a date picked for one field
     * becomes the starting date of the next picker opened, whichever field it belongs to.
     */
    Calendar myCalendar;
    EditText bbdateRenew;
    EditText emdateRenew;
    EditText fitdateRenew;
    String title;
    String bbrenew;
    String fitrenew;
    String emrenew;
    /**
     * Created in onCreate with the application context, before readBook needs it.
     */
    JCGSQLiteHelper db;
    // selectedBook is the Book we want to read/update/delete
    BBooks selectedBook;
    /**
     * Each of these is assigned the Calendar passed into its set_*_alarm method, so it is the
     * caller's object and not a copy.
     */
    Calendar BBalarmCalendar;
    Calendar EMalarmCalendar;
    Calendar FITalarmCalendar;
    /**
     * These are the same values as in AddBlueBook, and setAlarm adds the record's id times 1000 as
     * it does there, so a new alarm replaces the one made there. The day-before alarms under 101,
     * 201 and 301 are not rescheduled here.
     */
    static int request_code_bbook = 100;
    static int request_code_emission = 200;
    static int request_code_fitness = 300;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);

        bookVehicle_no = (TextView) findViewById(R.id.title);
        blueBook_date = (TextView) findViewById(R.id.bbrenew);
        emission_date = (TextView) findViewById(R.id.emrenew);
        fitness_date = (TextView) findViewById(R.id.fitrenew);


        myCalendar = Calendar.getInstance();
        titleUpdate = (EditText) findViewById(R.id.titleEdit);
        bbdateRenew = (EditText) findViewById(R.id.bbdateEdit);
        fitdateRenew = (EditText) findViewById(R.id.fitdateEdit);
        emdateRenew = (EditText) findViewById(R.id.emdateEdit);

        // Only the year, month and day are written, and the label shows only the date, so the time
        // of day left in myCalendar never reaches the text.
        final DatePickerDialog.OnDateSetListener bbdate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateBBLabel();
            }

        };

        final DatePickerDialog.OnDateSetListener emdate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateEMLabel();
            }

        };

        final DatePickerDialog.OnDateSetListener fitdate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateFITLabel();
            }

        };

        // The picker opens on the date last held by myCalendar, which is the current date until
        // some picker has been used.
        bbdateRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(BookActivity.this, bbdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // With no input type the soft keyboard is not offered, so the text normally arrives from
        // the picker in MM/dd/yyyy form, which the update handlers parse back.
        bbdateRenew.setInputType(InputType.TYPE_NULL);





        fitdateRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(BookActivity.this, fitdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        fitdateRenew.setInputType(InputType.TYPE_NULL);



        emdateRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(BookActivity.this, emdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        emdateRenew.setInputType(InputType.TYPE_NULL);

         //get id from intent
        int id = getIntent().getIntExtra("book", -1);
        db = new JCGSQLiteHelper(getApplicationContext());
        // A missing extra gives id -1. initializeViews reads selectedBook at once, so readBook has
        // to return a record for the given id.
        selectedBook = db.readBook(id);
        initializeViews();
    }


    /**
     * Shows the record as it was loaded. The edit fields stay empty until the user picks or types
     * a value.
     */
    public void initializeViews(){
        bookVehicle_no.setText(selectedBook.getVehicle_no());
        blueBook_date.setText(selectedBook.getBlueDate());
        emission_date.setText(selectedBook.getEmDate());
        fitness_date.setText(selectedBook.getFitDate());


    }
    /**
     * Changes only the title, through its own helper call, and schedules no alarm.
     */
    public void updateTitle(View v) {
        if (TextUtils.isEmpty(titleUpdate.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Please enter new Title", Toast.LENGTH_SHORT).show();
        } else {
            //Updating text has no effect on the SQLite unless we call db.updateBookTitle with new values!
            selectedBook.setVehicle_no(((EditText) findViewById(R.id.titleEdit)).getText().toString());
            //update the book
            db.updateBookTitle(selectedBook);
            Toast.makeText(getApplicationContext(), "This book's Vehicle #/Title is updated.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    /**
     * The record is saved before the date is parsed, so a parse failure still leaves the new date
     * stored and skips only the alarm.
     */
    public void updateBB(View v) {

        if (TextUtils.isEmpty(bbdateRenew.getText().toString())) {

        Toast.makeText(getApplicationContext(), "Please enter new Blue Book renew date.", Toast.LENGTH_SHORT).show();
        }
        else  {
            //Updating text has no effect on the SQLite unless we call db.updateBook with new values!
            selectedBook.setBlueDate(((EditText) findViewById(R.id.bbdateEdit)).getText().toString());
            //update the book
            db.updateBook(selectedBook);
            bbrenew = bbdateRenew.getText().toString();
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // The current time from getInstance is overwritten by setTime. The parsed date is
            // midnight, so the alarm methods start from 00:00:00 of the entered day.
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(df.parse(bbrenew));
                set_bluebook_alarm(cal);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Toast.makeText(getApplicationContext(), "This blue book renew date is updated.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    /**
     * The toast is shown before the write. The order of saving, then parsing, then scheduling is
     * the same as in updateBB.
     */
    public void updateEM(View v) {
        if (TextUtils.isEmpty(emdateRenew.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Please enter new Emission renew date.", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(getApplicationContext(), "This Emission due date is updated.", Toast.LENGTH_SHORT).show();
            //Updating text has no effect on the SQLite unless we call db.updateBook with new values!
            selectedBook.setEmDate(((EditText) findViewById(R.id.emdateEdit)).getText().toString());
            //update the book
            db.updateBook(selectedBook);
            emrenew=emdateRenew.getText().toString();
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Calendar cal = Calendar.getInstance();

            try {
                cal.setTime(df.parse(emrenew));
                set_emission_alarm(cal);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    /**
     * Follows the same save, parse and schedule steps as updateBB, ending in set_fitness_alarm.
     */
    public void updateFIT(View v) {
        if (TextUtils.isEmpty(fitdateRenew.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Please enter new fitness renew date.", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(getApplicationContext(), "This fitness due date is updated.", Toast.LENGTH_SHORT).show();
            //Updating text has no effect on the SQLite unless we call db.updateBook with new values!
            selectedBook.setFitDate(((EditText) findViewById(R.id.fitdateEdit)).getText().toString());
            //update the book
            db.updateBook(selectedBook);
            fitrenew=fitdateRenew.getText().toString();
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Calendar cal = Calendar.getInstance();

            try {
                cal.setTime(df.parse(fitrenew));
                set_fitness_alarm(cal);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    /**
     * Removes the record through the helper and closes. No alarm is touched here.
     */
    public void delete(View v) {
            Toast.makeText(getApplicationContext(), "This book is deleted.", Toast.LENGTH_SHORT).show();
        db.deleteBook(selectedBook);
            finish();
    }

    /**
     * Formats the shared calendar, which the bbdate listener has just updated.
     */
    private void updateBBLabel() {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        bbdateRenew.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateEMLabel() {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        emdateRenew.setText(sdf.format(myCalendar.getTime()));
    }
    private void updateFITLabel() {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        fitdateRenew.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * This schedules only the main fitness alarm. A renewal on day D at 00:00:00 becomes 09:00:00
     * on D one year later, since the hour is set before the year is added and the seconds stay 0.
     */
    public void set_fitness_alarm(Calendar c){
        // Set calendar to renew date
        FITalarmCalendar = c;
        // This mutates c, so the caller's Calendar now holds the alarm time.
        FITalarmCalendar.set(Calendar.HOUR_OF_DAY, 9);
        FITalarmCalendar.set(Calendar.MINUTE, 0);

        //Set alarm for next year
        FITalarmCalendar.add(Calendar.YEAR, 1);




        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        String fitdate = sdf.format(FITalarmCalendar.getTime());
        setAlarm(FITalarmCalendar, request_code_fitness, "Car Fitness Test Reminder", "Your car fitness test renew is due on " + fitdate, "Fitness");

        Toast.makeText(getApplicationContext(), "Car Fitness Alarm Created:" + fitdate, Toast.LENGTH_SHORT)
                .show();
    }


    /**
     * The year is added before the hour is set. Calendar clamps the day, so a renewal on Feb 29
     * gives an alarm on Feb 28 of the next year.
     */
    public void set_emission_alarm(Calendar c){
        // Set calendar to renew date
        EMalarmCalendar = c;

        //Set alarm for next year
        EMalarmCalendar.add(Calendar.YEAR, 1);

        EMalarmCalendar.set(Calendar.HOUR_OF_DAY, 9);
        EMalarmCalendar.set(Calendar.MINUTE, 0);



        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        String emdate = sdf.format(EMalarmCalendar.getTime());
        setAlarm(EMalarmCalendar, request_code_emission, "Emission Test Reminder", "Your emission test renew is due on " + emdate, "Emission");

        Toast.makeText(getApplicationContext(), "Emission alarm:" + emdate, Toast.LENGTH_SHORT).show();
        // c and EMalarmCalendar are the same object, so this shows the shifted alarm date, not the
        // date typed into the field.
        Toast.makeText(getApplicationContext(), "Emission alarm edittext:" + sdf.format(c.getTime()), Toast.LENGTH_SHORT).show();

    }
    public void set_bluebook_alarm(Calendar c){
        BBalarmCalendar = c;
        // Set calendar to renew date for the next year.
        BBalarmCalendar.add(Calendar.YEAR, 1);
        BBalarmCalendar.set(Calendar.HOUR_OF_DAY, 9);
        BBalarmCalendar.set(Calendar.MINUTE, 0);

        // The pattern has only digits and slashes, so Locale.ENGLISH gives the same text as the
        // Locale.US used elsewhere.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        String bbdate = sdf.format(BBalarmCalendar.getTime());

        setAlarm(BBalarmCalendar, request_code_bbook, "Blue Book Renew", "Your blue book renew is due on " + bbdate,"Blue Book");
        Toast.makeText(getApplicationContext(), "BlueBook alarm" + bbdate, Toast.LENGTH_SHORT).show();

    }

    /**
     * reqCode and the record's id name the alarm. Scheduling again with the same code replaces
     * the earlier alarm, including one made in AddBlueBook, and its title and body.
     */
    public void setAlarm(Calendar calendar,int reqCode, String title, String body,String type){
        // Takes the base code (100, 200 or 300) and fires a broadcast to AlarmReceiver at the
        // calendar's time.
        Intent myIntent;
        PendingIntent pendingIntent;
        AlarmManager am;
// set an intent for the alarm receiver

        myIntent = new Intent(this, AlarmReceiver.class);
        // This spreads the codes by record. For id 7 the blue book code 100 becomes 7100, so
        // records with different ids do not share codes for the same reminder.
        reqCode += 1000 * selectedBook.getId();
        myIntent.putExtra("Title",title);
        myIntent.putExtra("Body",body);
        // The final code is passed along so the receiver can tell the reminders apart.
        myIntent.putExtra("code",reqCode);
// Create PendingIntent
        pendingIntent = PendingIntent
                .getBroadcast(this, reqCode, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
// set the Alarm
        am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. If the time has already passed,
        // AlarmManager fires the alarm right away.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                pendingIntent);
        // Unlike the per-method toasts, this one shows only the reminder type, not its date.
        Toast.makeText(getApplicationContext(), "Alarm updated for "+type , Toast.LENGTH_SHORT)

                .show();
    }
}
