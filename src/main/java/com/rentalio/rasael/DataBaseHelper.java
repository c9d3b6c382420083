/*
 * Copies a bundled SQLite file from the app assets into the app's databases directory on first
 * use, or whenever a copy is forced, then opens it read-write into the static myDataBase handle.
 * All reads and writes for subjects, favorites, notes, bookmarks, book names and contact data go
 * through that handle. createInstance must run before any query method, because it builds the
 * helper, stores it in db, copies the file if needed and opens the handle. Content lives in
 * per-book tables whose favored, noted and bookmarked flags are kept in step with the separate
 * favorites, notes and bookmark tables.
 */
package com.rentalio.rasael;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Extends SQLiteOpenHelper only so that getReadableDatabase can create the empty file before the
 * copy; onCreate and onUpgrade do nothing, so the schema comes entirely from the asset.
 */
public class DataBaseHelper extends SQLiteOpenHelper
{

	// The Android's default system path of your application database.
	private static String DB_PATH;

	/**
	 * Serves both as the asset name read by copyDataBase and as the file name under DB_PATH.
	 */
	private static String DB_NAME = "rentalio.sqlite";

	/**
	 * Stays null until openDataBase runs, so calling a query method before createInstance fails.
	 */
	public static SQLiteDatabase myDataBase;

	/**
	 * When true, createDataBase skips the existence check, and the asset overwrites any existing
	 * file along with the notes, favorites and bookmarks stored in it.
	 */
	private static boolean forceCopy = false;

	private static Context myContext;
	public static DataBaseHelper db;

	/**
	 * A value of -1 means no stored note is loaded. loadNoteData sets this, as does saveNote after
	 * an insert, and saveNote reads it to choose between insert and update, so load must run for
	 * the same MID/BID/PID before saving.
	 */
	static int loadedNoteID = -1 ;
	
	/**
	 * Used as a prefix rather than a full name: MID 3 and BID 7 address the table "table3_7".
	 */
	static final String TABLE_MAIN = "table";
	static final String TABLE_NAMES = "table_names";
	static final String TABLE_BOOKMARK = "bookmark";
	static final String TABLE_FAVORITES = "favorites";
	static final String TABLE_NOTES = "notes";
	static final String TABLE_WT = "wt";
	
	static final String KEY_ID = "id";
	static final String KEY_MID = "MID";
	static final String KEY_BID = "BID";
	static final String KEY_TIME = "time";
	static final String KEY_SCROLLY = "scrollY";
	static final String KEY_FONT_SIZE = "fontSize";
	static final String KEY_SUBJECT = "subject";
	static final String KEY_PID = "PID";
	static final String KEY_NOTE = "note";
	static final String KEY_IS_BOOKMARKED = "bookmarked";
	static final String KEY_IS_FAVORED = "favored";
	static final String KEY_IS_NOTED = "noted";

	static final String KEY_NOTE_SUBJECT = "noteSubject";
	static final String KEY_NOTE_PASSAGE_SUBJECT = "passageSubject";
	
	static final String KEY_FIELD_BOOK_NAME = "bookName";
	
	static final String KEY_FIELD_NAME = "fldName";
	static final String KEY_FIELD_BODY = "fldBody";
	static final String KEY_FIELD_PRIORITY = "fldPriority";
	static final String KEY_FIELD_TEL = "Tel";
	static final String KEY_FIELD_WEBSITE = "WebSite";
	static final String KEY_FIELD_PARENT = "fldParent";
	static final String KEY_HAS_CHILD = "hasChild";

	
	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * */
	private DataBaseHelper(Context context)
	{

		super(context, DB_NAME, null, 1);
		// On API 17 and later the path is taken from dataDir; older versions build the fixed data
		// path from the package name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		} else
		{
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
		}

		this.myContext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public static DataBaseHelper createInstance(Context context, boolean forceCopy)
	{
		// Must be stored before createDataBase runs, since that method reads the static flag.
		DataBaseHelper.forceCopy = forceCopy;
		DataBaseHelper db = new DataBaseHelper(context);
		// The static db must be set first, because createDataBase calls db.getReadableDatabase.
		DataBaseHelper.db = db;
		try
		{
			DataBaseHelper.createDataBase();
		} catch (IOException ioe)
		{
			// An IOException from the asset copy is rethrown as an Error, so callers cannot
			// recover from it with a normal catch.
			throw new Error("Unable to create database", ioe);
		}
		try
		{

			DataBaseHelper.openDataBase();
		} catch (SQLException sqle)
		{

			throw sqle;
		}

		return db;
	}

	public static void createDataBase() throws IOException
	{

		// Reports "missing" whenever forceCopy is set, which forces the copy below.
		boolean dbExist = forceCopy ? false : checkDataBase();

		if (!dbExist)
		{

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			db.getReadableDatabase();

			copyDataBase();
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private static boolean checkDataBase()
	{

		SQLiteDatabase checkDB = null;

		try
		{
			String myPath = DB_PATH + DB_NAME;
			// Any failure to open the file read-only, including a file that does not exist, leaves
			// checkDB null and so counts as missing.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e)
		{

			// database doesn't exist yet.
		}

		if (checkDB != null)
		{

			checkDB.close();
		}

		return checkDB == null ? false : true;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private static void copyDataBase() throws IOException
	{
		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop; each pass writes exactly the
		// bytes that were read.
		while ((length = myInput.read(buffer)) > 0)
		{
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
		
		// The flag is set only after the copy has finished and the streams are closed.
		SharedPreferences shData = myContext.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shData.edit();
		editor.putBoolean("databaseIsOnMemory", true);
		editor.commit();

	}

	public static void openDataBase() throws SQLException
	{

		// Open the database
		String myPath = DB_PATH + DB_NAME;
		// Opens a second handle separate from the helper's own, and that handle is the one every
		// query method uses.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

	}

	@Override
	public synchronized void close()
	{

		// Both the separately opened handle and the helper's handle have to be closed.
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}



	public static ArrayList<Subject> getAllSubjects(int MID, int BID)
	{
		ArrayList<Subject> list = new ArrayList<Subject>();
		// Only top-level rows have parent 0; they are ordered by priority and given level 0.
		String query = KEY_FIELD_PARENT + " = 0";
		Cursor c = myDataBase.query(true, TABLE_MAIN + MID + "_" + BID, new String[]
		{ KEY_ID, KEY_FIELD_NAME, KEY_HAS_CHILD, KEY_IS_NOTED, KEY_IS_FAVORED, KEY_IS_BOOKMARKED }, query, null, null,
				null, KEY_FIELD_PRIORITY, null);

		c.moveToFirst();

		while (!c.isAfterLast())
		{
			// Indexes follow the projection: 0 id, 1 name, 2 hasChild, 3 noted, 4 favored, 5
			// bookmarked; each integer flag becomes true only when it equals 1.
			list.add(new Subject(c.getString(1), MID, BID, c.getInt(0), 0, c.getInt(2) == 1, c.getInt(3) == 1,
					c.getInt(4) == 1, c.getInt(5) == 1));
			c.moveToNext();
		}
		c.close();

		return list;
	}

	/**
	 * Expects a row with this PID to exist; it also reads the body column, which the list queries
	 * omit.
	 */
	public static Subject getOneSubject(int MID, int BID, int PID)
	{
		String query = KEY_ID + " = " + PID;
		Cursor c = myDataBase.query(true, TABLE_MAIN + MID + "_" + BID, new String[]
		{ KEY_ID, KEY_FIELD_NAME, KEY_HAS_CHILD, KEY_IS_NOTED, KEY_IS_FAVORED, KEY_IS_BOOKMARKED, KEY_FIELD_BODY },
				query, null, null, null, KEY_FIELD_PRIORITY, null);

		c.moveToFirst();

		Subject subject = new Subject(c.getString(1), MID, BID, c.getInt(0), 0, c.getInt(2) == 1, c.getInt(3) == 1,
				c.getInt(4) == 1, c.getInt(5) == 1,c.getString(6));
		c.close();
		return subject;

	}
	
	/**
	 * Loads the direct children of the given subject, one level deeper, and also attaches them to
	 * that subject through addChilds.
	 */
	public static ArrayList<Subject> getAllExpandedSubjects(Subject subject)
	{
			ArrayList<Subject> list = new ArrayList<Subject>();
			String query = KEY_FIELD_PARENT + " = " + subject.getPID();
			Cursor c = myDataBase.query(true, TABLE_MAIN + subject.getMID() + "_" + subject.getBID(), new String[]
			{ KEY_ID, KEY_FIELD_NAME, KEY_HAS_CHILD, KEY_IS_NOTED, KEY_IS_FAVORED, KEY_IS_BOOKMARKED }, query, null,
					null, null, KEY_FIELD_PRIORITY, null);

			c.moveToFirst();

			while (!c.isAfterLast())
			{
				list.add(new Subject(c.getString(1), subject.getMID(), subject.getBID(), c.getInt(0),
						subject.getLevel() + 1, c.getInt(2) == 1, c.getInt(3) == 1, c.getInt(4) == 1,
						c.getInt(5) == 1));
				c.moveToNext();
			}
			c.close();
			subject.addChilds(list);

		return list;

	}
	

	public static ArrayList<FavorObject> getAllFavorites(int MID, int BID)
	{
		ArrayList<FavorObject> list = new ArrayList<FavorObject>();
		String query;

		// -1 acts as a wildcard: MID -1 leaves the selection empty and lists every favorite, and
		// BID -1 lists every book under MID.
		if (MID == -1)
		{
			query = "";
		} else if (BID == -1)
		{
			query = KEY_MID + " = " + MID;
		} else
		{
			query = KEY_MID + " = " + MID + " AND " + KEY_BID + " = " + BID;
		}

		Cursor c = myDataBase.query(true, TABLE_FAVORITES, new String[]
		{ KEY_SUBJECT, KEY_MID, KEY_BID, KEY_PID }, query, null, null, null, null, null);

		// Walks the cursor backwards, so the list comes out in the reverse of the query's row
		// order. On an empty cursor the position stays before the first row, so the loop never
		// runs.
		c.moveToLast();

		while (!c.isBeforeFirst())
		{
			list.add(new FavorObject(c.getString(0), c.getInt(1), c.getInt(2), c.getInt(3)));
			c.moveToPrevious();
		}
		c.close();

		return list;
	}
	
	public static void removeAFavorite(int MID, int BID, int PID)
	{
		String query;
		myDataBase.delete(TABLE_FAVORITES, KEY_MID + " = " + MID + " AND " + KEY_BID + " = " + BID + " AND " + KEY_PID
				+ " = " + PID, null);
		// Clears the favored flag in the book's content table so that it matches the deleted
		// favorites row.
		query = "UPDATE " + TABLE_MAIN + MID + "_" + BID + " SET favored = 0 WHERE id = " + PID;
		myDataBase.execSQL(query);
	}

	public static void insertAFavorite(int MID, int BID, int PID, String subject)
	{
		String query;
		query = "INSERT INTO " + TABLE_FAVORITES + " ( " + KEY_MID + " , " + KEY_BID + " , " + KEY_PID + " , "
				+ KEY_SUBJECT + " ) " + "VALUES ( " + MID + " , " + BID + " , " + PID + " , ? )";
		// Only the subject text is bound as an argument; the integer IDs are written straight into
		// the SQL.
		myDataBase.execSQL(query, new Object[] { subject });
		query = "UPDATE " + TABLE_MAIN + MID + "_" + BID + " SET favored = 1 WHERE id = " + PID;
		myDataBase.execSQL(query);
	}

	public static ArrayList<NoteObject> getAllNotes( int MID, int BID)
	{
		ArrayList<NoteObject> list = new ArrayList<NoteObject>();
		String query;
		if (MID == -1)
		{
			query = "";
		} else if (BID == -1)
		{
			query = KEY_MID + " = " + MID;
		} else
		{
			query = KEY_MID + " = " + MID + " AND " + KEY_BID + " = " + BID;
		}
		Cursor c = myDataBase.query(true, TABLE_NOTES, new String[]
		{ KEY_NOTE_SUBJECT, KEY_MID, KEY_BID, KEY_PID , KEY_NOTE_PASSAGE_SUBJECT , "id"}, query, null, null, null, null,
				null);
		c.moveToLast();
		while (!c.isBeforeFirst())
		{
			// NoteObject receives the passage subject first, then the note subject, MID, BID, PID
			// and the note row id.
			list.add(new NoteObject(c.getString(4), c.getString(0), c.getInt(1), c.getInt(2), c
					.getInt(3) ,c.getInt(5)));
			c.moveToPrevious();
		}
		c.close();
		return list;
	}

	public static String[] loadNoteData(int MID, int BID, int PID)
	{
		// Reset before the query, so a lookup with no match leaves -1 and makes the next saveNote
		// insert.
		loadedNoteID = -1;
		String query = KEY_MID + " = " + MID + " AND " + KEY_BID + " = " + BID + " AND " + KEY_PID + " = " + PID;
		Cursor c = myDataBase.query(true, TABLE_NOTES, new String[]
		{ KEY_NOTE , "id" , KEY_NOTE_SUBJECT }, query, null, null, null, null, null);
		// Returns two empty strings, standing for note text and note subject, when no note exists.
		if (c.getCount() == 0) {
			c.close();
			return new String[]
			{ "" , ""};
		}
		c.moveToFirst();
		loadedNoteID = c.getInt(1);
		String[] noteData = new String[]
				{ c.getString(0) , c.getString(2)};
		c.close();
		return noteData;
	}

	public static void removeANote(int ID , int MID, int BID, int PID)
	{
		String query;
		// Deletes by note row id but clears the flag by PID, so the caller must pass matching
		// values.
		myDataBase.delete(TABLE_NOTES, "id = " + ID , null);
		query = "UPDATE " + TABLE_MAIN + MID + "_" + BID + " SET noted = 0 WHERE id = " + PID;
		myDataBase.execSQL(query);
	}

	public static void saveNote(String note, String subject, String subject2, int MID, int BID,
			int PID)
	{
		String query;
		// The insert path reloads the note afterward to capture its new id, so a second save of
		// the same passage becomes an update. The update path changes only the note and its
		// subject and leaves the passage subject as it was.
		if (loadedNoteID == -1)
		{
			query = "INSERT INTO " + TABLE_NOTES + " ( " + KEY_MID + " , " + KEY_BID + " , " + KEY_PID + " , "
					+ KEY_NOTE + " , " + KEY_NOTE_SUBJECT + " , " + KEY_NOTE_PASSAGE_SUBJECT + " ) " + "VALUES ( " + MID + " , " + BID + " , " + PID
					+ " , ? , ? , ? )";
			myDataBase.execSQL(query, new Object[] { note, subject, subject2 });
			loadNoteData(MID, BID, PID);
		} else
		{
			String query2 = "UPDATE " + TABLE_NOTES + " SET " + KEY_NOTE + " = ? , "+ KEY_NOTE_SUBJECT +" = ?  WHERE id = " + loadedNoteID;
			myDataBase.execSQL(query2, new Object[] { note, subject });
		}
		// Both paths set the noted flag on the passage.
		query = "UPDATE " + TABLE_MAIN + MID + "_" + BID + " SET noted = 1 WHERE id = " + PID;
		myDataBase.execSQL(query);
	}

	public static ArrayList<BookmarkObject> getAllBookmarks(int MID, int BID )
	{
		ArrayList<BookmarkObject> list = new ArrayList<BookmarkObject>();
		String query;
		if (MID == -1)
		{
			query = "";
		} else if (BID == -1)
		{
			query = KEY_MID + " = " + MID;
		} else
		{
			query = KEY_MID + " = " + MID + " AND " + KEY_BID + " = " + BID;
		}
		Cursor c = myDataBase.query(true, TABLE_BOOKMARK, new String[]
		{ KEY_TIME, KEY_MID, KEY_BID, KEY_PID, KEY_SUBJECT ,  "id" }, query, null, null, null, null, null);
		c.moveToLast();
		while (!c.isBeforeFirst())
		{

			// The time column holds epoch milliseconds stored as a string by insertABookmark; the
			// elapsed milliseconds are turned into text by diffrence.
			long t2 = Calendar.getInstance().getTimeInMillis();
			long t1 = Long.parseLong(c.getString(0));
			String time = diffrence(t2 - t1);

			list.add(new BookmarkObject(c.getString(4), time,c.getInt(1), c.getInt(2), c
					.getInt(3), c.getInt(5)));

			c.moveToPrevious();
		}
		c.close();
		return list;
	}

	
	public static void insertABookmark(int MID, int BID, int PID, float scrollY, float fontSize,
			String subject, long now)
	{
		String query;
		// scrollY and fontSize are written into the SQL text as float literals, while the subject
		// and time are bound as arguments.
		query = "INSERT INTO " + TABLE_BOOKMARK + " ( " + KEY_MID + " , " + KEY_BID + " , " + KEY_PID
				+ " , " + KEY_SCROLLY + " , " + KEY_FONT_SIZE + " , " + KEY_SUBJECT + " , "+KEY_TIME+" ) "
				+ "VALUES ( " + MID + " , " + BID + " , " + PID + " , " + scrollY + " , "
				+ fontSize + " , ? , ? )";
		myDataBase.execSQL(query, new Object[] { subject, String.valueOf(now) });
		query = "UPDATE " + TABLE_MAIN + MID + "_" + BID + " SET bookmarked = 1 WHERE id = " + PID;
		myDataBase.execSQL(query);
	}

	public static int[] getDataOfABookmark(int ID)
	{
		String query = "id = " + ID;
		Cursor c = myDataBase.query(true, TABLE_BOOKMARK, new String[]
		{ KEY_SCROLLY, KEY_FONT_SIZE }, query, null, null, null, null, null);
		// Returns the bookmark's scrollY and fontSize in that order, both read back as ints.
		c.moveToLast();
		int[] x = new int[]
		{ c.getInt(0), c.getInt(1) };
		c.close();
		return x;
	}

	public static void removeABookmark(int ID, int MID, int BID, int PID)
	{
		String query;
		myDataBase.delete(TABLE_BOOKMARK, "id = " + ID,  null);
		query = "UPDATE " + TABLE_MAIN + MID + "_" + BID + " SET bookmarked = 0 WHERE id = " + PID;
		myDataBase.execSQL(query);
	}

	public static ArrayList<Subject> find(String search, int MID, int BID, int start, int per,
			boolean inTitr, boolean inPassage , boolean marjaSort) throws SQLException
	{
		// An empty search returns an empty list without querying.
		if (search.equals(""))
			return new ArrayList<Subject>();
		// Splits on single spaces and requires every word to match, joined with AND. With both
		// flags set, "a b" gives "( fldName LIKE ? OR fldBody LIKE ? ) AND (…)" and the four
		// arguments "%a%", "%a%", "%b%", "%b%". A double space produces an empty word whose
		// pattern "%%" matches everything.
		String[] searchParts = search.split(" ");
		String query = "";
		// search words are bound as LIKE patterns instead of being inlined
		ArrayList<String> args = new ArrayList<String>();

		if (inTitr && inPassage)
		{
			for (int i = 0; i < searchParts.length; i++)
			{
				if (i != 0)
					query += " AND ";
				query += "( " + KEY_FIELD_NAME + " LIKE ? OR "
						+ KEY_FIELD_BODY + " LIKE ? )";
				args.add("%" + searchParts[i] + "%");
				args.add("%" + searchParts[i] + "%");
			}
		} else if (inPassage)
		{
			for (int i = 0; i < searchParts.length; i++)
			{
				if (i != 0)
					query += " AND ";
				query += "( " + KEY_FIELD_BODY + " LIKE ? )";
				args.add("%" + searchParts[i] + "%");
			}
		} else
		{
			// Title-only search is the fallback whenever inPassage is false, even if inTitr is
			// also false.
			for (int i = 0; i < searchParts.length; i++)
			{
				if (i != 0)
					query += " AND ";
				query += "( " + KEY_FIELD_NAME + " LIKE ? )";
				args.add("%" + searchParts[i] + "%");
			}
		}
		Cursor c;
		try{
			// The limit string is "offset , count", so start 20 and per 10 ask for at most ten
			// rows after skipping twenty. No ORDER BY is given.
			c = myDataBase.query(true, TABLE_MAIN + MID + "_" + BID,
					new String[]
							{ KEY_FIELD_NAME, KEY_ID, KEY_HAS_CHILD, KEY_IS_NOTED, KEY_IS_FAVORED,
									KEY_IS_BOOKMARKED }, query, args.toArray(new String[0]), null, null, null, start + " , " + per);	
		}catch(Exception e){
			return new ArrayList<Subject>();
		}

		// marjaSort only chooses the level assigned to each result, 1 when true and 0 otherwise;
		// the rows are not re-sorted.
		ArrayList<Subject> list = marjaSort ? cursorToList(c, MID, BID, 1) : cursorToList(c, MID, BID, 0);
		c.close();
		return list;
	}

	public static String findBookName(int MID, int BID)
	{
		// The names table is keyed by the columns id1 and id2, which take MID and BID.
		String query = "id1 = " + MID + " AND id2 = " + BID;
		Cursor c = myDataBase.query(true, TABLE_NAMES, new String[]
		{ KEY_FIELD_BOOK_NAME }, query, null, null, null, null, null);
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		return value;
	}

	/**
	 * Climbs the parent chain from PID and prepends each ancestor's name, but leaves out the
	 * starting row's own name. For example, if PID 10 has parent 5 named "B", and 5 has parent 2
	 * named "A" whose parent is 0, the result is "/A/B". A top-level PID returns "".
	 */
	public static String findPassagePath(int MID, int BID, int PID)
	{
		int pid = PID;
		String passagePath = "";
		int i = 0 ;
		while (true)
		{
			String query = KEY_ID + " = " + pid ;
			Cursor c = myDataBase.query(true, TABLE_MAIN + MID + "_" + BID, new String[]
			{ KEY_FIELD_PARENT, KEY_FIELD_NAME }, query, null, null, null, null, null);
			c.moveToFirst();
			if (i != 0)
			{
				if (passagePath.equals(""))
					passagePath = "/" + c.getString(1);
				else
					passagePath = "/" + c.getString(1) + passagePath;
			}
			int parent = c.getInt(0);
			c.close();
			if (parent == 0)
				break;

			pid = parent;
			i++;
		}
		return passagePath;
	}

	/**
	 * Executes the given SQL text as is, with no bound arguments.
	 */
	public static void runQuery(String query){
		myDataBase.execSQL(query);
	}

	/**
	 * The projection here puts the name at index 0 and the id at index 1, the reverse of
	 * getAllSubjects. The cursor is left open for the caller to close.
	 */
	private static ArrayList<Subject> cursorToList(Cursor c, int MID, int BID, int level)
	{
		ArrayList<Subject> list = new ArrayList<Subject>();
		c.moveToFirst();
		while (!c.isAfterLast())
		{
			list.add(new Subject(c.getString(0), MID, BID, c.getInt(1), level, c.getInt(2) == 1, c.getInt(3) == 1,
					c.getInt(4) == 1, c.getInt(5) == 1));
			c.moveToNext();
		}
		return list;
	}

	/**
	 * Takes milliseconds, not seconds, and divides by 1000 first. Months count as 30 days (2592000
	 * s) and years as 360 days (31104000 s), and the strict comparisons push exact boundaries down
	 * a unit. For example, 3600 s becomes "60 minutes and 0 seconds", and 90061 s becomes "1 day
	 * and 1 hour", with the units written in Persian.
	 */
	public static String diffrence(long periodSeconds)
	{
		periodSeconds = periodSeconds / 1000 ;
		String result = "";
		
		if(periodSeconds > 31104000){
			result = (periodSeconds/31104000) + " سال و " + ((periodSeconds%31104000)/2592000) + " ماه";
		}else if(periodSeconds > 2592000){
			result = (periodSeconds/2592000) + " ماه و " + ((periodSeconds%2592000)/86400) + " روز";
		}else if(periodSeconds > 86400){
			result = (periodSeconds/86400) + " روز و " + ((periodSeconds%86400)/3600) + " ساعت";
		}else if(periodSeconds > 3600){
			result = (periodSeconds/3600) + " ساعت و " + ((periodSeconds%3600)/60) + " دقیقه";
		}else if(periodSeconds > 60){
			result = (periodSeconds/60) + " دقیقه و " + (periodSeconds%60)  + " ثانیه";
		}else{
			result = periodSeconds + " ثانیه";
		}
		return result;
	}
	
	/**
	 * Returns the website from the first wt row for MID; getTel reads the phone number the same
	 * way.
	 */
	public static String getWebSite(int MID)
	{
		String query = KEY_MID + " = " + MID;
		Cursor c = myDataBase.query(true, TABLE_WT, new String[]
		{ KEY_FIELD_WEBSITE }, query, null, null, null, null, null);
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		return value;
	}

	public static String getTel(int MID)
	{
		String query = KEY_MID + " = " + MID;
		Cursor c = myDataBase.query(true, TABLE_WT, new String[]
		{ KEY_FIELD_TEL }, query, null, null, null, null, null);
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		return value;
	}
	


}
