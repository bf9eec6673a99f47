package com.torrerel.roadsafety;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.torrerel.roadsafety.bbook.AlarmReceiver;
import com.torrerel.roadsafety.bbook.BBooks;
import com.torrerel.roadsafety.bbook.JCGSQLiteHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Form for a new vehicle record. It saves the title and three renew dates, then schedules reminder
 * alarms one year after each date.
 */
public class AddBlueBook extends Activity {
    EditText bbdateRenew;
    EditText emdateRenew;
    EditText fitdateRenew;
    EditText titleAdd;
    Calendar myCalendar;
    Button addBook;
    Calendar BBalarmCalendar;
    Calendar EMalarmCalendar;
    Calendar FITalarmCalendar;
    /**
     * Each reminder has its own request code, which keeps its PendingIntent and alarm apart from
     * the others. setAlarm adds the record's id times 1000, so each vehicle keeps its own alarms.
     * BookActivity uses the same 100, 200 and 300, so its updates replace the main alarms set here.
     */
    static int request_code_bbook = 100;
    static int request_code_emission = 200;
    static int request_code_bbook_before = 101;
    static int request_code_emission_before = 201;
    static int request_code_fitness = 300;
    static int request_code_fitness_before = 301;
    Button alarmtestemission;
    Button alarmtestblue;
    String title;
    String bbrenew;
    String fitrenew;
    String emrenew;
    BBooks book;
    JCGSQLiteHelper db = new JCGSQLiteHelper(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_blue_book);

        // All three pickers share one calendar. Each picker opens on the date last picked in any
        // field, or on today before the first pick.
        myCalendar = Calendar.getInstance();
        bbdateRenew = (EditText) findViewById(R.id.bbdateRenew);
        fitdateRenew = (EditText) findViewById(R.id.fitdateRenew);
        emdateRenew = (EditText) findViewById(R.id.emdateRenew);
        titleAdd = (EditText) findViewById(R.id.titleAdd);
        addBook = (Button) findViewById(R.id.insertBook);


        // Only year, month and day change here. The time of day in myCalendar is left as it was,
        // and the label shows only the date.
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




        bbdateRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(AddBlueBook.this, bbdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // TYPE_NULL keeps the soft keyboard from opening, so the text in these fields comes from
        // the date picker in MM/dd/yyyy form.
        bbdateRenew.setInputType(InputType.TYPE_NULL);





        fitdateRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(AddBlueBook.this, fitdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        fitdateRenew.setInputType(InputType.TYPE_NULL);



        emdateRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(AddBlueBook.this, emdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        emdateRenew.setInputType(InputType.TYPE_NULL);





        addBook.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // When user clicks save button, if title and blue book date are not empty add book

                if (!TextUtils.isEmpty(titleAdd.getText().toString()) &&

                        !TextUtils.isEmpty(bbdateRenew.getText().toString())) {
                    title = titleAdd.getText().toString();

                    bbrenew = bbdateRenew.getText().toString();

                    // The emission and fitness fields are not checked, so either may be an empty
                    // string at this point.
                    emrenew = emdateRenew.getText().toString();

                    fitrenew = fitdateRenew.getText().toString();
                    // Get data from EditText fields
                    // to add them as book
                    book = new BBooks(title, bbrenew, emrenew, fitrenew);
                    db.createBook(book);
                    // This is the same pattern the labels are written with. A parsed date is
                    // midnight of that day, so seconds and milliseconds start at zero.
                    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                    Calendar cal = Calendar.getInstance();

                    // cal is reused for all three dates, and each setTime overwrites it. That is
                    // needed because every set_*_alarm call shifts the calendar it is given. A
                    // date that fails to parse, such as an empty emission date, skips only its
                    // own alarms.
                    try {
                        cal.setTime(df.parse(bbrenew));
                        set_bluebook_alarm(cal);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        cal.setTime(df.parse(emrenew));
                        set_emission_alarm(cal);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        cal.setTime(df.parse(fitrenew));
                        set_fitness_alarm(cal);
                    } catch (ParseException e) {
                        e.printStackTrace();

                    }
                    // ListBook opens whether or not the alarms were set, because the record is
                    // already saved by then.
                    Intent listBook = new Intent(AddBlueBook.this, ListBook.class);
                    startActivity(listBook);

                }
                else {
                    Toast.makeText(getApplicationContext(), "Please enter all fields", Toast.LENGTH_SHORT).show();
                }
            }

        });


    }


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
     * Schedules the fitness reminders at 09:00:05 one year after c, plus one a day earlier. c
     * itself is changed, not copied. Example: 06/10 gives 06/10 next year at 09:00:05 and 06/09 at
     * the same time.
     */
    public void set_fitness_alarm(Calendar c) {
        // Set calendar to renew date
        FITalarmCalendar = c;
        FITalarmCalendar.set(Calendar.HOUR_OF_DAY, 9);
        FITalarmCalendar.set(Calendar.MINUTE, 0);

        //Set alarm for next year
        FITalarmCalendar.add(Calendar.YEAR, 1);


        //Set alarm for 5 seconds later
        FITalarmCalendar.add(Calendar.SECOND, 5);

        //Set alarm for one day before
        Calendar fitDayBefore = (Calendar) FITalarmCalendar.clone();
        // The clone keeps this step from moving the main alarm. From 03/01 it steps back to 02/28
        // or 02/29, depending on the year.
        fitDayBefore.add(Calendar.DATE, -1);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        String fitdate = sdf.format(FITalarmCalendar.getTime());
        setAlarm(FITalarmCalendar, request_code_fitness, "Car Fitness Test Reminder", "Your car fitness test renew is due on " + fitdate, "Fitness");
        setAlarm(fitDayBefore, request_code_fitness_before, "Car Fitess Test Remider", "Your fitness renew is due tomorrow", "Fitness");

        Toast.makeText(getApplicationContext(), "Car Fitness Alarm Created:" + fitdate, Toast.LENGTH_SHORT)
                .show();

    }


    /**
     * The year is added before the time is fixed, giving 09:00:01. Calendar.add clamps the day, so
     * a renew date of 02/29 becomes 02/28 of the next year.
     */
    public void set_emission_alarm(Calendar c) {
        // Set calendar to renew date
        EMalarmCalendar = c;

        //Set alarm for next year
        EMalarmCalendar.add(Calendar.YEAR, 1);

        EMalarmCalendar.set(Calendar.HOUR_OF_DAY, 9);
        EMalarmCalendar.set(Calendar.MINUTE, 0);

        //Set seconds to 1
        EMalarmCalendar.set(Calendar.SECOND, 1);

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        String emdate = sdf.format(EMalarmCalendar.getTime());

//Set alarm for one day before

        Calendar emDayBefore = (Calendar) EMalarmCalendar.clone();
        emDayBefore.add(Calendar.DATE, -1);

        setAlarm(EMalarmCalendar, request_code_emission, "Emission Test Reminder", "Your emission test renew is due on " + emdate, "Emission");
        setAlarm(emDayBefore, request_code_emission_before, "Emission Test Reminder", "Your emission test renrew is due tomorrow", "Emission");

        Toast.makeText(getApplicationContext(), "Emission alarm:", Toast.LENGTH_SHORT).show();
    }

    /**
     * Schedules the blue book reminders at 09:00:04 one year after c, plus one a day earlier. c is
     * changed in place. Example: 06/10 gives 06/10 next year at 09:00:04 and 06/09 at 09:00:04.
     */
    public void set_bluebook_alarm(Calendar c) {
        // Set calendar to renew date
        BBalarmCalendar = c;
        // Set calendar to renew date for the next year.
        BBalarmCalendar.add(Calendar.YEAR, 1);
        //Set calendar to 9:00 AM
        BBalarmCalendar.set(Calendar.HOUR_OF_DAY, 9);
        BBalarmCalendar.set(Calendar.MINUTE, 0);
        //Set seconds to 4
        BBalarmCalendar.set(Calendar.SECOND, 4);

        //Set alarm for one day before
        Calendar bbDayBefore = (Calendar) BBalarmCalendar.clone();
        bbDayBefore.add(Calendar.DATE, -1);

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String bbdate = sdf.format(BBalarmCalendar.getTime());

        setAlarm(BBalarmCalendar, request_code_bbook, "Blue Book Renew", "Your blue book renew is due on " + bbdate, "Blue Book");
        setAlarm(bbDayBefore, request_code_bbook_before, "Blue Book Renew", "Your blue book renew is due tomorrow", "Blue Book");

        Toast.makeText(getApplicationContext(), "BlueBook alarm :" + bbdate, Toast.LENGTH_SHORT).show();

    }

    /**
     * Schedules one broadcast to AlarmReceiver at the calendar's wall-clock time, waking the
     * device. reqCode and the record's id name the alarm: a later call with the same code replaces
     * it, with its new title and body.
     */
    public void setAlarm(Calendar calendar, int reqCode, String title, String body, String type) {
        Intent myIntent;
        PendingIntent pendingIntent;
        AlarmManager am;
// set an intent for the alarm receiver

        myIntent = new Intent(this, AlarmReceiver.class);

        reqCode += 1000 * book.getId();

        myIntent.putExtra("Title", title);

        myIntent.putExtra("Body", body);

        myIntent.putExtra("code", reqCode);

        // Intent extras are not part of PendingIntent matching, so the request code alone tells
        // two reminders apart. FLAG_UPDATE_CURRENT puts this title and body in a PendingIntent
        // that already has the code.
        pendingIntent = PendingIntent
                .getBroadcast(this, reqCode, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // A time already in the past fires at once. This happens when the picked date is more than
        // a year ago.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                pendingIntent);

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String timeset = sdf.format(calendar.getTime());
        Toast.makeText(getApplicationContext(), "Alarm created for " + type + "At time:" + timeset, Toast.LENGTH_SHORT)

                .show();
    }
}
