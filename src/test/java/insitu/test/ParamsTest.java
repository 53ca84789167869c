package insitu.test;

import insitu.Params;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Checks how Params parses an argument array built by splitting a command line on single spaces.
 */
public class ParamsTest {

	@Test
	public void testGetString59() {
		// A flag with no value ("-p1") reads as "", leading dashes are dropped, "passwd=a" needs
		// no dash, and bare values become param0, param1 in order.
		String s = "-p1 --ip=12 -user=4 passwd=a 19200 2";
		String[] args = s.split(" ");
		Params p = new Params(args);
		// A name that never appeared yields null, not "".
		assertEquals("From: Params " + "line: " + 62, null, p.getString("first"));
		assertEquals("From: Params " + "line: " + 63, "", p.getString("p1"));
		assertEquals("From: Params " + "line: " + 64, "12", p.getString("ip"));
		assertEquals("From: Params " + "line: " + 65, "4", p.getString("user"));
		assertEquals("From: Params " + "line: " + 66, "a", p.getString("passwd"));
		assertEquals("From: Params " + "line: " + 67, "19200", p.getString("param0"));
		assertEquals("From: Params " + "line: " + 68, "2", p.getString("param1"));
		assertEquals("From: Params " + "line: " + 69, null, p.getString("param2"));
		
	}

	@Test
	public void testGet117() {
		String s = "--ip=12 -user=4 passwd=a 19200 2";
		String[] args = s.split(" ");
		Params p = new Params(args);
		assertEquals("From: Params " + "line: " + 120, -1, p.get("first", -1));
		assertEquals("From: Params " + "line: " + 121, 12, p.get("ip", 0));
		assertEquals("From: Params " + "line: " + 122, 4, p.get("user", 0));
		// "a" is not a number, so the default is returned.
		assertEquals("From: Params " + "line: " + 123, 0, p.get("passwd", 0));
		assertEquals("From: Params " + "line: " + 124, 19200, p.get("param0", 9));
		assertEquals("From: Params " + "line: " + 125, 2, p.get("param1", 0));
		assertEquals("From: Params " + "line: " + 126, 0, p.get("param2", 0));
	}

	@Test
	public void testGet145() {
		String s = "--ip=12 -user=4 passwd=a 19200 2";
		String[] args = s.split(" ");
		Params p = new Params(args);
		assertEquals("From: Params " + "line: " + 148, -1.0, p.get("first", -1.0), 0.000001);
		assertEquals("From: Params " + "line: " + 149, 12.0, p.get("ip", 0.0), 0.000001);
		assertEquals("From: Params " + "line: " + 150, 4.0, p.get("user", 0.0), 0.000001);
		assertEquals("From: Params " + "line: " + 151, 0.0, p.get("passwd", 0.0), 0.000001);
		assertEquals("From: Params " + "line: " + 152, 19200.0, p.get("param0", 9.0), 0.000001);
		assertEquals("From: Params " + "line: " + 153, 2.0, p.get("param1", 0.0), 0.000001);
		assertEquals("From: Params " + "line: " + 154, 0.0, p.get("param2", 0.0), 0.000001);
	}

	@Test
	public void testGet173() {
		// "t" and "1" read as true, "0" and "false" as false, and the trailing "true" becomes
		// param0.
		String s = "-p1 -p2=t -p3=1 -p4=0 -p5=false true";
		String[] args = s.split(" ");
		Params p = new Params(args);
		assertEquals("From: Params " + "line: " + 176, true, p.get("param0", false));
		assertEquals("From: Params " + "line: " + 177, false, p.get("param1", false));
		assertEquals("From: Params " + "line: " + 178, false, p.get("first", false));
		assertEquals("From: Params " + "line: " + 179, true, p.get("first", true));
		// "-p1" has an empty value, which gives false here with a default of false.
		assertEquals("From: Params " + "line: " + 180, false, p.get("p1", false));
		assertEquals("From: Params " + "line: " + 181, true, p.get("p2", false));
		assertEquals("From: Params " + "line: " + 182, true, p.get("p3", false));
		assertEquals("From: Params " + "line: " + 183, false, p.get("p4", true));
		assertEquals("From: Params " + "line: " + 184, false, p.get("p5", true));
	}

}
