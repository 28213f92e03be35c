package app.purchase;

/**
 * Values shared by the screens for the signed-in user, one field per value. All are strings as
 * the server sends them; the counts start as "0" so screens opened before a refresh still parse.
 */
public class AppConstants {
    public static String userId = "";
    public static String userName = "";
    public static String userCode = "";
    public static String coins = "0";
    public static String tickets = "0";
    // Join and server times use the pattern yyyy-MM-dd HH:mm:ss.
    public static String joinDate = "";
    public static String serverDate = "";
    public static String videoCount = "0";
    public static String inviteCount = "0";
    // The amount text of the last tapped last-buys row.
    public static String selectedText = "";
}
