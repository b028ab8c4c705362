/*
 * Integer codes used with the scanner: BCRDR_MSG values are bit flags meant to be ORed into a
 * message mask and tested with AND, while SDL_EVENT values are small event numbers compared by
 * equality.
 */
package com.ixletra.lib4710;

/**
 * 扫描头消息掩码与SDL事件常量。
 */
public class Constants {

    /**
     * Values 0x0001 through 0x0400 each occupy one distinct bit, so any of them can be combined
     * without overlap.
     */
    public static final int BCRDR_MSG_ERROR               = 0x0001;
    public static final int BCRDR_MSG_SHUTTER             = 0x0002;
    public static final int BCRDR_MSG_FOCUS               = 0x0004;
    public static final int BCRDR_MSG_ZOOM                = 0x0008;
    public static final int BCRDR_MSG_PREVIEW_FRAME       = 0x0010;
    public static final int BCRDR_MSG_VIDEO_FRAME         = 0x0020;
    public static final int BCRDR_MSG_POSTVIEW_FRAME      = 0x0040;
    public static final int BCRDR_MSG_RAW_IMAGE           = 0x0080;
    public static final int BCRDR_MSG_COMPRESSED_IMAGE    = 0x0100;     // compressed image
    public static final int BCRDR_MSG_LAST_DEC_IMAGE      = 0x0200;
    public static final int BCRDR_MSG_DEC_COUNT           = 0x0400;
    /**
     * These three are consecutive values rather than single bits; 0x0101 sets both the
     * COMPRESSED_IMAGE bit and the ERROR bit, so they must be matched by equality, not by mask.
     */
    public static final int BCRDR_MSG_COMPRESSED_IMAGE_START   = 0x0101; // phased compressed image
    public static final int BCRDR_MSG_COMPRESSED_IMAGE_DATA   = 0x0102;
    public static final int BCRDR_MSG_COMPRESSED_IMAGE_END     = 0x0103;
    /**
     * All three phase codes equal VIDEO_FRAME (0x0020), so a received value cannot tell the phases
     * apart.
     */
    public static final int BCRDR_MSG_VIDEO_FRAME_START   = 0x0020;
    public static final int BCRDR_MSG_VIDEO_FRAME_DATA    = 0x0020;
    public static final int BCRDR_MSG_VIDEO_FRAME_END     = 0x0020;
    public static final int BCRDR_MSG_DECODE_COMPLETE     = 0x010000;   // decode operation completed
    public static final int BCRDR_MSG_DECODE_TIMEOUT      = 0x020000;
    public static final int BCRDR_MSG_DECODE_CANCELED     = 0x040000;
    public static final int BCRDR_MSG_DECODE_ERROR        = 0x080000;
    public static final int BCRDR_MSG_DECODE_EVENT        = 0x100000;   // async op completed
    public static final int BCRDR_MSG_FRAME_ERROR         = 0x200000;   // frame error
    public static final int BCRDR_MSG_LICENSE_EVENT       = 0x400000;   // license event
    /**
     * 0x500000 equals DECODE_EVENT | LICENSE_EVENT (0x100000 | 0x400000), so a mask test for
     * either of those bits also matches it.
     */
    public static final int BCRDR_MSG_ACK                 = 0x500000;
    /**
     * 0x7F03FF sets bits 0x0001–0x0200 and 0x010000–0x400000; DEC_COUNT (0x0400) lies outside it.
     */
    public static final int BCRDR_MSG_ALL_MSGS            = 0x7F03FF;

    public static final int SDL_EVENT_MOTION_DETECTED     = 0x0006;     ///< Scanner motion status changed
    public static final int SDL_EVENT_SCANNER_RESET       = 0x0007;     ///< Scanner reset
    public static final int SDL_EVENT_POWER_LEVEL_CHANGE  = 0x0008;     ///< Power level has changed
    public static final int SDL_EVENT_DECODE_TIMEOUT      = 0x0009;     ///< Timeout expired without a complete barcode read
    public static final int SDL_EVENT_NONE                            = 0x000;
    public static final int SDL_EVENT_INTERNAL_ERROR      = 0x0003;     ///< An internal error occurred
    public static final int SDL_EVENT_FATAL_ERROR         = 0x0004;     ///< A fatal internal error occurred
    public static final int SDL_EVENT_SCAN_MODE_CHANGED               = 5;      ///< Scan mode changed
}
