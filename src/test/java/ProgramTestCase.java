import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of the programs: files in a temporary folder, and the programs run as
 * their own processes, the way their README commands start them.
 */
public abstract class ProgramTestCase {
	/**
	 * The JVM running the tests, so the programs run on the same Java.
	 */
	public static final String JAVA = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}

	protected File write(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
		return f;
	}

	protected String read(String name) throws Exception {
		return Files.readString(new File(tmp.getRoot(), name).toPath());
	}

	// runs the command in dir with the test classpath as CLASSPATH, gives what it printed
	public static String run(File dir, String input, String... command) throws Exception {
		ProcessBuilder pb = new ProcessBuilder(command);
		pb.directory(dir);
		// Merged so that error output shows up in the returned text.
		pb.redirectErrorStream(true);
		// The programs are started without -cp and find the test and stub classes through
		// CLASSPATH.
		pb.environment().put("CLASSPATH", System.getProperty("java.class.path"));
		Process p = pb.start();
		OutputStream in = p.getOutputStream();
		if (input != null)
			in.write(input.getBytes());
		// Closed even without input, so a program reading stdin sees end of input instead of
		// waiting.
		in.close();
		InputStream out = p.getInputStream();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] bytes = new byte[1024];
		int n;
		// Output is read to the end before waitFor, so a child filling the pipe can't block both
		// sides.
		while ((n = out.read(bytes)) != -1)
			buffer.write(bytes, 0, n);
		p.waitFor();
		return buffer.toString();
	}

	public static String java(File dir, String input, String... args) throws Exception {
		String[] command = new String[args.length + 1];
		command[0] = JAVA;
		System.arraycopy(args, 0, command, 1, args.length);
		return run(dir, input, command);
	}
}
