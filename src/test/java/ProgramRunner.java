import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs a program of this project as its own process, the way its README
 * command starts it, and gives what it printed.
 */
public class ProgramRunner {

	public static String run(File dir, String input, String... command) throws Exception {
		ProcessBuilder pb = new ProcessBuilder(command);
		pb.directory(dir);
		pb.redirectErrorStream(true);
		pb.environment().put("CLASSPATH", System.getProperty("java.class.path"));
		Process p = pb.start();
		OutputStream in = p.getOutputStream();
		if (input != null)
			in.write(input.getBytes());
		in.close();
		InputStream out = p.getInputStream();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] bytes = new byte[1024];
		int n;
		while ((n = out.read(bytes)) != -1)
			buffer.write(bytes, 0, n);
		p.waitFor();
		return buffer.toString();
	}

	public static final String JAVA = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";

	public static String java(File dir, String input, String... args) throws Exception {
		String[] command = new String[args.length + 1];
		command[0] = JAVA;
		System.arraycopy(args, 0, command, 1, args.length);
		return run(dir, input, command);
	}
}
