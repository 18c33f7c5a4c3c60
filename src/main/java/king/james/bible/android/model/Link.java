/*
 * Serializable pair of a letter and a number that can be passed whole in a Bundle; nothing here
 * checks the letter or the range of the number.
 */
package king.james.bible.android.model;

import java.io.Serializable;

/**
 * A Strong's reference: letter H (Hebrew) or G (Greek) and the entry number.
 */
public class Link implements Serializable {

    private String letter;
    private int number;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
