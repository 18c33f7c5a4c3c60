/*
 * Holds one word as plain fields filled through setters. WordComparator sorts words by name
 * ignoring case, and WordStrongsComparator sorts them by letter and then number, so name must be
 * set before a list of words is sorted.
 */
package king.james.bible.android.model.dictionary;

/**
 * A word of the concordance or dictionary, or a Strong's entry (letterId -1, name like "H430").
 * num is the count the list shows next to the word.
 */
public class Word {

    private long id;
    /**
     * -1 marks a Strong's entry, the same marker the older favourites store read by
     * MigrationDictionaryFavoritesService uses.
     */
    private long letterId;
    private String name;
    private int num;
    private String description;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLetterId() {
        return letterId;
    }

    public void setLetterId(long letterId) {
        this.letterId = letterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /** A dictionary word's description (HTML). */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
