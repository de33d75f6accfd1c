/*
 * Creates the HBase tables the program reads and writes, each with the single family info; a table
 * that already exists is skipped, so its family settings stay as they are. main builds one
 * HBaseAdmin from the HBase configuration found on the classpath, runs createTable over both name
 * arrays in order and closes the admin in a finally block, even when a creation throws. Tables in
 * the first array keep every version of a cell, the others HBase's default number.
 * HBaseServer.start in the tests calls main once the cluster is up.
 */
package com.hc360.hbase.task;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.HTableDescriptor;
import org.apache.hadoop.hbase.client.HBaseAdmin;

/**
 * ****************************************************************
 *
 *         创建程序用到的表(已存在的表不动),列族均为info
 *
 * ****************************************************************
 */
public class CreateTables {

    /** 按天保存多个版本的表 */
    private static final String[] VERSION_TABLES = { "hrtc_sdsl_visitlog", "hrtc_sdsl_notelog",
            "hrtc_irsl_visitdaycountlog", "hrtc_irsl_notedaycountlog", "hrtc_irsl_busindaycountlog" };

    /**
     * Tables that keep HBase's default number of versions per cell; a name added here is created
     * on the next run.
     */
    private static final String[] TABLES = { "hrtc_irsl_busininfolog", "hrtc_rdsl_averagequalitylogReverse",
            "hrtc_sdsl_coinfolog_reverse", "hrtc_rdsl_growstatus_reverse", "hrtc_sdsl_visicidity",
            "hrtc_sdsl_newvisitor", "hrtc_sdsl_hivenonactiveoldvisitor", "userinfo", "checkHBase",
            "hrtc_sdsl_visitorkeyword_today", "hrtc_sdsl_visitorkeyword_other",
            "hrtc_sdsl_visitorbusinid_today", "hrtc_sdsl_visitorbusinid_other",
            "hrtc_sdsl_visitorindustry_today", "hrtc_sdsl_visitorindustry_other",
            "hrtc_sdsl_visitorsupermarket_today", "hrtc_sdsl_visitorsupermarket_other" };

    public static void main(String[] args) throws IOException {
        Configuration configuration = HBaseConfiguration.create();
        HBaseAdmin admin = new HBaseAdmin(configuration);
        try {
            for (String tableName : VERSION_TABLES) {
                // Integer.MAX_VALUE as the version limit keeps every timestamped value of a cell,
                // so one column can hold many dated entries for a row.
                createTable(admin, tableName, Integer.MAX_VALUE);
            }
            for (String tableName : TABLES) {
                createTable(admin, tableName, HColumnDescriptor.DEFAULT_VERSIONS);
            }
        } finally {
            admin.close();
        }
    }

    private static void createTable(HBaseAdmin admin, String tableName, int maxVersions) throws IOException {
        // The existence check comes first because HBaseAdmin.createTable throws for a table that
        // already exists.
        if (!admin.tableExists(tableName)) {
            HTableDescriptor tableDesc = new HTableDescriptor(tableName);
            HColumnDescriptor cf = new HColumnDescriptor("info");
            cf.setMaxVersions(maxVersions);
            tableDesc.addFamily(cf);
            admin.createTable(tableDesc);
            System.out.println("table " + tableName + " is created.");
        }
    }
}
