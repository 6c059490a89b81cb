/*
 * Tests for the file tools TestGzip, TestFileList and Testxml. TestGzip is called in process and
 * its tar.gz is unpacked with the ice tar library. The other two run as separate java processes in
 * the temporary folder, and their printed output is checked.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

import com.ice.tar.TarEntry;
import com.ice.tar.TarInputStream;

public class FileToolsTest extends ProgramTestCase {
	@Test
	public void testGzipPacksEveryFileUnderTheDirectories() throws Exception {
		write("a/one.txt", "one");
		write("a/sub/two.txt", "two");
		write("b/three.txt", "three");
		write("four.txt", "four");
		File tgz = new File(tmp.getRoot(), "out.tar.gz");
		// The last argument is the archive to write; the rest are two directories and a plain
		// file, so a file in the nested a/sub directory must also be packed.
		TestGzip.main(new String[] { path("a"), path("b"), path("four.txt"), tgz.getPath() });

		Hashtable entries = new Hashtable();
		TarInputStream in = new TarInputStream(new GZIPInputStream(new FileInputStream(tgz)));
		TarEntry entry;
		while ((entry = in.getNextEntry()) != null) {
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			in.copyEntryContents(content);
			String name = entry.getName();
			// Entries are keyed by bare file name, so the check does not depend on how the archive
			// names paths, and four distinct names make the size check meaningful.
			entries.put(name.substring(name.lastIndexOf('/') + 1), content.toString());
		}
		in.close();
		assertEquals(4, entries.size());
		assertEquals("one", entries.get("one.txt"));
		assertEquals("two", entries.get("two.txt"));
		assertEquals("three", entries.get("three.txt"));
		assertEquals("four", entries.get("four.txt"));
	}

	@Test
	public void testFileListPrintsEveryFileUnderSp3Patch() throws Exception {
		write("sp3Patch/a.txt", "a");
		write("sp3Patch/lib/b.jar", "b");
		// Runs with the temporary folder as working directory, where the relative sp3Patch tree
		// was written.
		String out = java(tmp.getRoot(), null, "TestFileList");
		assertTrue(out, out.contains("path=======sp3Patch/a.txt"));
		assertTrue(out, out.contains("path=======sp3Patch/lib/b.jar"));
	}

	@Test
	public void testxmlPrintsTabularDataAndDrillAcrossIds() throws Exception {
		// The name c:/a.xml puts the file under a directory called c: inside the temporary folder.
		write("c:/a.xml", "<report><tabular DATA=\"sales\"/><g><DrillAcross ID=\"d1\"/><DRILLACROSS/></g>"
				+ "<Tabular DATA=\"cost\"/><tabular/></report>");
		String out = java(tmp.getRoot(), null, "Testxml");
		// Tag names match in any case, and elements without the attribute, such as the bare
		// DRILLACROSS and the last tabular, add no line.
		assertEquals("sales\nd1\ncost\n", out);
	}
}
