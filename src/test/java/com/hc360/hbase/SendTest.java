/*
 * Checks what the HbaseHelper send methods publish. Each test points the hrmq.spool system
 * property at a fresh temp path, and the messages are expected there as lines: a fully qualified
 * class name, a space, then the message JSON. spooled parses those lines; only asserts that there
 * is exactly one message of the given type and returns its JSON. newSpool is called again between
 * sends inside a test, so each check sees only its own message. The last test round-trips messages
 * through JsonUtils' two text formats.
 */
package com.hc360.hbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hc360.bcs.bo.BusinInfo;
import com.hc360.hbase.po.BehaviourInfo;
import com.hc360.hbase.po.CompanyInfo;
import com.hc360.hbase.po.MatchResultState;
import com.hc360.hbase.po.NoteLog;
import com.hc360.hbase.po.VisitLog;
import com.hc360.hbase.utils.CommContent;
import com.hc360.storm.hbase.JsonUtils;
import com.hc360.storm.hbase.po.HRTC_SDSL_VISITLOG;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class SendTest {
	File spool;

	@Before
	public void newSpool() throws Exception {
		spool = File.createTempFile("hrmq", ".log");
		// Deleting the new temp file leaves a unique path that does not exist yet, so spooled
		// gives an empty list until something is sent.
		spool.delete();
		System.setProperty("hrmq.spool", spool.getPath());
	}

	/** The spooled messages, each as its class's simple name and its JSON. */
	List<String[]> spooled() throws Exception {
		List<String[]> messages = new ArrayList<String[]>();
		if (spool.exists()) {
			for (String line : Files.readAllLines(spool.toPath())) {
				// The class name ends at the first space, so the JSON may itself contain spaces; a
				// line with no space would make substring throw.
				int space = line.indexOf(' ');
				String className = line.substring(0, space);
				// Keeps only the part after the last dot; a name without a dot stays whole,
				// because lastIndexOf gives -1.
				messages.add(new String[] { className.substring(className.lastIndexOf('.') + 1), line.substring(space + 1) });
			}
		}
		return messages;
	}

	JSONObject only(String simpleName) throws Exception {
		List<String[]> messages = spooled();
		assertEquals(1, messages.size());
		assertEquals(simpleName, messages.get(0)[0]);
		return JSON.parseObject(messages.get(0)[1]);
	}

	@Test
	public void visitAndNoteLogsCarryTheirTimes() throws Exception {
		VisitLog visitLog = new VisitLog();
		visitLog.setUserid(42);
		visitLog.setBcvisitTime(new Date(0));
		HbaseHelper.sendVisiLog(visitLog);
		JSONObject visit = only("HRTC_SDSL_VISITLOG");
		assertEquals("42", visit.getString("userid"));
		// Date(0) is formatted in the local time zone, so the day is 1969-12-31 west of UTC and
		// 1970-01-01 elsewhere; the seconds must be 00.
		assertTrue(visit.getString("businTime").matches("19(69-12-31|70-01-01) \\d\\d:\\d\\d:00"));
		// No detailTime was set, so the key is expected to be absent and getString gives null.
		assertEquals(null, visit.getString("detailTime"));

		newSpool();
		NoteLog noteLog = new NoteLog();
		noteLog.setUserid(7);
		noteLog.setOpenNoteTime(new Date());
		HbaseHelper.sendNoteLog(noteLog);
		JSONObject note = only("HRTC_SDSL_NOTELOG");
		assertEquals("7", note.getString("userid"));
		assertTrue(note.getString("businopenTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		newSpool();
		// Each send method is expected to ignore null and spool nothing.
		HbaseHelper.sendVisiLog(null);
		HbaseHelper.sendNoteLog(null);
		HbaseHelper.sendCompanyInfo(null);
		HbaseHelper.sendMatchResult(null);
		HbaseHelper.sendBehaviourInfo(null);
		HbaseHelper.sendBusinInfo(null);
		assertEquals(0, spooled().size());
	}

	@Test
	public void companyInfoSendsTheProductOfItsTypes() throws Exception {
		CompanyInfo companyInfo = new CompanyInfo();
		companyInfo.setUserid(5);
		companyInfo.setFirstInfo(1);
		companyInfo.setSecondInfo(1);
		HbaseHelper.sendCompanyInfo(companyInfo);
		JSONObject coinfo = only("HRTC_SDSL_COINFOLOG");
		assertEquals("5", coinfo.getString("userid"));
		assertEquals("1", coinfo.getString("type1"));
		assertEquals("1", coinfo.getString("fullType"));
	}

	@Test
	public void matchResultBehaviourAndBusinInfoAreSent() throws Exception {
		MatchResultState state = new MatchResultState();
		state.setUserid(9);
		state.setState(2);
		HbaseHelper.sendMatchResult(state);
		JSONObject match = only("HRTC_IRSL_READMATCH");
		assertEquals("9", match.getString("userid"));
		assertEquals("2", match.getString("status"));

		newSpool();
		BehaviourInfo behaviourInfo = new BehaviourInfo();
		behaviourInfo.setVisitid("v1");
		HbaseHelper.sendBehaviourInfo(behaviourInfo);
		assertEquals("v1", only("BehaviourInfo").getString("visitid"));

		newSpool();
		BusinInfo businInfo = new BusinInfo();
		businInfo.setBcid("30453774");
		// oper is set to BUSIN_OPER_NEWPENDED, but only the bcid is checked in the message.
		businInfo.setOper(CommContent.BUSIN_OPER_NEWPENDED);
		HbaseHelper.sendBusinInfo(businInfo);
		assertEquals("30453774", only("BusinInfo").getString("bcid"));

		newSpool();
		// main is expected to send exactly one BusinInfo.
		HbaseHelper.main(new String[0]);
		only("BusinInfo");
	}

	@Test
	public void jsonUtilsRoundTrips() throws Exception {
		HRTC_SDSL_VISITLOG visit = new HRTC_SDSL_VISITLOG();
		visit.setUserid("42");
		String json = JsonUtils.changeObject(visit);
		// changeObject writes the @type key with the full class name first, which lets changeJson
		// rebuild an object of that class from the text alone.
		assertTrue(json.startsWith("{\"@type\":\"com.hc360.storm.hbase.po.HRTC_SDSL_VISITLOG\","));
		assertEquals("42", ((HRTC_SDSL_VISITLOG) JsonUtils.changeJson(json)).getUserid());

		String json2 = JsonUtils.changeObject2(visit);
		// changeObject2 instead puts the simple class name before the JSON. changeJson2 is
		// expected to read it back for classes in either po package, as the CompanyInfo round trip
		// shows.
		assertTrue(json2.startsWith("HRTC_SDSL_VISITLOG{"));
		assertEquals("42", ((HRTC_SDSL_VISITLOG) JsonUtils.changeJson2(json2)).getUserid());

		CompanyInfo companyInfo = new CompanyInfo();
		companyInfo.setFirstInfo(3);
		assertEquals(3, ((CompanyInfo) JsonUtils.changeJson2(JsonUtils.changeObject2(companyInfo))).getFirstInfo());
		JsonUtils.main(new String[0]);
	}
}
