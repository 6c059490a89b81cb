/*
 * Re-creates existing Windows "at" jobs that run a schedule script so that they run the
 * bin/runjob.bat runner instead. migration lists all at jobs, keeps lines that mention "schedule"
 * and end in ".bat", takes the first token that starts with a digit as the job id, and queries "at
 * <id>" for its details. When at least six non-blank lines come back, the sixth is turned into a
 * script path under the user directory, a job file is created, and the six lines are converted to
 * a ScheduleTime. EditScheduler then adds the new job and removes the old one only after the add
 * reports an id.
 */
import com.jalvofen.services.schedule.ScheduleDefinition;
import com.jalvofen.services.schedule.ScheduleTime;

import selrivik.service.scheduler.SMGlobalScheUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class SchedulerNT extends SchedulerOS {

	/**
	 * Substring used to pick jobs out of the at listing; it may appear anywhere in the line.
	 */
	String JOB_RUNNER_BATCH_FILE = "schedule";
	/**
	 * Runner placed under <home>/bin in every new job command.
	 */
	String JOB_SCHE_BATCH_FILE = "runjob.bat";
	static final String OS_AT_CMD = "at";
	String os_atcmd1 = OS_AT_CMD;

	public SchedulerNT() {
		super();
	}

	public void migration() {
		printbat(vecoldfile);
		printOut("will getSchedules....");
		String command = os_atcmd1;
		String line;
		Vector vec = new Vector();
		try {
			BufferedReader dp = Exec(command);

			// The whole listing is read before any job is touched, so jobs added below are not
			// part of this scan.
			line = dp.readLine();

			while (line != null) {
				int iTemp = line.indexOf(JOB_RUNNER_BATCH_FILE);
				if (iTemp != -1) {
					vec.addElement(line);
				}
				line = dp.readLine();
			}

			log(1, "getsche() exec done.");
			String id, line1;
			ArrayList al;
			int iTemp;
			for (int ii = 0; ii < vec.size(); ii++) {
				line = (String) vec.elementAt(ii);
				iTemp = line.indexOf(JOB_RUNNER_BATCH_FILE);
				if (iTemp != -1 && line.trim().endsWith(".bat")) {

					StringTokenizer st = new StringTokenizer(line);
					id = null;

					// Stops at the first token that starts with a digit; if none does, id ends up
					// as the last token.
					while (st.hasMoreTokens()) {
						id = st.nextToken();
						if (Character.isDigit(id.charAt(0))) {
							break;
						}
					}
					// id is null only for a line with no tokens; a non-numeric id makes
					// Long.parseLong throw, and the catch below then ends processing of all
					// remaining jobs.
					if (id != null) {

						// the job id must be numeric
						Long.parseLong(id);

						command = os_atcmd1 + " " + id;

						BufferedReader dp1 = Exec(command);

						line1 = null;
						al = new ArrayList(6);

						while ((line1 = dp1.readLine()) != null) {
							if (!line1.trim().equals("")) {
								al.add(line1);
							}
						}

						// A job with fewer than six lines is skipped; lines after the sixth are
						// ignored.
						if (al.size() >= 6) {
							String[] ss = new String[6];
							for (int j = 0; j < 6; j++) {
								ss[j] = (String) al.get(j);
							}
							String strFile = ss[5];
							strFile = getJobID(strFile);
							if (strFile != null) {
								strFile = sInfohome + SYSTEM_SEP + "websqlbr"
										+ SYSTEM_SEP + "user" + SYSTEM_SEP
										+ strFile;
								HandleScheduler(strFile, ss, id);
							}

						}
					}
				}
			}
		} catch (Exception e) {
			String err_msg = "Exception (1) in scheduling: " + command + " :"
					+ e.getMessage();
			log(0, err_msg);
			e.printStackTrace();
		}
	}

	/**
	 * 修改定时执行计划.
	 */
	private void EditScheduler(String schid, ScheduleDefinition sch) {
		String strUser = getProp("-U");
		String strNo = getProp("-NO");
		// Builds "<home>/bin/runjob.bat  <no>  <user>", with both values taken from getProp.
		String strcomand = sInfohome + SYSTEM_SEP + "bin" + SYSTEM_SEP
				+ JOB_SCHE_BATCH_FILE + "  " + strNo + "  " + strUser;
		// addSchedule returns "Id=<n>" only on success; each of its error texts starts with
		// "Error:".
		printOut("Add scheduler...." + strcomand);
		// the old job stays when the new one could not be added
		if (!addSchedule(strUser, sch, strcomand).startsWith("Id=")) {
			return;
		}
		printOut("Delete scheduler...." + schid);
		// The text delsche returns is not checked.
		delsche(strUser, schid);
	}

	/**
	 * The job file is created before the time is converted, so it exists even when time is null
	 * and no job is added.
	 */
	private void HandleScheduler(String strFile, String[] ss, String id) {
		printOut("Create job file....");
		createJob(strFile);
		printDebug("Create job file finish....");
		ScheduleTime time = SMGlobalScheUtil.convertScheduleTimeForNT(ss);
		printDebug("Create job file finish....1");
		if (time != null) {
			printDebug("Create job file finish....2");
			ScheduleDefinition scheDef = new ScheduleDefinition();
			printDebug("Create job file finish....3");
			scheDef.setTime(time);
			printDebug("Create job file finish....4");
			EditScheduler(id, scheDef);
			printDebug("Create job file finish....5");
		}

	}

	private String delsche(String user, String sched_id) {
		Runtime rt = Runtime.getRuntime();
		String command = os_atcmd1 + " " + sched_id + " /delete";

		try {
			log(1, "delsche() user: " + user + " exec: " + command);
			Process p = rt.exec(command);
			log(1, "delsche() exec done.");
			InputStream is = p.getInputStream();
			BufferedReader dp = new BufferedReader(new InputStreamReader(is));
			String line = "";

			// Output is drained before waitFor so that the child cannot block on a full pipe.
			line = dp.readLine();

			while (line != null) {
				line = dp.readLine();
			}
			dp.close();
			p.waitFor();
		} catch (Exception e) {
			String err_msg = "Exception (1) in scheduling delsche(): "
					+ command + " :" + e.getMessage();
			log(0, err_msg);
			e.printStackTrace();
			return "Error: unable to remove job. Unable to execute OS command (1).  Please contact your system administrator for details.";
		}
		return "Deleted!";
	} // end delsche()

	private String addSchedule(String user, ScheduleDefinition scheDef,
			String scommand) {

		// A blank user or a missing definition returns an error before any command runs.
		if (user == null || user.trim().equals("") || scheDef == null) {
			log(1, "Error: invalid arguments sent to addSchedule() (1): user: "
					+ user + "  job_s: " + scheDef);
			return "Error: unable to schedule job. Invalid arguments passed (1).  Please contact your system administrator for details.";
		}
		user = user.trim();

		ScheduleTime scheTime = scheDef.getTime();

		log(1, ">>" + scommand);

		String command = "", line = null;
		Runtime rt = Runtime.getRuntime();

		// Frequency 0 schedules a single run one minute from now; Calendar rolls 23:59 over to
		// 0:0, and minutes are not zero-padded, e.g. "at 15:5 <cmd>".
		if (scheTime.getFrequency() == 0) {
			Calendar this_time = Calendar.getInstance();

			this_time.add(Calendar.MINUTE, 1);

			int s_min = this_time.get(Calendar.MINUTE), s_hour = this_time
					.get(Calendar.HOUR_OF_DAY);

			command = os_atcmd1 + " " + s_hour + ":" + s_min + " " + scommand;

		}

		else if (scheTime.getCount() == 1
				|| scheTime.getFrequency() == 1) {
			// A one-shot or frequency-1 job runs once; a day from 1 to 31 adds /next:<day>,
			// otherwise only the time is given.
			if (scheTime.getDay() >= 1 && scheTime.getDay() <= 31) {
				command = os_atcmd1 + " " + scheTime.getHour() + ":"
						+ scheTime.getMinute() + " /next:" + scheTime.getDay()
						+ " " + scommand;
			} else {
				command = os_atcmd1 + " " + scheTime.getHour() + ":"
						+ scheTime.getMinute() + " " + scommand;
			}
		} else {
			// Other frequencies repeat via /every: 5 gives all seven days, 9 the weekdays, 10 the
			// weekend and 6 the day-of-month number.
			String s_day = null;
			switch (scheTime.getFrequency()) {
			case 5:
				s_day = "M,T,W,Th,F,S,Su";
				break;

			case 9:
				s_day = "M,T,W,Th,F";
				break;

			case 10:
				s_day = "S,Su";
				break;

			case 6:
				s_day = String.valueOf(scheTime.getDay());
				break;

			default:
				// Otherwise day 0 to 6 maps to Su through S, e.g. day 3 at 9:30 gives "at 9:30
				// /every:W <cmd>"; any other day is passed as a number.
				switch (scheTime.getDay()) {
				case 0:
					s_day = "Su";
					break;
				case 1:
					s_day = "M";
					break;
				case 2:
					s_day = "T";
					break;
				case 3:
					s_day = "W";
					break;
				case 4:
					s_day = "Th";
					break;
				case 5:
					s_day = "F";
					break;
				case 6:
					s_day = "S";
					break;
				default:
					s_day = String.valueOf(scheTime.getDay());
				}
			}
			command = os_atcmd1 + " " + scheTime.getHour() + ":"
					+ scheTime.getMinute() + " /every:" + s_day + " " + scommand;
		}

		String id = null;
		boolean gotid = false;

		try {

			log(1, "addSchedule() user: " + user + " exec: " + command);
			Process p = rt.exec(command);
			log(1, "addSchedule() exec done.");
			InputStream is = p.getInputStream();
			BufferedReader dp = new BufferedReader(new InputStreamReader(is));
			line = dp.readLine();

			while (line != null) {
				// Every line with "=" overwrites id, so the last such line wins; e.g. "... ID = 4"
				// yields "4", and any text after the first space is dropped.
				if (line.indexOf("=") != -1) {
					gotid = true;

					String s1 = line.substring(line.indexOf("=") + 1).trim();

					int t2 = s1.indexOf(" ");

					if (t2 != -1) {
						id = s1.substring(0, t2);
					} else {
						id = s1;
					}
				}
				line = dp.readLine();
			}
			dp.close();
			p.waitFor();

			// Success also requires that some output line contained "=".
			if (!gotid) {
				String err_msg = "Unable to get scheduler ID. addSchedule() (3): "
						+ command;
				log(0, err_msg);
				return "Error: unable to schedule job. Unable to get new job id (3).  Please contact your system administrator for details.";
			}

		} catch (Exception e) {
			String err_msg = "Exception (4) in scheduling addSchedule(): "
					+ command + " :" + e.getMessage();
			log(0, err_msg);
			e.printStackTrace();

			return "Error: unable to schedule job. Unable to execute OS command (4).  Please contact your system administrator for details.";
		}

		return "Id=" + id;
	} // end addSchedule()

	/**
	 * Manual entry point that only creates a job file at a fixed path and ignores any exception.
	 */
	public static void main(String[] args) {
		SchedulerNT sched = new SchedulerNT();
		try {
			sched.createJob("c:\\qwe.bat");
		} catch (Exception ex) {
		}
	}
}
