/*
 * Bundles navigation state passed back from a fragment. The chapter, sub-chapter, slider position
 * and rank are fixed at construction and have no setters, while the selection start, search
 * settings, note-scroll flag, animation flag and note id can be changed later.
 */
package king.james.bible.android.model.navigation;

public class FragmentCallBackModel {
    private int selStart = 0;
    /**
     * Starts as an empty string, not null, until setSearchText is called.
     */
    private String searchText = "";
    private boolean exactPhrase;
    /**
     * Written by setSearchText but has no getter here.
     */
    private boolean searchTitle;

    private long chapter;
    private long subChapter;
    private int sliderPosition;
    private int positionRank;

    private boolean scrollToNote = false;

    /**
     * No setter changes this, so isUpdateArgs always returns true.
     */
    private boolean updateArgs = true;

    private boolean animShow = false;

    private long noteId = 0;

    public FragmentCallBackModel(long chapter, long subChapter, int sliderPosition, int positionRank) {
        this.chapter = chapter;
        this.subChapter = subChapter;
        this.sliderPosition = sliderPosition;
        this.positionRank = positionRank;
    }

    public long getChapter() {
        return chapter;
    }

    public long getSubChapter() {
        return subChapter;
    }

    public int getSliderPosition() {
        return sliderPosition;
    }

    public int getPositionRank() {
        return positionRank;
    }

    public int getSelStart() {
        return selStart;
    }

    public void setSelStart(int selStart) {
        this.selStart = selStart;
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * Sets the text and both search options together, so they cannot go out of step.
     */
    public void setSearchText(String searchText, boolean exactPhrase, boolean searchTitle) {

        this.exactPhrase = exactPhrase;
        this.searchTitle = searchTitle;
        this.searchText = searchText;
    }

    public boolean isExactPhrase() {
        return exactPhrase;
    }

    public boolean isScrollToNote() {
        return scrollToNote;
    }

    public void setScrollToNote(boolean scrollToNote) {
        this.scrollToNote = scrollToNote;
    }

    public boolean isUpdateArgs() {
        return updateArgs;
    }

    public boolean isAnimShow() {
        return animShow;
    }

    public void setAnimShow(boolean animShow) {
        this.animShow = animShow;
    }

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }
}
