/*
 * Keeps practiced words in one SQLite table, speaking_tbl, with each word's item id, name and star
 * count. The constructor opens a writable database at once and makes sure the table exists; each
 * operation then uses that one connection under a class-wide lock. insertEntry keeps one row per
 * name by deleting before inserting, and loadEntries reads all rows in insertion order and then
 * closes the connection, after which the helper's calls do nothing.
 */
package app.remind;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvetra.libs.entry.GameWordEntry;

import java.util.ArrayList;

public final class RemindDbHelper extends SQLiteOpenHelper 
{
	/**
	 * Being the class name, the lock object is shared by every helper instance, so database work
	 * is serialized across them.
	 */
	final public static String LOCK = RemindDbHelper.class.getName();	
	
    final protected static String DATABASE_NAME = "Remind.db";
    final protected static int VERSION = 1;    
    
    SQLiteDatabase database = null;
    
    public RemindDbHelper(Context context) 
    {
        super(context, DATABASE_NAME, null, VERSION);
        
        synchronized (LOCK) 
        {
	        try 
	        {
	        	// An open failure is swallowed; database stays null, and onCreate, insertEntry,
	        	// dropTable and loadEntries then return without touching storage.
	        	database = getWritableDatabase();
	        } 
	        catch (Exception ex) 
	        {          
	        }            
            
	        // Running the create statement on every construction restores the table if dropTable
	        // removed it earlier.
	        onCreate(database);
        }
    }
    
    final public long insertEntry(GameWordEntry entry)
	{
		// A null entry returns 0 and an unopened database -1, so callers can tell them apart;
		// otherwise the result is the new row id, or -1 if insert fails or throws.
		if (entry == null) return 0;
		if (database == null) return -1;
    	
        ContentValues contentValues = new ContentValues();   
        
        contentValues.put("item_id", entry.getId());
        contentValues.put("name", entry.getName());  
        contentValues.put("star", entry.getStar());
         	    
        long result = -1;
        
	    synchronized (LOCK) 
	    {
	    	try 
	    	{
		        // Deleting by name first keeps one row per word, so re-saving updates the star and
		        // moves the word to the end of the id order.
		        database.delete("speaking_tbl", "name=?", new String[] { entry.getName() });
		        
		        result = database.insert("speaking_tbl", null, contentValues);
	    	} catch (Exception ex) {}
	    }
	    
	    return result;
	}
    
    final public void dropTable() 
    {
    	if (database == null) return;
    	
        synchronized (LOCK) 
        {
            database.execSQL("DROP TABLE IF EXISTS speaking_tbl");
        }
    }
    
    final public void closeDatabase() 
    {   
    	try 
    	{
	        if (database != null && database.isOpen()) 
	        {
	            database.close();            
	        }
    	} 
        catch (Exception ex) {}
    	
    	// A null field makes every later call treat the helper as closed.
    	database = null;
    }
    
    final public ArrayList loadEntries() 
    {
        ArrayList list = new ArrayList();
        
    	if (database == null) return list;
    	        
        synchronized (LOCK) 
        {    
            Cursor cursor = null;

            try 
            { 
                // Ascending id is insertion order, which insertEntry renews on each save.
                cursor = database.rawQuery("select * from speaking_tbl order by id ASC", null);

                if (cursor != null && cursor.moveToFirst()) 
                {
                    do 
                    {    
                    	GameWordEntry e = new GameWordEntry(); 
                        
                        // Columns are looked up by name and skipped if absent, leaving the entry's
                        // own defaults.
                        int index = -1;
                        
                        index = cursor.getColumnIndex("item_id");
                        if (index >= 0) e.setId(cursor.getInt(index));   
                        
                        index = cursor.getColumnIndex("name");
                        if (index >= 0) e.setName(cursor.getString(index)); 
                        
                        index = cursor.getColumnIndex("star");
                        if (index >= 0) e.setStar(cursor.getInt(index));
                        
                        // Rows with an empty name are left out of the result.
                        if (!e.getName().equals("")) list.add(e);
                    } 
                    while (cursor.moveToNext());
                }
            } 
            catch (Exception ex) {}

            if (cursor != null && !cursor.isClosed()) 
            {
                cursor.close();
            }
            
            // Loading ends this helper's connection, so further inserts through it return -1.
            closeDatabase();
        }
        
        return list;
    }
    
    @Override
    final public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
    	// An upgrade discards all saved rows and recreates an empty table.
    	if (db == null) return;
    	
        synchronized (LOCK) 
        {    
			try 
			{
	        	db.execSQL("DROP TABLE IF EXISTS speaking_tbl");
			} 
			catch(Exception ex){}		
		}
        
        onCreate(db);
    }
    
    @Override
    final public void onCreate(SQLiteDatabase db) 
    {                    
    	if (db == null) return;
    	
		try 
		{	
			 // IF NOT EXISTS lets the constructor run this on every open without error.
			 db.execSQL("CREATE TABLE IF NOT EXISTS speaking_tbl(id INTEGER PRIMARY KEY "
	                 	+ "  AUTOINCREMENT, item_id INTEGER, name TEXT, type TEXT, star INTEGER, star_talk INTEGER);");	 
		} 
		catch (Exception ex) {}		
		         
	}
}
