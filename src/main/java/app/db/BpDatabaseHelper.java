/*
 * Stores blood pressure readings in one SQLite table, bplog, and maps rows to and from
 * BloodPressureRecord objects. Writes copy the record's text fields into ContentValues, and reads
 * copy cursor columns back by position. insertRecord also derives a numeric timestamp from the
 * datetime text, which getRecentRecords orders by, while getAllRecords sorts in memory by parsing
 * that text. All data methods except updateRecord close the database before returning.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.model.BloodPressureRecord;

public class BpDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Compares the datetime strings as the dates they hold, oldest first. Text that does not parse
     * in the stored layout is compared as text.
     */
    public class DateComparator implements Comparator {
        /**
         * Parses both strings again on every call; if either fails, that pair falls back to string
         * order, which for this day-first layout compares the day digits first.
         */
        public int compareByDateTime(BloodPressureRecord first, BloodPressureRecord second) {
            // hh is the 12-hour hour and aa the AM/PM marker, read in the US locale so the marker
            // text matches whatever the device language.
            DateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US);
            try {
                return format.parse(first.getDateTime())
                        .compareTo(format.parse(second.getDateTime()));
            }
            catch(ParseException e) {
                return first.getDateTime().compareTo(second.getDateTime());
            }
        }

        /**
         * Raw Comparator, so the casts throw ClassCastException if the list holds anything but
         * BloodPressureRecord.
         */
        @Override
        public int compare(Object first, Object second) {
            return compareByDateTime((BloodPressureRecord) first, (BloodPressureRecord) second);
        }
    }

    public BpDatabaseHelper(Context context) {
        // Schema version 1; raising it runs onUpgrade, which discards every row.
        super(context, "interpressurebpdbmanager", null, 1);
    }

    public void deleteRecord(BloodPressureRecord record) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes by primary key; an id that matches no row deletes nothing and raises no error.
        database.delete("bplog", "id = ?", new String[]{String.valueOf(record.getId())});
        database.close();
    }

    /**
     * Returns the number of rows changed, 0 when no row has the record's id. datetimestamp is not
     * among the values, so it keeps the value insertRecord stored.
     */
    public int updateRecord(BloodPressureRecord record) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("heartrate", record.getHeartRate());
        values.put("diastolic", record.getDiastolic());
        values.put("systolic", record.getSystolic());
        values.put("datetime", record.getDateTime());
        values.put("height", record.getHeight());
        values.put("heightunit", record.getHeightUnit());
        values.put("weight", record.getWeight());
        values.put("weightunit", record.getWeightUnit());
        values.put("description", record.getDescription());
        values.put("arr", record.getArr());
        values.put("lefthand", record.getLeftHand());
        values.put("righthand", record.getRightHand());
        values.put("lying", record.getLying());
        values.put("sitting", record.getSitting());
        values.put("map", record.getMap());
        values.put("pulsepressure", record.getPulsePressure());
        return database.update("bplog", values, "id = ?", new String[]{String.valueOf(record.getId())});
    }

    public List getAllRecords() {
        List records = new ArrayList();
        SQLiteDatabase database = this.getWritableDatabase();
        // Reads every row; they are sorted with DateComparator below.
        Cursor cursor = database.rawQuery("SELECT  * FROM bplog", null);
        if(cursor.moveToFirst()) {
            do {
                BloodPressureRecord record = new BloodPressureRecord();
                // Column positions follow the CREATE TABLE order in onCreate: 0 id, 1 heartrate, 2
                // systolic, 3 diastolic, 4 datetime.
                record.setId(Integer.parseInt(cursor.getString(0)));
                record.setHeartRate(cursor.getString(1));
                record.setSystolic(cursor.getString(2));
                record.setDiastolic(cursor.getString(3));
                record.setDateTime(cursor.getString(4));
                // Index 5, datetimestamp, is skipped, so the record carries only the text
                // datetime; 6 to 17 map height through pulsepressure.
                record.setHeight(cursor.getString(6));
                record.setHeightUnit(cursor.getString(7));
                record.setWeight(cursor.getString(8));
                record.setWeightUnit(cursor.getString(9));
                record.setDescription(cursor.getString(10));
                record.setArr(cursor.getString(11));
                record.setLeftHand(cursor.getString(12));
                record.setRightHand(cursor.getString(13));
                record.setLying(cursor.getString(14));
                record.setSitting(cursor.getString(15));
                record.setMap(cursor.getString(16));
                record.setPulsePressure(cursor.getString(17));
                records.add(record);
            }
            while(cursor.moveToNext());
        }

        cursor.close();
        database.close();
        // Collections.sort is stable, so records with equal parsed times keep their query order.
        Collections.sort(records, new DateComparator());
        return records;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every value column is TEXT, so readings come back as strings; id is INTEGER PRIMARY KEY,
        // so SQLite assigns it when insertRecord leaves it out.
        db.execSQL("CREATE TABLE bplog(id INTEGER PRIMARY KEY,heartrate TEXT,systolic TEXT,diastolic TEXT,datetime TEXT,datetimestamp TEXT,height TEXT,heightunit TEXT,weight TEXT,weightunit TEXT,description TEXT,arr TEXT,lefthand TEXT,righthand TEXT,lying TEXT,sitting TEXT,map TEXT,pulsepressure TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Recreates the table empty, so any version change loses all stored readings.
        db.execSQL("DROP TABLE IF EXISTS bplog");
        this.onCreate(db);
    }

    /**
     * Newest datetimestamp first; SQLite sorts NULL lowest, so rows whose datetime failed to parse
     * come last.
     */
    public List getRecentRecords() {
        List records = new ArrayList();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT  * FROM bplog ORDER BY datetimestamp DESC", null);
        if(cursor.moveToFirst()) {
            do {
                BloodPressureRecord record = new BloodPressureRecord();
                record.setId(Integer.parseInt(cursor.getString(0)));
                record.setHeartRate(cursor.getString(1));
                record.setSystolic(cursor.getString(2));
                record.setDiastolic(cursor.getString(3));
                record.setDateTime(cursor.getString(4));
                record.setHeight(cursor.getString(6));
                record.setHeightUnit(cursor.getString(7));
                record.setWeight(cursor.getString(8));
                record.setWeightUnit(cursor.getString(9));
                record.setDescription(cursor.getString(10));
                record.setArr(cursor.getString(11));
                record.setLeftHand(cursor.getString(12));
                record.setRightHand(cursor.getString(13));
                record.setLying(cursor.getString(14));
                record.setSitting(cursor.getString(15));
                record.setMap(cursor.getString(16));
                record.setPulsePressure(cursor.getString(17));
                records.add(record);
            }
            while(cursor.moveToNext());
        }

        cursor.close();
        database.close();
        return records;
    }

    public void insertRecord(BloodPressureRecord record) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("heartrate", record.getHeartRate());
        values.put("diastolic", record.getDiastolic());
        values.put("systolic", record.getSystolic());
        values.put("datetime", record.getDateTime());
        values.put("height", record.getHeight());
        values.put("heightunit", record.getHeightUnit());
        values.put("weight", record.getWeight());
        values.put("weightunit", record.getWeightUnit());
        values.put("description", record.getDescription());
        values.put("arr", record.getArr());
        values.put("lefthand", record.getLeftHand());
        values.put("righthand", record.getRightHand());
        values.put("lying", record.getLying());
        values.put("sitting", record.getSitting());
        values.put("map", record.getMap());
        values.put("pulsepressure", record.getPulsePressure());
        // Same layout as DateComparator, so text that parses there also gets a timestamp here.
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US);
        Date date;
        try {
            date = format.parse(record.getDateTime());
        }
        catch(ParseException e) {
            e.printStackTrace();
            // The failure is only printed; the null date becomes a null datetimestamp below.
            date = null;
        }

        // Milliseconds since the epoch, the value getRecentRecords orders by. Text that does not
        // parse leaves it null, and the record is still saved.
        values.put("datetimestamp", date == null ? null : Long.valueOf(date.getTime()));
        // The returned row id, or -1 on failure, is not kept, so record.getId() stays as it was.
        database.insert("bplog", null, values);
        database.close();
    }
}
