package app.util2;

public class Md5Utils {

    public static String md5(String s) {
        return HashUtils.md5(s, false);
    }
}
