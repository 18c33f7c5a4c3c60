/*
 * Searches the books for a text and reports progress book by book on the EventBus. A run first
 * loads the book list with a SearchChaptersTask and filters it by the selected ids. It then splits
 * each book into SearchModels: one per chapter id, or one per book when titles are searched. The
 * models run as SearchBookTasks, one started per finished one, and complete merges each result
 * into a per-book entry. When a book's last model finishes, an UpdateProgressEvent carries the
 * merged result. A new run, or stopChapterSearch, cancels every task the previous run started.
 */
package king.james.bible.android.db.book;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import king.james.bible.android.db.book.search.SearchItemHelper;
import king.james.bible.android.db.book.search.SearchModel;
import king.james.bible.android.db.book.search.SearchParameterModel;
import king.james.bible.android.db.book.search.SearchProgress;
import king.james.bible.android.event.UpdateListProgressEvent;
import king.james.bible.android.event.UpdateProgressEvent;
import king.james.bible.android.fragment.book.ChapterFindFragment;
import king.james.bible.android.model.CChapterFind;
import king.james.bible.android.model.comparator.CChapterFindComparator;
import king.james.bible.android.task.BaseTask;
import king.james.bible.android.task.SearchBookTask;
import king.james.bible.android.task.SearchChaptersTask;

import org.greenrobot.eventbus.EventBus;

public class FindAsyncHelper {

    /**
     * completeTaskCount counts fully searched books; runTaskCount is both the number of started
     * tasks and the index of the next SearchModel to start.
     */
    private int completeTaskCount = 0;
    private int runTaskCount = 0;
    private int mode;

    /**
     * Book tasks started in this run, kept only so cancelTask can cancel them; runTask adds to it,
     * so it must be created by cancelTask first.
     */
    private List mSearchBookTaskList;

    private boolean exactPhrase;
    private boolean searchTitle;
    private String textSearch;
    private Set selectedChapters;
    /**
     * Copied into every event this run posts.
     */
    private long uniqueId;


    public void stopChapterSearch() {
        cancelTask();
    }

    /**
     * Cancels the pending book-list load and every started book task, and always leaves an empty
     * task list for the next run.
     */
    private void cancelTask() {
        if (searchChaptersTask != null) {
            searchChaptersTask.cancel(true);
            searchChaptersTask = null;
        }
        if (mSearchBookTaskList != null && !mSearchBookTaskList.isEmpty()) {
            Iterator i = mSearchBookTaskList.iterator();
            while (i.hasNext()) {
                SearchBookTask task = (SearchBookTask) i.next();
                if (task != null) {
                    task.cancel(true);
                }
            }
            mSearchBookTaskList.clear();
            mSearchBookTaskList = new ArrayList<>();
            System.gc();
        } else {
            mSearchBookTaskList = new ArrayList<>();
        }
    }

    /**
     * Cancels the previous run before storing the new parameters that later steps read, then
     * starts with a null list, which loads the books.
     */
    public void getFindItemChapter(Set selectedChapters, int mode, String textSearch, boolean exactPhrase, boolean searchTitle, long uniqueIdentifier) {
        cancelTask();
        this.mode = mode;
        this.textSearch = textSearch;
        uniqueId = uniqueIdentifier;
        this.exactPhrase = exactPhrase;
        this.searchTitle = searchTitle;
        this.selectedChapters = selectedChapters;

        getFindItemChapter(null);
    }

    /**
     * listChapters holds the run's books in display order, searchModels is the queue of work
     * units, searchProgressMap tracks chapters done per book position, and chapterFindMap holds
     * each book's merged result while it is in progress.
     */
    private List listChapters;
    private List searchModels;
    private Map searchProgressMap;
    private Map chapterFindMap;
    private SearchParameterModel parameters;

    /**
     * A null list means the chapters are not loaded yet. They are fetched asynchronously, and this
     * method is entered again with the prepared list; an empty one ends the search with no books.
     */
    private void getFindItemChapter(List list) {
        this.listChapters = list;

        if (listChapters == null) {
            searchChapters();
        } else {
            searchProgressMap = new HashMap();
            // The SQL template is built once here and shared by every task of the run.
            parameters = SearchItemHelper.getParameters(textSearch, exactPhrase, searchTitle);

            int position;
            SearchModel searchModel;

            for (CChapterFind chapterFind : (List<CChapterFind>) listChapters) {
                chapterFind.setCount(0);
            }
            // Sorted as the screen shows it, so an event's position names the same book there.
            Collections.sort(listChapters, new CChapterFindComparator());

            // The whole list goes out with zero counts before any result, so later events can
            // refer to books by position.
            EventBus.getDefault().post(new UpdateListProgressEvent(listChapters, uniqueId));

            completeTaskCount = 0;
            searchModels = new ArrayList<>();
            // For a book with ids 5 to 7, countChapters is 2, the progress expects 3 completions,
            // and models for 5, 6 and 7 are queued with the book's position.
            for (position = 0; position < listChapters.size(); position++) {
                int min = ((CChapterFind) listChapters.get(position)).getMinSub();
                int max = ((CChapterFind) listChapters.get(position)).getMaxSub();
                SearchProgress searchProgress = (SearchProgress) searchProgressMap.get(position);
                if (!searchTitle) {
                    int countChapters = max - min;
                    if (searchProgress == null) {
                        searchProgressMap.put(position, new SearchProgress(position, countChapters + 1));
                    }
                    for (int i = min; i <= (min + countChapters); i++) {
                        CChapterFind newChapterFind = new CChapterFind((CChapterFind) listChapters.get(position));
                        newChapterFind.setMinSub(i);
                        newChapterFind.setMaxSub(i);
                        searchModel = new SearchModel(newChapterFind, position);
                        searchModels.add(searchModel);
                    }
                } else {
                    // A title search covers the book's whole id range in one model, so its
                    // progress completes after a single result.
                    if (searchProgress == null) {
                        searchProgressMap.put(position, new SearchProgress(position, 1));
                    }
                    CChapterFind newChapterFind = new CChapterFind((CChapterFind) listChapters.get(position));
                    newChapterFind.setMinSub(min);
                    newChapterFind.setMaxSub(max);
                    searchModel = new SearchModel(newChapterFind, position);
                    searchModels.add(searchModel);
                }
            }
            runTaskCount = 0;
            chapterFindMap = new HashMap();
            // At most one task starts here; each completion starts the next, so models run in
            // queue order. An empty list starts none and posts no progress event.
            for (int i = 0; i < (searchModels.size() > 1 ? 1 : searchModels.size()); i++) {
                runTask((SearchModel) searchModels.get(runTaskCount));
            }
        }
    }


    private SearchChaptersTask searchChaptersTask;

    private void searchChapters() {
        searchChaptersTask = new SearchChaptersTask(null,
                mode,
                new BaseTask.OnCallbackHandler<List>() {
                    @Override
                    public void onSuccess(List cChapterFinds) {
                        // The loaded list is filtered and fed back into getFindItemChapter, which
                        // now takes the search branch.
                        getFindItemChapter(prepareListChapters(cChapterFinds));
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
        searchChaptersTask.executeAsyncTask();
    }


    /**
     * Modes above getMaxMod skip filtering. Otherwise only books whose id is in selectedChapters
     * are kept, and a null or empty selection keeps them all; with selection {2} and books 1, 2
     * and 3, only book 2 remains.
     */
    private List prepareListChapters(List cChapterFinds) {
        if (mode > ChapterFindFragment.SearchMode.getMaxMod()) return cChapterFinds;
        if (selectedChapters != null && !selectedChapters.isEmpty()) {
            List result = new ArrayList();

            for (CChapterFind cChapterFind : (List<CChapterFind>) cChapterFinds) {
                if (selectedChapters.contains(cChapterFind.getId())) {
                    result.add(cChapterFind);
                }
            }
            return result;
        } else {
            return cChapterFinds;
        }
    }

    private void runTask(final SearchModel searchModel) {
        BaseTask searchBookTask = new SearchBookTask(null,
                searchModel,
                parameters,
                new BaseTask.OnCallbackHandler<CChapterFind>() {
                    @Override
                    public void onSuccess(CChapterFind chapterFind) {
                        complete(chapterFind, searchModel);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
        searchBookTask.executeAsyncTask();
        // Incremented after the start, so the counter now points at the next queued model.
        runTaskCount++;
        mSearchBookTaskList.add(searchBookTask);
    }

    /**
     * Synchronized because task callbacks share the counters and maps. The next model is started
     * first, so the queue keeps moving even if the bookkeeping below throws and the exception is
     * swallowed.
     */
    private synchronized void complete(CChapterFind chapterFind, SearchModel searchModel) {
        try {
            int position = searchModel.getPosition();
            if (runTaskCount < searchModels.size()) {
                runTask((SearchModel) searchModels.get(runTaskCount));
            }
            SearchProgress progress = (SearchProgress) searchProgressMap.get(position);
            progress.incrementComplete();
            addToCache(searchModel.getPosition(), chapterFind);
            // For the book with 3 chapters, the third completion gets here; the merged result is
            // marked complete and posted with the count of finished books and the total.
            if (progress.isComplete()) {
                completeTaskCount++;
                ((CChapterFind) chapterFindMap.get(searchModel.getPosition())).setCompleteSearch(true);
                UpdateProgressEvent event = new UpdateProgressEvent(searchModel.getPosition(),
                        completeTaskCount,
                        listChapters.size(),
                        (CChapterFind) chapterFindMap.get(searchModel.getPosition()),
                        uniqueId);
                EventBus.getDefault().post(event);
                // The entry is dropped once posted, since no further results arrive for that
                // position.
                removeFromCache(searchModel.getPosition());
            }
        } catch (Exception e) {

        }
    }


    /**
     * The first result for a position is stored as it is, and later ones are merged into it with
     * add.
     */
    private void addToCache(int position, CChapterFind find) {
        if (!chapterFindMap.containsKey(position)) {
            chapterFindMap.put(position, find);
        } else {
            ((CChapterFind) chapterFindMap.get(position)).add(find);
        }
    }

    private void removeFromCache(int position) {
        chapterFindMap.remove(position);
    }
}
