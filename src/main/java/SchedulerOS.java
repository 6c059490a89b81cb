import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Base of the schedulers that move the old scheduled jobs of an
 * operating system's scheduler onto runjob.
 */
public abstract class SchedulerOS {
	// old job files, user/schedule/file
	Vector vecoldfile = new Vector();
	String sInfohome = "";
	String SYSTEM_SEP = "/";
	String dbtype = "";
	String Sybaseserver = null;
	String SybasePort = null;
	// the old job file that getJobID found last
	String strName = null;
	// the options of the old job script that createJob read
	Properties jobProps = new Properties();

	public abstract void migration();

	public void setVecfile(Vector vec) {
		vecoldfile = vec;
	}

	public void setInfoHome(String infohome) {
		sInfohome = infohome;
	}

	public void setDbtype(String type) {
		dbtype = type;
	}

	public void setSybaseserver(String server) {
		Sybaseserver = server;
	}

	public void setSybasePort(String port) {
		SybasePort = port;
	}

	public void setSysSep(String sep) {
		SYSTEM_SEP = sep;
	}

	public void printbat(Vector vec) {
		printOut("Old job files found: " + vec.size());
		for (int i = 0; i < vec.size(); i++) {
			printOut("    " + vec.elementAt(i));
		}
	}

	public void printOut(String message) {
		System.out.println(message);
	}

	public void printDebug(String message) {
		System.out.println(message);
	}

	// level 0 is an error
	public void log(int level, String message) {
		if (level == 0) {
			System.out.println("Error: " + message);
		} else {
			System.out.println(message);
		}
	}

	// runs the command and gives a reader of its output
	public BufferedReader Exec(String command) throws IOException {
		log(1, "exec: " + command);
		Process p = Runtime.getRuntime().exec(command);
		return new BufferedReader(new InputStreamReader(p.getInputStream()));
	}

	// gives the old job file that the command line names, null when it names none
	public String getJobID(String line) {
		// Reset first, so that it is null when no file matches.
		strName = null;
		// Backslashes become '/', so Windows and Unix paths match alike. The file must follow a
		// '/', so "C:\jobs\xa.bat" does not match "a.bat". The first match in vector order wins.
		String path = line.replace('\\', '/').trim();
		for (int i = 0; i < vecoldfile.size(); i++) {
			String file = (String) vecoldfile.elementAt(i);
			if (path.endsWith("/" + file)) {
				strName = file;
				break;
			}
		}
		return strName;
	}

	// reads the old job script and keeps each option -NAME value of its command line
	public void createJob(String path) {
		// Reset for each script, so that an earlier script leaves no options behind.
		jobProps = new Properties();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(path));
			String line;
			while ((line = in.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(line);
				String name = null;
				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					// A token starting with '-' names an option, and the next plain token is its
					// value: "run -u bob -v" gives -u=bob. An option with no value is dropped, and
					// a repeated name keeps its last value.
					if (token.startsWith("-")) {
						name = token;
					} else if (name != null) {
						jobProps.put(name, token);
						name = null;
					}
				}
			}
		} catch (IOException e) {
			// A read error keeps the options read so far.
			log(0, "Unable to read job file " + path + ": " + e.getMessage());
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
	}

	public String getProp(String name) {
		return jobProps.getProperty(name);
	}
}
