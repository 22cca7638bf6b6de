/*
 * Fixed integer id constants grouped into nested holder classes by kind, plus int arrays with
 * position constants for indexing them. Every value is a literal and nothing is computed at run
 * time. Each int field is static final with a constant initializer, so Java inlines it into any
 * class that reads it, and a changed value reaches other classes only after they are recompiled.
 * The StyleableIds arrays repeat many AttrIds values as literals instead of referring to the
 * constants, so a change must be made in both places by hand.
 */
package app.resources;

/**
 * Final, with only a private constructor, so neither it nor its nested holders can be instantiated
 * or subclassed; all access goes through static fields.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * Twenty-two ids, all beginning 0x7f03 and listed in ascending order; many reappear inside
     * StyleableIds arrays, as noted by each group below.
     */
    public static final class AttrIds {
        private AttrIds() {
        }

        /**
         * Also the fourth entry of styleableAttrs01, read there with styleIndex04 = 3.
         */
        public static final int attrId01 = 0x7f03002e;
        /**
         * attrId02 to attrId06 are consecutive, 0x7f0300c9 to 0x7f0300cd, and occupy positions 3
         * to 7 of styleableAttrs06, which are styleIndex40 to styleIndex44.
         */
        public static final int attrId02 = 0x7f0300c9;
        public static final int attrId03 = 0x7f0300ca;
        public static final int attrId04 = 0x7f0300cb;
        public static final int attrId05 = 0x7f0300cc;
        public static final int attrId06 = 0x7f0300cd;
        /**
         * Position 5 of styleableAttrs03, read with styleIndex18.
         */
        public static final int attrId07 = 0x7f0300e2;
        /**
         * attrId08 to attrId13 run from 0x7f0300e4 to 0x7f0300e9 and fill positions 0 to 5 of
         * styleableAttrs02, which are styleIndex06 to styleIndex11.
         */
        public static final int attrId08 = 0x7f0300e4;
        public static final int attrId09 = 0x7f0300e5;
        public static final int attrId10 = 0x7f0300e6;
        public static final int attrId11 = 0x7f0300e7;
        public static final int attrId12 = 0x7f0300e8;
        public static final int attrId13 = 0x7f0300e9;
        /**
         * attrId14 to attrId16, 0x7f0300eb to 0x7f0300ed, sit at positions 6 to 8 of
         * styleableAttrs03, which are styleIndex19 to styleIndex21.
         */
        public static final int attrId14 = 0x7f0300eb;
        public static final int attrId15 = 0x7f0300ec;
        public static final int attrId16 = 0x7f0300ed;
        /**
         * Position 8 of styleableAttrs06, read with styleIndex45.
         */
        public static final int attrId17 = 0x7f03010f;
        public static final int attrId18 = 0x7f0301c4;
        /**
         * attrId19, attrId20 and attrId21 are the last three entries of styleableAttrs06,
         * positions 9 to 11, which are styleIndex46 to styleIndex48.
         */
        public static final int attrId19 = 0x7f0301c9;
        public static final int attrId20 = 0x7f0301df;
        public static final int attrId21 = 0x7f0301ea;
        /**
         * The largest value in AttrIds, and the last entry of styleableAttrs03 at position 9, read
         * with styleIndex22.
         */
        public static final int attrId22 = 0x7f03023e;
    }

    /**
     * Four ids sharing the prefix 0x7f05; itemId01 and itemId02 are adjacent values, while
     * itemId03 and itemId04 are two apart.
     */
    public static final class ItemIds {
        private ItemIds() {
        }

        public static final int itemId01 = 0x7f05006a;
        public static final int itemId02 = 0x7f05006b;
        public static final int itemId03 = 0x7f050075;
        public static final int itemId04 = 0x7f050077;
    }

    /**
     * Twenty-eight ids sharing the prefix 0x7f06. Name order is not value order: stringId01 and
     * stringId02 hold the two largest values, 0x7f06008c and 0x7f06008d, while stringId03 onward
     * starts again at 0x7f060053 and climbs to stringId28 = 0x7f06008b, just below stringId01.
     */
    public static final class StringIds {
        private StringIds() {
        }

        public static final int stringId01 = 0x7f06008c;
        public static final int stringId02 = 0x7f06008d;
        public static final int stringId03 = 0x7f060053;
        public static final int stringId04 = 0x7f060054;
        public static final int stringId05 = 0x7f060055;
        public static final int stringId06 = 0x7f060056;
        public static final int stringId07 = 0x7f060057;
        public static final int stringId08 = 0x7f060058;
        public static final int stringId09 = 0x7f060059;
        /**
         * The low byte jumps here from 0x59 to 0x5d, and again at stringId13 (0x79) and stringId16
         * (0x7f), so neighbouring names do not always hold neighbouring values.
         */
        public static final int stringId10 = 0x7f06005d;
        public static final int stringId11 = 0x7f06005e;
        public static final int stringId12 = 0x7f06005f;
        public static final int stringId13 = 0x7f060079;
        public static final int stringId14 = 0x7f06007a;
        public static final int stringId15 = 0x7f06007b;
        public static final int stringId16 = 0x7f06007f;
        public static final int stringId17 = 0x7f060080;
        public static final int stringId18 = 0x7f060081;
        public static final int stringId19 = 0x7f060082;
        public static final int stringId20 = 0x7f060083;
        public static final int stringId21 = 0x7f060084;
        public static final int stringId22 = 0x7f060085;
        public static final int stringId23 = 0x7f060086;
        public static final int stringId24 = 0x7f060087;
        public static final int stringId25 = 0x7f060088;
        public static final int stringId26 = 0x7f060089;
        public static final int stringId27 = 0x7f06008a;
        public static final int stringId28 = 0x7f06008b;
    }

    /**
     * Twelve consecutive values, so dimenIdN equals 0x7f0700a0 plus N minus 1; for example
     * dimenId12 = 0x7f0700a0 + 11 = 0x7f0700ab.
     */
    public static final class DimenIds {
        private DimenIds() {
        }

        public static final int dimenId01 = 0x7f0700a0;
        public static final int dimenId02 = 0x7f0700a1;
        public static final int dimenId03 = 0x7f0700a2;
        public static final int dimenId04 = 0x7f0700a3;
        public static final int dimenId05 = 0x7f0700a4;
        public static final int dimenId06 = 0x7f0700a5;
        public static final int dimenId07 = 0x7f0700a6;
        public static final int dimenId08 = 0x7f0700a7;
        public static final int dimenId09 = 0x7f0700a8;
        public static final int dimenId10 = 0x7f0700a9;
        public static final int dimenId11 = 0x7f0700aa;
        public static final int dimenId12 = 0x7f0700ab;
    }

    /**
     * Sixty-eight ids sharing the prefix 0x7f08, not in value order. The smallest value,
     * 0x7f08000b, belongs to drawableId27. From there the odd names up to drawableId57 step upward
     * by one, while the even names from drawableId28 to drawableId58 hold much larger values
     * starting at 0x7f08010e.
     */
    public static final class DrawableIds {
        private DrawableIds() {
        }

        /**
         * drawableId01 to drawableId07 run from 0x7f080025 to 0x7f08002b, directly after
         * drawableId68 (0x7f080024).
         */
        public static final int drawableId01 = 0x7f080025;
        public static final int drawableId02 = 0x7f080026;
        public static final int drawableId03 = 0x7f080027;
        public static final int drawableId04 = 0x7f080028;
        public static final int drawableId05 = 0x7f080029;
        public static final int drawableId06 = 0x7f08002a;
        public static final int drawableId07 = 0x7f08002b;
        public static final int drawableId08 = 0x7f080036;
        public static final int drawableId09 = 0x7f080038;
        public static final int drawableId10 = 0x7f080039;
        public static final int drawableId11 = 0x7f08003f;
        public static final int drawableId12 = 0x7f080040;
        public static final int drawableId13 = 0x7f080055;
        public static final int drawableId14 = 0x7f080063;
        public static final int drawableId15 = 0x7f08007f;
        public static final int drawableId16 = 0x7f080098;
        public static final int drawableId17 = 0x7f0800b3;
        public static final int drawableId18 = 0x7f0800cb;
        public static final int drawableId19 = 0x7f0800cc;
        public static final int drawableId20 = 0x7f0800d5;
        public static final int drawableId21 = 0x7f0800d7;
        public static final int drawableId22 = 0x7f0800de;
        public static final int drawableId23 = 0x7f0800e6;
        public static final int drawableId24 = 0x7f0800e7;
        public static final int drawableId25 = 0x7f08010b;
        public static final int drawableId26 = 0x7f08010d;
        /**
         * Odd names from here to drawableId57 follow 0x7f08000b + (N - 27) / 2; for example
         * drawableId33 gives 0x0b + 3 = 0x0e, matching 0x7f08000e.
         */
        public static final int drawableId27 = 0x7f08000b;
        public static final int drawableId28 = 0x7f08010e;
        public static final int drawableId29 = 0x7f08000c;
        public static final int drawableId30 = 0x7f08010f;
        public static final int drawableId31 = 0x7f08000d;
        public static final int drawableId32 = 0x7f080133;
        public static final int drawableId33 = 0x7f08000e;
        public static final int drawableId34 = 0x7f080134;
        public static final int drawableId35 = 0x7f08000f;
        public static final int drawableId36 = 0x7f080169;
        public static final int drawableId37 = 0x7f080010;
        public static final int drawableId38 = 0x7f08016a;
        public static final int drawableId39 = 0x7f080011;
        public static final int drawableId40 = 0x7f08016b;
        public static final int drawableId41 = 0x7f080012;
        public static final int drawableId42 = 0x7f08016c;
        public static final int drawableId43 = 0x7f080013;
        public static final int drawableId44 = 0x7f080170;
        public static final int drawableId45 = 0x7f080014;
        public static final int drawableId46 = 0x7f080172;
        public static final int drawableId47 = 0x7f080015;
        public static final int drawableId48 = 0x7f080173;
        public static final int drawableId49 = 0x7f080016;
        public static final int drawableId50 = 0x7f080174;
        public static final int drawableId51 = 0x7f080017;
        public static final int drawableId52 = 0x7f080178;
        public static final int drawableId53 = 0x7f080018;
        public static final int drawableId54 = 0x7f080179;
        public static final int drawableId55 = 0x7f080019;
        public static final int drawableId56 = 0x7f08017d;
        public static final int drawableId57 = 0x7f08001a;
        public static final int drawableId58 = 0x7f08017e;
        /**
         * From drawableId59 to drawableId68 the low run goes on one step per name, 0x7f08001b to
         * 0x7f080024.
         */
        public static final int drawableId59 = 0x7f08001b;
        public static final int drawableId60 = 0x7f08001c;
        public static final int drawableId61 = 0x7f08001d;
        public static final int drawableId62 = 0x7f08001e;
        public static final int drawableId63 = 0x7f08001f;
        public static final int drawableId64 = 0x7f080020;
        public static final int drawableId65 = 0x7f080021;
        public static final int drawableId66 = 0x7f080022;
        public static final int drawableId67 = 0x7f080023;
        public static final int drawableId68 = 0x7f080024;
    }

    /**
     * A single id with the prefix 0x7f09.
     */
    public static final class BoolIds {
        private BoolIds() {
        }

        public static final int boolId01 = 0x7f090006;
    }

    /**
     * layoutId02 to layoutId07 are consecutive, 0x7f0b003d to 0x7f0b0042, while layoutId01 stands
     * apart at 0x7f0b0028.
     */
    public static final class LayoutIds {
        private LayoutIds() {
        }

        public static final int layoutId01 = 0x7f0b0028;
        public static final int layoutId02 = 0x7f0b003d;
        public static final int layoutId03 = 0x7f0b003e;
        public static final int layoutId04 = 0x7f0b003f;
        public static final int layoutId05 = 0x7f0b0040;
        public static final int layoutId06 = 0x7f0b0041;
        public static final int layoutId07 = 0x7f0b0042;
    }

    /**
     * A single id with the prefix 0x7f0e.
     */
    public static final class MenuIds {
        private MenuIds() {
        }

        public static final int menuId01 = 0x7f0e0082;
    }

    /**
     * animId01 to animId05 are consecutive, 0x7f0f00f1 to 0x7f0f00f5, and animId06 and animId07
     * form a separate adjacent pair at 0x7f0f0167 and 0x7f0f0168.
     */
    public static final class AnimIds {
        private AnimIds() {
        }

        public static final int animId01 = 0x7f0f00f1;
        public static final int animId02 = 0x7f0f00f2;
        public static final int animId03 = 0x7f0f00f3;
        public static final int animId04 = 0x7f0f00f4;
        public static final int animId05 = 0x7f0f00f5;
        public static final int animId06 = 0x7f0f0167;
        public static final int animId07 = 0x7f0f0168;
    }

    /**
     * Seven int arrays, each followed by constants for the positions of its entries. After each
     * array the position values restart at 0 and count up to its length minus 1, while the name
     * numbers carry on across arrays. Every array is in ascending numeric order, so entries
     * beginning 0x01 come before those beginning 0x7f. Reordering an array silently changes what
     * its position constants select. A constant fits only its own array: styleIndex48 = 11 used on
     * the one-entry styleableAttrs07 throws ArrayIndexOutOfBoundsException.
     */
    public static final class StyleableIds {
        private StyleableIds() {
        }

        /**
         * Five entries, indexed by styleIndex01 to styleIndex05 (0 to 4); the fourth, 0x7f03002e,
         * equals AttrIds.attrId01.
         */
        public static final int[] styleableAttrs01 = {
                0x010101a5, 0x0101031f, 0x01010647, 0x7f03002e, 0x7f03010a, };

        public static final int styleIndex01 = 0;
        public static final int styleIndex02 = 1;
        public static final int styleIndex03 = 2;
        public static final int styleIndex04 = 3;
        public static final int styleIndex05 = 4;
        /**
         * Seven entries, indexed by styleIndex06 to styleIndex12. The first six equal
         * AttrIds.attrId08 to attrId13, so styleIndex09 = 3 selects 0x7f0300e7, which is attrId11.
         */
        public static final int[] styleableAttrs02 = {
                0x7f0300e4, 0x7f0300e5, 0x7f0300e6, 0x7f0300e7, 0x7f0300e8, 0x7f0300e9, 0x7f0300ea, };

        public static final int styleIndex06 = 0;
        public static final int styleIndex07 = 1;
        public static final int styleIndex08 = 2;
        public static final int styleIndex09 = 3;
        public static final int styleIndex10 = 4;
        public static final int styleIndex11 = 5;
        public static final int styleIndex12 = 6;
        /**
         * Ten entries: five beginning 0x01 at positions 0 to 4, then AttrIds.attrId07, attrId14 to
         * attrId16 and attrId22 at positions 5 to 9. They are indexed by styleIndex13 to
         * styleIndex22.
         */
        public static final int[] styleableAttrs03 = {
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0300e2, 0x7f0300eb, 0x7f0300ec,
                0x7f0300ed, 0x7f03023e, };

        public static final int styleIndex13 = 0;
        public static final int styleIndex14 = 1;
        public static final int styleIndex15 = 2;
        public static final int styleIndex16 = 3;
        public static final int styleIndex17 = 4;
        public static final int styleIndex18 = 5;
        public static final int styleIndex19 = 6;
        public static final int styleIndex20 = 7;
        public static final int styleIndex21 = 8;
        public static final int styleIndex22 = 9;
        /**
         * Twelve entries, all beginning 0x01, so none repeats an AttrIds value. They are indexed
         * by styleIndex23 to styleIndex34; for example styleIndex34 = 11 selects the last,
         * 0x01010513.
         */
        public static final int[] styleableAttrs04 = {
                0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510,
                0x01010511, 0x01010512, 0x01010513, };

        public static final int styleIndex23 = 0;
        public static final int styleIndex24 = 1;
        public static final int styleIndex25 = 2;
        public static final int styleIndex26 = 3;
        public static final int styleIndex27 = 4;
        public static final int styleIndex28 = 5;
        public static final int styleIndex29 = 6;
        public static final int styleIndex30 = 7;
        public static final int styleIndex31 = 8;
        public static final int styleIndex32 = 9;
        public static final int styleIndex33 = 10;
        public static final int styleIndex34 = 11;
        /**
         * Two entries. The first, 0x010101a5, is also the first entry of styleableAttrs01, but
         * each array needs its own constant for it: styleIndex35 here and styleIndex01 there, both
         * 0.
         */
        public static final int[] styleableAttrs05 = {
                0x010101a5, 0x01010514, };

        public static final int styleIndex35 = 0;
        public static final int styleIndex36 = 1;
        /**
         * Twelve entries: three beginning 0x01, then AttrIds.attrId02 to attrId06, attrId17 and
         * attrId19 to attrId21. They are indexed by styleIndex37 to styleIndex48; for example
         * styleIndex44 = 7 selects 0x7f0300cd, which is attrId06.
         */
        public static final int[] styleableAttrs06 = {
                0x010100c4, 0x010100eb, 0x010100f1, 0x7f0300c9, 0x7f0300ca, 0x7f0300cb, 0x7f0300cc, 0x7f0300cd,
                0x7f03010f, 0x7f0301c9, 0x7f0301df, 0x7f0301ea, };

        public static final int styleIndex37 = 0;
        public static final int styleIndex38 = 1;
        public static final int styleIndex39 = 2;
        public static final int styleIndex40 = 3;
        public static final int styleIndex41 = 4;
        public static final int styleIndex42 = 5;
        public static final int styleIndex43 = 6;
        public static final int styleIndex44 = 7;
        public static final int styleIndex45 = 8;
        public static final int styleIndex46 = 9;
        public static final int styleIndex47 = 10;
        public static final int styleIndex48 = 11;
        /**
         * One entry, 0x010100c4, which is also position 0 of styleableAttrs06; styleIndex49 = 0 is
         * its only valid index.
         */
        public static final int[] styleableAttrs07 = {
                0x010100c4, };

        public static final int styleIndex49 = 0;
    }
}
