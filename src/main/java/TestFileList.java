/*
 * Collects each regular file under a directory tree into a map keyed by its path, recursing into
 * subdirectories and printing every path it visits; main runs it on a relative directory.
 */
import java.io.File;
import java.util.HashMap;

public class TestFileList {

	public HashMap getFileList(String dir) {
		HashMap map = new HashMap();
		File fdir = new File(dir);
		File[] files = fdir.listFiles();
		// missing or unreadable directory
		if (files == null)
			return map;
		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			String s = f.getPath();
			System.out.println("path=======" + s);
			if (f.isDirectory())
				map.putAll(getFileList(s));
			else
				map.put(s, f);
		}
		return map;
	}
	public static void main(String[] args) {
		TestFileList tf = new TestFileList();
		
		HashMap map = tf.getFileList("sp3Patch");
		System.out.println();
	}
}
