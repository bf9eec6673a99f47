/*
 * Robolectric tests of the Renewals tab from end to end. They fill the Add Vehicle form, then
 * check the stored rows through a new JCGSQLiteHelper, the alarms through the AlarmManager shadow,
 * and the list and record screens. As the expected values show, a reminder's request code holds
 * the vehicle's order of adding in the thousands digit (1 or 2) and the date kind in the hundreds
 * digit (1 blue book, 2 emission test, 3 fitness). Its last digit is 0 for the due day and 1 for
 * the day before.
 */
package com.torrerel.roadsafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.torrerel.roadsafety.bbook.BBooks;
import com.torrerel.roadsafety.bbook.JCGSQLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The Renewals tab: vehicle records, their renew reminders and the record list. */
@RunWith(RobolectricTestRunner.class)
public class RenewalsTest {

    /** Fills the Add Vehicle form, opened from the Renewals tab, and saves it. */
    private static AddBlueBook add(String title, String blueDate, String emDate, String fitDate) {
        MainActivity main = Screens.tab(2);
        // The form is opened by clicking the tab's add_vehicle button, so the tab's link to
        // AddBlueBook is tested as well.
        AddBlueBook form = Screens.open(main, main.findViewById(R.id.add_vehicle), AddBlueBook.class);
        ((EditText) form.findViewById(R.id.titleAdd)).setText(title);
        ((EditText) form.findViewById(R.id.bbdateRenew)).setText(blueDate);
        ((EditText) form.findViewById(R.id.emdateRenew)).setText(emDate);
        ((EditText) form.findViewById(R.id.fitdateRenew)).setText(fitDate);
        form.findViewById(R.id.insertBook).performClick();
        return form;
    }

    /** Adds a vehicle, then opens it from the list that the form goes on to. */
    private static BookActivity addAndOpen() {
        // The list is built from the intent that the form started after saving, so a successful
        // save must lead to ListBook; row 0 is the vehicle just added.
        ListBook list = Screens.started(add("BP-1-A1234", "06/10/2026", "07/15/2026", "08/20/2026"), ListBook.class);
        list.getListView().performItemClick(null, 0, 0);
        return Screens.started(list, BookActivity.class);
    }

    private static List<BBooks> records() {
        // A new helper on the application context opens the same BBooksDB that the screens write,
        // so this reads what they saved.
        return new JCGSQLiteHelper(RuntimeEnvironment.getApplication()).getAllBooks();
    }

    private static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The scheduled reminders: their request codes and times, as MM/dd/yyyy HH:mm:ss. */
    private static Map<Integer, String> alarms() {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        // A TreeMap keeps the codes in ascending order for comparison with the expected maps and
        // key lists; two alarms with the same code would leave only the last one in the map.
        Map<Integer, String> alarms = new TreeMap<Integer, String>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            alarms.put(shadowOf(alarm.operation).getRequestCode(), format.format(alarm.getTriggerAtMs()));
        }
        return alarms;
    }

    /** The scheduled reminder with this request code. */
    private static ShadowAlarmManager.ScheduledAlarm alarm(int code) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == code) {
                return alarm;
            }
        }
        // Returns null when no alarm has the code, and reminder then fails with a
        // NullPointerException.
        return null;
    }

    /** The text of the scheduled reminder with this request code. */
    private static String reminder(int code) {
        // The saved intent is the one AlarmReceiver will receive, so its "Body" is the text the
        // notification will show.
        return shadowOf(alarm(code).operation).getSavedIntent().getStringExtra("Body");
    }

    private static void edit(BookActivity book, int field, String text, int button) {
        ((EditText) book.findViewById(field)).setText(text);
        book.findViewById(button).performClick();
    }

    @Test
    public void addingAVehicleSavesItSetsItsRemindersAndListsIt() {
        ListBook list = Screens.started(add("BP-1-A1234", "06/10/2026", "07/15/2026", "08/20/2026"), ListBook.class);
        assertEquals("BP-1-A1234", list.getListAdapter().getItem(0));
        assertEquals(1, records().size());
        assertEquals("06/10/2026", records().get(0).getBlueDate());
        assertEquals("08/20/2026", records().get(0).getFitDate());
        // One vehicle with three dates gives six alarms: one on each due day and one on the day
        // before.
        assertEquals(6, alarms().size());
    }

    @Test
    public void remindersFallAYearOnAt9AndTheDayBefore() {
        add("BP-1-A1234", "06/10/2026", "07/15/2026", "08/20/2026");
        Map<Integer, String> expected = new TreeMap<Integer, String>();
        expected.put(1100, "06/10/2027 09:00:04");
        expected.put(1101, "06/09/2027 09:00:04");
        expected.put(1200, "07/15/2027 09:00:01");
        expected.put(1201, "07/14/2027 09:00:01");
        expected.put(1300, "08/20/2027 09:00:05");
        expected.put(1301, "08/19/2027 09:00:05");
        // Each date moves one year on, at nine in the morning. The seconds differ by date kind: 4
        // for blue book, 1 for emission and 5 for fitness. Each day-before alarm shares the
        // seconds of its date.
        assertEquals(expected, alarms());
    }

    @Test
    public void aLeapDayRenewsOnThe28th() {
        add("BP-1-A1234", "02/29/2024", "02/29/2024", "02/29/2024");
        // Next year has no 29th of February, so the due day falls on the 28th and the day-before
        // reminder on the 27th, with the same seconds as in the plain case.
        assertEquals("02/28/2025 09:00:04", alarms().get(1100));
        assertEquals("02/27/2025 09:00:01", alarms().get(1201));
        assertEquals("02/28/2025 09:00:05", alarms().get(1300));
    }

    @Test
    public void eachVehicleKeepsItsOwnReminders() {
        add("BP-1-A1234", "06/10/2026", "07/15/2026", "08/20/2026");
        add("BP-2-B5678", "01/05/2026", "02/06/2026", "03/07/2026");
        // The second vehicle's codes start at 2100, so its reminders sit beside the first
        // vehicle's; 12 alarms means that none replaced another.
        assertEquals("Your blue book renew is due on 01/05/2027", reminder(2100));
        assertEquals("Your blue book renew is due on 06/10/2027", reminder(1100));
        assertEquals(12, alarms().size());
    }

    @Test
    public void anEmptyDateSkipsOnlyItsOwnReminders() {
        add("BP-1-A1234", "06/10/2026", "", "08/20/2026");
        assertEquals(1, records().size());
        // The empty emission date still lets the record be saved, and only codes 1200 and 1201 are
        // missing.
        assertEquals(Arrays.asList(1100, 1101, 1300, 1301), Arrays.asList(alarms().keySet().toArray()));
    }

    @Test
    public void aTitleAndABlueBookDateAreRequired() {
        AddBlueBook form = add("", "06/10/2026", "07/15/2026", "08/20/2026");
        assertEquals("Please enter all fields", ShadowToast.getTextOfLatestToast());
        add("BP-1-A1234", "", "07/15/2026", "08/20/2026");
        assertEquals(0, records().size());
        // form is the first call's form; nothing started from it shows that the empty title did
        // not lead to the list.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void theListOpensTheChosenRecord() {
        BookActivity book = addAndOpen();
        assertEquals("BP-1-A1234", ((TextView) book.findViewById(R.id.title)).getText().toString());
        assertEquals("07/15/2026", ((TextView) book.findViewById(R.id.emrenew)).getText().toString());
    }

    @Test
    public void changingTheTitleSavesItAndTheListShowsItOnReturn() {
        // Built as a controller so that the test can pause and resume this ListBook later.
        ActivityController<ListBook> list = Robolectric.buildActivity(ListBook.class,
                shadowOf(add("BP-1-A1234", "06/10/2026", "07/15/2026", "08/20/2026")).getNextStartedActivity()).setup();
        list.get().getListView().performItemClick(null, 0, 0);
        BookActivity book = Screens.started(list.get(), BookActivity.class);
        edit(book, R.id.titleEdit, "", R.id.updateTitle);
        assertEquals("Please enter new Title", ShadowToast.getTextOfLatestToast());
        edit(book, R.id.titleEdit, "BP-2-B5678", R.id.updateTitle);
        assertTrue(book.isFinishing());
        // Pausing and resuming runs onResume, which reloads the records, so the new title at row 0
        // proves that the save reached the database.
        list.pause().resume();
        assertEquals("BP-2-B5678", list.get().getListAdapter().getItem(0));
    }

    @Test
    public void changingARenewDateSavesItAndReplacesItsReminder() {
        BookActivity book = addAndOpen();
        edit(book, R.id.bbdateEdit, "", R.id.updateBB);
        assertEquals("Please enter new Blue Book renew date.", ShadowToast.getTextOfLatestToast());
        edit(book, R.id.bbdateEdit, "01/05/2026", R.id.updateBB);
        edit(book, R.id.emdateEdit, "02/06/2026", R.id.updateEM);
        edit(book, R.id.fitdateEdit, "03/07/2026", R.id.updateFIT);
        BBooks record = records().get(0);
        assertEquals(Arrays.asList("01/05/2026", "02/06/2026", "03/07/2026"),
                Arrays.asList(record.getBlueDate(), record.getEmDate(), record.getFitDate()));
        Map<Integer, String> alarms = alarms();
        // Still six after three edits, so each edit replaces the alarm with its request code
        // instead of adding one; the edited dates fire at 09:00:00.
        assertEquals(6, alarms.size());
        assertEquals("01/05/2027 09:00:00", alarms.get(1100));
        assertEquals("Your blue book renew is due on 01/05/2027", reminder(1100));
        assertEquals("02/06/2027 09:00:00", alarms.get(1200));
        assertEquals("03/07/2027 09:00:00", alarms.get(1300));
        // The day-before alarm 1101 is expected to keep its time from the add, one day before the
        // original blue book date.
        assertEquals("06/09/2027 09:00:04", alarms.get(1101));
    }

    @Test
    public void deletingRemovesTheRecord() {
        BookActivity book = addAndOpen();
        book.findViewById(R.id.delete).performClick();
        assertTrue(book.isFinishing());
        assertEquals(0, records().size());
    }

    @Test
    public void aReminderPostsItsNotification() {
        add("BP-1-A1234", "06/10/2026", "07/15/2026", "08/20/2026");
        alarmManager().fireAlarm(alarm(1200));
        // The fired alarm's broadcast runs on the main looper, so idling the looper delivers the
        // intent to AlarmReceiver before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id 1200 equals the alarm's request code, which reaches AlarmReceiver as
        // the "code" extra; the text carries next year's emission due date.
        Notification reminder = shadowOf(notifications).getNotification(1200);
        assertEquals("Emission Test Reminder", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your emission test renew is due on 07/15/2027",
                reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_launcher, reminder.icon);
    }
}
