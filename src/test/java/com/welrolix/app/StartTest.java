package com.welrolix.app;

import static org.junit.Assert.assertEquals;

import com.welrolix.app.util.ConfigReader;
import com.welrolix.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sqw.max.MaxApplication;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void hostsPointAtTheStandIn() throws Exception {
		StandInServer.start();
		String host = ConfigReader.getValue("domain_config", "VMASTDOMAIN");
		assertEquals("http://127.0.0.1:18090", host);
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(host + "/none").openConnection();
		assertEquals(404, c.getResponseCode());
		assertEquals("Welrolix", MaxApplication.getInstance().getString(R.string.app_name));
	}
}
