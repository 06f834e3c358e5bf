/*
 * Deletes each piece of content whose Volumes row has epub type 5, the value named unsupported
 * here. deleteUnsupportedEpubTypeEntitlents gathers the matching IDs and closes its cursor, and
 * removeContents then deletes those IDs from eight tables in one transaction.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class DbMigrateR141ToR142 extends DbMigrateHelper
{
   public DbMigrateR141ToR142(SQLiteDatabase db)
   {
      super(db);
   }

   @Override
   public void doMigration() throws InstantiationException
   {
      deleteUnsupportedEpubTypeEntitlents();
   }

   private void deleteUnsupportedEpubTypeEntitlents()
   {
      final int epubTypeUnsupported = 5;
      // The inner joins select an ID only when it has a Contents row, a Readable_Entitlements row
      // and a Volumes row with epubType 5. The constant is concatenated into the SQL as a number.
      String sql = "select c.contentid" +
                   " from contents c" +
                   " join readable_Entitlements r on c.contentid = r.productid" +
                   " join volumes v on r.productid = v.contentid" +
                   " where v.epubType = " + epubTypeUnsupported;
      Cursor cur = db.rawQuery(sql, null);
      List<String> contentsToDelete = new ArrayList<>(cur.getCount());
      while(cur.moveToNext())
      {
         contentsToDelete.add(cur.getString(0));
      }
      cur.close();
      removeContents(contentsToDelete);
   }

   private void removeContents(Collection<String> contentIDs)
   {
      // Each ID is quoted and escaped so that apostrophes in IDs can't break the statements
      List<String> quotedIDs = new ArrayList<>(contentIDs.size());
      for (String contentID : contentIDs)
      {
         quotedIDs.add(DatabaseUtils.sqlEscapeString(String.valueOf(contentID)));
      }
      // For IDs a and b the list is ('a','b'), giving for example DELETE FROM Books WHERE
      // ContentID IN ('a','b'). With no IDs the list is (), and SQLite treats an empty IN list as
      // matching nothing.
      String contentIDsList = String.format(Locale.ENGLISH, "(%s)", TextUtils.join(",", quotedIDs));
      String queryFormat = "DELETE FROM %s WHERE %s IN %s";
      // If any delete throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // all eight deletes; otherwise they are committed together.
      db.beginTransaction();
      try
      {
         db.execSQL(String.format(Locale.US, queryFormat, "Readable_Entitlements", "ProductId", contentIDsList));
         db.execSQL(String.format(Locale.US, queryFormat, "Contents", "ContentID", contentIDsList));
         db.execSQL(String.format(Locale.US, queryFormat, "Books", "ContentID", contentIDsList));
         db.execSQL(String.format(Locale.US, queryFormat, "Phonetic_Pronunciations", "ContentID", contentIDsList));
         db.execSQL(String.format(Locale.US, queryFormat, "Volumes", "ContentID", contentIDsList));
         db.execSQL(String.format(Locale.US, queryFormat, "Audiobooks", "ContentID", contentIDsList));
         db.execSQL(String.format(Locale.US, queryFormat, "Magazines", "ContentID", contentIDsList));
         // EPubItems is matched on ParentContentID rather than ContentID, so items are removed
         // through the ID of the content they belong to.
         db.execSQL(String.format(Locale.US, queryFormat, "EPubItems", "ParentContentID", contentIDsList));
         db.setTransactionSuccessful();
      }
      finally
      {
         db.endTransaction();
      }

   }
}
