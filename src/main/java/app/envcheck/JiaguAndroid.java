/*
 * Defines an immutable protobuf message of 42 fields numbered 1 to 42, 36 of them int32 and 6
 * strings, together with its Builder. Parsing goes through the stream constructor, which reads
 * tags until the input ends and keeps unknown ones. Building goes through Builder.buildPartial,
 * which copies every field into a new message. String fields are held as an Object that is either
 * a String or a ByteString and is converted to the other form on demand, with the result cached.
 * JiaguAndroidProto supplies the descriptor and the reflection table, while DEFAULT_INSTANCE,
 * PARSER and toBuilder tie message and Builder together.
 */
package app.envcheck;

import com.yoka.protobuf.ByteString;
import com.yoka.protobuf.CodedInputStream;
import com.yoka.protobuf.Descriptors;
import com.yoka.protobuf.ExtensionRegistryLite;
import com.yoka.protobuf.GeneratedMessageV3;
import com.yoka.protobuf.InvalidProtocolBufferException;
import com.yoka.protobuf.Parser;
import com.yoka.protobuf.UnknownFieldSet;

/**
 * Protobuf type {@code JiaguAndroid}: the environment-check report whose descriptor and field
 * accessor table {@link JiaguAndroidProto} holds.
 */
public final class JiaguAndroid extends GeneratedMessageV3 {
  /**
   * Gives the Serializable base class an explicit version id.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Only buildPartial calls this, and it copies the builder's field values into the new instance
   * after this returns.
   */
  private JiaguAndroid(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Gives the six string fields the empty string, which proto3 treats as unset; the int fields
   * start at 0 by Java default. DEFAULT_INSTANCE is made with this constructor, and parsing calls
   * it first.
   */
  private JiaguAndroid() {
    androidIsFrida_ = "";
    androidIsDebugger_ = "";
    logId_ = "";
    androidUsbStatus_ = "";
    androidIsDebugable_ = "";
    androidExternalUsbDevice_ = "";
  }

  /**
   * Parses one message from the stream, field by field, into a fresh instance. Fields that are
   * absent keep the defaults from this(), and a field that appears twice keeps its last value
   * because each case overwrites. Tags that match no case are collected into unknownFields.
   */
  JiaguAndroid(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // The registry must be non-null even though no case reads extensions, because every unknown
    // tag passes it to parseUnknownField.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      // Reads one tag per pass. The loop ends on tag 0, which readTag returns at end of input, or
      // when parseUnknownField returns false for an end-group tag.
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 8 is field 1 << 3 with wire type 0 (varint); each int32 field n below therefore
          // arrives as tag 8n.
          case 8: {
            androidIsRoot_ = input.readInt32();
            break;
          }
          // Field 2 arrives as tag 16, which is 2 << 3 with wire type 0.
          case 16: {
            androidIsEmulator_ = input.readInt32();
            break;
          }
          // Field 3 arrives as tag 24; readInt32 decodes the varint and keeps its low 32 bits, so
          // a negative value sent as ten bytes reads back unchanged.
          case 24: {
            androidIsWifiProxy_ = input.readInt32();
            break;
          }
          // Field 4 arrives as tag 32, which is 4 << 3.
          case 32: {
            androidIsXposed_ = input.readInt32();
            break;
          }
          // Tag 42 is 5 << 3 = 40 plus wire type 2, length-delimited. readStringRequireUtf8 throws
          // InvalidProtocolBufferException on invalid UTF-8, so after parsing this field always
          // holds a String.
          case 42: {
            androidIsFrida_ = input.readStringRequireUtf8();
            break;
          }
          // Field 6 arrives as tag 48, which is 6 << 3.
          case 48: {
            androidIsMobileAnjian_ = input.readInt32();
            break;
          }
          // Field 7 arrives as tag 56, which is 7 << 3.
          case 56: {
            androidIsGameguardian_ = input.readInt32();
            break;
          }
          // Tag 66 is 8 << 3 | 2, the second string field, read the same way as field 5.
          case 66: {
            androidIsDebugger_ = input.readStringRequireUtf8();
            break;
          }
          // Tag 74 is 9 << 3 | 2, the log id, which ExampleEnvCheck sets to a text value.
          case 74: {
            logId_ = input.readStringRequireUtf8();
            break;
          }
          // Field 10 arrives as tag 80.
          case 80: {
            androidIsEsrootFile_ = input.readInt32();
            break;
          }
          // Field 11 arrives as tag 88.
          case 88: {
            androidIsMtrootFile_ = input.readInt32();
            break;
          }
          // Field 12 arrives as tag 96.
          case 96: {
            androidIsVirtualApp_ = input.readInt32();
            break;
          }
          // Field 13 arrives as tag 104.
          case 104: {
            androidIsRedfinger_ = input.readInt32();
            break;
          }
          // Field 14 arrives as tag 112, which is 14 << 3.
          case 112: {
            androidIsNetdiagno_ = input.readInt32();
            break;
          }
          // Tag 122 is 15 << 3 | 2. It is the last tag in this message that fits in one varint
          // byte, since only values up to 127 do.
          case 122: {
            androidUsbStatus_ = input.readStringRequireUtf8();
            break;
          }
          // Tag 128 is 16 << 3 and takes two varint bytes on the wire. readTag returns the decoded
          // number, so the case label is still the plain value.
          case 128: {
            androidIsBootloaderStatus_ = input.readInt32();
            break;
          }
          // Field 17 arrives as tag 136, which is 17 << 3.
          case 136: {
            androidIsUsbDebug_ = input.readInt32();
            break;
          }
          // Field 18 arrives as tag 144.
          case 144: {
            androidIsDeveloper_ = input.readInt32();
            break;
          }
          // Field 19 arrives as tag 152.
          case 152: {
            androidIsAnjian_ = input.readInt32();
            break;
          }
          // Tag 162 is 20 << 3 | 2, a string field read with the same UTF-8 check.
          case 162: {
            androidIsDebugable_ = input.readStringRequireUtf8();
            break;
          }
          // Field 21 arrives as tag 168.
          case 168: {
            androidIsOldDevice_ = input.readInt32();
            break;
          }
          // Field 22 arrives as tag 176.
          case 176: {
            androidNoBattry_ = input.readInt32();
            break;
          }
          // Field 23 arrives as tag 184.
          case 184: {
            androidNoScreen_ = input.readInt32();
            break;
          }
          // Field 24 arrives as tag 192.
          case 192: {
            androidIsMotherBrand_ = input.readInt32();
            break;
          }
          // Field 25 arrives as tag 200.
          case 200: {
            androidNoAccelerometerSensor_ = input.readInt32();
            break;
          }
          // Field 26 arrives as tag 208.
          case 208: {
            androidNoGyroscopeSensor_ = input.readInt32();
            break;
          }
          // Field 27 arrives as tag 216.
          case 216: {
            androidNoLightSensor_ = input.readInt32();
            break;
          }
          // Field 28 arrives as tag 224.
          case 224: {
            androidHasAutojs_ = input.readInt32();
            break;
          }
          // Field 29 arrives as tag 232.
          case 232: {
            androidHasRepetitouch_ = input.readInt32();
            break;
          }
          // Field 30 arrives as tag 240.
          case 240: {
            androidHasNiaoren_ = input.readInt32();
            break;
          }
          // Field 31 arrives as tag 248.
          case 248: {
            androidHasTouchsprite_ = input.readInt32();
            break;
          }
          // Field 32 arrives as tag 256, which is 32 << 3.
          case 256: {
            androidHasAutosprite_ = input.readInt32();
            break;
          }
          // Field 33 arrives as tag 264.
          case 264: {
            androidTiantianEmulate_ = input.readInt32();
            break;
          }
          // Field 34 arrives as tag 272.
          case 272: {
            androidLandieEmulate_ = input.readInt32();
            break;
          }
          // Field 35 arrives as tag 280.
          case 280: {
            androidYeshenEmulate_ = input.readInt32();
            break;
          }
          // Field 36 arrives as tag 288.
          case 288: {
            androidLeidianEmulate_ = input.readInt32();
            break;
          }
          // Field 37 arrives as tag 296.
          case 296: {
            androidXiaoyaoEmulate_ = input.readInt32();
            break;
          }
          // Field 38 arrives as tag 304, the field ExampleEnvCheck sets to 1.
          case 304: {
            androidMumuEmulate_ = input.readInt32();
            break;
          }
          // Field 39 arrives as tag 312.
          case 312: {
            androidDundiEmulate_ = input.readInt32();
            break;
          }
          // Tag 322 is 40 << 3 | 2, the last string field.
          case 322: {
            androidExternalUsbDevice_ = input.readStringRequireUtf8();
            break;
          }
          // Field 41 arrives as tag 328.
          case 328: {
            androidIsLineageos_ = input.readInt32();
            break;
          }
          // Field 42 arrives as tag 336, the highest field number handled here; any higher number
          // goes to the default branch.
          case 336: {
            androidFactoryResetOneDay_ = input.readInt32();
            break;
          }
          // Any other tag lands here, including a known field number sent with a different wire
          // type, since that gives a different tag. Such data is kept as an unknown field instead
          // of being dropped.
          default: {
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message is attached to the exception, so a caller can see what was read
      // before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Other I/O errors are wrapped the same way, so callers only ever see
      // InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // This sits in finally so the unknown fields collected so far are kept even when parsing
      // fails partway.
      this.unknownFields = unknownFields.build();
    }
  }

  public static final Descriptors.Descriptor getDescriptor() {
    // The descriptor lives in JiaguAndroidProto and is shared by the message and the Builder;
    // ExampleEnvCheck iterates its fields.
    return JiaguAndroidProto.descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the table to this class and Builder on first use,
    // which enables reflective calls such as getField in ExampleEnvCheck.
    return JiaguAndroidProto.fieldAccessorTable
        .ensureFieldAccessorsInitialized(JiaguAndroid.class, Builder.class);
  }

  /**
   * The parser does not read these constants, because the case labels above are literal tags, so
   * renumbering a field means changing both places.
   */
  public static final int ANDROID_IS_ROOT_FIELD_NUMBER = 1;
  /**
   * Set only by the stream constructor or buildPartial. It is 0 both when the field was sent as 0
   * and when it was absent, since proto3 does not tell these apart.
   */
  private int androidIsRoot_;

  /**
   * <code>int32 android_is_root = 1;</code>
   */
  public int getAndroidIsRoot() {
    return androidIsRoot_;
  }

  /**
   * ExampleEnvCheck sets this field to 0, which is indistinguishable from leaving it unset.
   */
  public static final int ANDROID_IS_EMULATOR_FIELD_NUMBER = 2;
  private int androidIsEmulator_;

  /**
   * <code>int32 android_is_emulator = 2;</code>
   */
  public int getAndroidIsEmulator() {
    return androidIsEmulator_;
  }

  public static final int ANDROID_IS_WIFI_PROXY_FIELD_NUMBER = 3;
  private int androidIsWifiProxy_;

  /**
   * <code>int32 android_is_wifi_proxy = 3;</code>
   */
  public int getAndroidIsWifiProxy() {
    return androidIsWifiProxy_;
  }

  public static final int ANDROID_IS_XPOSED_FIELD_NUMBER = 4;
  private int androidIsXposed_;

  /**
   * <code>int32 android_is_xposed = 4;</code>
   */
  public int getAndroidIsXposed() {
    return androidIsXposed_;
  }

  public static final int ANDROID_IS_FRIDA_FIELD_NUMBER = 5;
  /**
   * Holds either a String or a ByteString. It is volatile so that a value cached by one getter is
   * seen fully formed by other threads.
   */
  private volatile Object androidIsFrida_ = "";

  /**
   * <code>string android_is_frida = 5;</code>
   */
  public String getAndroidIsFrida() {
    Object ref = androidIsFrida_;
    // A String is returned as it is; this is the only path after parsing.
    if (ref instanceof String) {
      return (String) ref;
    }
    // A ByteString is only here after getAndroidIsFridaBytes has run. It is decoded once and the
    // String is cached in its place.
    String s = ((ByteString) ref).toStringUtf8();
    androidIsFrida_ = s;
    return s;
  }

  /**
   * The reverse of the getter: a String is encoded to UTF-8 once and the ByteString replaces it.
   * The field therefore holds whichever form was asked for last, and alternating calls convert
   * each time.
   */
  public ByteString getAndroidIsFridaBytes() {
    Object ref = androidIsFrida_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      androidIsFrida_ = b;
      return b;
    }
    return (ByteString) ref;
  }

  public static final int ANDROID_IS_MOBILE_ANJIAN_FIELD_NUMBER = 6;
  private int androidIsMobileAnjian_;

  /**
   * <code>int32 android_is_mobile_anjian = 6;</code>
   */
  public int getAndroidIsMobileAnjian() {
    return androidIsMobileAnjian_;
  }

  public static final int ANDROID_IS_GAMEGUARDIAN_FIELD_NUMBER = 7;
  private int androidIsGameguardian_;

  /**
   * <code>int32 android_is_gameguardian = 7;</code>
   */
  public int getAndroidIsGameguardian() {
    return androidIsGameguardian_;
  }

  public static final int ANDROID_IS_DEBUGGER_FIELD_NUMBER = 8;
  /**
   * Same String-or-ByteString scheme as field 5; the empty string means unset.
   */
  private volatile Object androidIsDebugger_ = "";

  /**
   * <code>string android_is_debugger = 8;</code>
   */
  public String getAndroidIsDebugger() {
    Object ref = androidIsDebugger_;
    if (ref instanceof String) {
      return (String) ref;
    }
    // If two threads decode at once, both store equal Strings, and the volatile write makes either
    // one complete when read.
    String s = ((ByteString) ref).toStringUtf8();
    androidIsDebugger_ = s;
    return s;
  }

  public ByteString getAndroidIsDebuggerBytes() {
    Object ref = androidIsDebugger_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      androidIsDebugger_ = b;
      return b;
    }
    return (ByteString) ref;
  }

  public static final int LOG_ID_FIELD_NUMBER = 9;
  /**
   * Same two-form scheme; the log id is the one string field ExampleEnvCheck fills in.
   */
  private volatile Object logId_ = "";

  /**
   * <code>string log_id = 9;</code>
   */
  public String getLogId() {
    Object ref = logId_;
    if (ref instanceof String) {
      return (String) ref;
    }
    String s = ((ByteString) ref).toStringUtf8();
    logId_ = s;
    return s;
  }

  /**
   * Returns the UTF-8 bytes of the log id, caching them in the field for the next call.
   */
  public ByteString getLogIdBytes() {
    Object ref = logId_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      logId_ = b;
      return b;
    }
    return (ByteString) ref;
  }

  public static final int ANDROID_IS_ESROOT_FILE_FIELD_NUMBER = 10;
  private int androidIsEsrootFile_;

  /**
   * <code>int32 android_is_esroot_file = 10;</code>
   */
  public int getAndroidIsEsrootFile() {
    return androidIsEsrootFile_;
  }

  public static final int ANDROID_IS_MTROOT_FILE_FIELD_NUMBER = 11;
  private int androidIsMtrootFile_;

  /**
   * <code>int32 android_is_mtroot_file = 11;</code>
   */
  public int getAndroidIsMtrootFile() {
    return androidIsMtrootFile_;
  }

  public static final int ANDROID_IS_VIRTUAL_APP_FIELD_NUMBER = 12;
  private int androidIsVirtualApp_;

  /**
   * <code>int32 android_is_virtual_app = 12;</code>
   */
  public int getAndroidIsVirtualApp() {
    return androidIsVirtualApp_;
  }

  public static final int ANDROID_IS_REDFINGER_FIELD_NUMBER = 13;
  private int androidIsRedfinger_;

  /**
   * <code>int32 android_is_redfinger = 13;</code>
   */
  public int getAndroidIsRedfinger() {
    return androidIsRedfinger_;
  }

  public static final int ANDROID_IS_NETDIAGNO_FIELD_NUMBER = 14;
  private int androidIsNetdiagno_;

  /**
   * <code>int32 android_is_netdiagno = 14;</code>
   */
  public int getAndroidIsNetdiagno() {
    return androidIsNetdiagno_;
  }

  public static final int ANDROID_USB_STATUS_FIELD_NUMBER = 15;
  /**
   * ExampleEnvCheck's "charging" reaches this field as a String by way of buildPartial.
   */
  private volatile Object androidUsbStatus_ = "";

  /**
   * <code>string android_usb_status = 15;</code>
   */
  public String getAndroidUsbStatus() {
    Object ref = androidUsbStatus_;
    if (ref instanceof String) {
      return (String) ref;
    }
    String s = ((ByteString) ref).toStringUtf8();
    androidUsbStatus_ = s;
    return s;
  }

  /**
   * After this call the field holds a ByteString, so the next getAndroidUsbStatus decodes it
   * again.
   */
  public ByteString getAndroidUsbStatusBytes() {
    Object ref = androidUsbStatus_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      androidUsbStatus_ = b;
      return b;
    }
    return (ByteString) ref;
  }

  public static final int ANDROID_IS_BOOTLOADER_STATUS_FIELD_NUMBER = 16;
  private int androidIsBootloaderStatus_;

  /**
   * <code>int32 android_is_bootloader_status = 16;</code>
   */
  public int getAndroidIsBootloaderStatus() {
    return androidIsBootloaderStatus_;
  }

  public static final int ANDROID_IS_USB_DEBUG_FIELD_NUMBER = 17;
  private int androidIsUsbDebug_;

  /**
   * <code>int32 android_is_usb_debug = 17;</code>
   */
  public int getAndroidIsUsbDebug() {
    return androidIsUsbDebug_;
  }

  public static final int ANDROID_IS_DEVELOPER_FIELD_NUMBER = 18;
  private int androidIsDeveloper_;

  /**
   * <code>int32 android_is_developer = 18;</code>
   */
  public int getAndroidIsDeveloper() {
    return androidIsDeveloper_;
  }

  public static final int ANDROID_IS_ANJIAN_FIELD_NUMBER = 19;
  private int androidIsAnjian_;

  /**
   * <code>int32 android_is_anjian = 19;</code>
   */
  public int getAndroidIsAnjian() {
    return androidIsAnjian_;
  }

  public static final int ANDROID_IS_DEBUGABLE_FIELD_NUMBER = 20;
  /**
   * Same scheme as the other string fields; the empty default comes from the private constructor.
   */
  private volatile Object androidIsDebugable_ = "";

  /**
   * <code>string android_is_debugable = 20;</code>
   */
  public String getAndroidIsDebugable() {
    Object ref = androidIsDebugable_;
    if (ref instanceof String) {
      return (String) ref;
    }
    String s = ((ByteString) ref).toStringUtf8();
    androidIsDebugable_ = s;
    return s;
  }

  public ByteString getAndroidIsDebugableBytes() {
    Object ref = androidIsDebugable_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      androidIsDebugable_ = b;
      return b;
    }
    return (ByteString) ref;
  }

  public static final int ANDROID_IS_OLD_DEVICE_FIELD_NUMBER = 21;
  private int androidIsOldDevice_;

  /**
   * <code>int32 android_is_old_device = 21;</code>
   */
  public int getAndroidIsOldDevice() {
    return androidIsOldDevice_;
  }

  public static final int ANDROID_NO_BATTRY_FIELD_NUMBER = 22;
  private int androidNoBattry_;

  /**
   * <code>int32 android_no_battry = 22;</code>
   */
  public int getAndroidNoBattry() {
    return androidNoBattry_;
  }

  public static final int ANDROID_NO_SCREEN_FIELD_NUMBER = 23;
  private int androidNoScreen_;

  /**
   * <code>int32 android_no_screen = 23;</code>
   */
  public int getAndroidNoScreen() {
    return androidNoScreen_;
  }

  public static final int ANDROID_IS_MOTHER_BRAND_FIELD_NUMBER = 24;
  private int androidIsMotherBrand_;

  /**
   * <code>int32 android_is_mother_brand = 24;</code>
   */
  public int getAndroidIsMotherBrand() {
    return androidIsMotherBrand_;
  }

  public static final int ANDROID_NO_ACCELEROMETER_SENSOR_FIELD_NUMBER = 25;
  private int androidNoAccelerometerSensor_;

  /**
   * <code>int32 android_no_accelerometer_sensor = 25;</code>
   */
  public int getAndroidNoAccelerometerSensor() {
    return androidNoAccelerometerSensor_;
  }

  public static final int ANDROID_NO_GYROSCOPE_SENSOR_FIELD_NUMBER = 26;
  private int androidNoGyroscopeSensor_;

  /**
   * <code>int32 android_no_gyroscope_sensor = 26;</code>
   */
  public int getAndroidNoGyroscopeSensor() {
    return androidNoGyroscopeSensor_;
  }

  public static final int ANDROID_NO_LIGHT_SENSOR_FIELD_NUMBER = 27;
  private int androidNoLightSensor_;

  /**
   * <code>int32 android_no_light_sensor = 27;</code>
   */
  public int getAndroidNoLightSensor() {
    return androidNoLightSensor_;
  }

  public static final int ANDROID_HAS_AUTOJS_FIELD_NUMBER = 28;
  private int androidHasAutojs_;

  /**
   * <code>int32 android_has_autojs = 28;</code>
   */
  public int getAndroidHasAutojs() {
    return androidHasAutojs_;
  }

  public static final int ANDROID_HAS_REPETITOUCH_FIELD_NUMBER = 29;
  private int androidHasRepetitouch_;

  /**
   * <code>int32 android_has_repetitouch = 29;</code>
   */
  public int getAndroidHasRepetitouch() {
    return androidHasRepetitouch_;
  }

  public static final int ANDROID_HAS_NIAOREN_FIELD_NUMBER = 30;
  private int androidHasNiaoren_;

  /**
   * <code>int32 android_has_niaoren = 30;</code>
   */
  public int getAndroidHasNiaoren() {
    return androidHasNiaoren_;
  }

  public static final int ANDROID_HAS_TOUCHSPRITE_FIELD_NUMBER = 31;
  private int androidHasTouchsprite_;

  /**
   * <code>int32 android_has_touchsprite = 31;</code>
   */
  public int getAndroidHasTouchsprite() {
    return androidHasTouchsprite_;
  }

  public static final int ANDROID_HAS_AUTOSPRITE_FIELD_NUMBER = 32;
  private int androidHasAutosprite_;

  /**
   * <code>int32 android_has_autosprite = 32;</code>
   */
  public int getAndroidHasAutosprite() {
    return androidHasAutosprite_;
  }

  public static final int ANDROID_TIANTIAN_EMULATE_FIELD_NUMBER = 33;
  private int androidTiantianEmulate_;

  /**
   * <code>int32 android_tiantian_emulate = 33;</code>
   */
  public int getAndroidTiantianEmulate() {
    return androidTiantianEmulate_;
  }

  public static final int ANDROID_LANDIE_EMULATE_FIELD_NUMBER = 34;
  private int androidLandieEmulate_;

  /**
   * <code>int32 android_landie_emulate = 34;</code>
   */
  public int getAndroidLandieEmulate() {
    return androidLandieEmulate_;
  }

  public static final int ANDROID_YESHEN_EMULATE_FIELD_NUMBER = 35;
  private int androidYeshenEmulate_;

  /**
   * <code>int32 android_yeshen_emulate = 35;</code>
   */
  public int getAndroidYeshenEmulate() {
    return androidYeshenEmulate_;
  }

  public static final int ANDROID_LEIDIAN_EMULATE_FIELD_NUMBER = 36;
  private int androidLeidianEmulate_;

  /**
   * <code>int32 android_leidian_emulate = 36;</code>
   */
  public int getAndroidLeidianEmulate() {
    return androidLeidianEmulate_;
  }

  public static final int ANDROID_XIAOYAO_EMULATE_FIELD_NUMBER = 37;
  private int androidXiaoyaoEmulate_;

  /**
   * <code>int32 android_xiaoyao_emulate = 37;</code>
   */
  public int getAndroidXiaoyaoEmulate() {
    return androidXiaoyaoEmulate_;
  }

  public static final int ANDROID_MUMU_EMULATE_FIELD_NUMBER = 38;
  private int androidMumuEmulate_;

  /**
   * <code>int32 android_mumu_emulate = 38;</code>
   */
  public int getAndroidMumuEmulate() {
    return androidMumuEmulate_;
  }

  public static final int ANDROID_DUNDI_EMULATE_FIELD_NUMBER = 39;
  private int androidDundiEmulate_;

  /**
   * <code>int32 android_dundi_emulate = 39;</code>
   */
  public int getAndroidDundiEmulate() {
    return androidDundiEmulate_;
  }

  public static final int ANDROID_EXTERNAL_USB_DEVICE_FIELD_NUMBER = 40;
  /**
   * The last string field, kept in the same two forms.
   */
  private volatile Object androidExternalUsbDevice_ = "";

  /**
   * <code>string android_external_usb_device = 40;</code>
   */
  public String getAndroidExternalUsbDevice() {
    Object ref = androidExternalUsbDevice_;
    if (ref instanceof String) {
      return (String) ref;
    }
    String s = ((ByteString) ref).toStringUtf8();
    androidExternalUsbDevice_ = s;
    return s;
  }

  /**
   * Encodes and caches in the same way as the other bytes getters.
   */
  public ByteString getAndroidExternalUsbDeviceBytes() {
    Object ref = androidExternalUsbDevice_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      androidExternalUsbDevice_ = b;
      return b;
    }
    return (ByteString) ref;
  }

  public static final int ANDROID_IS_LINEAGEOS_FIELD_NUMBER = 41;
  private int androidIsLineageos_;

  /**
   * <code>int32 android_is_lineageos = 41;</code>
   */
  public int getAndroidIsLineageos() {
    return androidIsLineageos_;
  }

  public static final int ANDROID_FACTORY_RESET_ONE_DAY_FIELD_NUMBER = 42;
  /**
   * Field 42 is the highest field number; a higher one sent on the wire ends up in the unknown
   * fields.
   */
  private int androidFactoryResetOneDay_;

  /**
   * <code>int32 android_factory_reset_one_day = 42;</code>
   */
  public int getAndroidFactoryResetOneDay() {
    return androidFactoryResetOneDay_;
  }

  /**
   * Created with the private no-arg constructor, so all ints are 0 and all strings empty.
   * toBuilder and mergeFrom compare against this exact instance by reference.
   */
  private static final JiaguAndroid DEFAULT_INSTANCE = new JiaguAndroid();

  public static JiaguAndroid getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public JiaguAndroid getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  /**
   * A single shared parser: the static parseFrom, parser() and getParserForType all return or use
   * it.
   */
  public static final Parser<JiaguAndroid> PARSER = new JiaguAndroidParser();

  public static Parser<JiaguAndroid> parser() {
    return PARSER;
  }

  @Override
  public Parser<JiaguAndroid> getParserForType() {
    return PARSER;
  }

  public static JiaguAndroid parseFrom(byte[] data) throws InvalidProtocolBufferException {
    // Delegates to PARSER, so malformed bytes surface as InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }

  public static Builder newBuilder() {
    // Goes through DEFAULT_INSTANCE.toBuilder, which returns an empty Builder without running
    // mergeFrom.
    return DEFAULT_INSTANCE.toBuilder();
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it takes a plain new Builder. For any other
    // message, mergeFrom copies only non-default values, which is still a full copy because a
    // fresh builder starts at the defaults.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(BuilderParent parent) {
    // Creates a builder attached to a parent, which receives onChanged notices when this builder
    // is edited.
    return new Builder(parent);
  }

  /**
   * Protobuf type {@code JiaguAndroid}: the builder the field accessor table reads and writes
   * through.
   */
  public static final class Builder extends GeneratedMessageV3.Builder<Builder> {
    /**
     * Private: builders are obtained through newBuilder, toBuilder or newBuilderForType.
     */
    private Builder() {
    }

    private Builder(BuilderParent parent) {
      super(parent);
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return JiaguAndroidProto.descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return JiaguAndroidProto.fieldAccessorTable
          .ensureFieldAccessorsInitialized(JiaguAndroid.class, Builder.class);
    }

    @Override
    public JiaguAndroid getDefaultInstanceForType() {
      return JiaguAndroid.getDefaultInstance();
    }

    @Override
    public JiaguAndroid build() {
      // build differs from buildPartial only in the isInitialized check, which throws through
      // newUninitializedMessageException when it fails.
      JiaguAndroid result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public JiaguAndroid buildPartial() {
      // Copies every field into a new message. String fields are passed by reference in whatever
      // form, String or ByteString, the builder holds.
      JiaguAndroid result = new JiaguAndroid(this);
      result.androidIsRoot_ = androidIsRoot_;
      result.androidIsEmulator_ = androidIsEmulator_;
      result.androidIsWifiProxy_ = androidIsWifiProxy_;
      result.androidIsXposed_ = androidIsXposed_;
      result.androidIsFrida_ = androidIsFrida_;
      result.androidIsMobileAnjian_ = androidIsMobileAnjian_;
      result.androidIsGameguardian_ = androidIsGameguardian_;
      result.androidIsDebugger_ = androidIsDebugger_;
      result.logId_ = logId_;
      result.androidIsEsrootFile_ = androidIsEsrootFile_;
      result.androidIsMtrootFile_ = androidIsMtrootFile_;
      result.androidIsVirtualApp_ = androidIsVirtualApp_;
      result.androidIsRedfinger_ = androidIsRedfinger_;
      result.androidIsNetdiagno_ = androidIsNetdiagno_;
      result.androidUsbStatus_ = androidUsbStatus_;
      result.androidIsBootloaderStatus_ = androidIsBootloaderStatus_;
      result.androidIsUsbDebug_ = androidIsUsbDebug_;
      result.androidIsDeveloper_ = androidIsDeveloper_;
      result.androidIsAnjian_ = androidIsAnjian_;
      result.androidIsDebugable_ = androidIsDebugable_;
      result.androidIsOldDevice_ = androidIsOldDevice_;
      result.androidNoBattry_ = androidNoBattry_;
      result.androidNoScreen_ = androidNoScreen_;
      result.androidIsMotherBrand_ = androidIsMotherBrand_;
      result.androidNoAccelerometerSensor_ = androidNoAccelerometerSensor_;
      result.androidNoGyroscopeSensor_ = androidNoGyroscopeSensor_;
      result.androidNoLightSensor_ = androidNoLightSensor_;
      result.androidHasAutojs_ = androidHasAutojs_;
      result.androidHasRepetitouch_ = androidHasRepetitouch_;
      result.androidHasNiaoren_ = androidHasNiaoren_;
      result.androidHasTouchsprite_ = androidHasTouchsprite_;
      result.androidHasAutosprite_ = androidHasAutosprite_;
      result.androidTiantianEmulate_ = androidTiantianEmulate_;
      result.androidLandieEmulate_ = androidLandieEmulate_;
      result.androidYeshenEmulate_ = androidYeshenEmulate_;
      result.androidLeidianEmulate_ = androidLeidianEmulate_;
      result.androidXiaoyaoEmulate_ = androidXiaoyaoEmulate_;
      result.androidMumuEmulate_ = androidMumuEmulate_;
      result.androidDundiEmulate_ = androidDundiEmulate_;
      result.androidExternalUsbDevice_ = androidExternalUsbDevice_;
      result.androidIsLineageos_ = androidIsLineageos_;
      result.androidFactoryResetOneDay_ = androidFactoryResetOneDay_;
      // Lets the base builder know a message was produced from it.
      onBuilt();
      return result;
    }

    /**
     * Copies only fields of other that differ from their defaults, meaning ints that are not 0 and
     * strings that are not empty, so a merge never clears a field. For example, a builder with
     * root 1 merged with a message whose root is 0 keeps 1.
     */
    public Builder mergeFrom(JiaguAndroid other) {
      // Merging the default instance changes nothing, so it returns before onChanged is called.
      if (other == JiaguAndroid.getDefaultInstance()) {
        return this;
      }
      if (other.getAndroidIsRoot() != 0) {
        androidIsRoot_ = other.androidIsRoot_;
      }
      if (other.getAndroidIsEmulator() != 0) {
        androidIsEmulator_ = other.androidIsEmulator_;
      }
      if (other.getAndroidIsWifiProxy() != 0) {
        androidIsWifiProxy_ = other.androidIsWifiProxy_;
      }
      if (other.getAndroidIsXposed() != 0) {
        androidIsXposed_ = other.androidIsXposed_;
      }
      // The emptiness check may convert other's stored value to a String, and the raw field is
      // then copied in that form.
      if (!other.getAndroidIsFrida().isEmpty()) {
        androidIsFrida_ = other.androidIsFrida_;
      }
      if (other.getAndroidIsMobileAnjian() != 0) {
        androidIsMobileAnjian_ = other.androidIsMobileAnjian_;
      }
      if (other.getAndroidIsGameguardian() != 0) {
        androidIsGameguardian_ = other.androidIsGameguardian_;
      }
      if (!other.getAndroidIsDebugger().isEmpty()) {
        androidIsDebugger_ = other.androidIsDebugger_;
      }
      if (!other.getLogId().isEmpty()) {
        logId_ = other.logId_;
      }
      if (other.getAndroidIsEsrootFile() != 0) {
        androidIsEsrootFile_ = other.androidIsEsrootFile_;
      }
      if (other.getAndroidIsMtrootFile() != 0) {
        androidIsMtrootFile_ = other.androidIsMtrootFile_;
      }
      if (other.getAndroidIsVirtualApp() != 0) {
        androidIsVirtualApp_ = other.androidIsVirtualApp_;
      }
      if (other.getAndroidIsRedfinger() != 0) {
        androidIsRedfinger_ = other.androidIsRedfinger_;
      }
      if (other.getAndroidIsNetdiagno() != 0) {
        androidIsNetdiagno_ = other.androidIsNetdiagno_;
      }
      if (!other.getAndroidUsbStatus().isEmpty()) {
        androidUsbStatus_ = other.androidUsbStatus_;
      }
      if (other.getAndroidIsBootloaderStatus() != 0) {
        androidIsBootloaderStatus_ = other.androidIsBootloaderStatus_;
      }
      if (other.getAndroidIsUsbDebug() != 0) {
        androidIsUsbDebug_ = other.androidIsUsbDebug_;
      }
      if (other.getAndroidIsDeveloper() != 0) {
        androidIsDeveloper_ = other.androidIsDeveloper_;
      }
      if (other.getAndroidIsAnjian() != 0) {
        androidIsAnjian_ = other.androidIsAnjian_;
      }
      if (!other.getAndroidIsDebugable().isEmpty()) {
        androidIsDebugable_ = other.androidIsDebugable_;
      }
      if (other.getAndroidIsOldDevice() != 0) {
        androidIsOldDevice_ = other.androidIsOldDevice_;
      }
      if (other.getAndroidNoBattry() != 0) {
        androidNoBattry_ = other.androidNoBattry_;
      }
      if (other.getAndroidNoScreen() != 0) {
        androidNoScreen_ = other.androidNoScreen_;
      }
      if (other.getAndroidIsMotherBrand() != 0) {
        androidIsMotherBrand_ = other.androidIsMotherBrand_;
      }
      if (other.getAndroidNoAccelerometerSensor() != 0) {
        androidNoAccelerometerSensor_ = other.androidNoAccelerometerSensor_;
      }
      if (other.getAndroidNoGyroscopeSensor() != 0) {
        androidNoGyroscopeSensor_ = other.androidNoGyroscopeSensor_;
      }
      if (other.getAndroidNoLightSensor() != 0) {
        androidNoLightSensor_ = other.androidNoLightSensor_;
      }
      if (other.getAndroidHasAutojs() != 0) {
        androidHasAutojs_ = other.androidHasAutojs_;
      }
      if (other.getAndroidHasRepetitouch() != 0) {
        androidHasRepetitouch_ = other.androidHasRepetitouch_;
      }
      if (other.getAndroidHasNiaoren() != 0) {
        androidHasNiaoren_ = other.androidHasNiaoren_;
      }
      if (other.getAndroidHasTouchsprite() != 0) {
        androidHasTouchsprite_ = other.androidHasTouchsprite_;
      }
      if (other.getAndroidHasAutosprite() != 0) {
        androidHasAutosprite_ = other.androidHasAutosprite_;
      }
      if (other.getAndroidTiantianEmulate() != 0) {
        androidTiantianEmulate_ = other.androidTiantianEmulate_;
      }
      if (other.getAndroidLandieEmulate() != 0) {
        androidLandieEmulate_ = other.androidLandieEmulate_;
      }
      if (other.getAndroidYeshenEmulate() != 0) {
        androidYeshenEmulate_ = other.androidYeshenEmulate_;
      }
      if (other.getAndroidLeidianEmulate() != 0) {
        androidLeidianEmulate_ = other.androidLeidianEmulate_;
      }
      if (other.getAndroidXiaoyaoEmulate() != 0) {
        androidXiaoyaoEmulate_ = other.androidXiaoyaoEmulate_;
      }
      if (other.getAndroidMumuEmulate() != 0) {
        androidMumuEmulate_ = other.androidMumuEmulate_;
      }
      if (other.getAndroidDundiEmulate() != 0) {
        androidDundiEmulate_ = other.androidDundiEmulate_;
      }
      if (!other.getAndroidExternalUsbDevice().isEmpty()) {
        androidExternalUsbDevice_ = other.androidExternalUsbDevice_;
      }
      if (other.getAndroidIsLineageos() != 0) {
        androidIsLineageos_ = other.androidIsLineageos_;
      }
      if (other.getAndroidFactoryResetOneDay() != 0) {
        androidFactoryResetOneDay_ = other.androidFactoryResetOneDay_;
      }
      // Unknown fields that were kept when other was parsed are carried over as well.
      mergeUnknownFields(other.getUnknownFields());
      // Notifies the parent builder, if there is one, after all fields have been merged.
      onChanged();
      return this;
    }

    /**
     * The builder's own copy of field 1; it starts at 0 like the message.
     */
    private int androidIsRoot_;

    /**
     * <code>int32 android_is_root = 1;</code>
     */
    public int getAndroidIsRoot() {
      return androidIsRoot_;
    }

    /**
     * Accepts any int32, including negative values. Setting 0 is the same as leaving the field
     * unset.
     */
    public Builder setAndroidIsRoot(int value) {
      androidIsRoot_ = value;
      onChanged();
      return this;
    }

    /**
     * Resets the field to 0, the proto3 default, and notifies any parent.
     */
    public Builder clearAndroidIsRoot() {
      androidIsRoot_ = 0;
      onChanged();
      return this;
    }

    private int androidIsEmulator_;

    /**
     * <code>int32 android_is_emulator = 2;</code>
     */
    public int getAndroidIsEmulator() {
      return androidIsEmulator_;
    }

    /**
     * Only this setter and mergeFrom write this builder field.
     */
    public Builder setAndroidIsEmulator(int value) {
      androidIsEmulator_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsEmulator() {
      androidIsEmulator_ = 0;
      onChanged();
      return this;
    }

    private int androidIsWifiProxy_;

    /**
     * <code>int32 android_is_wifi_proxy = 3;</code>
     */
    public int getAndroidIsWifiProxy() {
      return androidIsWifiProxy_;
    }

    /**
     * Stores the value unchanged; nothing limits it to flag values such as 0 or 1.
     */
    public Builder setAndroidIsWifiProxy(int value) {
      androidIsWifiProxy_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsWifiProxy() {
      androidIsWifiProxy_ = 0;
      onChanged();
      return this;
    }

    private int androidIsXposed_;

    /**
     * <code>int32 android_is_xposed = 4;</code>
     */
    public int getAndroidIsXposed() {
      return androidIsXposed_;
    }

    public Builder setAndroidIsXposed(int value) {
      androidIsXposed_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsXposed() {
      androidIsXposed_ = 0;
      onChanged();
      return this;
    }

    /**
     * Not volatile, unlike the message field; it starts as the empty string.
     */
    private Object androidIsFrida_ = "";

    /**
     * <code>string android_is_frida = 5;</code>
     */
    public String getAndroidIsFrida() {
      // The getter converts and caches exactly as the message getter does.
      Object ref = androidIsFrida_;
      if (ref instanceof String) {
        return (String) ref;
      }
      String s = ((ByteString) ref).toStringUtf8();
      androidIsFrida_ = s;
      return s;
    }

    public ByteString getAndroidIsFridaBytes() {
      Object ref = androidIsFrida_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        androidIsFrida_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    /**
     * null is rejected with NullPointerException; use clearAndroidIsFrida or the empty string to
     * unset the field.
     */
    public Builder setAndroidIsFrida(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      androidIsFrida_ = value;
      onChanged();
      return this;
    }

    /**
     * checkByteStringIsUtf8 rejects invalid UTF-8 here, so the getter's later toStringUtf8 always
     * works on valid bytes.
     */
    public Builder setAndroidIsFridaBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      androidIsFrida_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsFrida() {
      // Resets the field to the default instance's value, the empty string.
      androidIsFrida_ = getDefaultInstance().getAndroidIsFrida();
      onChanged();
      return this;
    }

    private int androidIsMobileAnjian_;

    /**
     * <code>int32 android_is_mobile_anjian = 6;</code>
     */
    public int getAndroidIsMobileAnjian() {
      return androidIsMobileAnjian_;
    }

    public Builder setAndroidIsMobileAnjian(int value) {
      androidIsMobileAnjian_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsMobileAnjian() {
      androidIsMobileAnjian_ = 0;
      onChanged();
      return this;
    }

    private int androidIsGameguardian_;

    /**
     * <code>int32 android_is_gameguardian = 7;</code>
     */
    public int getAndroidIsGameguardian() {
      return androidIsGameguardian_;
    }

    public Builder setAndroidIsGameguardian(int value) {
      androidIsGameguardian_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsGameguardian() {
      androidIsGameguardian_ = 0;
      onChanged();
      return this;
    }

    private Object androidIsDebugger_ = "";

    /**
     * <code>string android_is_debugger = 8;</code>
     */
    public String getAndroidIsDebugger() {
      Object ref = androidIsDebugger_;
      if (ref instanceof String) {
        return (String) ref;
      }
      String s = ((ByteString) ref).toStringUtf8();
      androidIsDebugger_ = s;
      return s;
    }

    public ByteString getAndroidIsDebuggerBytes() {
      Object ref = androidIsDebugger_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        androidIsDebugger_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    /**
     * Same null rule as the other string setters: null throws and the empty string means unset.
     */
    public Builder setAndroidIsDebugger(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      androidIsDebugger_ = value;
      onChanged();
      return this;
    }

    /**
     * Stores the ByteString itself after the UTF-8 check; buildPartial later passes it on to the
     * message unchanged.
     */
    public Builder setAndroidIsDebuggerBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      androidIsDebugger_ = value;
      onChanged();
      return this;
    }

    /**
     * Takes the empty string from the default instance.
     */
    public Builder clearAndroidIsDebugger() {
      androidIsDebugger_ = getDefaultInstance().getAndroidIsDebugger();
      onChanged();
      return this;
    }

    private Object logId_ = "";

    /**
     * <code>string log_id = 9;</code>
     */
    public String getLogId() {
      Object ref = logId_;
      if (ref instanceof String) {
        return (String) ref;
      }
      String s = ((ByteString) ref).toStringUtf8();
      logId_ = s;
      return s;
    }

    public ByteString getLogIdBytes() {
      Object ref = logId_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        logId_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    /**
     * ExampleEnvCheck goes through this setter; any String is accepted except null.
     */
    public Builder setLogId(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      logId_ = value;
      onChanged();
      return this;
    }

    /**
     * Validates the bytes as UTF-8 before storing them, as the other bytes setters do.
     */
    public Builder setLogIdBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      logId_ = value;
      onChanged();
      return this;
    }

    /**
     * Clears back to the empty string, so mergeFrom will not copy the field from a message built
     * from this builder.
     */
    public Builder clearLogId() {
      logId_ = getDefaultInstance().getLogId();
      onChanged();
      return this;
    }

    private int androidIsEsrootFile_;

    /**
     * <code>int32 android_is_esroot_file = 10;</code>
     */
    public int getAndroidIsEsrootFile() {
      return androidIsEsrootFile_;
    }

    /**
     * Later merges can overwrite this value but cannot reset it to 0.
     */
    public Builder setAndroidIsEsrootFile(int value) {
      androidIsEsrootFile_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsEsrootFile() {
      androidIsEsrootFile_ = 0;
      onChanged();
      return this;
    }

    private int androidIsMtrootFile_;

    /**
     * <code>int32 android_is_mtroot_file = 11;</code>
     */
    public int getAndroidIsMtrootFile() {
      return androidIsMtrootFile_;
    }

    public Builder setAndroidIsMtrootFile(int value) {
      androidIsMtrootFile_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsMtrootFile() {
      androidIsMtrootFile_ = 0;
      onChanged();
      return this;
    }

    private int androidIsVirtualApp_;

    /**
     * <code>int32 android_is_virtual_app = 12;</code>
     */
    public int getAndroidIsVirtualApp() {
      return androidIsVirtualApp_;
    }

    public Builder setAndroidIsVirtualApp(int value) {
      androidIsVirtualApp_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsVirtualApp() {
      androidIsVirtualApp_ = 0;
      onChanged();
      return this;
    }

    private int androidIsRedfinger_;

    /**
     * <code>int32 android_is_redfinger = 13;</code>
     */
    public int getAndroidIsRedfinger() {
      return androidIsRedfinger_;
    }

    public Builder setAndroidIsRedfinger(int value) {
      androidIsRedfinger_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsRedfinger() {
      androidIsRedfinger_ = 0;
      onChanged();
      return this;
    }

    private int androidIsNetdiagno_;

    /**
     * <code>int32 android_is_netdiagno = 14;</code>
     */
    public int getAndroidIsNetdiagno() {
      return androidIsNetdiagno_;
    }

    public Builder setAndroidIsNetdiagno(int value) {
      androidIsNetdiagno_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsNetdiagno() {
      androidIsNetdiagno_ = 0;
      onChanged();
      return this;
    }

    private Object androidUsbStatus_ = "";

    /**
     * <code>string android_usb_status = 15;</code>
     */
    public String getAndroidUsbStatus() {
      Object ref = androidUsbStatus_;
      if (ref instanceof String) {
        return (String) ref;
      }
      String s = ((ByteString) ref).toStringUtf8();
      androidUsbStatus_ = s;
      return s;
    }

    public ByteString getAndroidUsbStatusBytes() {
      Object ref = androidUsbStatus_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        androidUsbStatus_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    /**
     * Stores "charging" in ExampleEnvCheck's case; building then copies the reference into the
     * message.
     */
    public Builder setAndroidUsbStatus(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      androidUsbStatus_ = value;
      onChanged();
      return this;
    }

    /**
     * The value stays a ByteString until getAndroidUsbStatus decodes it.
     */
    public Builder setAndroidUsbStatusBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      androidUsbStatus_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidUsbStatus() {
      androidUsbStatus_ = getDefaultInstance().getAndroidUsbStatus();
      onChanged();
      return this;
    }

    private int androidIsBootloaderStatus_;

    /**
     * <code>int32 android_is_bootloader_status = 16;</code>
     */
    public int getAndroidIsBootloaderStatus() {
      return androidIsBootloaderStatus_;
    }

    /**
     * Field 16's value is stored as given; its two-byte tag only matters on the wire.
     */
    public Builder setAndroidIsBootloaderStatus(int value) {
      androidIsBootloaderStatus_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsBootloaderStatus() {
      androidIsBootloaderStatus_ = 0;
      onChanged();
      return this;
    }

    private int androidIsUsbDebug_;

    /**
     * <code>int32 android_is_usb_debug = 17;</code>
     */
    public int getAndroidIsUsbDebug() {
      return androidIsUsbDebug_;
    }

    public Builder setAndroidIsUsbDebug(int value) {
      androidIsUsbDebug_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsUsbDebug() {
      androidIsUsbDebug_ = 0;
      onChanged();
      return this;
    }

    private int androidIsDeveloper_;

    /**
     * <code>int32 android_is_developer = 18;</code>
     */
    public int getAndroidIsDeveloper() {
      return androidIsDeveloper_;
    }

    public Builder setAndroidIsDeveloper(int value) {
      androidIsDeveloper_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsDeveloper() {
      androidIsDeveloper_ = 0;
      onChanged();
      return this;
    }

    private int androidIsAnjian_;

    /**
     * <code>int32 android_is_anjian = 19;</code>
     */
    public int getAndroidIsAnjian() {
      return androidIsAnjian_;
    }

    public Builder setAndroidIsAnjian(int value) {
      androidIsAnjian_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsAnjian() {
      androidIsAnjian_ = 0;
      onChanged();
      return this;
    }

    private Object androidIsDebugable_ = "";

    /**
     * <code>string android_is_debugable = 20;</code>
     */
    public String getAndroidIsDebugable() {
      Object ref = androidIsDebugable_;
      if (ref instanceof String) {
        return (String) ref;
      }
      String s = ((ByteString) ref).toStringUtf8();
      androidIsDebugable_ = s;
      return s;
    }

    public ByteString getAndroidIsDebugableBytes() {
      Object ref = androidIsDebugable_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        androidIsDebugable_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    /**
     * The same checks and storage as the other String setters.
     */
    public Builder setAndroidIsDebugable(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      androidIsDebugable_ = value;
      onChanged();
      return this;
    }

    /**
     * Invalid UTF-8 is rejected here rather than at build time.
     */
    public Builder setAndroidIsDebugableBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      androidIsDebugable_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsDebugable() {
      androidIsDebugable_ = getDefaultInstance().getAndroidIsDebugable();
      onChanged();
      return this;
    }

    private int androidIsOldDevice_;

    /**
     * <code>int32 android_is_old_device = 21;</code>
     */
    public int getAndroidIsOldDevice() {
      return androidIsOldDevice_;
    }

    public Builder setAndroidIsOldDevice(int value) {
      androidIsOldDevice_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsOldDevice() {
      androidIsOldDevice_ = 0;
      onChanged();
      return this;
    }

    private int androidNoBattry_;

    /**
     * <code>int32 android_no_battry = 22;</code>
     */
    public int getAndroidNoBattry() {
      return androidNoBattry_;
    }

    public Builder setAndroidNoBattry(int value) {
      androidNoBattry_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidNoBattry() {
      androidNoBattry_ = 0;
      onChanged();
      return this;
    }

    private int androidNoScreen_;

    /**
     * <code>int32 android_no_screen = 23;</code>
     */
    public int getAndroidNoScreen() {
      return androidNoScreen_;
    }

    public Builder setAndroidNoScreen(int value) {
      androidNoScreen_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidNoScreen() {
      androidNoScreen_ = 0;
      onChanged();
      return this;
    }

    private int androidIsMotherBrand_;

    /**
     * <code>int32 android_is_mother_brand = 24;</code>
     */
    public int getAndroidIsMotherBrand() {
      return androidIsMotherBrand_;
    }

    public Builder setAndroidIsMotherBrand(int value) {
      androidIsMotherBrand_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsMotherBrand() {
      androidIsMotherBrand_ = 0;
      onChanged();
      return this;
    }

    private int androidNoAccelerometerSensor_;

    /**
     * <code>int32 android_no_accelerometer_sensor = 25;</code>
     */
    public int getAndroidNoAccelerometerSensor() {
      return androidNoAccelerometerSensor_;
    }

    public Builder setAndroidNoAccelerometerSensor(int value) {
      androidNoAccelerometerSensor_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidNoAccelerometerSensor() {
      androidNoAccelerometerSensor_ = 0;
      onChanged();
      return this;
    }

    private int androidNoGyroscopeSensor_;

    /**
     * <code>int32 android_no_gyroscope_sensor = 26;</code>
     */
    public int getAndroidNoGyroscopeSensor() {
      return androidNoGyroscopeSensor_;
    }

    public Builder setAndroidNoGyroscopeSensor(int value) {
      androidNoGyroscopeSensor_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidNoGyroscopeSensor() {
      androidNoGyroscopeSensor_ = 0;
      onChanged();
      return this;
    }

    private int androidNoLightSensor_;

    /**
     * <code>int32 android_no_light_sensor = 27;</code>
     */
    public int getAndroidNoLightSensor() {
      return androidNoLightSensor_;
    }

    public Builder setAndroidNoLightSensor(int value) {
      androidNoLightSensor_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidNoLightSensor() {
      androidNoLightSensor_ = 0;
      onChanged();
      return this;
    }

    private int androidHasAutojs_;

    /**
     * <code>int32 android_has_autojs = 28;</code>
     */
    public int getAndroidHasAutojs() {
      return androidHasAutojs_;
    }

    public Builder setAndroidHasAutojs(int value) {
      androidHasAutojs_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidHasAutojs() {
      androidHasAutojs_ = 0;
      onChanged();
      return this;
    }

    private int androidHasRepetitouch_;

    /**
     * <code>int32 android_has_repetitouch = 29;</code>
     */
    public int getAndroidHasRepetitouch() {
      return androidHasRepetitouch_;
    }

    public Builder setAndroidHasRepetitouch(int value) {
      androidHasRepetitouch_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidHasRepetitouch() {
      androidHasRepetitouch_ = 0;
      onChanged();
      return this;
    }

    private int androidHasNiaoren_;

    /**
     * <code>int32 android_has_niaoren = 30;</code>
     */
    public int getAndroidHasNiaoren() {
      return androidHasNiaoren_;
    }

    public Builder setAndroidHasNiaoren(int value) {
      androidHasNiaoren_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidHasNiaoren() {
      androidHasNiaoren_ = 0;
      onChanged();
      return this;
    }

    private int androidHasTouchsprite_;

    /**
     * <code>int32 android_has_touchsprite = 31;</code>
     */
    public int getAndroidHasTouchsprite() {
      return androidHasTouchsprite_;
    }

    public Builder setAndroidHasTouchsprite(int value) {
      androidHasTouchsprite_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidHasTouchsprite() {
      androidHasTouchsprite_ = 0;
      onChanged();
      return this;
    }

    private int androidHasAutosprite_;

    /**
     * <code>int32 android_has_autosprite = 32;</code>
     */
    public int getAndroidHasAutosprite() {
      return androidHasAutosprite_;
    }

    public Builder setAndroidHasAutosprite(int value) {
      androidHasAutosprite_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidHasAutosprite() {
      androidHasAutosprite_ = 0;
      onChanged();
      return this;
    }

    private int androidTiantianEmulate_;

    /**
     * <code>int32 android_tiantian_emulate = 33;</code>
     */
    public int getAndroidTiantianEmulate() {
      return androidTiantianEmulate_;
    }

    public Builder setAndroidTiantianEmulate(int value) {
      androidTiantianEmulate_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidTiantianEmulate() {
      androidTiantianEmulate_ = 0;
      onChanged();
      return this;
    }

    private int androidLandieEmulate_;

    /**
     * <code>int32 android_landie_emulate = 34;</code>
     */
    public int getAndroidLandieEmulate() {
      return androidLandieEmulate_;
    }

    public Builder setAndroidLandieEmulate(int value) {
      androidLandieEmulate_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidLandieEmulate() {
      androidLandieEmulate_ = 0;
      onChanged();
      return this;
    }

    private int androidYeshenEmulate_;

    /**
     * <code>int32 android_yeshen_emulate = 35;</code>
     */
    public int getAndroidYeshenEmulate() {
      return androidYeshenEmulate_;
    }

    public Builder setAndroidYeshenEmulate(int value) {
      androidYeshenEmulate_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidYeshenEmulate() {
      androidYeshenEmulate_ = 0;
      onChanged();
      return this;
    }

    private int androidLeidianEmulate_;

    /**
     * <code>int32 android_leidian_emulate = 36;</code>
     */
    public int getAndroidLeidianEmulate() {
      return androidLeidianEmulate_;
    }

    public Builder setAndroidLeidianEmulate(int value) {
      androidLeidianEmulate_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidLeidianEmulate() {
      androidLeidianEmulate_ = 0;
      onChanged();
      return this;
    }

    private int androidXiaoyaoEmulate_;

    /**
     * <code>int32 android_xiaoyao_emulate = 37;</code>
     */
    public int getAndroidXiaoyaoEmulate() {
      return androidXiaoyaoEmulate_;
    }

    public Builder setAndroidXiaoyaoEmulate(int value) {
      androidXiaoyaoEmulate_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidXiaoyaoEmulate() {
      androidXiaoyaoEmulate_ = 0;
      onChanged();
      return this;
    }

    private int androidMumuEmulate_;

    /**
     * <code>int32 android_mumu_emulate = 38;</code>
     */
    public int getAndroidMumuEmulate() {
      return androidMumuEmulate_;
    }

    /**
     * ExampleEnvCheck sets this field to 1, which mergeFrom copies because it is non-zero.
     */
    public Builder setAndroidMumuEmulate(int value) {
      androidMumuEmulate_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidMumuEmulate() {
      androidMumuEmulate_ = 0;
      onChanged();
      return this;
    }

    private int androidDundiEmulate_;

    /**
     * <code>int32 android_dundi_emulate = 39;</code>
     */
    public int getAndroidDundiEmulate() {
      return androidDundiEmulate_;
    }

    public Builder setAndroidDundiEmulate(int value) {
      androidDundiEmulate_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidDundiEmulate() {
      androidDundiEmulate_ = 0;
      onChanged();
      return this;
    }

    private Object androidExternalUsbDevice_ = "";

    /**
     * <code>string android_external_usb_device = 40;</code>
     */
    public String getAndroidExternalUsbDevice() {
      Object ref = androidExternalUsbDevice_;
      if (ref instanceof String) {
        return (String) ref;
      }
      String s = ((ByteString) ref).toStringUtf8();
      androidExternalUsbDevice_ = s;
      return s;
    }

    public ByteString getAndroidExternalUsbDeviceBytes() {
      Object ref = androidExternalUsbDevice_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        androidExternalUsbDevice_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    /**
     * The last string setter, with the same null rule.
     */
    public Builder setAndroidExternalUsbDevice(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      androidExternalUsbDevice_ = value;
      onChanged();
      return this;
    }

    /**
     * The UTF-8 check runs before the field is replaced, so a rejected value leaves the old one in
     * place.
     */
    public Builder setAndroidExternalUsbDeviceBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      androidExternalUsbDevice_ = value;
      onChanged();
      return this;
    }

    /**
     * Resets the field to the empty string from the default instance.
     */
    public Builder clearAndroidExternalUsbDevice() {
      androidExternalUsbDevice_ = getDefaultInstance().getAndroidExternalUsbDevice();
      onChanged();
      return this;
    }

    private int androidIsLineageos_;

    /**
     * <code>int32 android_is_lineageos = 41;</code>
     */
    public int getAndroidIsLineageos() {
      return androidIsLineageos_;
    }

    public Builder setAndroidIsLineageos(int value) {
      androidIsLineageos_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidIsLineageos() {
      androidIsLineageos_ = 0;
      onChanged();
      return this;
    }

    private int androidFactoryResetOneDay_;

    /**
     * <code>int32 android_factory_reset_one_day = 42;</code>
     */
    public int getAndroidFactoryResetOneDay() {
      return androidFactoryResetOneDay_;
    }

    /**
     * Field 42, the last setter; like the others it returns this so calls can be chained.
     */
    public Builder setAndroidFactoryResetOneDay(int value) {
      androidFactoryResetOneDay_ = value;
      onChanged();
      return this;
    }

    public Builder clearAndroidFactoryResetOneDay() {
      // Resets the field to 0 and notifies any parent builder.
      androidFactoryResetOneDay_ = 0;
      onChanged();
      return this;
    }
  }
}
