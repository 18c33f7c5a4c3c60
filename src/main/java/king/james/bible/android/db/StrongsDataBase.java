/*
 * Looks up entries in the "strongs" table either by row id or by number plus a Hebrew/Greek flag,
 * and also lists the chapters and texts where an entry occurs. getStrongsById and getStrongs pass
 * their query cursor to parseModel, which turns the description's "wrd::"-style markers into
 * coloured HTML using the localized headings cached by initTitleRes, so initTitleRes has to run
 * first. The search, word-model, chapter-list and word-list methods hand back open cursors for the
 * caller to read and close. getStrongsChaptersList gives per-chapter counts for an entry, and
 * getStrongsWordList then lists the matching texts inside one chosen chapter.
 */
package king.james.bible.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Set;

import king.james.bible.android.model.Link;
import king.james.bible.android.model.Strongs;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

public abstract class StrongsDataBase extends BaseDataBase {

	/**
	 * Headings are static and shared by every lookup, so they hold whatever locale the context had
	 * when last initialized.
	 */
	private abstract static class Title {

		static String hebrew;
		static String greek;
		static String trans;
		static String pron;
		static String definition;
		static String usage;
		static String occurs;
		static String inVerses;

		static void initTitleRes(Context context) {
			hebrew = context.getString(R.string.strongs_title_hebrew);
			greek = context.getString(R.string.strongs_title_greek);
			trans = context.getString(R.string.strongs_title_transliteration);
			pron = context.getString(R.string.strongs_title_pronunciation);
			definition = context.getString(R.string.strongs_title_definition);
			usage = context.getString(R.string.strongs_title_usage);
			occurs = context.getString(R.string.strongs_title_occurs);
			inVerses = context.getString(R.string.strongs_title_in_verses);
		}
	}

	/**
	 * Delegates because Title is private; call it with a context before any parse, and again after
	 * a locale change.
	 */
	public static void initTitleRes(final Context context) {
		Title.initTitleRes(context);
	}

	/**
	 * The id is unboxed for Long.toString, so a null id throws instead of returning null.
	 */
	public static Strongs getStrongsById(final SQLiteDatabase db, final Long id) {
		return parseModel(
				rawQuery(db,
						"SELECT * FROM " + "strongs"
								+ " WHERE " + "_id" + " = ?;",
						new String[] { Long.toString(id) }));
	}

	public static Strongs getStrongs(final SQLiteDatabase db, final Link link) {

		// Returns null unless the number is positive and the letter is "H" or "G" in either case;
		// e.g. letter "g" with number 26 queries with arguments "26" and "0".
		if (link == null || link.getNumber() < 1 || link.getLetter() == null || link.getLetter().isEmpty()
				|| (!link.getLetter().equalsIgnoreCase("H") && !link.getLetter().equalsIgnoreCase("G"))) {
			return null;
		}

		return parseModel(
				rawQuery(db,
						"SELECT * FROM " + "strongs"
								+ " WHERE " + "number" + " = ? AND " + "is_hebrew"
								+ " = ?",
						new String[] {Integer.toString(link.getNumber()),
								link.getLetter().equalsIgnoreCase("H") ? Integer.toString(1) : Integer.toString(0)}));
	}

	/**
	 * Builds a model from the cursor's current row, or returns null for a null or empty cursor or
	 * when any column read fails; the cursor is closed either way. Title.initTitleRes must run
	 * first, or every heading is rendered as the text "null".
	 */
	private static Strongs parseModel(Cursor c) {
		try {
			if (c != null && c.getCount() >= 1) {
				final Strongs strongs = new Strongs();
				final String titleFont = BiblePreferences.getInstance().isNightMode()
						? "<font color='#5292D8'>" : "<font color='#3F8ABC'>";
				final String wordFont = BiblePreferences.getInstance().isNightMode()
						? "<font color='#c2674b'>" : "<font color='#bf360c'>";
				strongs.setId(c.getInt(c.getColumnIndexOrThrow("_id")));
				strongs.setNumber(c.getInt(c.getColumnIndexOrThrow("number")));
				strongs.setNum(c.getInt(c.getColumnIndexOrThrow("num")));
				strongs.setNv(c.getInt(c.getColumnIndexOrThrow("nv")));
				// Only the value 1 counts as Hebrew; any other value gives the Greek heading.
				strongs.setHebrew(c.getInt(c.getColumnIndexOrThrow("is_hebrew")) == 1);
				final String description = c.getString(c.getColumnIndexOrThrow("description"));

				// The wrd:: heading opens the wordFont tag, which nothing closes until a line break. So
				// "$$" first becomes "<br/>", and every "<br/>" then becomes "</font><br/>".
				// Swapping these two steps would leave that font open.
				final String formattedDescription = description
						.replace("wrd::", titleFont + (strongs.isHebrew() ? Title.hebrew : Title.greek) +
								"</font> " + wordFont)
						.replace("trans::", titleFont + Title.trans + "</font> ")
						.replace("pron::", titleFont + Title.pron + "</font> ")
						.replace("definition::", titleFont + Title.definition + "</font> ")
						.replace("usage::", titleFont + Title.usage + "</font> ")
						.replaceAll("\\$\\$", "<br/>")
						.replace("<br/>", "</font><br/>")
				;
				// The num column follows the occurs heading and the nv column follows the
				// in-verses heading.
				final String fullDescription = formattedDescription
						+ "<br/>" + titleFont + Title.occurs + "</font> " + strongs.getNum()
						+ "<br/>" + titleFont + Title.inVerses + "</font> " + strongs.getNv();
				strongs.setDescription(fullDescription);
				return strongs;
			}
		} catch (Exception e) {
			// an unreadable row yields no model
		} finally {
			// Closed even on success, so callers only ever receive the model, never the cursor.
			if (c != null) {
				c.close();
			}
		}

		return null;
	}

	/**
	 * The model's description carries the letter here, not formatted text; it must be non-null,
	 * and an empty one searches by number alone across both languages.
	 */
	public static Cursor getStrongsSearch(final SQLiteDatabase db, Strongs strongs) {

		if (strongs == null)
			return null;

		final boolean isLetter = !strongs.getDescription().isEmpty();

		// A letter "H" in either case gives flag "1", and any other non-empty letter gives "0";
		// e.g. "h" with number 430 yields arguments "430" and "1".
		final String[] selectionArgs = isLetter
				? new String[] { Integer.toString(strongs.getNumber()),
				strongs.getDescription().equalsIgnoreCase("H") ? Integer.toString(1) : Integer.toString(0) }
				: new String[] { Integer.toString(strongs.getNumber()) };

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		sql.append("_id").append(", ");
		sql.append("number").append(", ");
		sql.append("num").append(", ");
		sql.append("is_hebrew");
		sql.append(" FROM ");
		sql.append("strongs");
		sql.append(" WHERE ").append("number").append(" = ?");
		// Both this clause and the two-element argument array depend on isLetter, which keeps the
		// placeholder count equal to the argument count.
		if (isLetter)
			sql.append(" AND ").append("is_hebrew").append(" =?");

		return rawQuery(db, sql.toString(), selectionArgs);
	}

	/**
	 * inQuery must hold one placeholder per id, such as "?,?,?" for three ids, bound in the set's
	 * iteration order.
	 */
	public static Cursor getStrongsWordModels(final SQLiteDatabase db,
			Set<Long> strongIds, String inQuery) {

		final String[] selectionArgs = new String[strongIds.size()];
		int i = 0;
		for (Long strongId : strongIds) {
			selectionArgs[i] = Long.toString(strongId);
			i++;
		}
		return rawQuery(db, "SELECT " + "_id" + ", " + "number" + ", " + "num"
						+ ", " + "is_hebrew"
						+ " FROM " + "strongs"
						+ " WHERE " + "_id" + " IN (" + inQuery + ")"
				, selectionArgs);
	}

	/**
	 * COUNT(*) counts joined occurrence rows, so a text with two occurrences of the entry adds two
	 * to its chapter's count.
	 */
	public static Cursor getStrongsChaptersList(SQLiteDatabase db, long strongsId) {
		return rawQuery(db, "SELECT c." + "title"
						+ ", c." + "_id"
						+ ", COUNT(*) as " + "count"
						+ " FROM " + "chapters" + " as c"
						+ " INNER JOIN " + "texts" + " as t ON c." + "_id" + "=t."
						+ "chapter_id"
						+ " INNER JOIN " + "strongs_occ" + " as o ON t." + "_id"
						+ "=o."
						+ "text_id"
						+ " WHERE o." + "strong_id" + "=? GROUP BY c." + "_id"
						+ " ORDER "
						+ "BY c." + "_id"
				, new String[] { Long.toString(strongsId) });
	}

	/**
	 * GROUP BY on the text id turns several occurrence rows for the same text into one row, and
	 * ordering by chapter_num then position keeps the texts in reading order.
	 */
	public static Cursor getStrongsWordList(SQLiteDatabase db, long strongsId, long chapterId) {
		return rawQuery(db, "SELECT t." + "_id" + ", t." + "text" + ", t."
						+ "chapter_num"
						+ ", t." + "position"
						+ " FROM " + "texts" + " as t"
						+ " INNER JOIN " + "strongs_occ" + " as o "
						+ "ON t." + "_id" + "=o." + "text_id"
						+ " WHERE o." + "strong_id" + "=? AND t."
						+ "chapter_id" + "=? "
						+ "GROUP BY t." + "_id"
						+ " ORDER BY t." + "chapter_num" + ", t." + "position"
				, new String[] { Long.toString(strongsId), Long.toString(chapterId) });
	}

}
