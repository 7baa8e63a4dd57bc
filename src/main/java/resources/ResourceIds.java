/*
 * Holds twelve static int resource IDs whose values rise by one from resourceId1 to resourceId12.
 * The fields are not final, so code elsewhere can reassign them and every reader then sees the new
 * value.
 */
package resources;

public abstract class ResourceIds {
    public static int resourceId1 = 2131231020;
    public static int resourceId2 = 2131231021;
    public static int resourceId3 = 2131231022;
    public static int resourceId4 = 2131231023;
    public static int resourceId5 = 2131231024;
    public static int resourceId6 = 2131231025;
    public static int resourceId7 = 2131231026;
    public static int resourceId8 = 2131231027;
    public static int resourceId9 = 2131231028;
    public static int resourceId10 = 2131231029;
    public static int resourceId11 = 2131231030;
    public static int resourceId12 = 2131231031;
}
