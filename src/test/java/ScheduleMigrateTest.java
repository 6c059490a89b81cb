/*
 * Runs the ScheduleMigrate program against jobs written under a temporary info home, and checks
 * how the user's crontab or an at job list is rewritten to call runjob, while jobs that carry no
 * user are left alone. It also calls the SMGlobalScheUtil converters directly. Those converters
 * turn the schedule and time text of Windows at jobs, and the fields of cron lines, into
 * ScheduleTime frequency, day, hour and minute values, and the cron values are encoded back. The
 * ih field is set by writeOldJob, so each test that reads ih must call writeOldJob first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;

import com.jalvofen.services.schedule.ScheduleTime;

import selrivik.service.scheduler.APUTResourceBundle1;
import selrivik.service.scheduler.SMGlobalScheUtil;

public class ScheduleMigrateTest extends ProgramTestCase {
	private String ih;

	private String sh(String script) throws Exception {
		return run(tmp.getRoot(), null, "sh", "-c", script);
	}

	private void writeOldJob(String file) throws Exception {
		ih = path("ih");
		// The admin job names its user with -U and its job number with -NO, and the migrated
		// entries are expected to carry that user and that number.
		write("ih/websqlbr/user/admin/schedule/" + file, "java -cp rep.jar jalvofen.RunJob -U admin -P pw -NO 12\n");
		// no user: the job can't be moved and must stay as it is
		write("ih/websqlbr/user/bob/schedule/" + file.replace("12", "13"), "java -cp rep.jar jalvofen.RunJob -NO 13\n");
	}

	@Test
	public void unixMigrationMovesCronJobsOntoRunjob() throws Exception {
		writeOldJob("job12.sh");
		File batlist = write("ih/bin/batlist", Files.readString(new File("stubs/bin/batlist").toPath()));
		batlist.setExecutable(true);
		String bob = "0 4 * * * " + ih + "/websqlbr/user/bob/schedule/job13.sh\n";
		write("cron.txt", "15 1 * * * /usr/bin/true\n0 3 * * 1-5 " + ih + "/websqlbr/user/admin/schedule/job12.sh #every_week admin\n" + bob);
		// Saves the real crontab, or leaves no saved.txt when there is none. The finally block
		// then puts it back or clears it, because the test overwrites the crontab of the account
		// running it.
		sh("crontab -l > saved.txt || rm -f saved.txt");
		try {
			sh("crontab cron.txt");
			String out = java(tmp.getRoot(), null, "ScheduleMigrate", "-i", ih);
			assertTrue(out, out.contains("Migration successful!"));
			// The untouched lines keep their order and come first. The admin job is appended last,
			// now calling runjob.sh with job 12 and tagged "#everyweek admin".
			assertEquals("15 1 * * * /usr/bin/true\n" + bob + "0 3 * * 1-5 " + ih + "/bin/runjob.sh  12 #everyweek admin\n",
					sh("crontab -l"));
		} finally {
			sh("if [ -f saved.txt ]; then crontab saved.txt; else crontab -r; fi");
		}
	}

	@Test
	public void ntMigrationMovesAtJobsOntoRunjob() throws Exception {
		writeOldJob("job12.bat");
		// Puts stubs/bin first on PATH, so that directory's at command is the one run, with
		// AT_JOBS naming jobs.txt, the file read back at the end.
		String env = "PATH=" + new File("stubs/bin").getAbsolutePath() + ":$PATH AT_JOBS=jobs.txt ";
		sh(env + "at 15:05 /every:M,T,W,Th,F '" + ih.replace('/', '\\') + "\\websqlbr\\user\\admin\\schedule\\job12.bat'");
		sh(env + "at 9:00 /next:3 'c:\\other\\schedule\\x.bat'");
		sh(env + "at 4:00 /every:15 '" + ih + "/websqlbr/user/bob/schedule/job13.bat'");
		// The os.name value starts with "Windows", so the program takes its at-job path on this
		// machine.
		String out = sh(env + "'" + JAVA + "' '-Dos.name=Windows (OS X)' ScheduleMigrate -i " + ih);
		assertTrue(out, out.contains("Migration successful!"));
		// Jobs 2 and 3 stay as they were. The admin job is re-added as job 4, with its 15:05 time
		// shown as 3:05 PM.
		assertEquals("2|Next 3|9:00 AM|c:\\other\\schedule\\x.bat\n3|Each 15|4:00 AM|" + ih + "/websqlbr/user/bob/schedule/job13.bat\n"
				+ "4|Each M T W Th F|3:05 PM|" + ih + "/bin/runjob.bat 12 admin\n", read("jobs.txt"));
	}

	@Test
	public void migrationRefusesABadCommand() throws Exception {
		String out = java(tmp.getRoot(), null, "ScheduleMigrate", "-x");
		assertTrue(out, out.startsWith("Invalid command!\nusage:"));
		out = java(tmp.getRoot(), null, "ScheduleMigrate", "-i", "/no/such/infohome");
		assertTrue(out, out.startsWith("Invalid info home path: /no/such/infohome\nInvalid command!"));
	}

	/**
	 * Builds the lines of one at task listing, of which only the Schedule and Time of day values
	 * vary.
	 */
	private ScheduleTime nt(String schedule, String time) {
		return SMGlobalScheUtil.convertScheduleTimeForNT(new String[] { "Task ID:        1", "Status:         OK",
				"Schedule:       " + schedule, "Time of day:    " + time, "Interactive:    No", "Command:        x.bat" });
	}

	private void assertTime(int frequency, int day, int hour, int minute, ScheduleTime t) {
		assertEquals(frequency, t.getFrequency());
		assertEquals(day, t.getDay());
		assertEquals(hour, t.getHour());
		assertEquals(minute, t.getMinute());
	}

	@Test
	public void ntScheduleAndTimeLinesConvert() {
		// Frequency codes as asserted: 5 for every day, 9 for weekdays, 10 for weekends, 6 for a
		// day of the month, 8 for one weekday (Th gives day 4, Su day 0), and 1 for a single run
		// with count 1. 12:30 AM gives hour 0 and 12:00 PM gives hour 12.
		assertTime(5, 0, 3, 0, nt("Each M T W Th F S Su", "3:00 AM"));
		assertTime(9, 0, 15, 5, nt("Each M T W Th F", "3:05 PM"));
		assertTime(10, 0, 0, 30, nt("Each S Su", "12:30 AM"));
		assertTime(6, 15, 12, 0, nt("Each 15", "12:00 PM"));
		assertTime(8, 4, 1, 0, nt("Each Th", "1:00 AM"));
		assertTime(8, 0, 1, 0, nt("Each Su", "1:00 AM"));
		ScheduleTime once = nt("Next 15", "9:00 AM");
		assertTime(1, 15, 9, 0, once);
		assertEquals(1, once.getCount());
		// Today and Tomorrow give null instead of a ScheduleTime.
		assertNull(nt("Today", "9:00 AM"));
		assertNull(nt("Tomorrow", "9:00 AM"));

		// The two-string form gives the same results as the listing form.
		assertTime(9, 0, 15, 5, SMGlobalScheUtil.convertScheduleTimeForNT("Each M T W Th F", "3:05 PM"));
		assertTime(1, 15, 9, 0, SMGlobalScheUtil.convertScheduleTimeForNT("Next 15", "9:00 AM"));
	}

	@Test
	public void ntCodesFollowTheBundleThatInitLoads() {
		Locale saved = Locale.getDefault();
		// The first conversion runs under the original locale, so the assertion below shows that
		// init reloads the codes for the new default locale.
		SMGlobalScheUtil.convertScheduleTimeForNT("Each M", "1:00 AM");
		Locale.setDefault(Locale.CHINA);
		try {
			SMGlobalScheUtil.init("Schedule");
			assertTime(9, 0, 15, 5, SMGlobalScheUtil.convertScheduleTimeForNT("Each "
					+ APUTResourceBundle1.getString("EVERY_WEEKDAY_CODE"), "3:05 " + APUTResourceBundle1.getString("PM")));
		} finally {
			Locale.setDefault(saved);
			SMGlobalScheUtil.init(null);
		}
	}

	@Test
	public void unixFieldsConvertAndEncodeBack() {
		// The arguments follow cron order after the weekday field: hour, minute, day of month,
		// month. 1-5 maps to weekdays (9) and 0-6 to every day (5), and encodeFreqency returns the
		// same field text.
		ScheduleTime t = SMGlobalScheUtil.convertScheduleTimeForUnix("1-5", "3", "0", "*", "*");
		assertTime(9, 0, 3, 0, t);
		assertEquals("1-5", SMGlobalScheUtil.encodeFreqency(t));
		t = SMGlobalScheUtil.convertScheduleTimeForUnix("0-6", "23", "59", "*", "*");
		assertTime(5, 0, 23, 59, t);
		assertEquals("0-6", SMGlobalScheUtil.encodeFreqency(t));
		t = SMGlobalScheUtil.convertScheduleTimeForUnix("0,6", "1", "2", "*", "*");
		assertEquals("0,6", SMGlobalScheUtil.encodeFreqency(t));
		t = SMGlobalScheUtil.convertScheduleTimeForUnix("*", "22", "30", "15", "*");
		assertTime(6, 15, 22, 30, t);
		assertEquals("15", SMGlobalScheUtil.encodeFreqency(t));
		t = SMGlobalScheUtil.convertScheduleTimeForUnix("3", "8", "0", "*", "*");
		assertTime(8, 3, 8, 0, t);
		assertEquals("3", SMGlobalScheUtil.encodeFreqency(t));
		// A weekday field of "only" gives a single run (1) on day 24 of month 12.
		t = SMGlobalScheUtil.convertScheduleTimeForUnix("only", "8", "0", "24", "12");
		assertTime(1, 24, 8, 0, t);
		assertEquals(12, t.getMonth());

		// The two-argument form takes a day and an hh:mm:ss time and gives a single run.
		t = SMGlobalScheUtil.convertScheduleTimeForUnix("17", "14:25:00");
		assertTime(1, 17, 14, 25, t);
	}
}
