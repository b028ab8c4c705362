/*
 * Holds the app's scanner settings as top-level properties and moves them between three sources:
 * stored preferences read by loadConfigs, a vendor XML file read by loadXMLConfigs, and the
 * ConfigKey defaults applied by resetConfigs. Each property is bound to one ConfigKey through a
 * typed delegate, so code elsewhere reads and assigns plain variables. charReplace instead
 * persists itself on every assignment and reports each change to one optional listener.
 * resetConfigs calls loadXMLConfigs first, so defaults win only for the properties it sets
 * afterwards.
 */
package com.ixletra.scan4710.configs

import android.util.Xml
import com.github.ralteto.baseui.L
import com.ixletra.scan4710.bean.ScanButton
import com.ixletra.scan4710.common.CharReplaceChange
import com.ixletra.scan4710.utils.SPUtils
import java.io.File
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import org.xmlpull.v1.XmlPullParser

const val MIN_SCAN_INTERVAL = 100L // 最小扫码间隔

// 自写协议配置
const val SY_SUFFIX = "[/SYMBOLOGY_CONF]"
/**
 * Opening and closing markers come in pairs, and each closing marker differs from its opening one
 * only by the slash.
 */
const val SY_PREFIX = "[SYMBOLOGY_CONF]"
const val SC_SUFFIX = "[/SCAN_CONF]"
const val SC_PREFIX = "[SCAN_CONF]"

/**
 * The type of deviceName comes from its StringConfig delegate; for the other properties, the
 * delegate type must match the declared type.
 */
var deviceName by StringConfig(ConfigKey.DEVICE_NAME)
var scanEnabled: Boolean by BoolConfig(ConfigKey.SCAN_ENABLED)
var soundEnabled: Boolean by BoolConfig(ConfigKey.SOUND_ENABLED)
var vibrateEnable: Boolean by BoolConfig(ConfigKey.VIBRATE_ENABLED)
var clipboardEnable: Boolean by BoolConfig(ConfigKey.CLIPBOARD_ENABLED)
var hidEnabled: Boolean by BoolConfig(ConfigKey.HID_ENABLED)
var widgetEnabled: Boolean by BoolConfig(ConfigKey.WIDGET_ENABLED)
var enterChoose: Boolean by BoolConfig(ConfigKey.ENTER_CHOOSE) // 回车分隔
var tabChoose: String by StringConfig(ConfigKey.TAB_CHOOSE)
var screenDirection: String by StringConfig(ConfigKey.SCREEN_DIRECTION)
var scanMode: String by StringConfig(ConfigKey.SCAN_MODE)
var readerId: Int by IntConfig(ConfigKey.READER_ID)
var prefix: String by StringConfig(ConfigKey.PREFIX)
var suffix: String by StringConfig(ConfigKey.SUFFIX)
var positionMode: Boolean by BoolConfig(ConfigKey.POSITION_MODE) // 是否截取模式
var deletePrefix: Int by IntConfig(ConfigKey.DELETE_PREFIX)
var deleteSuffix: Int by IntConfig(ConfigKey.DELETE_SUFFIX)
var characterMode: Boolean by BoolConfig(ConfigKey.CHARACTER_MODE) // 字符也删除模式
var deletePrefix_char: String by StringConfig(ConfigKey.DELETE_PREFIX_CHAR)
var deleteSuffix_char: String by StringConfig(ConfigKey.DELETE_SUFFIX_CHAR)
var btHandleEnabled: Boolean by BoolConfig(ConfigKey.BT_HANDLE_ENABLED)
var floatBtnEnabled by BoolConfig(ConfigKey.FLOAT_BTN_ENABLED)
var filterSpace by BoolConfig(ConfigKey.DELETE_WRITE_SPACE) // 丢掉空格
var floatBtnSize by IntConfig(ConfigKey.FLOAT_BTN_SIZE)
var soundTone by IntConfig(ConfigKey.SOUND_TONE)
var scanEncoding by StringConfig(ConfigKey.SCAN_ENCODING)
var dataAction by StringConfig(ConfigKey.DATA_ACTION)
var dataExtra by StringConfig(ConfigKey.DATA_EXTRA)
var scanInterval by LongConfig(ConfigKey.SCAN_INTERVAL)
var clearResults by BoolConfig(ConfigKey.CLEAR_RESULTS)
var blockVolumeKeys by BoolConfig(ConfigKey.BLOCK_VOLUME_KEYS)

/**
 * Nullable: null stands for no button list. loadConfigs decodes it from stored JSON, and
 * loadXMLConfigs replaces it with the buttons parsed from the vendor file.
 */
var scanButtons: List<ScanButton>? by ListConfig<ScanButton>(ConfigKey.SCAN_BUTTONS)
// 字符替换配置
var charReplace: String by object : ObservableProperty<String>("") {
    // Every assignment notifies the listener, even when the value is unchanged. Nothing is
    // notified while charReplaceListener is null.
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        charReplaceListener?.change(newValue)
        // Runs after the listener call, so the listener sees the new value before it is stored.
        // loadConfigs therefore writes back the very value it just read.
        updateConfig(ConfigKey.CHAR_REPLACE.kName, newValue)
    }
}

/**
 * Single slot: assigning a new listener replaces the previous one.
 */
var charReplaceListener: CharReplaceChange? = null

/**
 * Returns whatever SPUtils.put returns for the key and value.
 */
fun updateConfig(key: String, value: Any) = SPUtils.put(key, value)

/**
 * Does nothing when the vendor file is absent. Otherwise it walks the pull events once, applying
 * each property tag at once and collecting button tags into a local list that is published only
 * when the deviceCofing tag closes.
 */
fun loadXMLConfigs() {
    val xmlPath = "/vendor/etc/scanner_config.xml"
    val xmlFile = File(xmlPath)
    if (xmlFile.exists()) {
        // Read whole, so the file is closed again even when parsing throws
        val inputStream = xmlFile.readBytes().inputStream()
        val parser = Xml.newPullParser()
        parser.setInput(inputStream, "UTF-8")
        // The loop handles the current event first; the parser advances only at the bottom of the
        // loop.
        var eventType = parser.eventType
        val scanButtons = arrayListOf<ScanButton>()
        var addButton: ScanButton? = null
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // name is null for text events, and the null-safe equals then returns false, so such
            // events match no branch.
            val tag = parser.name
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    if (tag.equals("property", ignoreCase = true)) {
                        // Attributes are read by position, not by name, so a property tag needs
                        // its key first and its value second.
                        val key = parser.getAttributeValue(0)
                        val value = parser.getAttributeValue(1)
                        if (key != null) {
                            // Unknown keys change nothing but are still logged below. A ReaderID
                            // value that is not a number makes toInt throw, which ends the whole
                            // load.
                            when (key) {
                                "scanVoice" -> soundEnabled = value.toBoolean()

                                "scanVibrate" -> vibrateEnable = value.toBoolean()

                                "ScreenDirection" -> screenDirection = value

                                "btHandleEnabled" -> btHandleEnabled = value.toBoolean()

                                "TabChoose" -> tabChoose = value

                                "ReaderID" -> readerId = value.toInt()

                                "HIDChoose" -> {
                                    hidEnabled = value.toBoolean()
                                    // HID and widget output exclude each other, and the later tag
                                    // that enables one wins. For example, HIDChoose true and then
                                    // WidgetChoose true leave widget true and HID false. A false
                                    // value never changes the other flag.
                                    if (hidEnabled) widgetEnabled = false
                                }

                                "ClipBoardChoose" -> clipboardEnable = value.toBoolean()

                                "model" -> deviceName = value

                                "ScanModel" -> scanMode = value

                                "WidgetChoose" -> {
                                    widgetEnabled = value.toBoolean()
                                    if (widgetEnabled) hidEnabled = false
                                }

                                "EnterChoose" -> enterChoose = value.toBoolean()

                            }
                        }

                        L.i("key:$key, value:$value")
                    }
                    // A button tag starts a new button named by its first attribute; any button
                    // still open is dropped.
                    if (tag.equals("button", ignoreCase = true)) {
                        addButton = ScanButton()
                        addButton.btnName = parser.getAttributeValue(0)
                        L.i("BUTTON:${addButton.btnName}")
                    } else if (addButton != null) {
                        if (tag.equals("openBroadcast", ignoreCase = true)) {
                            addButton.startAction = parser.nextText()
                            L.i("BUTTON:${addButton.btnName}->start:${addButton.startAction}")
                        }
                        if (tag.equals("closeBroadcast", ignoreCase = true)) {
                            addButton.stopAction = parser.nextText()
                            L.i("BUTTON:${addButton.btnName}->stop:${addButton.stopAction}")
                        }
                        if (tag.equals("value", ignoreCase = true)) {
                            // toBoolean ignores case, so " TRUE " becomes true after trimming,
                            // while "yes" or an empty value becomes false.
                            addButton.enabled = parser.nextText().trim().toBoolean()
                            L.i("BUTTON:${addButton.btnName}->value:${addButton.enabled}")
                        }
                    }
                }

                XmlPullParser.END_TAG -> {
                    // Clearing addButton after adding it stops later child tags from reaching a
                    // finished button.
                    if (tag.equals("button", ignoreCase = true) && addButton != null) {
                        L.i("addButton:${addButton.btnName}")
                        scanButtons.add(addButton)
                        L.i("buttonCount:${scanButtons.size}")
                        addButton = null
                    }
                    // The local list shadows the top-level property, hence the qualified name. If
                    // no deviceCofing end tag appears, the previous scanButtons stays in place.
                    if (tag.equals("deviceCofing", ignoreCase = true)) {
                        com.ixletra.scan4710.configs.scanButtons = scanButtons
                    }
                }
            }
            eventType = parser.next()
        }
        L.i("scanButtons.size:${com.ixletra.scan4710.configs.scanButtons?.size}")
    }
}

/**
 * The properties set from XML keep the values just loaded because no default is applied to them
 * here, except btHandleEnabled, whose default overrides the XML value. readerId is read again
 * through loadConfig rather than reset.
 */
fun resetConfigs() {
    loadXMLConfigs()
    // Each cast needs defVal to have the property's type; otherwise it throws ClassCastException.
    scanEnabled = ConfigKey.SCAN_ENABLED.defVal as Boolean
    readerId = loadConfig(ConfigKey.READER_ID) as Int
    prefix = ConfigKey.PREFIX.defVal as String
    suffix = ConfigKey.SUFFIX.defVal as String
    positionMode = ConfigKey.POSITION_MODE.defVal as Boolean
    deletePrefix = ConfigKey.DELETE_PREFIX.defVal as Int
    deleteSuffix = ConfigKey.DELETE_SUFFIX.defVal as Int
    characterMode = ConfigKey.CHARACTER_MODE.defVal as Boolean
    deletePrefix_char = ConfigKey.DELETE_PREFIX_CHAR.defVal as String
    deleteSuffix_char = ConfigKey.DELETE_SUFFIX_CHAR.defVal as String
    filterSpace = ConfigKey.DELETE_WRITE_SPACE.defVal as Boolean
    btHandleEnabled = ConfigKey.BT_HANDLE_ENABLED.defVal as Boolean
    floatBtnSize = ConfigKey.FLOAT_BTN_SIZE.defVal as Int
    floatBtnEnabled = ConfigKey.FLOAT_BTN_ENABLED.defVal as Boolean
    soundTone = ConfigKey.SOUND_TONE.defVal as Int
    // This assignment also notifies charReplaceListener and stores the default.
    charReplace = ConfigKey.CHAR_REPLACE.defVal as String
    scanEncoding = ConfigKey.SCAN_ENCODING.defVal as String
    dataAction = ConfigKey.DATA_ACTION.defVal as String
    dataExtra = ConfigKey.DATA_EXTRA.defVal as String
    scanInterval = ConfigKey.SCAN_INTERVAL.defVal as Long
    clearResults = ConfigKey.CLEAR_RESULTS.defVal as Boolean
    blockVolumeKeys = ConfigKey.BLOCK_VOLUME_KEYS.defVal as Boolean
}

/**
 * Reads each property through loadConfig and casts the result back to the property's type.
 * scanButtons is decoded from a stored JSON string.
 */
fun loadConfigs() {
    deviceName = loadConfig(ConfigKey.DEVICE_NAME) as String
    scanEnabled = loadConfig(ConfigKey.SCAN_ENABLED) as Boolean
    soundEnabled = loadConfig(ConfigKey.SOUND_ENABLED) as Boolean
    vibrateEnable = loadConfig(ConfigKey.VIBRATE_ENABLED) as Boolean
    clipboardEnable = loadConfig(ConfigKey.CLIPBOARD_ENABLED) as Boolean
    hidEnabled = loadConfig(ConfigKey.HID_ENABLED) as Boolean
    widgetEnabled = loadConfig(ConfigKey.WIDGET_ENABLED) as Boolean
    enterChoose = loadConfig(ConfigKey.ENTER_CHOOSE) as Boolean
    tabChoose = loadConfig(ConfigKey.TAB_CHOOSE) as String
    screenDirection = loadConfig(ConfigKey.SCREEN_DIRECTION) as String
    scanMode = loadConfig(ConfigKey.SCAN_MODE) as String

    readerId = loadConfig(ConfigKey.READER_ID) as Int
    prefix = loadConfig(ConfigKey.PREFIX) as String
    suffix = loadConfig(ConfigKey.SUFFIX) as String
    positionMode = loadConfig(ConfigKey.POSITION_MODE) as Boolean
    deletePrefix = loadConfig(ConfigKey.DELETE_PREFIX) as Int
    deleteSuffix = loadConfig(ConfigKey.DELETE_SUFFIX) as Int
    characterMode = loadConfig(ConfigKey.CHARACTER_MODE) as Boolean
    deletePrefix_char = loadConfig(ConfigKey.DELETE_PREFIX_CHAR) as String
    deleteSuffix_char = loadConfig(ConfigKey.DELETE_SUFFIX_CHAR) as String
    btHandleEnabled = loadConfig(ConfigKey.BT_HANDLE_ENABLED) as Boolean
    filterSpace = loadConfig(ConfigKey.DELETE_WRITE_SPACE) as Boolean
    floatBtnEnabled = loadConfig(ConfigKey.FLOAT_BTN_ENABLED) as Boolean
    floatBtnSize = loadConfig(ConfigKey.FLOAT_BTN_SIZE) as Int
    soundTone = loadConfig(ConfigKey.SOUND_TONE) as Int
    charReplace = loadConfig(ConfigKey.CHAR_REPLACE) as String
    scanEncoding = loadConfig(ConfigKey.SCAN_ENCODING) as String
    dataAction = loadConfig(ConfigKey.DATA_ACTION) as String
    dataExtra = loadConfig(ConfigKey.DATA_EXTRA) as String
    scanInterval = loadConfig(ConfigKey.SCAN_INTERVAL) as Long
    clearResults = loadConfig(ConfigKey.CLEAR_RESULTS) as Boolean

    // SCAN_BUTTONS must have a String default, because loadConfig casts any default that is not a
    // number or Boolean to String.
    scanButtons = ScanButton.fromJson(loadConfig(ConfigKey.SCAN_BUTTONS) as String)
    blockVolumeKeys = loadConfig(ConfigKey.BLOCK_VOLUME_KEYS) as Boolean
}

/**
 * The runtime type of defVal chooses the branch and so the typed SPUtils read. For example, a Long
 * default for SCAN_INTERVAL takes the Long branch. The result's static type is the branches'
 * common supertype, so callers cast it. A default of any type other than Boolean, Int, Long, Float
 * or String makes the final cast throw.
 */
fun loadConfig(ck: ConfigKey) = when (ck.defVal) {
    is Boolean -> {
        SPUtils.get(ck.kName, ck.defVal)
    }

    is Int -> SPUtils.get(ck.kName, ck.defVal)

    is Long -> SPUtils.get(ck.kName, ck.defVal)

    is Float -> SPUtils.get(ck.kName, ck.defVal)

    else -> SPUtils.get(ck.kName, ck.defVal as String)
}

fun isQcomDevice(): Boolean {
    // Matches an upper- or lower-case Q anywhere in the name. For example, "X7q" gives true, and
    // an empty name gives false.
    return deviceName.contains("Q") || deviceName.contains("q")
}
