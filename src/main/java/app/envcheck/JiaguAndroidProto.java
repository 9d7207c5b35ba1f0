/*
 * Builds the protobuf descriptor for the JiaguAndroid message once, at class load, along with the
 * reflection table that ties its fields to accessor methods. The first static block parses an
 * embedded serialized file descriptor that has no dependencies and keeps its first message type.
 * The second block pairs that descriptor with a list of camel-case field names. Static blocks run
 * in textual order, so descriptor is already set when the table is built from it.
 */
package app.envcheck;

import com.yoka.protobuf.Descriptors;
import com.yoka.protobuf.GeneratedMessageV3;

/**
 * Descriptor and field accessor table of the {@code JiaguAndroid} message.
 */
public  abstract class JiaguAndroidProto  {

  /**
   * Assigned once by the static block below; holds the first message type declared in the embedded
   * file.
   */
  public static final  Descriptors.Descriptor
   descriptor;

  static {
    // Holds a serialized file descriptor in protobuf's escaped string form, and the runtime joins
    // the array's pieces before parsing them. Any edit must keep the byte encoding consistent, or
    // parsing fails while the class is being initialized.
    String[] descriptorData = {
      "\n\022androidJiagu.proto\"\246\n\n\014JiaguAndroid\022\027" +
      "\n\017android_is_root\030\001 \001(\005\022\033\n\023android_is_e" +
      "mulator\030\002 \001(\005\022\035\n\025android_is_wifi_proxy\030" +
      "\003 \001(\005\022\031\n\021android_is_xposed\030\004 \001(\005\022\030\n\020andr" +
      "oid_is_frida\030\005 \001(\t\022 \n\030android_is_mobile_" +
      "anjian\030\006 \001(\005\022\037\n\027android_is_gameguardian\030" +
      "\007 \001(\005\022\033\n\023android_is_debugger\030\010 \001(\t\022\016\n\006lo" +
      "g_id\030\t \001(\t\022\036\n\026android_is_esroot_file\030\n \001(" +
      "\005\022\036\n\026android_is_mtroot_file\030\013 \001(\005\022\036\n\026and" +
      "roid_is_virtual_app\030\f \001(\005\022\034\n\024android_is_" +
      "redfinger\030\r \001(\005\022\034\n\024android_is_netdiagno\030" +
      "\016 \001(\005\022\032\n\022android_usb_status\030\017 \001(\t\022$\n\034and" +
      "roid_is_bootloader_status\030\020 \001(\005\022\034\n\024andro" +
      "id_is_usb_debug\030\021 \001(\005\022\034\n\024android_is_deve" +
      "loper\030\022 \001(\005\022\031\n\021android_is_anjian\030\023 \001(\005\022\034" +
      "\n\024android_is_debugable\030\024 \001(\t\022\035\n\025android_" +
      "is_old_device\030\025 \001(\005\022\031\n\021android_no_battry" +
      "\030\026 \001(\005\022\031\n\021android_no_screen\030\027 \001(\005\022\037\n\027and" +
      "roid_is_mother_brand\030\030 \001(\005\022\'\n\037android_no" +
      "_accelerometer_sensor\030\031 \001(\005\022#\n\033android_n" +
      "o_gyroscope_sensor\030\032 \001(\005\022\037\n\027android_no_l" +
      "ight_sensor\030\033 \001(\005\022\032\n\022android_has_autojs\030" +
      "\034 \001(\005\022\037\n\027android_has_repetitouch\030\035 \001(\005\022\033" +
      "\n\023android_has_niaoren\030\036 \001(\005\022\037\n\027android_h" +
      "as_touchsprite\030\037 \001(\005\022\036\n\026android_has_auto" +
      "sprite\030  \001(\005\022 \n\030android_tiantian_emulate" +
      "\030! \001(\005\022\036\n\026android_landie_emulate\030\" \001(\005\022\036" +
      "\n\026android_yeshen_emulate\030# \001(\005\022\037\n\027androi" +
      "d_leidian_emulate\030$ \001(\005\022\037\n\027android_xiao" +
      "yao_emulate\030% \001(\005\022\034\n\024android_mumu_emulat" +
      "e\030& \001(\005\022\035\n\025android_dundi_emulate\030\' \001(\005\022#" +
      "\n\033android_external_usb_device\030( \001(\t\022\034\n\024a" +
      "ndroid_is_lineageos\030) \001(\005\022%\n\035android_fac" +
      "tory_reset_one_day\030* \001(\005B3\n\021com.yoka.jiag" +
      "uproB\010JiaguproP\001Z\022/biz/model/messageb\006pr" +
      "oto3"
    };
    // The empty dependency array means the embedded file imports no other proto files, and get(0)
    // selects the first message type it declares.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }).getMessageTypes().get(0);
  }

  /**
   * Generated message code uses this reflection table to reach each field's getter and setter by
   * name.
   */
  public static  final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;
  static {
    // The entries must follow the descriptor's field order one-to-one, because the table pairs
    // names with fields by position. The trailing comma after the last entry is legal in a Java
    // array initializer and adds no element.
    String[] names = new String[] {
      "AndroidIsRoot", 
      "AndroidIsEmulator", 
      "AndroidIsWifiProxy", 
      "AndroidIsXposed", 
      "AndroidIsFrida", 
      "AndroidIsMobileAnjian", 
      "AndroidIsGameguardian", 
      "AndroidIsDebugger", 
      "LogId", 
      "AndroidIsEsrootFile", 
      "AndroidIsMtrootFile", 
      "AndroidIsVirtualApp", 
      "AndroidIsRedfinger", 
      "AndroidIsNetdiagno", 
      "AndroidUsbStatus"
      , 
      "AndroidIsBootloaderStatus", 
      "AndroidIsUsbDebug", 
      "AndroidIsDeveloper", 
      "AndroidIsAnjian", 
      "AndroidIsDebugable", 
      "AndroidIsOldDevice", 
      "AndroidNoBattry", 
      "AndroidNoScreen", 
      "AndroidIsMotherBrand", 
      "AndroidNoAccelerometerSensor", 
      "AndroidNoGyroscopeSensor", 
      "AndroidNoLightSensor", 
      "AndroidHasAutojs", 
      "AndroidHasRepetitouch", 
      "AndroidHasNiaoren", 
      "AndroidHasTouchsprite", 
      "AndroidHasAutosprite", 
      "AndroidTiantianEmulate", 
      "AndroidLandieEmulate", 
      "AndroidYeshenEmulate", 
      "AndroidLeidianEmulate", 
      "AndroidXiaoyaoEmulate", 
      "AndroidMumuEmulate", 
      "AndroidDundiEmulate", 
      "AndroidExternalUsbDevice", 
      "AndroidIsLineageos", 
      "AndroidFactoryResetOneDay", 
    };
    // The protobuf runtime looks up the accessor methods later, when the table is first
    // initialized for a message class, so a misspelled name shows up then rather than here.
    fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor, names);
  }
}
