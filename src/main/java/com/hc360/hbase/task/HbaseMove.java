/*
 * Moves regions off a region server named on the command line: the first argument is matched
 * against each live server's hostname, and the second against either a full region name or the
 * table part of it. The static block builds one shared HBaseAdmin from the default HBase
 * configuration before main runs, and main reads the cluster status once and walks that snapshot.
 * For every region that matches, main derives the region's encoded name and asks the admin to move
 * it, then reports how many regions were moved. The two JUnit methods print the same substring
 * steps on a fixed region name.
 */
package com.hc360.hbase.task;

import java.io.IOException;
import java.util.Map;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.ClusterStatus;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HServerLoad;
import org.apache.hadoop.hbase.MasterNotRunningException;
import org.apache.hadoop.hbase.ServerName;
import org.apache.hadoop.hbase.ZooKeeperConnectionException;
import org.apache.hadoop.hbase.client.HBaseAdmin;
import org.apache.hadoop.hbase.util.Bytes;
import org.junit.Test;

/**
 * ****************************************************************
 *
 *         移动region到另外的region server
 *
 *         参数: server_name table_name&region_name
 *
 * ****************************************************************
 *
 */
public class HbaseMove {

    /**
     * Made when the class loads; if that fails, the class fails to load with the cause.
     */
    private static HBaseAdmin admin = null;

    private static Configuration configuration = null;

    static {
        // Only the two connection exceptions are wrapped here; other failures from the constructor
        // propagate on their own.
        try {
            configuration = HBaseConfiguration.create();
            admin = new HBaseAdmin(configuration);
        } catch (MasterNotRunningException e1) {
            throw new ExceptionInInitializerError(e1);
        } catch (ZooKeeperConnectionException e2) {
            throw new ExceptionInInitializerError(e2);
        }
    }

    public static void main(String[] args) throws IOException {

        // The status is fetched before the arguments are checked, so a run with bad arguments
        // still needs a reachable cluster.
        ClusterStatus clusterstatus = admin.getClusterStatus();

        if (args.length >= 2) {

            String serverName = args[0];
            String tableNameOrRegionName = args[1];
            System.out.println("args: serverName=" + serverName + " ,tableNameOrRegionName=" + tableNameOrRegionName);
            // An empty server or table/region argument ends the run with no message after the echo
            // above.
            if (serverName == null || "".equals(serverName) ||
                    tableNameOrRegionName == null || "".equals(tableNameOrRegionName)) {

                return;
            }


            //查询所有的服务器，比较server，找出服务器的名称
            for (ServerName sname : clusterstatus.getServers()) {
                // Servers are matched by hostname alone, without port or start code.
                if (!serverName.equals(sname.getHostname())) {
                    continue;
                }
                HServerLoad hload = clusterstatus.getLoad(sname);

                int count = 0;
                for (Map.Entry<byte[], HServerLoad.RegionLoad> regionEntry : hload.getRegionsLoad().entrySet()) {

                    HServerLoad.RegionLoad regionLoad = regionEntry.getValue();
                    String regionNameStr = Bytes.toString(regionLoad.getName());

                    // A region matches if its whole name equals the argument, or if the text
                    // before its first comma (the table name) does.
                    if (!tableNameOrRegionName.equals(regionNameStr)) {

                        String tablename = regionNameStr.substring(0, regionNameStr.indexOf(","));
                        if (!tableNameOrRegionName.equals(tablename)) {
                            continue;
                        }
                    }

                    System.out.println("region=" + regionNameStr + "is moving.");
                    //取region名称中最后两个"."之间的编码名（起始行键里也可能有"."）
                    String encodingName = regionNameStr.substring(regionNameStr.lastIndexOf(".", regionNameStr.length()-2)+1, regionNameStr.length()-1);

                    // For a name like "t,k,5.ab." the trailing dot is skipped by starting the
                    // search at length-2, giving "ab". A null destination leaves the target server
                    // to HBase.
                    admin.move(Bytes.toBytes(encodingName), null);

                    System.out.println("region=" + regionNameStr + "is moved.");
                    System.out.println();
                    count ++;
                }

                System.out.println(count +" regions is moved.");
                // Only the first server whose hostname matched is processed, even if several share
                // that host.
                break;
            }

        } else {
            System.out.println("args is not correct!");
        }

    }

    @Test
    public void test01() {

        String region_bath_notelog = "bath_test,00749,1387255124209.8b697b0d9e4ac965320b3fe1490a5f8c.";

        // Prints the encoded name taken between the last two dots, using the same expression as
        // main.
        String encodingName = region_bath_notelog.substring(region_bath_notelog.lastIndexOf(".", region_bath_notelog.length()-2)+1, region_bath_notelog.length()-1);
        System.out.println(encodingName);
    }

    @Test
    public void test03() {

        String region_bath_notelog = "bath_test,00749,1387255124209.8b697b0d9e4ac965320b3fe1490a5f8c.";
        // Prints the table part, the text before the first comma.
        System.out.println(region_bath_notelog.substring(0, region_bath_notelog.indexOf(",")));

    }
}
