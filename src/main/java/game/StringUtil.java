package game;

final class StringUtil {

    static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
