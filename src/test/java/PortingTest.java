/*
 * Tests for the porting tools PortMenu and NLSUtil. PortMenu runs as its own process with answers
 * fed on standard input and writes repLang.bat into its working directory. That script is then run
 * with sh to apply the chosen language to the ih tree's files. NLSUtil is called through main or
 * invokeNLS and checked by the file it rewrites.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class PortingTest extends ProgramTestCase {
	@Test
	public void portMenuWritesRepLangThatSetsTheLanguage() throws Exception {
		// The starting files hold English and ISO8859_1 in each format to patch: Java lines in
		// charset.inc, | in cluster.conf, = in spacesql.cfg and Universal.conf, and : in
		// Version.html.
		write("ih/charset.inc", "Locale locale = new Locale(\"en\",\"US\");\nString lang = \"enUSISO8859_1\";\n"
				+ "String STR_CHARSET = \"ISO8859_1\";\npage contentType=\"text/html;charset=ISO8859_1\"\n");
		write("ih/server/cluster.conf", "PORT|6889\nLOCALE_LANGUAGE|en\n");
		write("ih/websqlbr/admin/spacesql.cfg", "LOCALE_LANGUAGE=en\nLOCAL_CHARSET=ISO8859_1\n");
		write("ih/Universal.conf", "ExcelEncode=ISO8859_1\n");
		write("ih/Version.html", "<html>\nLanguage:en_US\n</html>\n");
		String ih = path("ih");

		// The answers 1 and Y pick the option the menu lists as zh GB2312 CN.
		String out = java(tmp.getRoot(), "1\nY\n", "PortMenu", ih);
		assertTrue(out, out.contains("1) ---- zh GB2312 CN"));
		// Run with sh in the temporary folder, using the CLASSPATH that run sets, so the java
		// NLSUtil lines in the script can find the class.
		run(tmp.getRoot(), null, "sh", "repLang.bat");

		// Spaces around = in charset.inc are expected to be dropped where values are replaced.
		assertEquals("Locale locale=new Locale(\"zh\",\"CN\");\nString lang=\"zhCNGB2312\";\n"
				+ "String STR_CHARSET=\"GB2312\";\npage contentType=\"text/html;charset=GB2312\"\n", read("ih/charset.inc"));
		// cluster.conf gains a LOCAL_CHARSET|GB2312 line at its end, and its PORT line is left
		// alone.
		assertEquals("PORT|6889\nLOCALE_LANGUAGE|zh\nLOCAL_CHARSET|GB2312\n", read("ih/server/cluster.conf"));
		assertEquals("LOCALE_LANGUAGE=zh\nLOCAL_CHARSET=GB2312\n", read("ih/websqlbr/admin/spacesql.cfg"));
		assertEquals("ExcelEncode=GB2312\n", read("ih/Universal.conf"));
		assertEquals("<html>\nLanguage:zh_CN\n</html>\n", read("ih/Version.html"));
	}

	@Test
	public void portMenuAsksAgainForAnOptionNotInTheMenuAndTakesOther() throws Exception {
		// With Q as the second argument a Yes or No question comes first. Then 7, which is not on
		// the menu, is refused, and 2 with Y is followed by the language, charset and country: ja,
		// sjis and jp.
		String out = java(tmp.getRoot(), "Yes\n7\n2\nY\nja\nsjis\njp\n", "PortMenu", "/ih", "Q");
		assertTrue(out, out.contains("Your option is invalid,please choose again."));
		String bat = read("repLang.bat");
		// The script writes the charset as SJIS and the language as ja_JP, names files under the
		// /ih argument and quotes the separator each file uses.
		assertTrue(bat, bat.contains("java NLSUtil LOCAL_CHARSET SJIS /ih/server/cluster.conf \"|\""));
		assertTrue(bat, bat.contains("java NLSUtil Language ja_JP /ih/Version.html \":\""));
	}

	@Test
	public void portMenuQuitsWhenNoPortingIsWanted() throws Exception {
		// Answering No ends the run before the porting menu, and no repLang.bat is written.
		String out = java(tmp.getRoot(), "No\n", "PortMenu", "/ih", "q");
		assertTrue(out, out.contains("non-English"));
		assertTrue(!out.contains("Please select porting settings"));
		assertTrue(!new File(tmp.getRoot(), "repLang.bat").exists());
	}

	@Test
	public void nlsUtilReplacesAppendsOrPatchesInsideLines() throws Exception {
		File f = write("a.conf", "A=1\nB=2\n");
		// With = as separator, B's value is replaced, the missing C line is appended, and p
		// patches text inside a line, turning A=1 into A=9.
		NLSUtil.main(new String[] { "B", "3", f.getPath(), "=" });
		NLSUtil.main(new String[] { "C", "4", f.getPath(), "=" });
		NLSUtil.main(new String[] { "A=1", "A=9", f.getPath(), "p" });
		assertEquals("A=9\nB=3\nC=4\n", read("a.conf"));
	}

	@Test
	public void nlsUtilTakesEqualsForAnEmptySeparator() throws Exception {
		File f = write("a.conf", "A=1\n");
		// An empty separator is taken as =, through both main and invokeNLS.
		NLSUtil.main(new String[] { "A", "2", f.getPath(), "" });
		assertEquals("A=2\n", read("a.conf"));
		NLSUtil.invokeNLS(new String[] { "B", "3", f.getPath(), "" });
		assertEquals("A=2\nB=3\n", read("a.conf"));
	}

	@Test
	public void nlsUtilKeepsTheFileWhenTheTempFileCannotBeWritten() throws Exception {
		File f = write("d/a.conf", "A=1\n");
		// A directory at d/NLStest.temp blocks the temporary file beside the target, so neither a
		// replace nor a patch may change a.conf.
		new File(tmp.getRoot(), "d/NLStest.temp").mkdirs();
		NLSUtil.main(new String[] { "A", "2", f.getPath(), "=" });
		NLSUtil.main(new String[] { "A=1", "A=9", f.getPath(), "p" });
		assertEquals("A=1\n", read("d/a.conf"));
	}

	@Test
	public void nlsUtilNamesTheMissingArgument() throws Exception {
		// An empty parameter, value or file name each gives its own error message.
		assertTrue(java(tmp.getRoot(), null, "NLSUtil", "", "v", "f", "=").contains("Error : Parameter not defined"));
		assertTrue(java(tmp.getRoot(), null, "NLSUtil", "p", "", "f", "=").contains("Error : Value not entered"));
		assertTrue(java(tmp.getRoot(), null, "NLSUtil", "p", "v", "", "=").contains("Error : File name not entered"));
	}
}
