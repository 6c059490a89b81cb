import java.io.File;
import java.util.Vector;

/**
 * 
 * Schedule script migration
 * 
 */
public class ScheduleMigrate {
	private static final String INFOHOME_ENV = "INFOHOME";
	private static final String PROMPT_ENV = "usage:\n "
			+ "\tjava ScheduleMigrate [-i <infohome>] [-k dbtype]\n"
			+ "\t-i: the selrivik home path\n"
			+ "\t-k: the db type\n"
			+ "example: java ScheduleMigrate -i c:/http/htdocs/selrivik -k oracle9i";

	/**
	 * Set from -i or, failing that, from the INFOHOME system property; every later path is built
	 * from it.
	 */
	private static String INFOHOME;

	private static String SCRIPT_PATH;

	private static String SYSTEM_SEP;

	private static String SYSTEM_SECH;

	/**
	 * Shared static list of script paths relative to the user directory, filled by setVector and
	 * passed whole to the scheduler.
	 */
	private static Vector vecbat;
	static {
		INFOHOME = null;
		SCRIPT_PATH = null;
		// the system path separator
		SYSTEM_SEP = "/";

		// the scheduler directory name
		SYSTEM_SECH = "schedule";

		vecbat = new Vector();
	}

	String sURL = "jdbc:odbc:rep_repository_two"; // data source name

	String sDriverName = "sun.jdbc.odbc.JdbcOdbcDriver"; // Standard JDBC-ODBC
															// bridge driver

	String sUserName = "repository_two";

	String sPwd = "PASSWORD_PLACEHOLDER";
	String dbtype = "";
	String sInfohome = "";

	private String Sybaseserver = null;

	private String SybasePort = null;

	public static void main(String[] args) {
		new ScheduleMigrate().handleService(args);
	}

	public void handleService(String[] args) {
		// ** Extract other parameters */
		if (!getParam(args) || !checkPath()) {
			System.out.println("Invalid command!");
			System.out.println(PROMPT_ENV);
			System.exit(-1);
		} else {
			System.out.println("Starting Migration......");
			String userDirName = INFOHOME + SYSTEM_SEP + "websqlbr"
					+ SYSTEM_SEP + "user";

			File userDir = new File(userDirName);

			// A missing user directory leaves vecbat empty, yet the scheduler step below still
			// runs.
			if (userDir.exists()) {
				File[] dirs = userDir.listFiles();

				for (int i = 0; i < dirs.length; i++) {
					File dir = dirs[i];

					if (dir.isDirectory()) {
						migrateUserDir(dir);
					}
				}
			}
		}
		// Reached only after successful parsing, because the failure branch exits the JVM.
		SchedulerOS schM = null;
		String osName = System.getProperty("os.name");
		osName = osName.toLowerCase();
		if (osName != null) {
			if (osName.indexOf("windows") != -1) {// schedule job in nt
													// OS (write a job
													// in using AT).
				schM = new SchedulerNT();
			} else {// schedule job in non-nt OS.
				schM = new SchedulerUnix();
			}
			schM.setVecfile(vecbat);
			schM.setInfoHome(INFOHOME);
			schM.setDbtype(dbtype);
			schM.setSybaseserver(Sybaseserver);
			schM.setSybasePort(SybasePort);
			schM.setSysSep(SYSTEM_SEP);
			schM.migration();
			System.out.println("Migration successful!");
		}
	}

	private boolean getParam(String[] args) {
		// get the infohome path
		String strTempParam = null;
		// Each recognised option consumes the argument after it; "-s" and "-p" are accepted
		// although the usage text omits them.
		for (int iArgs = 0; iArgs < args.length; iArgs++) {
			strTempParam = args[iArgs];
			// every option takes a value
			if (iArgs + 1 == args.length) {
				return false;
			}

			if ("-i".equalsIgnoreCase(strTempParam)) {
				iArgs++;
				INFOHOME = args[iArgs];
			} else if ("-s".equalsIgnoreCase(strTempParam)) {
				iArgs++;
				Sybaseserver = args[iArgs];
			} else if ("-p".equalsIgnoreCase(strTempParam)) {
				iArgs++;
				SybasePort = args[iArgs];
			} else if ("-k".equalsIgnoreCase(strTempParam)) {
				iArgs++;
				dbtype = args[iArgs];
			} else {
				// Any unknown token, including a stray value, rejects the whole command line.
				return false;
			}
		}

		// if not set in parameters, get it from the system property.
		if (INFOHOME == null) {
			// With no -i the value comes from a JVM system property (-DINFOHOME=...), not from an
			// environment variable.
			INFOHOME = System.getProperty(INFOHOME_ENV);
		}

		if (INFOHOME == null) {
			System.out.println("The info home path does not set correctly");
			return false;
		}
		return true;
	}

	private boolean checkPath() {
		boolean result = true;
		// check for info home
		File infohome = new File(INFOHOME);

		if (!infohome.exists()) {
			System.out.println("Invalid info home path: " + INFOHOME);
			result = false;
		}

		return result;
	}

	private void migrateUserDir(File dir) {
		// search for schedule directory
		if (hasScheduleSubDir(dir)) {
			// hasScheduleSubDir matches the name ignoring case, but this path uses the exact name,
			// and isDirectory below skips a plain file of that name.
			File scheduleDir = new File(dir.getAbsolutePath() + SYSTEM_SEP
					+ SYSTEM_SECH);

			if (scheduleDir.isDirectory()) {
				File[] scriptFiles = scheduleDir.listFiles();

				/**
				 * 得到 每个 用户 的计划明细信息.....
				 */
				for (int i = 0; i < scriptFiles.length; i++) {
					File file = scriptFiles[i];
					// Only names are recorded, so a subdirectory inside schedule is listed like a
					// script.
					setVector(dir.getName(), file.getName());
				}
			}
		}
	}

	/**
	 * e.g. user "u1" and file "a.bat" give "u1/schedule/a.bat".
	 */
	private void setVector(String userName, String batfile) {
		vecbat.addElement(userName + SYSTEM_SEP + SYSTEM_SECH + SYSTEM_SEP
				+ batfile);
	}

	private boolean hasScheduleSubDir(File dir) {
		boolean result = false;
		String str, fileNames[] = dir.list();

		for (int i = 0; i < fileNames.length; i++) {
			str = fileNames[i];

			if (SYSTEM_SECH.equalsIgnoreCase(str)) {
				result = true;
				break;
			}
		}

		return result;
	}

}
