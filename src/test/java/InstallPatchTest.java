/*
 * Tests for the install-patch programs PatchForClasspath, PatchForFtp and XmlExt, each working on
 * an ih tree and a JRun web.xml under the temporary folder. Most calls go through main in process.
 * Runs whose printed output or standard input matters are started as separate java processes.
 * writeWebXml builds a minimal web.xml with an InfoServlet whose usehttps is false and an
 * UploadServlet whose init params the caller supplies.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;

public class InstallPatchTest extends ProgramTestCase {
	/**
	 * Relative to the temporary folder, so path("jrun") given as the JRun home points at this
	 * file.
	 */
	private static final String WEB_XML = "jrun/servers/default/default-app/WEB-INF/web.xml";

	private void writeWebXml(String uploadParams) throws Exception {
		write(WEB_XML, "<web-app><servlet><servlet-name>InfoServlet</servlet-name><servlet-class>a.Info</servlet-class>"
				+ "<init-param><param-name>usehttps</param-name><param-value>false</param-value></init-param></servlet>"
				+ "<servlet><servlet-name>UploadServlet</servlet-name><servlet-class>a.Upload</servlet-class>"
				+ uploadParams + "</servlet></web-app>");
	}

	@Test
	public void patchForClasspathSetsDisplayAndCommentsOutListedLines() throws Exception {
		write("ih/bin/runjob.sh", "#!/bin/sh\nCLASSPATH=/old.jar\nexport CLASSPATH\njava Runjob\n");
		File del = write("del.txt", "CLASSPATH=\njava Run\n");
		PatchForClasspath.main(new String[] { path("ih"), del.getPath() });
		// The two DISPLAY lines go in front. Lines starting with an entry of del.txt (CLASSPATH=
		// and java Run, which also matches java Runjob) get a leading #, while export CLASSPATH
		// matches neither and stays.
		assertEquals("DISPLAY=localhost:0\nexport DISPLAY\n#!/bin/sh\n#CLASSPATH=/old.jar\nexport CLASSPATH\n#java Runjob\n",
				read("ih/bin/runjob.sh"));
	}

	@Test
	public void patchForClasspathKeepsTheScriptWithAnEmptyOrMissingListOrAFailedCopy() throws Exception {
		String script = "#!/bin/sh\njava Runjob\n";
		write("ih/bin/runjob.sh", script);
		// An empty list still adds the DISPLAY lines but comments nothing out.
		PatchForClasspath.main(new String[] { path("ih"), write("del.txt", "").getPath() });
		assertEquals("DISPLAY=localhost:0\nexport DISPLAY\n" + script, read("ih/bin/runjob.sh"));

		write("ih/bin/runjob.sh", script);
		// A missing list is run as its own process so its error text can be read, and the script
		// must stay exactly as written, without DISPLAY lines.
		String out = java(tmp.getRoot(), null, "PatchForClasspath", path("ih"), path("none.txt"));
		assertTrue(out, out.startsWith("Error[read the delete line list]"));
		assertEquals(script, read("ih/bin/runjob.sh"));

		// A directory in the place of runjob.sh.tmp stops the temporary copy from being written,
		// and the script must then stay unchanged.
		new File(tmp.getRoot(), "ih/bin/runjob.sh.tmp").mkdirs();
		PatchForClasspath.main(new String[] { path("ih"), path("del.txt") });
		assertEquals(script, read("ih/bin/runjob.sh"));
	}

	@Test
	public void patchForFtpAddsTheFtpPortToTheUploadServlet() throws Exception {
		// The expected port 2121 is the number that follows -p pw on the FTPServer start line of
		// the Unix script.
		write("ih/server/ftpserver", "#!/bin/sh\njava -cp x jalvofen.atlas.server.FTPServer start -h host -p pw 2121 -d /data\n");
		writeWebXml("");
		PatchForFtp.main(new String[] { path("ih"), path("jrun") });
		String xml = read(WEB_XML);
		// The new ltrPort init-param is expected straight after the UploadServlet's servlet-class.
		assertTrue(xml, xml.contains("<servlet-class>a.Upload</servlet-class><init-param><param-name>ltrPort</param-name>"
				+ "<param-value>2121</param-value></init-param>"));
	}

	@Test
	public void patchForFtpReadsFtpserverBatAndReplacesAnOldPort() throws Exception {
		// The Windows script, with doubled spaces and a CRLF ending, must still give port 21, and
		// the old ltrPort value 9 must disappear.
		write("ih/server/ftpserver.bat", "java jalvofen.atlas.server.FTPServer start  -h  host -p pw 21 -d c:\\data\r\n");
		writeWebXml("<init-param><param-name>ltrPort</param-name><param-value>9</param-value></init-param>");
		PatchForFtp.main(new String[] { path("ih"), path("jrun") });
		String xml = read(WEB_XML);
		assertTrue(xml, xml.contains("<param-name>ltrPort</param-name><param-value>21</param-value>"));
		assertTrue(xml, !xml.contains(">9<"));
	}

	@Test
	public void patchForFtpFailsWithoutAPortOnTheStartLine() throws Exception {
		write("ih/server/ftpserver", "java jalvofen.atlas.server.FTPServer start -p 2121\n");
		writeWebXml("");
		String before = read(WEB_XML);
		String out = java(tmp.getRoot(), null, "PatchForFtp", path("ih"), path("jrun"));
		// The message is matched as the program prints it, and web.xml must be exactly as before.
		assertTrue(out, out.contains("The FRP port is not replaced."));
		assertEquals(before, read(WEB_XML));
	}

	private File webExtDir() throws Exception {
		// XmlExt runs in the folder that holds the web-ext.xml test resource, found through the
		// class loader.
		return new File(XmlExt.class.getResource("/web-ext.xml").toURI()).getParentFile();
	}

	@Test
	public void xmlExtTurnsOnHttpsAndMergesWebExt() throws Exception {
		writeWebXml("");
		// -DJRUN sets the JRUN system property, the one Const.getJrun reads, to the JRun home.
		String out = java(webExtDir(), null, "-DJRUN=" + path("jrun"), "XmlExt");
		assertTrue(out, out.contains("This configure process is completed."));
		String xml = read(WEB_XML);
		// InfoServlet's usehttps must turn true, and the merged content must add a CONFIDENTIAL
		// transport guarantee.
		assertTrue(xml, xml.contains("<servlet-class>a.Info</servlet-class><init-param><param-name>usehttps</param-name>"
				+ "<param-value>true</param-value></init-param></servlet>"));
		assertTrue(xml, xml.contains("<transport-guarantee>CONFIDENTIAL</transport-guarantee>"));
	}

	@Test
	public void xmlExtLeavesWebXmlWithoutInfoServletUnchanged() throws Exception {
		String xml = "<web-app><servlet><servlet-name>UploadServlet</servlet-name></servlet></web-app>";
		write(WEB_XML, xml);
		String out = java(webExtDir(), null, "-DJRUN=" + path("jrun"), "XmlExt");
		// Without an InfoServlet the run reports no change, never prints its completion message
		// and leaves web.xml untouched.
		assertTrue(out, out.contains("is not changed") && !out.contains("completed"));
		assertEquals(xml, read(WEB_XML));
	}

	@Test
	public void xmlExtAsksForJrunAndStopsWhileTheServerRuns() throws Exception {
		writeWebXml("");
		// jrun gets a servlets subdirectory before it is offered as the JRun home on standard
		// input.
		new File(tmp.getRoot(), "jrun/servlets").mkdirs();
		// Without the JRUN property the JRun home is read from standard input, and a directory
		// that does not exist is refused with this message.
		String out = java(webExtDir(), path("ih") + "\n", "XmlExt");
		assertTrue(out, out.contains(path("ih") + "   directory does not exist"));
		java(webExtDir(), path("jrun") + "\n", "XmlExt");
		assertTrue(read(WEB_XML).contains("<param-value>true</param-value>"));

		writeWebXml("");
		// A listener held on port 6889 makes XmlExt stop with the shutdown message and leave
		// usehttps false. The socket is closed in finally, so the port is freed even if the run
		// throws.
		ServerSocket server = new ServerSocket(6889);
		try {
			out = java(webExtDir(), null, "-DJRUN=" + path("jrun"), "XmlExt");
		} finally {
			server.close();
		}
		assertTrue(out, out.contains("Please exit all Reporter applications and then shut down Reporter Server!"));
		assertTrue(read(WEB_XML).contains("<param-value>false</param-value>"));
	}
}
