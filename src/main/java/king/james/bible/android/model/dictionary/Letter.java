/*
 * Pairs a mutable id and name; LetterComparator sorts letters by id, so the id decides their order
 * in any list it sorts.
 */
package king.james.bible.android.model.dictionary;

/**
 * A letter of the concordance or dictionary index.
 */
public class Letter {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
