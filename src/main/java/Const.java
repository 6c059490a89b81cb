/**
 * Const class
 * holds the install locations given to the set-up programs
 */
public class Const {
    private static String STR_JRUN_ENV = "JRUN";
    private static Const instance = null;

    private Const() {
    }

    /**
     * One shared instance, made on the first call; synchronized so that concurrent first calls get
     * the same one.
     */
    public static synchronized Const getInstance() {
        if (instance == null) {
            instance = new Const();
        }
        return instance;
    }

    /**
     * This method gets the JRun install location
     * @return String, null when the system property JRUN is not set
     */
    public String getJrun() {
        return System.getProperty(STR_JRUN_ENV);
    }
}
