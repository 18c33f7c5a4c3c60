/*
 * Holds one Strong's row as plain get and set fields with no logic of its own. description starts
 * as an empty string, so getDescription returns "" rather than null until a value is set, unless
 * null itself is passed to setDescription.
 */
package king.james.bible.android.model;

/**
 * A Strong's entry (a row of strongs). num is the count of occurrences, nv the count of verses;
 * description is the entry as HTML once parsed.
 */
public class Strongs {

    private long id;
    private int number;
    private int num;
    private int nv;
    /**
     * True marks a Hebrew entry; a new object starts false.
     */
    private boolean hebrew;
    private String description = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNv() {
        return nv;
    }

    public void setNv(int nv) {
        this.nv = nv;
    }

    public boolean isHebrew() {
        return hebrew;
    }

    public void setHebrew(boolean hebrew) {
        this.hebrew = hebrew;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
