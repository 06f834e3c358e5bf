/*
 * Holds the schema-140 layout of the Contents table as one static method. The method turns a table
 * name into CREATE TABLE SQL through DbTableFactory.TableCreator.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory;

/**
 * The tables that schema 140 changed: Contents gains RelatedGroupId.
 */
public class DbSchema140
{
    /**
     * Because the name is a parameter, this layout can be created under any table name. It
     * declares 17 columns: 13 text, 3 integer and 1 boolean, with ContentID alone as the primary
     * key.
     */
    static String createCreateContentsTableSql(String tableName)
    {
        return DbTableFactory.TableCreator.forTable(tableName)
                .addTextColumns(
                        "ContentID",
                        "CrossRevisionId",
                        "RelatedGroupId",
                        "Title",
                        "Description",
                        "Publisher",
                        "ImageID",
                        "SideLoadedUniqueID",
                        "Language",
                        "ContentType",
                        "Slug",
                        "Author",
                        "InvertedAuthor"
                )
                .addIntegerColumns("AverageRating",
                                   "NumRatings",
                                   "ContentOrigin")
                .addBooleanColumns("IsSocialEnabled")
                .addPrimaryKeys("ContentID")
                .createSql();
    }
}
