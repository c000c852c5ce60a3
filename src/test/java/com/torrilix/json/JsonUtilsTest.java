/*
 * Checks that getHotjobJsonString turns a JSON array of job objects into HotJob beans in array
 * order, with each key read into its own getter. It also checks that input which is not an array
 * yields an empty list. An element missing keys ends the parse but keeps the jobs read before it.
 */
package com.torrilix.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrilix.bean.HotJob;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

	/**
	 * Builds one job object whose every value ends in n, so a value read into the wrong field
	 * shows up as a mismatch. For n = "2" the name is name2 and the end salary is end2.
	 */
	private static String job(String n) {
		return "{\"position_id\":\"" + n + "\",\"position_name\":\"name" + n + "\",\"work_city\":\"city" + n
				+ "\",\"work_expc\":\"expc" + n + "\",\"degree\":\"degree" + n + "\",\"salary_begin\":\"begin" + n
				+ "\",\"salary_end\":\"end" + n + "\",\"last_active_date\":\"date" + n + "\"}";
	}

	@Test
	public void hotJobsKeepOrderAndEachKeyInItsField() {
		List<HotJob> list = new JsonUtils().getHotjobJsonString("[" + job("1") + "," + job("2") + "]");
		assertEquals(2, list.size());
		HotJob j = list.get(1);
		assertEquals("2", j.getPosition_id());
		assertEquals("name2", j.getPosition_name());
		assertEquals("city2", j.getWork_city());
		assertEquals("expc2", j.getWork_expc());
		assertEquals("degree2", j.getDegree());
		assertEquals("begin2", j.getSalary_begin());
		assertEquals("end2", j.getSalary_end());
		assertEquals("date2", j.getLast_active_date());
		assertEquals("1", list.get(0).getPosition_id());
	}

	@Test
	public void hotJobsStopAtBadInputKeepingWhatWasRead() {
		JsonUtils utils = new JsonUtils();
		assertTrue(utils.getHotjobJsonString("{\"position_id\":\"1\"}").isEmpty());
		List<HotJob> list = utils.getHotjobJsonString("[" + job("1") + ",{\"position_id\":\"2\"}," + job("3") + "]");
		assertEquals(1, list.size());
		assertEquals("1", list.get(0).getPosition_id());
	}
}
