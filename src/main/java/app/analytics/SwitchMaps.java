/*
 * Builds two int tables indexed by enum ordinal, each sized to its enum's number of constants. A
 * filled slot holds a case number that counts up from 1 in the order the entries are written, and
 * every other slot stays 0 from array creation. Both tables are filled once, in the static
 * initializer, when the class is first loaded. The SvgAttribute table is filled first, and the
 * SvgElementName table is created only after all 50 attribute entries are set.
 */
package app.analytics;

// Ordinal lookup tables for switches over SvgAttribute and SvgElementName.
public abstract class SwitchMaps {
    /**
     * Sized by SvgAttribute.values().length, so every index written below must be less than that
     * count. Otherwise class initialization fails with an ArrayIndexOutOfBoundsException, which
     * the NoSuchFieldError handlers do not catch.
     */
    public static final int[] $SwitchMap$svg$SvgAttribute = new int[SvgAttribute.values().length];
    /**
     * Not assigned at declaration; it is created partway through the static block, just before its
     * own entries are written.
     */
    public static final int[] $SwitchMap$svg$SvgElementName;

    static {
        // Case numbers follow the order of these statements, not the ordinals. For example,
        // ordinal 100 gets case 1, ordinal 101 gets case 2 and ordinal 97 gets case 3.
        try { $SwitchMap$svg$SvgAttribute[100] = 1; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[101] = 2; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[97] = 3; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[37] = 4; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[95] = 5; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[38] = 6; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[63] = 7; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[14] = 8; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[58] = 9; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[71] = 10; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[72] = 11; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[6] = 12; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[7] = 13; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[64] = 14; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[102] = 15; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[103] = 16; } catch (NoSuchFieldError e) {}
        // Index 105 is the highest attribute ordinal written, so SvgAttribute needs at least 106
        // constants for this block to finish.
        try { $SwitchMap$svg$SvgAttribute[104] = 17; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[105] = 18; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[9] = 19; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[10] = 20; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[67] = 21; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[68] = 22; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[88] = 23; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[69] = 24; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[70] = 25; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[65] = 26; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[66] = 27; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[48] = 28; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[46] = 29; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[47] = 30; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[56] = 31; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[36] = 32; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[35] = 33; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[75] = 34; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[11] = 35; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[12] = 36; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[13] = 37; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[54] = 38; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[3] = 39; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[76] = 40; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[61] = 41; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[59] = 42; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[60] = 43; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[51] = 44; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[50] = 45; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[87] = 46; } catch (NoSuchFieldError e) {}
        // Ordinal 0 is an ordinary slot here and gets case 47. A stored 0, by contrast, means no
        // case, which is why case numbers start at 1.
        try { $SwitchMap$svg$SvgAttribute[0] = 47; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[96] = 48; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgAttribute[93] = 49; } catch (NoSuchFieldError e) {}
        // Last attribute entry: 50 ordinals carry a case number, and any ordinal not listed reads
        // 0.
        try { $SwitchMap$svg$SvgAttribute[52] = 50; } catch (NoSuchFieldError e) {}
        // Sized by SvgElementName.values().length; the same index-range rule applies to the 31
        // entries below.
        $SwitchMap$svg$SvgElementName = new int[SvgElementName.values().length];
        // Numbering restarts at 1 for this table, so its case numbers are independent of the
        // attribute table's; case 1 here has nothing to do with case 1 there.
        try { $SwitchMap$svg$SvgElementName[0] = 1; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[7] = 2; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[4] = 3; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[1] = 4; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[29] = 5; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[13] = 6; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[18] = 7; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[2] = 8; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[6] = 9; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[9] = 10; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[16] = 11; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[15] = 12; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[24] = 13; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[28] = 14; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[27] = 15; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[22] = 16; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[23] = 17; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[11] = 18; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[10] = 19; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[17] = 20; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[20] = 21; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[26] = 22; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[5] = 23; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[3] = 24; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[25] = 25; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[14] = 26; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[8] = 27; } catch (NoSuchFieldError e) {}
        // The 31 element entries cover every ordinal from 0 to 30 exactly once, with 30 the
        // highest. SvgElementName therefore needs at least 31 constants, and with exactly 31 no
        // slot stays 0.
        try { $SwitchMap$svg$SvgElementName[30] = 28; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[12] = 29; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[21] = 30; } catch (NoSuchFieldError e) {}
        try { $SwitchMap$svg$SvgElementName[19] = 31; } catch (NoSuchFieldError e) {}
    }
}
