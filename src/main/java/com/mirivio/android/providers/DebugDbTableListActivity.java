/*
 * Shows the rows of one database table, named by the TABLE_NAME_KEY intent extra, as a list for
 * debugging. onCreate picks a provider by table name and loads the rows with their column names.
 * It rewrites some cells into readable form and hands the result to TableDataAdapter. The helpers
 * edit the row maps in place and skip index 0, which in the debugGetTableData layout holds the
 * header row of column names.
 */
package com.mirivio.android.providers;

import android.app.ListActivity;
import android.os.Bundle;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.awardsengine.AwardsDbProvider;
import com.mirivio.android.readinglife.statsengine.StatsDbProvider;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class DebugDbTableListActivity extends ListActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.db_table_list_layout);

        // A missing extra leaves tableName null, which falls through to the generic branch.
        final String tableName = getIntent().getStringExtra("TABLE_NAME_KEY");

        final List<? extends Map<String, String>> tableData;
        final List<String> columnNames = new ArrayList<>();

        // Awards rows show DateEarned as a date and each achievement id followed by its award
        // name.
        if("Awards".equals(tableName))
        {
            AwardsDbProvider dbProvider = new AwardsDbProvider(this);
            tableData = dbProvider.getAwardsTableData(columnNames);

            convertLongToDateString(tableData, new String[] { "DateEarned" });
            appendAwardNameToAchievementId(tableData);
        }
        else if("Countable_Metric".equals(tableName))
        {
            StatsDbProvider dbProvider = new StatsDbProvider(this);
            tableData = dbProvider.getCountableMetrics(columnNames);

            convertLongToDateString(tableData, new String[] { "FirstOccurrence", "LastOccurrence" });
            appendTitleToContentId(tableData, "ContentID");
        }
        else if("Countable_Metric".equals(tableName))
        {
            ContentDbProvider dbProvider = new ContentDbProvider(this);
            tableData = dbProvider.getRecommendationsTableData(columnNames);
            appendTitleToContentId(tableData, "RelatedVolumeID");
        }
        else
        {
            ContentDbProvider dbProvider = new ContentDbProvider(this);
            tableData = dbProvider.debugGetTableData(tableName, columnNames, null);
        }

        TableDataAdapter listAdapter = new TableDataAdapter(this, tableData, columnNames);
        setListAdapter(listAdapter);
    }

    /**
     * Parses each listed cell as epoch milliseconds and replaces it with DateUtil's date string. A
     * null or non-numeric cell makes parseLong throw NumberFormatException and stays unchanged.
     * One device calendar is reused for every cell.
     */
    private void convertLongToDateString(List<? extends Map<String, String>> outTableData, String[] columns)
    {
        GregorianCalendar calendar = DateUtil.getDeviceCalendar();

        Map<String, String> rowData;
        for(int rowNum=1; rowNum<outTableData.size(); rowNum++)
        {
            rowData = outTableData.get(rowNum);
            for(int i=0; i<columns.length; i++)
            {
                String columnName = columns[i];
                try
                {
                    long time = Long.parseLong(rowData.get(columnName));
                    calendar.setTimeInMillis(time);
                    rowData.put(columnName, DateUtil.getDateString(calendar, false));
                } catch (NumberFormatException nex) {}
            }
        }
    }

    /**
     * Rewrites each AchievementID cell as "id (name)", with the name taken from the string
     * resource of the AwardType that matches the id.
     */
    private void appendAwardNameToAchievementId(List<? extends Map<String, String>> outTableData)
    {
        Map<String, String> rowData;
        for(int rowNum=1; rowNum<outTableData.size(); rowNum++)
        {
            rowData = outTableData.get(rowNum);
            String achievementId = rowData.get("AchievementID");
            AwardType awardType = AwardType.fromAchievementId(achievementId);
            rowData.put("AchievementID", achievementId + " (" + getString(awardType.getNameId()) + ")");
        }
    }

    /**
     * Rewrites each non-null cell as "id (title)" using the local content lookup, with "n/a" when
     * nothing is found; an unknown id "abc" becomes "abc (n/a)".
     */
    private void appendTitleToContentId(List<? extends Map<String, String>> outTableData, String columnName)
    {
        Map<String, String> rowData;
        for(int rowNum=1; rowNum<outTableData.size(); rowNum++)
        {
            rowData = outTableData.get(rowNum);
            String contentId = rowData.get(columnName);
            if(contentId != null)
            {
                Content content = Application.getAppComponent().contentProvider().getLocalContent(contentId);
                String title = content != null ? content.getTitle() : "n/a";
                rowData.put(columnName, contentId + " (" + title + ")");
            }
        }
    }

    /**
     * Pause and resume are reported to SessionManager.getInstance() for session tracking.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        SessionManager.getInstance().trackActivityPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SessionManager.getInstance().trackActivityResume(this);
    }
}
