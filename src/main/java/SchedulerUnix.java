/*
 * Adds, removes and re-registers jobs in the current user's crontab by running shell commands.
 * Each operation first has the install home's bin/batlist write a crontab listing to a randomly
 * named file in /tmp. addSchedule turns a ScheduleTime into a five-field cron line tagged with a
 * marker comment and the user. It either installs that line alone when the listing shows no
 * crontab, or appends it to the listing and loads the whole file. delsche drops every listing line
 * containing a job id and reloads the rest, while migration feeds each existing schedule-directory
 * entry back through addSchedule and delsche.
 */
import com.jalvofen.services.schedule.ScheduleDefinition;
import com.jalvofen.services.schedule.ScheduleTime;

import selrivik.service.scheduler.SMGlobalScheUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.StringTokenizer;

public class SchedulerUnix extends SchedulerOS {
	// IMPORTANT!!!! crontab lines must contain JOB_RUNNER_BATCH_DIRECTORY (after the first
	// character) to be picked up by the migration functionality
    String JOB_RUNNER_BATCH_DIRECTORY="schedule";
    String JOB_RUNNER_BATCH_FILE="runjob.sh";
    
    String osplatform = "UNIX";
    static final String OS_UNIX = "UNIX";
    static final String OS_AT_CMD = "at";
    String os_atcmd1 = OS_AT_CMD;
    String os_atcmd2 = "crontab";
    String os_chax = "chmod a+x";  // change file to have execute permissions
    String AT_DIR = "/usr/spool/cron/atjobs";
    /**
     * Matched as a substring of the listing's first line only; a hit makes addSchedule treat the
     * user as having no crontab yet.
     */
    String CRONNOJOB = "can't";

  /**
   * Values for cron's day-of-week field, where 0 is Sunday and 6 Saturday: every day, the weekend
   * days, and Monday to Friday.
   */
  static final String UNIX_DAILY_CODE = "0-6";
  static final String UNIX_WEEKEND_CODE = "0,6";
  static final String UNIX_WEEKDAY_CODE = "1-5";
  /**
   * Written only by create_sh when echo_env is true, just after the shebang line.
   */
  static final String EYE_CATCHER = "# INFOSPACE CRONTAB JOB";

	/**
	 * Reads each crontab line, rebuilds a ScheduleTime from its time fields and hands it to
	 * HandleScheduler. Failures are logged and printed, never thrown, so one bad step does not
	 * stop the method.
	 */
	public void migration() {
		printbat(vecoldfile);

		// get all the jobs
	    // temporary results are taken to /tmp
	    Random tmp_rdm = new SecureRandom();
	    Runtime rt = Runtime.getRuntime();  // executing os program
	    // A SecureRandom long as the file name makes clashes between concurrent runs in the shared
	    // /tmp directory unlikely.
	    String tmp_fname = Math.abs(tmp_rdm.nextLong())+".log";
	    File tmp_file = new File("/tmp", tmp_fname);

		// list the crontab entries into the temporary file via batlist
	    String croncommand = sInfohome+"/bin/batlist crontab "+tmp_file;
	    try {
			printDebug("Command : "+croncommand);
	        // The listing goes to tmp_file, passed as the last argument; the process's stdout is
	        // only drained and logged.
	        Process p = rt.exec(croncommand);
	        InputStream is = p.getInputStream();
	        BufferedReader dp = new BufferedReader(new InputStreamReader(is));
	        String line = dp.readLine();
			printDebug("line : "+line);
	        while (line != null) {
	            log(2, line);
	            line = dp.readLine();
	        }
	        log(1, "getsche() Non-NT exec done.");
	    } catch (Exception e) {
	        String err_msg = "Exception (2) in scheduling Non-NT: "+croncommand+" :"+e.getMessage();
	        log(0, err_msg);
	        e.printStackTrace();
		}

	    String[] alist = new String[6];
	    try {
	        FileReader fip = new FileReader(tmp_file);
	        BufferedReader dip = new BufferedReader(fip);

	        String line = dip.readLine();
			printDebug("read line : "+line);

	        while (line != null) {
				// Clears the fields left from the previous line before the next parse.
				for(int i=0;i<alist.length;i++)
					alist[i]=null;

				// skip comment lines, empty lines and "#now" entries
				if (line.startsWith("#") || line.length() < 1 || line.indexOf("#now") > 0) {
				    line = dip.readLine();
				    continue;
				}

				// only handle Jalvofen jobs
				if(isJalvofenJob(line)){

					// Splits on whitespace, keeping at most six tokens. For example, "0 2 * * 1-5
					// /opt/app/schedule/j.sh #every_week bob" gives alist[5] =
					// "/opt/app/schedule/j.sh", and the marker and user are dropped.
					alist = convertStringToArray(line, alist.length);
					String min = alist[0];       // minute in the hour (0-59)
					String hour = alist[1];		// hour in 24 hours (0-23)
					String day = alist[2];       // day in month (1-31)
					String month = alist[3];     // month (1-12)
					// The fifth cron field is day of week, e.g. "1-5", and is passed on as the
					// frequency.
					String freq = alist[4];
					String command = alist[5];
					
					if(command!=null){
						// A null from getJobID skips the line without any crontab change.
						command = getJobID(command);
						if(command!=null){
							command=sInfohome+SYSTEM_SEP+"websqlbr"+SYSTEM_SEP+"user"+SYSTEM_SEP+command;
							printDebug("HandleScheduler...command="+command);
							// All five fields go in as the raw strings read from the crontab line.
							ScheduleTime time= SMGlobalScheUtil.convertScheduleTimeForUnix(freq,hour,min,day,month);
							HandleScheduler(command,time,strName);
						}	
					}
				}
		    	line = dip.readLine();
	        }
	        fip.close();
	    } catch (Exception e) {
	        String err_msg = "Exception (3) Log file not found '"+tmp_fname+"': "+e.getMessage();
	        log(0, err_msg);
	        e.printStackTrace();
	    }
	    // Runs whether or not either try block failed.
	    tmp_file.delete();
	}
	/**
	 * The test is on the whole crontab line; indexOf > 0 means a line that begins with the
	 * directory name is not matched.
	 */
	private boolean isJalvofenJob(String commandFilePath){
	  
	  if (commandFilePath.indexOf(JOB_RUNNER_BATCH_DIRECTORY) >0 ){
		return true;
	  }
	  return false;
	}
	
	/**
	 * createJob runs first and even when time is null; a null time then stops before the crontab
	 * is touched.
	 */
	private void HandleScheduler(String strFile,ScheduleTime time, String id){

        createJob(strFile);
		
		if (time == null)
			return;

		// edit scheduler
		ScheduleDefinition scheDef = new ScheduleDefinition();
		scheDef.setTime(time);
		EditScheduler(id, scheDef);
		
	}
	
	private void EditScheduler(String schid, ScheduleDefinition sch)
	{
		String strUser = getProp("-U");
		String strNo = getProp("-NO");
		// The -NO property is the argument to runjob.sh, and addSchedule also returns it as the
		// new job's "Id=" value.
		String strcomand = sInfohome+SYSTEM_SEP+"bin"+SYSTEM_SEP+"runjob.sh"+"  "+strNo;        
		printOut("Add scheduler...."+strcomand);
		// the old job stays when the new one could not be added
		if (!addSchedule(strUser, sch, strcomand).startsWith("Id=")) {
			return;
		}
		
		// delete old one
		printOut("Delete scheduler...."+schid);
		delsche(strUser,schid);
		
	}//EditScheduler
    
    // returns either "Id=<job number>" (success) or a String error
    public String addSchedule(String user, ScheduleDefinition scheDef, String strcomand) {
        // A blank or null user or a null definition returns an error string before any temp file
        // or process is created.
        if ((user == null) || (user.trim().equals("")) || (scheDef == null)) {
	        log(1, "Error: invalid arguments sent to addSchedule() (1): user: "+user+"  job_s: "+scheDef+"");
	        return "Error: unable to schedule job. Invalid arguments passed (1).  Please contact your system administrator for details.";
	    }

	    Calendar this_time = Calendar.getInstance();
	    // A "now" entry names the next whole minute, since the current one may already be under
	    // way. Calendar carries over: at 14:59 this gives 15:00, so cur_hour is 15 and cur_min 0.
	    this_time.add(Calendar.MINUTE, 1);

        int cur_day = this_time.get(Calendar.DAY_OF_MONTH);
	    int cur_month = this_time.get(Calendar.MONTH)+1;  // Calendar month starts at 0 not 1
	    int cur_min = this_time.get(Calendar.MINUTE);
		int cur_hour = this_time.get(Calendar.HOUR_OF_DAY);

	    // Carriage returns and newlines become spaces, so the user and command cannot spill onto
	    // extra crontab lines.
	    user = singleLine(user.trim());
		ScheduleTime scheTime = scheDef.getTime();
		
		// encode frequency
		String unit = SMGlobalScheUtil.encodeFreqency(scheTime);
	    String scommand = (strcomand == null) ? null : singleLine(strcomand), command = "";

        // random source for temporary file names
        Random tmp_rdm = new SecureRandom();

		// executing os program
	    Runtime rt = Runtime.getRuntime();

	    File tmp_file = null;
	    boolean has_cron;
        String s_day = null, tmp_str = null;
        // Fills the day-of-week field of the weekly-style line. For example, frequency 9 gives
        // "1-5", and any code not listed uses the ScheduleTime day number.
        switch (scheTime.getFrequency()) {
            case 5 :  s_day = UNIX_DAILY_CODE; break;
            case 9 : s_day = UNIX_WEEKDAY_CODE; break;
            case 10 : s_day = UNIX_WEEKEND_CODE; break;
            default : s_day = String.valueOf(scheTime.getDay()); break;
        }

	    // CRON
	    tmp_str = Math.abs(tmp_rdm.nextLong())+".log";
	    tmp_file = new File("/tmp", tmp_str);
	    command = sInfohome+"/bin/batlist crontab "+tmp_file;
	    has_cron = true;
	    try {
	        log(1, "addSchedule() Non-NT user: "+user+" exec: "+command);
	        Process p = rt.exec(command);
	        InputStream is = p.getInputStream();
	        BufferedReader dp = new BufferedReader(new InputStreamReader(is));
	        String line = dp.readLine();
	        while (line != null) {
	            log(2, line);
	            line = dp.readLine();
	        }
	        log(1, "addSchedule() Non-NT exec done.");
	    } catch (Exception e) {
	        String err_msg = "Exception (9) in scheduling Non-NT: "+command+" :"+e.getMessage();
	        log(0, err_msg);
	        e.printStackTrace();
		    return "Error: unable to schedule job. Unable to execute OS command (9).  Please contact your system administrator for details.";
	    }

	    try {
	        FileReader cfp = new FileReader(tmp_file);
	        BufferedReader dfp = new BufferedReader(cfp);
	        String line = dfp.readLine();
	        if (line != null) {
	            // Only the first line is read; has_cron stays true if the listing is empty.
	            if (line.indexOf(CRONNOJOB)!= -1)
	                has_cron = false;
	        }
	        cfp.close();
	    } catch (Exception e) {
	        String err_msg = "Exception (10) Unable to open file: "+tmp_file+": "+e.getMessage();
	        log(0, err_msg);
	        e.printStackTrace();
	        return "Error: unable to schedule job. Unable to read temporary log file (10).  Please contact your system administrator for details.";
	    }

	    // Frequency 6 gives a monthly line, 0 a one-off at the next minute, and 1 a line fixed to
	    // one day and month. Any other value gives a weekly-style line; e.g. frequency 9, minute
	    // 30, hour 8 builds "30 8 * * 1-5 <cmd> #every_week <user>".
	    if (! has_cron) {  //has NOT cron
	        String cline;
	        if (scheTime.getFrequency() == 6) {
	            cline = scheTime.getMinute()+" "+scheTime.getHour()+" "+unit+" * * "+scommand+" #every_month "+user;
	        } else if(scheTime.getFrequency() == 0){
	            cline = cur_min+" "+cur_hour+" "+cur_day+" "+cur_month+" * "+scommand+" #now "+user;
            }else if(scheTime.getFrequency() == 1){
		        cline = scheTime.getMinute()+" "+scheTime.getHour()+" "+scheTime.getDay()+" "+scheTime.getMonth()+" * "+scommand+" #only "+user;
            }else{
		        cline = scheTime.getMinute()+" "+scheTime.getHour()+" * * "+s_day+" "+scommand+" #every_week "+user;
            }
	        // Quoting keeps the shell from expanding the "*" fields or treating "#" as the start
	        // of a comment before echo prints the line.
	        String ccommand = "echo "+shellQuote(cline)+" | " + os_atcmd2;

            // create temporary script
            tmp_str = "/tmp/"+Math.abs(tmp_rdm.nextLong())+".sh";
            // With echo_env false and no prefix, the script holds only the shebang and this
            // pipeline.
            File tmp_cfile = create_sh(ccommand, tmp_str, false, null);
            if (tmp_cfile == null) {
                String err_msg = "Unable to write script to schedule job addSchedule() (12): "+tmp_str;
                log(0, err_msg);
                tmp_file.delete();
                return "Error: unable to schedule job. Unable to create shell script (12).  Please contact your system administrator for details.";
            }

            try {
	            log(1, "addSchedule() Non-NT user: "+user+" exec: "+command);
	            // Stdout and stderr are drained in turn and logged.
	            Process p = rt.exec(tmp_str);
	            InputStream is = p.getInputStream();
	            BufferedReader dp = new BufferedReader(new InputStreamReader(is));
	            String line = dp.readLine();
	            while (line != null) {
			        log(2, " stdout: "+line);
	                line = dp.readLine();
	            }
	            is = p.getErrorStream();
	            dp = new BufferedReader(new InputStreamReader(is));
	            line = dp.readLine();
	            while (line != null) {
			        log(2, " stderr:  "+line);
	                line = dp.readLine();
	            }
	            log(1, "addSchedule() Non-NT exec done.");
	        } catch (Exception e) {
	            String err_msg = "Exception (13) in scheduling Non-NT addSchedule(): "+command+" :"+e.getMessage();
	            log(0, err_msg);
	            e.printStackTrace();
                tmp_file.delete();
		        return "Error: unable to schedule job. Unable to execute OS command (13).  Please contact your system administrator for details.";
            }

            tmp_file.delete();
            tmp_cfile.delete();
		    // The returned id is the -NO property, not a value read back from cron.
		    return "Id="+getProp("-NO");
	    }else{//have cron
            try {
                // Appending keeps every existing entry and puts the new line last.
                FileOutputStream tfp = new FileOutputStream(tmp_file+"", true);//append
                PrintStream dfp = new PrintStream(tfp);
                String ccommand = "";
                if (scheTime.getFrequency() == 6) {
                    ccommand = scheTime.getMinute()+" "+scheTime.getHour()+" "+unit+" * * "+scommand+" #every_month "+user;
                } else if (scheTime.getFrequency() == 0) {
		            ccommand = cur_min+" "+cur_hour+" "+cur_day+" "+cur_month+" * "+scommand+" #now "+user;
                } else if (scheTime.getFrequency() == 1) {
		            ccommand = scheTime.getMinute()+" "+scheTime.getHour()+" "+scheTime.getDay()+" "+scheTime.getMonth()+" * "+scommand+" #only "+user;
                } else {
		            ccommand = scheTime.getMinute()+" "+scheTime.getHour()+" * * "+s_day+" "+scommand+" #everyweek "+user;
                }
		        dfp.println(ccommand);
		        dfp.flush();
		        dfp.close();
            } catch (Exception e) {
                String err_msg = "Exception (14) in appending cronfile Non-NT addSchedule(): "+e.getMessage();
                log(0, err_msg);
                e.printStackTrace();
		        return "Error: unable to schedule job. Unable to execute OS command (14).  Please contact your system administrator for details.";
            }
	        // Passing the file replaces the user's whole crontab with the listing plus the new
	        // line.
	        command = os_atcmd2+" "+tmp_file;
	        try {
	            log(1, "addSchedule() Non-NT user: "+user+" exec: "+command);
	            Process p = rt.exec(command);
	            InputStream is = p.getInputStream();
	            BufferedReader dp = new BufferedReader(new InputStreamReader(is));
	            String line = dp.readLine();
	            while (line != null) {
			        log(2, " stdout: "+line);
	                line = dp.readLine();
	            }
	            is = p.getErrorStream();
	            dp = new BufferedReader(new InputStreamReader(is));
	            line = dp.readLine();
	            while (line != null) {
			        log(2, " stderr:  "+line);
	                line = dp.readLine();
	            }
	            log(1, "addsche() Non-NT exec done.");
	        } catch (Exception e) {
	            String err_msg = "Exception (15) in scheduling Non-NT addSchedule(): "+command+" :"+e.getMessage();
	            log(0, err_msg);
	            e.printStackTrace();
		        return "Error: unable to schedule job. Unable to execute OS command (15).  Please contact your system administrator for details.";
	        }
            tmp_file.delete();
		    return "Id="+getProp("-NO");
        }// have cron
	}

  // creates file to execute passed in
  // scommand in bourne shell script
  // file name is script_name
  private File create_sh(String scommand, String script_name, boolean echo_env, String prefixName) {
    // Returns null on any failure, so callers must check before running the script.
    try {
      File f = new File(script_name);
      // mkdir makes only the last directory level.
      if (!f.getParentFile().exists()) { //if the parent directory doesn't exist
        f.getParentFile().mkdir(); //create new folder
      }
      FileOutputStream fos = new FileOutputStream(script_name);
      PrintStream dst = new PrintStream(fos);

      Runtime rt = Runtime.getRuntime();

	  dst.println("#!/bin/sh");
      // Each env line NAME=value becomes NAME='value'; export NAME. For example, PATH=/usr/bin
      // gives PATH='/usr/bin'; export PATH, while lines without "=" and LOGNAME are left out.
      if (echo_env) {
		// goes into every cron job entry to ensure env vars set
	    dst.println(EYE_CATCHER);
        String command = "env";
        try {
	    	log(1, "create_sh() Non-NT  exec: "+command);
	        Process p = rt.exec(command);
	        InputStream is = p.getInputStream();
	        BufferedReader dp = new BufferedReader(new InputStreamReader(is));
	        String line = dp.readLine();
	        while (line != null) {
                int idx2 = line.indexOf("=");
                if ((idx2 != -1) && (! line.startsWith("LOGNAME="))) {
					dst.println(line.substring(0, idx2).trim()+"='"+line.substring(idx2+1).trim()+"'; export "+line.substring(0, idx2).trim());
				}
                line = dp.readLine();
	        }
	        log(1, "creat_sh() Non-NT exec done.");
            dst.println("");
	    } catch (Exception e) {
	        e.printStackTrace();
	        log(0, "create_sh() Unable to write env to script "+script_name+" : "+e.getMessage());
        // The partly written script is closed and left on disk, and null is returned.
        dst.flush();
        dst.close();
        fos.close();
        return null;
	    }
      }
		
      dst.println(scommand);

      // optionally remove files starting with prefixName
      if (prefixName != null)
        dst.println("rm "+prefixName+"*");

      dst.flush();
      dst.close();
      fos.close();

      // make executable
      String ccommand = os_chax+" "+script_name;
	  log(1, "create_sh() Non-NT exec: "+ccommand);
      Process p = rt.exec(ccommand);
      InputStream is = p.getInputStream();
      BufferedReader dp = new BufferedReader(new InputStreamReader(is));
      String line = dp.readLine();
      while (line != null) {
        log(2, "stdout:  "+line);
        line = dp.readLine();
      }
      is = p.getErrorStream();
      dp = new BufferedReader(new InputStreamReader(is));
      line = dp.readLine();
      while (line != null) {
        log(2, "stderr:  "+line);
        line = dp.readLine();
      }
      log(1, "create_sh() Non-NT exec done.");

      return f;
    } catch (Exception e) {
      e.printStackTrace();
      log(0, "create_sh() Unable to create script "+script_name+" : "+e.getMessage());
      return null;
    }
  }
  private static String shellQuote(String s) {
    // Each single quote becomes '\'' inside the outer quotes, so it's becomes 'it'\''s' and
    // reaches echo unchanged.
    return "'" + s.replace("'", "'\\''") + "'";
  }

  private static String singleLine(String s) {
    return s.replace('\r', ' ').replace('\n', ' ');
  }

	/**
	 * Tokens beyond maxSize are dropped, and slots with no token stay null.
	 */
	private String[] convertStringToArray(String line, int maxSize){
		int i = 0;
		String[] result = new String[maxSize];
		StringTokenizer st = new StringTokenizer(line);
		while(st.hasMoreTokens() && i < maxSize){
			result[i] = st.nextToken();
			i++;
		}
		return result;
	}
    /**
     * Returns "Deleted!" only when at least one line matched and the reload command ran. Being
     * synchronized, only one call at a time per instance rewrites the crontab.
     */
    public synchronized String delsche(String user, String job_id) {
	    boolean is_cron = false;

        Random tmp_rdm = new SecureRandom();

        Runtime rt = Runtime.getRuntime();

	    // Two distinct random names: tmp_file gets the listing and tmp_cfile the filtered copy.
	    long tmp_long = Math.abs(tmp_rdm.nextLong());
	    String tmp_fname = tmp_long+".log";
	    File tmp_file = new File("/tmp", tmp_fname);

	    tmp_long = Math.abs(tmp_rdm.nextLong());
	    tmp_fname = tmp_long+".log";
	    File tmp_cfile = new File("/tmp", tmp_fname);

	    // is_cron is always true here, so every is_cron branch below runs.
	    is_cron = true;

	    // if cron, look there for the unix_id
	    String command = sInfohome+"/bin/batlist crontab "+tmp_file;
	    String err_msg;
	    Process p;

	    // execute command
	    try {
	        log(1, "delsche() user: "+user+" exec: "+command);
	        p = rt.exec(command);
	        log(1, "delsche() exec done.");
            InputStream is = p.getInputStream();
            BufferedReader dp = new BufferedReader(new InputStreamReader(is));
            String line = dp.readLine();
            while (line != null) {
		        log(2, " stdout: "+line);
		        line = dp.readLine();
            }
            is = p.getErrorStream();
            dp = new BufferedReader(new InputStreamReader(is));
            line = dp.readLine();
            while (line != null) {
		        log(2, " stderr:  "+line);
		        line = dp.readLine();
            }
        } catch (Exception e) {
	        err_msg = "Exception (2) in scheduling delsche(): "+command+" :"+e.getMessage();
	        log(0, err_msg);
      	    e.printStackTrace();
		    return "Error: unable to remove job. Unable to execute OS command (2).  Please contact your system administrator for details.";
	    }

        // Checks that the listing file exists before it is filtered.
        if (! tmp_file.exists()) {
	        err_msg = "Unable to delete specific jobs. Tmp file "+tmp_file+" not exist.  delsche() (3)";
	        log(0, err_msg);
		    return "Error: unable to remove job. Unable to read log file (3).  Please contact your system administrator for details.";
        }

        // filter out the lines containing the job id into a new cron file
	    FileOutputStream fp = null;
	    PrintStream dp = null;
	    if (is_cron) {
      	    try {
					fp = new FileOutputStream(tmp_cfile);
					dp = new PrintStream(fp);
				} catch (Exception e) {
			        err_msg = "Exception (4) in writing file delsche(): "+tmp_cfile+" :"+e.getMessage();
			        log(0, err_msg);
                    tmp_file.delete();
      	    		e.printStackTrace();
                    return "Error: unable to remove job. Unable to write log file (4).  Please contact your system administrator for details.";
      		}
        }

        boolean del_job = false;
        // A line is dropped when job_id occurs anywhere in it as a plain substring; all other
        // lines are copied unchanged.
        String cronid = job_id;
	    try {
	        FileReader ifp = new FileReader(tmp_file);
	        BufferedReader idp = new BufferedReader(ifp);
			String line = idp.readLine();
			while (line != null) {
	            if (is_cron) {
	                if (line.indexOf(cronid) != -1)
		                del_job = true;
	                else
		                dp.println(line);  // doesn't have id in it, write to new cron file
				}
                line = idp.readLine();
			}

	        if (is_cron) {
	            dp.flush();
	            dp.close();
	            fp.close();
	        }
	        ifp.close();
            } catch (Exception e) {
	        err_msg = "Exception (5) in processing file delsche(): "+tmp_file+" :"+e.getMessage();
	        log(0, err_msg);
            tmp_file.delete();
	        e.printStackTrace();
            return "Error: unable to remove job. Unable to read log file (5).  Please contact your system administrator for details.";
	    }
        tmp_file.delete();

	    // Reloading the filtered file replaces the crontab, removing every matched line at once.
	    if (del_job) {
	        if (is_cron) {
		        command = os_atcmd2+" "+tmp_cfile;
		        try {
				    log(1, "delsche() user: "+user+" exec: "+command);
				    p = rt.exec(command);
					log(1, "delsche() exec done.");
					InputStream is = p.getInputStream();
					BufferedReader idp2 = new BufferedReader(new InputStreamReader(is));
					String line = idp2.readLine();
					while (line != null) {
						log(2, " stdout: "+line);
						line = idp2.readLine();
				    }
					is = p.getErrorStream();
					idp2 = new BufferedReader(new InputStreamReader(is));
					line = idp2.readLine();
					while (line != null) {
						log(2, " stderr:  "+line);
						line = idp2.readLine();
					}
					tmp_cfile.delete();
					return "Deleted!";
				} catch (Exception e) {
					err_msg = "Exception (6) in scheduling delsche(): "+command+" :"+e.getMessage();
					log(0, err_msg);
      	    			e.printStackTrace();
		                return "Error: unable to remove job. Unable to execute OS command (6).  Please contact your system administrator for details.";
				}
			}
	    } else {
	        // With no match the crontab is left as it was and the filtered copy is deleted.
	        if (is_cron)
            tmp_cfile.delete();
        }
        return "Error: unable to remove job. No such job available.";
    }
}
