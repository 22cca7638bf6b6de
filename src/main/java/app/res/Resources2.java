/*
 * Collects int constants in nested holder classes, one per resource kind, and a private
 * constructor keeps the outer class and every holder from being instantiated. The int fields are
 * compile-time constants that the compiler copies into any class that reads them, so a changed
 * value reaches callers only after they are recompiled. The Styleable holder adds int arrays whose
 * entries are addressed through the positional constants that follow each array.
 */
package app.res;

/**
 * <p> Resource identifiers, grouped by resource type.</p>
 */
public final class Resources2 {

    /**
     * Being private, it stops code outside the class from creating an instance; no member needs
     * one.
     */
    private Resources2() {
        //NOP
    }

    /**
     * Each holder follows one pattern, public static final int fields plus a private constructor;
     * Style has a single value.
     */
    public static final class Style {
        public static final int styleValue = 2131624066;

        private Style() {
        }
    }

    /**
     * The twelve dimenSize values form one unbroken run, each exactly one above the previous, from
     * dimenSize01 to dimenSize12.
     */
    public static final class Dimen {
        public static final int dimenSize01 = 2131165344;
        public static final int dimenSize02 = 2131165345;
        public static final int dimenSize03 = 2131165346;
        public static final int dimenSize04 = 2131165347;
        public static final int dimenSize05 = 2131165348;
        public static final int dimenSize06 = 2131165349;
        public static final int dimenSize07 = 2131165350;
        public static final int dimenSize08 = 2131165351;
        public static final int dimenSize09 = 2131165352;
        public static final int dimenSize10 = 2131165353;
        public static final int dimenSize11 = 2131165354;
        public static final int dimenSize12 = 2131165355;

        private Dimen() {
        }
    }

    /**
     * textKey01 to textKey05 are consecutive values, and textKey06 and textKey07 form a second
     * consecutive pair after a gap.
     */
    public static final class Text {
        public static final int textKey01 = 2131689713;
        public static final int textKey02 = 2131689714;
        public static final int textKey03 = 2131689715;
        public static final int textKey04 = 2131689716;
        public static final int textKey05 = 2131689717;
        public static final int textKey06 = 2131689831;
        public static final int textKey07 = 2131689832;

        private Text() {
        }
    }

    /**
     * Two consecutive runs: colorShade01 to colorShade07, then colorShade08 to colorShade22 after
     * a gap.
     */
    public static final class Color {
        public static final int colorShade01 = 2131099731;
        public static final int colorShade02 = 2131099732;
        public static final int colorShade03 = 2131099733;
        public static final int colorShade04 = 2131099734;
        public static final int colorShade05 = 2131099735;
        public static final int colorShade06 = 2131099736;
        public static final int colorShade07 = 2131099737;
        public static final int colorShade08 = 2131099775;
        public static final int colorShade09 = 2131099776;
        public static final int colorShade10 = 2131099777;
        public static final int colorShade11 = 2131099778;
        public static final int colorShade12 = 2131099779;
        public static final int colorShade13 = 2131099780;
        public static final int colorShade14 = 2131099781;
        public static final int colorShade15 = 2131099782;
        public static final int colorShade16 = 2131099783;
        public static final int colorShade17 = 2131099784;
        public static final int colorShade18 = 2131099785;
        public static final int colorShade19 = 2131099786;
        public static final int colorShade20 = 2131099787;
        public static final int colorShade21 = 2131099788;
        public static final int colorShade22 = 2131099789;

        private Color() {
        }
    }

    /**
     * Name order does not follow value order here: drawableItem27 holds the smallest value, and
     * the odd items from 27 to 57, then items 58 to 67, then items 01 to 07 form one consecutive
     * run. The even items from 28 to 56 and the items 08 to 26 all lie higher, so sorting these
     * fields by name does not sort them by value.
     */
    public static final class Drawable2 {
        public static final int drawableItem01 = 2131230757;
        public static final int drawableItem02 = 2131230758;
        public static final int drawableItem03 = 2131230759;
        public static final int drawableItem04 = 2131230760;
        public static final int drawableItem05 = 2131230761;
        public static final int drawableItem06 = 2131230762;
        public static final int drawableItem07 = 2131230763;
        public static final int drawableItem08 = 2131230774;
        public static final int drawableItem09 = 2131230776;
        public static final int drawableItem10 = 2131230777;
        public static final int drawableItem11 = 2131230783;
        public static final int drawableItem12 = 2131230784;
        public static final int drawableItem13 = 2131230805;
        public static final int drawableItem14 = 2131230819;
        public static final int drawableItem15 = 2131230847;
        public static final int drawableItem16 = 2131230872;
        public static final int drawableItem17 = 2131230899;
        public static final int drawableItem18 = 2131230923;
        public static final int drawableItem19 = 2131230924;
        public static final int drawableItem20 = 2131230933;
        public static final int drawableItem21 = 2131230935;
        public static final int drawableItem22 = 2131230950;
        public static final int drawableItem23 = 2131230951;
        public static final int drawableItem24 = 2131230987;
        public static final int drawableItem25 = 2131230989;
        public static final int drawableItem26 = 2131230990;
        public static final int drawableItem27 = 2131230731;
        public static final int drawableItem28 = 2131230991;
        public static final int drawableItem29 = 2131230732;
        public static final int drawableItem30 = 2131231027;
        public static final int drawableItem31 = 2131230733;
        public static final int drawableItem32 = 2131231028;
        public static final int drawableItem33 = 2131230734;
        public static final int drawableItem34 = 2131231081;
        public static final int drawableItem35 = 2131230735;
        public static final int drawableItem36 = 2131231082;
        public static final int drawableItem37 = 2131230736;
        public static final int drawableItem38 = 2131231083;
        public static final int drawableItem39 = 2131230737;
        public static final int drawableItem40 = 2131231084;
        public static final int drawableItem41 = 2131230738;
        public static final int drawableItem42 = 2131231088;
        public static final int drawableItem43 = 2131230739;
        public static final int drawableItem44 = 2131231090;
        public static final int drawableItem45 = 2131230740;
        public static final int drawableItem46 = 2131231091;
        public static final int drawableItem47 = 2131230741;
        public static final int drawableItem48 = 2131231092;
        public static final int drawableItem49 = 2131230742;
        public static final int drawableItem50 = 2131231096;
        public static final int drawableItem51 = 2131230743;
        public static final int drawableItem52 = 2131231097;
        public static final int drawableItem53 = 2131230744;
        public static final int drawableItem54 = 2131231101;
        public static final int drawableItem55 = 2131230745;
        public static final int drawableItem56 = 2131231102;
        public static final int drawableItem57 = 2131230746;
        public static final int drawableItem58 = 2131230747;
        public static final int drawableItem59 = 2131230748;
        public static final int drawableItem60 = 2131230749;
        public static final int drawableItem61 = 2131230750;
        public static final int drawableItem62 = 2131230751;
        public static final int drawableItem63 = 2131230752;
        public static final int drawableItem64 = 2131230753;
        public static final int drawableItem65 = 2131230754;
        public static final int drawableItem66 = 2131230755;
        public static final int drawableItem67 = 2131230756;

        private Drawable2() {
        }
    }

    /**
     * layoutFile01 stands apart, while layoutFile02 to layoutFile07 are consecutive.
     */
    public static final class Layout {
        public static final int layoutFile01 = 2131427368;
        public static final int layoutFile02 = 2131427389;
        public static final int layoutFile03 = 2131427390;
        public static final int layoutFile04 = 2131427391;
        public static final int layoutFile05 = 2131427392;
        public static final int layoutFile06 = 2131427393;
        public static final int layoutFile07 = 2131427394;

        private Layout() {
        }
    }

    public static final class Id {
        public static final int idValue = 2131296262;

        private Id() {
        }
    }

    /**
     * Only boolFlag01 and boolFlag02 are adjacent values; boolFlag03 and boolFlag04 each stand
     * alone.
     */
    public static final class Bool {
        public static final int boolFlag01 = 2131034218;
        public static final int boolFlag02 = 2131034219;
        public static final int boolFlag03 = 2131034229;
        public static final int boolFlag04 = 2131034231;

        private Bool() {
        }
    }

    /**
     * Several of these values reappear inside the Styleable arrays: attrId01 is entry 3 of
     * styleableArrayOne, attrId03 to attrId08 are entries 0 to 5 of styleableArrayTwo, and
     * attrId02 together with attrId09 to attrId12 are entries 5 to 9 of styleableArrayThree. Those
     * arrays hold their own literal copies, so changing a value here does not change the matching
     * array entry.
     */
    public static final class Attr {
        public static final int attrId01 = 2130903086;
        public static final int attrId02 = 2130903266;
        public static final int attrId03 = 2130903268;
        public static final int attrId04 = 2130903269;
        public static final int attrId05 = 2130903270;
        public static final int attrId06 = 2130903271;
        public static final int attrId07 = 2130903272;
        public static final int attrId08 = 2130903273;
        public static final int attrId09 = 2130903275;
        public static final int attrId10 = 2130903276;
        public static final int attrId11 = 2130903277;
        public static final int attrId12 = 2130903614;

        private Attr() {
        }
    }

    /** Attribute arrays, each followed by the positions of its entries. */
    public static final class Styleable {
        /**
         * Every array in this holder lists its entries in ascending numeric order. In this one,
         * entry 3 equals Attr.attrId01, while entry 4 has no matching Attr constant.
         */
        public static final int[] styleableArrayOne = {
                16843173, 16843551, 16844359, 2130903086,
                2130903306
        };

        /**
         * Indices 0 to 4 cover all five entries; inserting or removing an entry shifts the
         * positions of later entries, so these constants must move with it.
         */
        public static final int styleableArrayOneIndex0 = 0;
        public static final int styleableArrayOneIndex1 = 1;
        public static final int styleableArrayOneIndex2 = 2;
        public static final int styleableArrayOneIndex3 = 3;
        public static final int styleableArrayOneIndex4 = 4;

        /**
         * Entries 0 to 5 are Attr.attrId03 to Attr.attrId08; the last entry, one above attrId08,
         * has no Attr constant.
         */
        public static final int[] styleableArrayTwo = {
                2130903268, 2130903269, 2130903270, 2130903271,
                2130903272, 2130903273, 2130903274
        };

        /**
         * Seven positions, one per entry; styleableArrayTwoIndex6 addresses the entry with no Attr
         * constant.
         */
        public static final int styleableArrayTwoIndex0 = 0;
        public static final int styleableArrayTwoIndex1 = 1;
        public static final int styleableArrayTwoIndex2 = 2;
        public static final int styleableArrayTwoIndex3 = 3;
        public static final int styleableArrayTwoIndex4 = 4;
        public static final int styleableArrayTwoIndex5 = 5;
        public static final int styleableArrayTwoIndex6 = 6;

        /**
         * The first five entries are smaller values with no Attr counterpart; entries 5 to 9 equal
         * Attr.attrId02 and attrId09 to attrId12.
         */
        public static final int[] styleableArrayThree = {
                16844082, 16844083, 16844095, 16844143,
                16844144, 2130903266, 2130903275, 2130903276,
                2130903277, 2130903614
        };

        /**
         * Positions 0 to 9 match the ten entries, so styleableArrayThreeIndex5 reads the slot
         * holding the value of Attr.attrId02.
         */
        public static final int styleableArrayThreeIndex0 = 0;
        public static final int styleableArrayThreeIndex1 = 1;
        public static final int styleableArrayThreeIndex2 = 2;
        public static final int styleableArrayThreeIndex3 = 3;
        public static final int styleableArrayThreeIndex4 = 4;
        public static final int styleableArrayThreeIndex5 = 5;
        public static final int styleableArrayThreeIndex6 = 6;
        public static final int styleableArrayThreeIndex7 = 7;
        public static final int styleableArrayThreeIndex8 = 8;
        public static final int styleableArrayThreeIndex9 = 9;

        /**
         * Twelve entries, none of which matches an Attr constant here.
         */
        public static final int[] styleableArrayFour = {
                16843165, 16843166, 16843169, 16843170,
                16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };

        /**
         * These letter-named positions A to L belong to styleableArrayFour, with L at 11, its last
         * slot.
         */
        public static final int styleableIndexA = 0;
        public static final int styleableIndexB = 1;
        public static final int styleableIndexC = 2;
        public static final int styleableIndexD = 3;
        public static final int styleableIndexE = 4;
        public static final int styleableIndexF = 5;
        public static final int styleableIndexG = 6;
        public static final int styleableIndexH = 7;
        public static final int styleableIndexI = 8;
        public static final int styleableIndexJ = 9;
        public static final int styleableIndexK = 10;
        public static final int styleableIndexL = 11;

        /**
         * Its first entry has the same value as the first entry of styleableArrayOne.
         */
        public static final int[] styleableArrayFive = {
                16843173, 16844052
        };

        /**
         * IndexN and IndexO are positions 0 and 1 of styleableArrayFive.
         */
        public static final int styleableIndexN = 0;
        public static final int styleableIndexO = 1;

        private Styleable() {
        }
    }

}
