/*
 * A plain holder with two ways in. The empty constructor plus setters serve rows read back from
 * the database. The sixteen-argument constructor builds a new reading with id left at 0. The tests
 * show the database assigning ids that updateRecord and deleteRecord then match on.
 */
package app.model;

/**
 * One saved reading: a row of BpDatabaseHelper's bplog table. Every value is kept as text.
 */
public class BloodPressureRecord {

    /**
     * Stays 0 after the value constructor until setId gives it the row's key; RecordsTest shows
     * updateRecord returning 0, and changing nothing, for an id with no row.
     */
    private int id;
    private String heartRate;
    private String systolic;
    private String diastolic;
    /**
     * Free text: the tests store values like "02/03/2024 09:00 PM", and a value in another shape
     * such as "2024-03-05 08:00" is still stored and read back unchanged.
     */
    private String dateTime;
    private String height;
    private String heightUnit;
    private String weight;
    private String weightUnit;
    private String description;
    /**
     * arr through sitting each hold "yes" or "no"; RecordsFragment names only the ones equal to
     * "yes".
     */
    private String arr;
    private String leftHand;
    private String rightHand;
    private String lying;
    private String sitting;
    /**
     * Stored already formatted; AddReadingTest expects systolic times 0.333333 plus diastolic
     * times 0.66666 to two decimals, so 120 and 80 give "93.33".
     */
    private String map;
    /**
     * The tests expect systolic minus diastolic, so 120 and 80 give "40".
     */
    private String pulsePressure;

    public BloodPressureRecord() {
    }

    /**
     * Every parameter is a String, so two swapped arguments still compile and land in the wrong
     * fields; RecordsTest's reading helper shows the order in use.
     */
    public BloodPressureRecord(String heartRate, String systolic, String diastolic,
                               String dateTime, String height, String heightUnit, String weight,
                               String weightUnit, String description, String arr,
                               String leftHand, String rightHand, String lying, String sitting,
                               String map, String pulsePressure) {
        this.heartRate = heartRate;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.dateTime = dateTime;
        this.height = height;
        this.heightUnit = heightUnit;
        this.weight = weight;
        this.weightUnit = weightUnit;
        this.description = description;
        this.arr = arr;
        this.leftHand = leftHand;
        this.rightHand = rightHand;
        this.lying = lying;
        this.sitting = sitting;
        this.map = map;
        this.pulsePressure = pulsePressure;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getSystolic() {
        return systolic;
    }

    public void setSystolic(String systolic) {
        this.systolic = systolic;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(String diastolic) {
        this.diastolic = diastolic;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(String heightUnit) {
        this.heightUnit = heightUnit;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getArr() {
        return arr;
    }

    public void setArr(String arr) {
        this.arr = arr;
    }

    public String getLeftHand() {
        return leftHand;
    }

    public void setLeftHand(String leftHand) {
        this.leftHand = leftHand;
    }

    public String getRightHand() {
        return rightHand;
    }

    public void setRightHand(String rightHand) {
        this.rightHand = rightHand;
    }

    public String getLying() {
        return lying;
    }

    public void setLying(String lying) {
        this.lying = lying;
    }

    public String getSitting() {
        return sitting;
    }

    public void setSitting(String sitting) {
        this.sitting = sitting;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getPulsePressure() {
        return pulsePressure;
    }

    public void setPulsePressure(String pulsePressure) {
        this.pulsePressure = pulsePressure;
    }
}
