/*
 * A plain holder passed between the forms and JCGSQLiteHelper; nothing here checks or parses the
 * date strings.
 */
package com.torrerel.roadsafety.bbook;

/**
 * One vehicle record: its number or title and its blue book, emission and fitness renew dates,
 * each in the MM/dd/yyyy text of the forms.
 */
public class BBooks {

    /**
     * Stays 0 until setId is called; JCGSQLiteHelper sets it from the insert's row id or from the
     * id column, and updates and deletes match on it.
     */
    private int id;
    private String vehicle_no;
    private String blueDate;
    private String emDate;
    private String fitDate;

    /**
     * The id is not taken here because the database assigns it on insert.
     */
    public BBooks(String vehicle_no, String blueDate, String emDate, String fitDate) {
        this.vehicle_no = vehicle_no;
        this.blueDate = blueDate;
        this.emDate = emDate;
        this.fitDate = fitDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getBlueDate() {
        return blueDate;
    }

    public void setBlueDate(String blueDate) {
        this.blueDate = blueDate;
    }

    public String getEmDate() {
        return emDate;
    }

    public void setEmDate(String emDate) {
        this.emDate = emDate;
    }

    public String getFitDate() {
        return fitDate;
    }

    public void setFitDate(String fitDate) {
        this.fitDate = fitDate;
    }
}
