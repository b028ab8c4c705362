/*
 * Maps barcode symbology names to int ids, grouped by the comments into one-dimensional,
 * two-dimensional, composite and postal codes. No two ids are equal, but only 0 through 15 form a
 * run, so the ids cannot index a dense array. DecodeCallback.onComplete takes an int symbolid of
 * the same type.
 */
package com.ixletra.common;

public class SymbologyID {
    //One Dimensional
    public static final int SYM_CODE39 = 0;
    public static final int SYM_UPCA = 1;
    public static final int SYM_UPCE = 2;
    public static final int SYM_EAN13 = 3;
    public static final int SYM_EAN8 = 4;
    public static final int SYM_DISCRETE25 = 5;
    public static final int SYM_INTERLEAVED25 = 6;
    public static final int SYM_CODABAR = 7;
    public static final int SYM_CODE128 = 8;
    public static final int SYM_CODE93 = 9;
    public static final int SYM_CODE11 = 10;
    public static final int SYM_MSI = 11;
    public static final int SYM_UPCE1 = 12;
    public static final int SYM_TRIOPTIC_CODE39 = 13;
    public static final int SYM_GS1128 = 14;
    public static final int SYM_GS1_DATABAR14 = 338;
    public static final int SYM_GS1_DATABAR_LIMITED = 339;
    public static final int SYM_GS1_DATABAR_EXPANDED = 340;
    public static final int SYM_MATRIX25 = 618;
    /**
     * Sits in the one-dimensional group, though 84 breaks that group's 0 to 14 run.
     */
    public static final int SYM_ISBT128 = 84;
    public static final int SYM_KOREAN35 = 581;

    //Two Dimensional
    public static final int SYM_PDF417 = 15;
    /**
     * Unlike SYM_PDF417 at 15, which extends the one-dimensional run, the remaining
     * two-dimensional ids range from 227 to 1906.
     */
    public static final int SYM_MICROPDF417 = 227;
    public static final int SYM_DATA_MATRIX = 292;
    public static final int SYM_DOT_CODE = 1906;
    public static final int SYM_QR_CODE = 293;
    public static final int SYM_MICROQR = 573;
    public static final int SYM_AZTEC = 574;
    public static final int SYM_MAXICODE = 294;
    public static final int SYM_HANXIN = 1167;

    //Composite
    public static final int SYM_COMPOSITE_CCC = 341;
    public static final int SYM_COMPOSITE_CCAB = 342;
    public static final int SYM_COMPOSITE_TLC39 = 371;
    //Postal
    public static final int SYM_US_POSTNET = 89;
    public static final int SYM_US_PLANET = 90;
    public static final int SYM_UK_POSTAL = 91;
    public static final int SYM_JAPAN_POSTAL = 290;
    public static final int SYM_AUSTRALIA_POSTAL = 291;
    public static final int SYM_NETHERLANDS_KIX = 326;
    public static final int SYM_USPS_4CB = 592;
    public static final int SYM_UPU_FICS_POSTAL = 611;
    /**
     * 2000 exceeds every other id here, the largest being 1906, so it cannot clash with a single
     * symbology.
     */
    public static final int SYM_ALL = 2000;

    /**
     * Declared after SYM_ALL, outside the four commented groups.
     */
    public static final int SYM_CHINESE25 = 408;
}
