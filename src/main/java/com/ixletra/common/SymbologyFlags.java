/*
 * Holds int keys and value tables for barcode symbology settings, with scalar prefixes SF_SWITCH,
 * SF_CHECK, SF_LEN, SF_CONVRT, SF_OTHER and SF_RANR. No two scalar keys share a value, and the
 * values are not contiguous. Each SF_SET_ array shares its suffix with an SF_OTHER_ key, and each
 * SF_RANR_VAL_ array with an SF_RANR_ key, so a key and its table are linked by name alone.
 */
package com.ixletra.common;

public class SymbologyFlags {
    public static final int SF_SWITCH_CODE39_FULL_ASCII_CONVERT = 17;
    public static final int SF_CHECK_CODE39 = 43;
    public static final int SF_CONVRT_UPCE1_UPCA = 38;
    public static final int SF_RANR_ISBT128 = 223;
    public static final int SF_CHECK_US_POSTAL = 95;
    public static final int SF_LEN_CODE93 = 26;
    public static final int SF_LEN_MATRIX25 = 619;
    public static final int SF_CONVRT_CODE39_CODE32 = 86;
    public static final int SF_SWITCH_CODE39_CODE32_PREFIX = 231;
    public static final int SF_LEN_CODE128 = 209;
    public static final int SF_LEN_DISCRETE25 = 20;
    public static final int SF_SWITCH_EAN8_EXTENDED = 39;
    public static final int SF_CHECK_INTERLEAVED25 = 44;
    public static final int SF_RANR_MATRIX25 = 621;
    public static final int SF_SWITCH_CODABAR_CLSI_EDITING = 54;
    public static final int SF_LEN_INTERLEAVED25 = 22;
    public static final int SF_LEN_CODE39 = 18;
    public static final int SF_OTHER_UPCA_PREAMBLE = 34;
    public static final int SF_OTHER_UPCE_PREAMBLE = 35;
    public static final int SF_LEN_MSI = 30;
    public static final int SF_LEN_CODABAR = 24;
    public static final int SF_CHECK_CODE11 = 47;
    public static final int SF_OTHER_CODE39_CHECK_VERIFY = 48;
    public static final int SF_OTHER_CODE11_CHECK_VERIFY = 52;
    public static final int SF_CHECK_MSI = 46;
    public static final int SF_OTHER_UPCE1_PREAMBLE = 36;
    public static final int SF_SWITCH_MICROPDF417_EMULATION_MODE = 123;
    public static final int SF_CONVRT_UPCE_UPCA = 37;
    public static final int SF_SWITCH_EAN13_ISSN_EAN = 617;
    public static final int SF_CHECK_UPCE = 41;
    public static final int SF_OTHER_INTERLEAVED25_CHECK_VERIFY = 49;
    public static final int SF_OTHER_MSI_CHECK_VERIFY = 50;
    public static final int SF_CHECK_MATRIX25 = 623;
    public static final int SF_CHECK_UPCE1 = 42;
    /**
     * Blank final, left unassigned here and set once in the static block below; Java rejects the
     * class if that assignment is removed or repeated.
     */
    public static final int SF_RANR_VAL_MATRIX25[];
    public static final int SF_LEN_CODE11 = 28;
    public static final int SF_CHECK_UPCA = 40;
    public static final int SF_OTHER_MATRIX25_CHECK_VERIFY = 622;
    public static final int SF_CHECK_UK_POSTAL = 96;
    public static final int SF_OTHER_EAN13_BOOKLAND_ISBN_FORMAT = 576;
    public static final int SF_OTHER_ISBT128_CONCATENATION = 577;
    public static final int SF_SWITCH_EAN13_BOOKLAND_EAN = 83;

    /**
     * Holds 0 through 2 and pairs by name with SF_OTHER_UPCA_PREAMBLE; the link rests on the
     * suffix, not on where either is declared.
     */
    public static final int SF_SET_UPCA_PREAMBLE[] = {
            0, 1, 2
    };
    public static final int SF_SET_UPCE_PREAMBLE[] = {
            0, 1, 2
    };
    public static final int SF_SET_UPCE1_PREAMBLE[] = {
            0, 1, 2
    };
    public static final int SF_CONVRT_INTERLEAVED25_EAN13 = 82;
    public static final int SF_SET_EAN13_BOOKLAND_ISBN_FORMAT[]= {
            0, 1
    };
    public static final int SF_SET_ISBT128_CONCATENATION[]= {
            0, 1, 2
    };
    public static final int SF_RANR_VAL_ISBT128[];
    public static final int SF_SET_CODE39_CHECK_VERIFY[]= {
            0, 1
    };
    public static final int SF_SET_CODE11_CHECK_VERIFY[]= {
            0, 1, 2
    };
    public static final int SF_SET_INTERLEAVED25_CHECK_VERIFY[]= {
            0, 1, 2
    };
    public static final int SF_SET_MSI_CHECK_VERIFY[]= {
            0, 1
    };
    public static final int SF_SET_MSI_CHECK_ALGORITHM[]= {
            0, 1
    };
    public static final int SF_SET_MATRIX25_CHECK_VERIFY[]= {
            0, 1
    };

    public static final int SF_SET_AUSTRALIA_POST_FORMAT[] = {
            0, 1, 2, 3
    };
    public static final int SF_SWITCH_COMPOSITE_EMULATION_MODE = 427;
    /**
     * The only SF_SET_ table not starting at 0: it runs 1 to 4, so each value is one above its
     * index, e.g. index 0 holds 1.
     */
    public static final int SF_SET_GS1_DATABAR_LIMITED_SECURITY[] = {
            1, 2, 3, 4
    };
    public static final int SF_SET_COMPOSITE_MODE[] = {
            0, 1, 2
    };
    public static final int SF_OTHER_AUSTRALIA_POST_FORMAT = 718;
    public static final int SF_OTHER_GS1_DATABAR_LIMITED_SECURITY = 728;
    public static final int SF_OTHER_MSI_CHECK_ALGORITHM = 51;
    public static final int SF_CONVRT_GS1_DATABAR_UPC_EAN = 397;
    public static final int SF_OTHER_COMPOSITE_MODE = 344;


    /**
     * Written in hex unlike its neighbours: 0x37 is 55, one above SF_SWITCH_CODABAR_CLSI_EDITING
     * at 54, so the two keys stay distinct.
     */
    public static final int SF_SWITCH_CODABAR_NOTIS_EDITING = 0x37;
    public static final int SF_SET_DATA_MATRIX_DECODE_MIRROR_IMGS[] = {
            0, 1, 2
    };
    /**
     * 1937 falls in the same 1900s range as the DOT_CODE keys 1907 and 1908 below.
     */
    public static final int SF_SWITCH_DOT_CODE_PRIORITIZE = 1937;
    public static final int SF_SET_DOT_CODE_INVERSE[] = {
            0, 1, 2
    };
    public static final int SF_SET_DOT_CODE_MIRROR[] = {
            0, 1, 2
    };

    //DataMatrix
    public static final int SF_OTHER_DATA_MATRIX_DECODE_MIRROR_IMGS = 537;

    //DOTCode
    public static final int SF_OTHER_DOT_CODE_INVERSE = 1907;
    public static final int SF_OTHER_DOT_CODE_MIRROR = 1908;

    //Interleaved25
    public static final int SF_OTHER_INTERLEAVED25_SECURITY = 1121;
    /**
     * Four entries, 0 to 3, paired with SF_OTHER_INTERLEAVED25_SECURITY, a key separate from
     * SF_CHECK_INTERLEAVED25 and SF_OTHER_INTERLEAVED25_CHECK_VERIFY.
     */
    public static final int SF_SET_INTERLEAVED25_SECURITY[] = {
            0, 1, 2, 3
    };

    static {

        // Runs once at class initialization, after the field initializers above, giving
        // SF_RANR_VAL_MATRIX25, namesake of SF_RANR_MATRIX25, the pair 0 and 1.
        SF_RANR_VAL_MATRIX25 = (new int[] {
            0, 1
        });
        // Pair 2 and 20 for the SF_RANR_ISBT128 namesake; unlike the SF_SET_ tables, these two
        // values are not consecutive.
        SF_RANR_VAL_ISBT128 = (new int[] {
            2, 20
        });
    }
}
