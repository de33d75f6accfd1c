/*
 * Runs tool classes from other packages, ExposureTest, DSPTest, WriteHbaseTest and MyTest, against
 * the local HBase and checks their effect on tables. table creates a tool table with family info,
 * 3 versions and a one-day time to live when it is absent. It then reads the family back from the
 * cluster, so a test can see whether a tool changed those settings.
 */
package com.hc360.hbase.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.hc360.hbase.timer.HBaseTimerTest.get;

import com.MyTest;
import com.hc360.hbase.HBaseServer;
import com.hc360.hbase.dao.HBaseDao;
import com.hc360.hbase.domain.TableInfo;
import com.obvivex.WriteHbaseTest;

import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.HTableDescriptor;
import org.apache.hadoop.hbase.client.HBaseAdmin;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;

/** The tool mains and JUnit load tests under com.hc360.hbase.test, com.obvivex and com. */
public class ToolsTest {
	@BeforeClass
	public static void startHBase() throws Exception {
		HBaseServer.start();
	}

	/** The tools' own tables, which CreateTables does not make. */
	static HColumnDescriptor table(String name) throws Exception {
		HBaseAdmin admin = new HBaseAdmin(HBaseConfiguration.create());
		if (!admin.tableExists(name)) {
			HTableDescriptor tableDesc = new HTableDescriptor(name);
			tableDesc.addFamily(new HColumnDescriptor("info").setMaxVersions(3).setTimeToLive(86400));
			admin.createTable(tableDesc);
		}
		// Read again from the cluster instead of reusing tableDesc, because the table may already
		// exist from an earlier run or have been altered since.
		HColumnDescriptor family = admin.getTableDescriptor(name.getBytes()).getFamily("info".getBytes());
		admin.close();
		return family;
	}

	@Test
	public void exposureWritesTheCompanyTimeOfAProductEntry() throws Exception {
		table("hrtc_sdsl_exposure");
		table("hrtc_sdsl_businexposure");
		String name = "company" + HBaseServer.newId();
		TableInfo user = new TableInfo();
		user.setTableName("userinfo");
		// The userinfo row key is the company name plus #7. The test expects saveData to write the
		// exposure row under that key and the product row under "p" plus the name, with the same
		// businTime in both.
		user.setRowKey(name + "#7");
		user.setFamilyName("info");
		user.setColumnName("userName");
		user.setValue(name);
		HBaseDao.addData(user);
		ExposureTest.saveData("nobody", name + ",p" + name);
		String businTime = get("hrtc_sdsl_exposure", name + "#7", "businTime");
		assertNotNull(businTime);
		assertEquals(businTime, get("hrtc_sdsl_businexposure", "p" + name, "businTime"));
	}

	@Test
	public void nullDereferenceDemosPass() {
		// Request.method runs one test method; wasSuccessful is false on any failure or error.
		assertTrue(new JUnitCore().run(Request.method(DSPTest.class, "test24")).wasSuccessful());
		assertTrue(new JUnitCore().run(Request.method(DSPTest.class, "test25")).wasSuccessful());
	}

	@Test
	public void writeLoadTestLeavesUnsetFamilySettingsAlone() throws Exception {
		table("write_config");
		// The config names only the table, so both change methods are expected to leave versions
		// at 3 and the time to live at 86400 seconds.
		WriteHbaseTest test = new WriteHbaseTest("{'tablename':'write_config'}");
		test.testChangeConfigVersions();
		test.testChangeConfigTimeToLive();
		HColumnDescriptor family = table("write_config");
		assertEquals(3, family.getMaxVersions());
		assertEquals(86400, family.getTimeToLive());
	}

	@Test
	public void getOfAMissingRowPrintsNoRow() throws Exception {
		table("person");
		// No assertion: the test passes as long as test03 returns without throwing.
		new MyTest().test03();
	}
}
