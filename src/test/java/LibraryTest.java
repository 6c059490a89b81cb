/*
 * In-process unit tests for Put, the CommonUtil URL encoder and decoder, and XMLUtilities, each
 * asserting exact outputs for chosen inputs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.jdom.Document;
import org.junit.Test;

import selrivik.CommonUtil.URLDecoder;
import selrivik.CommonUtil.URLEncoder;

public class LibraryTest {

	@Test
	public void putTranslatesBetweenCharactersCodesAndHex() {
		Put put = new Put();
		assertEquals(65, put.read('A'));
		assertEquals(9, put.read('\t'));
		// A newline reads as 0, while tab keeps its code 9.
		assertEquals(0, put.read('\n'));
		assertEquals("~", put.outp(126));
		assertEquals("\t", put.outp(9));
		// Code 200 prints as a space, while 126 and 9 print as themselves.
		assertEquals(" ", put.outp(200));
		assertEquals("a", put.outp2(97));
		// outp2 passes a plain letter through but writes N as NN and other codes as N plus two
		// lowercase hex digits, so 10 gives N0a and 255 gives Nff.
		assertEquals("NN", put.outp2(78));
		assertEquals("N0a", put.outp2(10));
		assertEquals("Nff", put.outp2(255));
		// HexToint returns the decimal value as a String; the last check round-trips 255 through
		// intToHex.
		assertEquals("255", put.HexToint("FF"));
		assertEquals("4096", put.HexToint("1000"));
		assertEquals("255", put.HexToint(put.intToHex(255)));
	}

	@Test
	public void urlEncodedTextDecodesBack() {
		String text = "a b&c=d/e%";
		// A space becomes +, and &, =, / and % become %XX escapes with uppercase digits.
		assertEquals("a+b%26c%3Dd%2Fe%25", URLEncoder.encode(text));
		assertEquals(text, URLDecoder.decode(URLEncoder.encode(text)));
		// Null goes two ways: encoding gives an empty string, decoding gives null.
		assertEquals("", URLEncoder.encode(null));
		assertNull(URLDecoder.decode(null));
		// decodeUTF8 accepts hex digits in either case and joins escaped byte runs into single
		// characters.
		assertEquals("x \u00e9\u4e2d", URLDecoder.decodeUTF8("x+%C3%A9%e4%b8%ad"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void urlDecoderRefusesABadEscape() {
		URLDecoder.decode("a%zz");
	}

	@Test
	public void xmlUtilitiesParsesEitherWayAndGivesNullOnBadXml() {
		Document doc = XMLUtilities.parse(new ByteArrayInputStream("<web-app><servlet/></web-app>".getBytes()));
		assertEquals("servlet", doc.getRootElement().getChild("servlet").getName());
		doc = XMLUtilities.parse(new ByteArrayInputStream("<a/>".getBytes()), XMLUtilities.SAX_PARSER);
		assertEquals("a", doc.getRootElement().getName());
		// Unclosed XML gives null rather than an exception.
		assertNull(XMLUtilities.parse(new ByteArrayInputStream("<a>".getBytes())));
	}
}
