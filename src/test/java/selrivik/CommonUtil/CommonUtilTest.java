/*
 * Checks StringUtil's serializers for string arrays, Vectors, 2D arrays and Hashtables of string
 * arrays, each against its exact text and its round trip, and checks the HTML, JavaScript, SQL and
 * command escapes and Utility's split, join, int-parse and debugStr helpers.
 */
package selrivik.CommonUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class CommonUtilTest {

	@Test
	public void stringArrayAndVectorRoundTrip() {
		String[] values = { "plain", "a;b", "say \"hi\"", "", "\"" };
		String text = StringUtil.serialize(values);
		// Every value is followed by ';'. A value holding ';' or '"' is quoted, with inner quotes
		// doubled, and an empty value leaves nothing between separators.
		assertEquals("plain;\"a;b\";\"say \"\"hi\"\"\";;\"\"\"\";", text);
		assertArrayEquals(values, StringUtil.deserializeToStringArray(text));
		String[] target = new String[6];
		// Only the five parsed values are filled in, so the sixth slot keeps null.
		StringUtil.deserialize(text, target);
		assertEquals("say \"hi\"", target[2]);
		assertNull(target[5]);

		Vector v = new Vector();
		v.addElement("x|y");
		v.addElement("'q'");
		text = StringUtil.serialize(v, '|', '\'');
		// With '|' as separator and '\'' as quote, 'q' becomes '''q''' because its quotes are
		// doubled.
		assertEquals("'x|y'|'''q'''|", text);
		assertEquals(v, StringUtil.deserializeToVector(text, '|', '\''));

		Vector parts = new Vector();
		parts.addElement("lain;\"a;");
		parts.addElement("b\";");
		// The prefix is joined ahead of the parts: "p" + "lain;\"a;" + "b\";" gives plain;"a;b";,
		// which parses to two values.
		assertArrayEquals(new String[] { "plain", "a;b" },
				StringUtil.deserializeToStringArraySecond(parts, "p", ';', '"'));
	}

	@Test
	public void twoDimensionalArrayRoundTrip() {
		String[][] rows = { { "a", "b" }, { "c,d", "e;f", "\"g\"" }, { "h" } };
		String text = StringUtil.serialize(rows);
		// ',' separates cells and ';' ends each row; a cell holding either separator or a quote is
		// quoted.
		assertEquals("a,b;\"c,d\",\"e;f\",\"\"\"g\"\"\";h;", text);
		String[][] back = StringUtil.deserializeTo2DArray(text);
		assertEquals(3, back.length);
		for (int i = 0; i < rows.length; i++)
			assertArrayEquals(rows[i], back[i]);

		Vector parts = new Vector();
		parts.addElement(";c,d;");
		// "a,b" + ";c,d;" gives a,b;c,d;, which is two rows.
		String[][] second = StringUtil.deserializeTo2DArraySecond(parts, "a,b", ',', ';', '"');
		assertArrayEquals(new String[] { "a", "b" }, second[0]);
		assertArrayEquals(new String[] { "c", "d" }, second[1]);
	}

	@Test
	public void hashtableRoundTrip() {
		Hashtable table = new Hashtable();
		table.put("key", new String[] { "v1", "v2" });
		// Each key is followed by ':' and its values, each value ends in ',', and each entry ends
		// in ';'.
		assertEquals("key:v1,v2,;", StringUtil.serialize(table, ';', ':', ','));

		table.put("k:2", new String[] { "x,y", "" });
		table.put("empty", new String[0]);
		// Hashtable order is not fixed, so with several keys only the round trip is checked,
		// including a ':' in a key and a ',' in a value.
		Hashtable back = StringUtil.deserializeToHashtable(StringUtil.serialize(table, ';', ':', ','), ';', ':', ',');
		assertEquals(3, back.size());
		assertArrayEquals(new String[] { "v1", "v2" }, (String[]) back.get("key"));
		assertArrayEquals(new String[] { "x,y", "" }, (String[]) back.get("k:2"));
		assertArrayEquals(new String[0], (String[]) back.get("empty"));
		// An entry with no ':' gives null for the whole table.
		assertNull(StringUtil.deserializeToHashtable("key;", ';', ':', ','));
	}

	@Test
	public void aNullValueSerializesToNull() {
		// A single null anywhere makes each serializer return null.
		assertNull(StringUtil.serialize(new String[] { "a", null }));
		Vector v = new Vector();
		v.addElement(null);
		assertNull(StringUtil.serialize(v));
		assertNull(StringUtil.serialize(new String[][] { { "a", null } }));
		Hashtable table = new Hashtable();
		table.put("k", new String[] { null });
		assertNull(StringUtil.serialize(table, ';', ':', ','));
	}

	@Test
	public void escapes() {
		assertEquals("&#60;a href=&#34;x&#34;&#62;&#38;", StringUtil.HTMLEscape("<a href=\"x\">&"));
		assertEquals("it\\'s \\\"a\\\" \\\\", StringUtil.JavascriptEscape("it's \"a\" \\"));
		assertEquals("O''Brien", StringUtil.SQLEscape("O'Brien"));
		assertEquals("\"echo \\\"hi\\\"\"", StringUtil.commandEscape("echo \"hi\""));
		assertNull(StringUtil.HTMLEscape(null));
	}

	@Test
	public void utilityParsesAndJoins() {
		// Splitting "::a::::b" on "::" keeps the empty pieces before a and between a and b.
		assertArrayEquals(new String[] { "", "a", "", "b" }, Utility.parseStrArray("::a::::b", "::"));
		assertArrayEquals(new String[] { "abc" }, Utility.parseStrArray("abc", ","));
		String[][] grid = Utility.parse2dStrArray("a,b;c", ";", ",");
		assertArrayEquals(new String[] { "a", "b" }, grid[0]);
		assertArrayEquals(new String[] { "c" }, grid[1]);
		assertNull(Utility.parse2dStrArray(null, ";", ","));
		assertEquals("a,b,", Utility.stringifyArray(new String[] { "a", "b" }, ","));
		// An empty array joins to null, not to "".
		assertNull(Utility.stringifyArray(new String[0], ","));
		assertEquals(42, Utility.parseInt("42", 7));
		// Text that does not parse as an int gives the supplied default.
		assertEquals(7, Utility.parseInt("4x", 7));
		assertEquals("secret", Utility.debugStr("3F12ABE5FB2DA25E"));
		// Upper-case and lower-case hex input give the same result.
		assertEquals("secret", Utility.debugStr("3f76ff33ef49d981"));
	}
}
