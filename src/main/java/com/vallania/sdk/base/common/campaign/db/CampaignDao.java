/*
 * Stores ad responses as rows of the zm_campaign SQLite table and reads them back as AdResponse
 * objects parsed from the campaign_data JSON column, highest price first. A campaign counts as
 * valid while campaign_status is 1 and create_time + expire is later than now;
 * deleteCampaignsByUnit removes rows with status 2 or a passed expiry. The insert and load methods
 * queue their work on a single-thread executor, so tasks run one at a time in submit order, while
 * every other method runs on the caller's thread. Database errors are caught and logged, and the
 * method then returns 0, an empty or partial list, or nothing.
 */
package com.vallania.sdk.base.common.campaign.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vallania.sdk.base.common.DatabaseHelper;
import com.vallania.sdk.base.common.logging.log.DeveloperLog;
import com.vallania.sdk.base.common.util.DbUtils;
import com.vallania.sdk.base.network.AdResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CampaignDao {
    /**
     * One worker thread means queued inserts and loads never overlap with each other.
     */
    public final ExecutorService executor;
    public final DatabaseHelper dbHelper;

    public CampaignDao(final Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
        this.executor = Executors.newSingleThreadExecutor();
    }

    public final void insertCampaignAsync(final AdResponse campaign, final ResultCallback callback) {
        // The work is queued together with this DAO, the campaign, the callback and the code 28,
        // and this method returns at once.
        this.executor.submit(new com.vungle.ads.internal.load.a_2(this, campaign, callback, 28));
    }

    public final void loadCampaignAsync(final String unitId, final ResultCallback callback) {
        // An empty unit id queues nothing, so the callback is never invoked in that case.
        if (!TextUtils.isEmpty(unitId)) {
            this.executor.submit(new com.vungle.ads.internal.load.a_2(this, unitId, callback, 27));
        }
    }

    /**
     * This runs synchronously on the caller's thread. If onSuccess itself throws, the catch then
     * calls onFailure with that exception.
     */
    public final void queryValidCampaignsAsync(final String unitId, final int limit, final ResultCallback callback) {
        try {
            callback.onSuccess(getValidCampaignsByUnit(limit, unitId));
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * An empty id returns before the database is opened. The update sets the status on every row
     * whose campaign_id matches.
     */
    public final void updateCampaignStatus(int status, String campaignId) {
        if (TextUtils.isEmpty(campaignId)) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            // 在获取数据库实例后增加非空和状态判断
            if (!DbUtils.isNull(db) && db.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("campaign_status", status);
                String whereClause = "campaign_id = ?";
                String[] whereArgs = {campaignId};
                // setTransactionSuccessful marks the single update for commit, and the commit
                // happens in endTransaction in the finally block.
                db.beginTransaction();
                db.update("zm_campaign", values, whereClause, whereArgs);
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            DeveloperLog.LogD("CampaignDao", e.getMessage());
        } finally {
            if (!DbUtils.isNull(db)) {
                try {
                    // Errors from endTransaction are caught here so they do not escape the method.
                    db.endTransaction();
                } catch (Exception e) {
                    DeveloperLog.LogD("CampaignDao", "Transaction end error: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns the row id from replace, which Android gives as -1 on a failed write, or 0 for a
     * null campaign, an unavailable database or an exception.
     */
    public final long insertCampaign(AdResponse campaign) {
        if (DbUtils.isNull(campaign)) {
            return 0L;
        }

        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            // 在获取数据库实例后增加非空判断
            if (DbUtils.isNull(db) || !db.isOpen()) {
                return 0L;
            }
            ContentValues values = new ContentValues();
            String requestId = campaign.getRequestId();

            if (TextUtils.isEmpty(requestId)) {
                // A response without a request id gets a random UUID, so every stored row has a
                // campaign_id.
                requestId = UUID.randomUUID().toString();
            }
            values.put("campaign_id", requestId);
            values.put("is_hb", campaign.isHB());
            values.put("unit_id", campaign.getAdUnitId());

            values.put("ad_type", campaign.getAdType());
            values.put("ad_group_id", campaign.getAdGroupId());
            values.put("bundle", campaign.getBundle());
            values.put("campaign_status", campaign.getStatus());
            values.put("extend_type", campaign.getExtendType());
            values.put("create_time", campaign.getCreateTime());
            // Expiry is stored in milliseconds because the queries add it to create_time and
            // compare the sum with System.currentTimeMillis(); 3600 becomes 3,600,000.
            values.put("expire", campaign.getExpire() * 1000); // 转毫秒
            values.put("price", campaign.getPrice());

            String campaignJson = AdResponse.toJsonString(campaign);

            // With empty JSON the campaign_data column is left unset, and that is the column the
            // read methods parse.
            if (!TextUtils.isEmpty(campaignJson)) {
                values.put("campaign_data", campaignJson.toString());
            }

            // replace inserts the row, or replaces an existing row that conflicts with it on a
            // table constraint.
            long rowId = db.replace("zm_campaign", null, values);
            return rowId;
        } catch (Exception e) {
            DeveloperLog.LogD("CampaignDao", e.getMessage());
        }
        return 0L;
    }

    public final void insertCampaignCallback(AdResponse campaign, ResultCallback callback) {

        try {
            // Both 0 and -1 from insertCampaign count as failure here.
            long rowId = insertCampaign(campaign);
            // Failure returns early, so onSuccess is only called for a successful insert.
            if (rowId <= 0) {
                callback.onFailure(new Throwable("Campaign inserted failed, error: no adResponse inserted !"));
                return;
            }
            callback.onSuccess(rowId);
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    public final void deleteCampaignsByUnit(String unitId) {
        // The current time is embedded as a literal, while the unit id is bound. For example, a
        // row with create_time 1,000,000 and expire 60,000 is deleted once the time passes
        // 1,060,000.
        String sql = "DELETE FROM zm_campaign" +
                " WHERE unit_id = ?" +
                " AND (campaign_status = 2 OR (create_time + expire) < " + System.currentTimeMillis() + ")";
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            // 在获取数据库实例后增加非空和状态判断
            if (!DbUtils.isNull(db) && db.isOpen()) {
                db.execSQL(sql, new Object[]{unitId});
            }
        } catch (Exception e) {
            DeveloperLog.LogD("CampaignDao", e.getMessage());
        }
    }

    // 获取所有广告，按价格排序
    public final ArrayList getAllCampaigns(int limit) {
        // Returns rows from every unit regardless of status or expiry.
        ArrayList campaigns = new ArrayList<>();
        String sql = "SELECT * FROM zm_campaign ORDER BY price DESC";

        // limit is an int, so the appended text is only digits; zero or a negative value applies
        // no LIMIT.
        if (limit > 0) {
            sql += " LIMIT " + limit;
        }

        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            // 在获取数据库实例后增加非空和状态判断
            if (!DbUtils.isNull(db) && db.isOpen()) {
                cursor = db.rawQuery(sql, null);

                while (cursor != null && cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws if the column is missing; the catch then
                    // returns whatever rows were already added.
                    String campaignData = cursor.getString(cursor.getColumnIndexOrThrow(
                            "campaign_data"));
                    campaigns.add(AdResponse.toAdResponse(campaignData));
                }
            }
        } catch (Exception e) {
            DeveloperLog.LogD("CampaignDao", e.getMessage());
        } finally {
            if (cursor != null) {
                try { cursor.close(); } catch (Exception ignored) {}
            }
        }
        return campaigns;
    }

    public final ArrayList getValidCampaignsByUnit(int limit, String adUnitId) {
        ArrayList campaigns = new ArrayList<>();

        // A row is kept only while create_time + expire is strictly greater than now, so a row
        // expiring at this very millisecond is excluded.
        String sql = "SELECT * FROM zm_campaign" +
                " WHERE unit_id = ? " +
                " AND campaign_status = 1" +
                " AND (create_time + expire) > " + System.currentTimeMillis() +
                " ORDER BY price DESC";

        if (limit > 0) {
            sql += " LIMIT " + limit;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            // 在获取数据库实例后增加非空和状态判断
            if (!DbUtils.isNull(db) && db.isOpen()) {
                // The unit id is bound to the single "?" placeholder.
                cursor = db.rawQuery(sql, new String[]{adUnitId});

                while (cursor != null && cursor.moveToNext()) {
                    String campaignData = cursor.getString(cursor.getColumnIndexOrThrow(
                            "campaign_data"));
                    campaigns.add(AdResponse.toAdResponse(campaignData));
                }
            }
        } catch (Exception e) {
            DeveloperLog.LogD("CampaignDao", e.getMessage());
        } finally {
            if (cursor != null) {
                try { cursor.close(); } catch (Exception ignored) {}
            }
        }
        return campaigns;
    }

    /**
     * 获取指定广告位的有效广告（排除指定ID），按价格排序
     */
    public final ArrayList getValidCampaignsExcluding(String adUnitId, List<String> excludedCampaignIds, int limit) {
        ArrayList campaigns = new ArrayList<>();
        List<String> args = new ArrayList<>();
        args.add(adUnitId);
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM ")
                .append("zm_campaign")
                .append(" WHERE ")
                .append("unit_id")
                .append(" = ? ")
                .append(" AND ")
                .append("campaign_status")
                .append(" = ")
                .append(1);

        // Each excluded id adds one "?" and its value in matching order: ["a","b"] gives "NOT IN
        // (?,?)" and args [unitId,"a","b"]. A null or empty list skips the clause.
        if (excludedCampaignIds != null && !excludedCampaignIds.isEmpty()) {
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < excludedCampaignIds.size(); i++) {
                if (i > 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                args.add(excludedCampaignIds.get(i));
            }
            sql.append(" AND ")
                    .append("campaign_id")
                    .append(" NOT IN (")
                    .append(placeholders)
                    .append(") ");
        }


        // The same expiry rule as getValidCampaignsByUnit is applied, again with the current time
        // as a literal.
        sql.append(" AND (")
                .append("create_time")
                .append(" + ")
                .append("expire")
                .append(") > ")
                .append(System.currentTimeMillis())
                .append(" ORDER BY price DESC");

        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        final String finalSql = sql.toString();
        // The logged SQL shows the placeholders, not the unit id or the excluded ids.
        DeveloperLog.LogD("CampaignDao", "getValidCampaignsByPriceWithUnInclude : sql = " + finalSql);
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            // 在获取数据库实例后增加非空和状态判断
            if (!DbUtils.isNull(db) && db.isOpen()) {
                // The array order must match the placeholder order: the unit id first, then the
                // excluded ids.
                cursor = db.rawQuery(finalSql, args.toArray(new String[0]));

                while (cursor != null && cursor.moveToNext()) {
                    String campaignData = cursor.getString(cursor.getColumnIndexOrThrow(
                            "campaign_data"));
                    campaigns.add(AdResponse.toAdResponse(campaignData));
                }
            }
        } catch (Exception e) {
            DeveloperLog.LogD("CampaignDao", e.getMessage());
        } finally {
            if (cursor != null) {
                try { cursor.close(); } catch (Exception ignored) {}
            }
        }
        return campaigns;
    }
}
