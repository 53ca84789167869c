/*
 * Checks how Params parses an argument array. Names may take one dash, two dashes or none, and
 * take a value after "=". Tokens with no "=" and no dash become param0, param1 and so on, in
 * order. Unknown names give null from getString or the supplied default from the typed getters. A
 * value that does not parse also yields the default.
 */
package insitu.test;

import insitu.Params;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParamsTest {

	@Test
	public void testGetString() {
		String s = "-p1 --ip=12 -user=4 passwd=a 19200 2";
		String[] args = s.split(" ");
		Params p = new Params(args);
		assertEquals(null, p.getString("first"));
		// A dashed flag with no "=" reads as an empty string, not null.
		assertEquals("", p.getString("p1"));
		assertEquals("12", p.getString("ip"));
		assertEquals("4", p.getString("user"));
		assertEquals("a", p.getString("passwd"));
		// "passwd=a" contains "=", so it is a named value; numbering starts with "19200".
		assertEquals("19200", p.getString("param0"));
		assertEquals("2", p.getString("param1"));
		assertEquals(null, p.getString("param2"));
		
	}

	@Test
	public void testGetInt() {
		String s = "--ip=12 -user=4 passwd=a 19200 2";
		String[] args = s.split(" ");
		Params p = new Params(args);
		assertEquals(-1, p.get("first", -1));
		assertEquals(12, p.get("ip", 0));
		assertEquals(4, p.get("user", 0));
		// "a" is not a number, so the default 0 is returned.
		assertEquals(0, p.get("passwd", 0));
		assertEquals(19200, p.get("param0", 9));
		assertEquals(2, p.get("param1", 0));
		assertEquals(0, p.get("param2", 0));
	}

	@Test
	public void testGetDouble() {
		String s = "--ip=12 -user=4 passwd=a 19200 2";
		String[] args = s.split(" ");
		Params p = new Params(args);
		assertEquals(-1.0, p.get("first", -1.0), 0.000001);
		assertEquals(12.0, p.get("ip", 0.0), 0.000001);
		assertEquals(4.0, p.get("user", 0.0), 0.000001);
		assertEquals(0.0, p.get("passwd", 0.0), 0.000001);
		assertEquals(19200.0, p.get("param0", 9.0), 0.000001);
		assertEquals(2.0, p.get("param1", 0.0), 0.000001);
		assertEquals(0.0, p.get("param2", 0.0), 0.000001);
	}

	@Test
	public void testGetBoolean() {
		String s = "-p1 -p2=t -p3=1 -p4=0 -p5=false true";
		String[] args = s.split(" ");
		Params p = new Params(args);
		// The bare token "true" is positional, so it is param0.
		assertEquals(true, p.get("param0", false));
		assertEquals(false, p.get("param1", false));
		assertEquals(false, p.get("first", false));
		assertEquals(true, p.get("first", true));
		// An empty flag value counts as false, even though the flag is present.
		assertEquals(false, p.get("p1", false));
		// "t" and "1" read as true; "0" and "false" read as false, overriding a default of true.
		assertEquals(true, p.get("p2", false));
		assertEquals(true, p.get("p3", false));
		assertEquals(false, p.get("p4", true));
		assertEquals(false, p.get("p5", true));
	}

}
