/*
 * Carries one scroll request for a book page. The return position and delay are fixed at
 * construction, while the animation flag, note-scroll flag and note id can be changed later and
 * default to false, false and 0.
 */
package king.james.bible.android.model.navigation;

public class BookPageScrollModel {
    private PositionReturn positionReturn;
    private boolean animShow = false;

    private boolean scrollToNote = false;
    private long noteId = 0;
    private int delay;

    public BookPageScrollModel(PositionReturn positionReturn, int delay) {
        this.delay = delay;
        this.positionReturn = positionReturn;
    }

    public PositionReturn getPositionReturn() {
        return positionReturn;
    }

    public boolean isAnimShow() {
        return animShow;
    }

    public void setAnimShow(boolean animShow) {
        this.animShow = animShow;
    }

    public boolean isScrollToNote() {
        return scrollToNote;
    }

    public void setScrollToNote(boolean scrollToNote) {
        this.scrollToNote = scrollToNote;
    }

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public int getDelay() {
        return delay;
    }


}
