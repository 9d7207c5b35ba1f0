/*
 * Builds an environment-check report with five fields set, serializes it to bytes and parses those
 * bytes back with a new parser. It then prints every field the message descriptor declares,
 * together with its parsed value.
 */
package app.envcheck;

import com.yoka.protobuf.Descriptors;

import org.junit.Test;

/** Parses an environment-check report and prints its fields: mvn -q test -Dtest=ExampleEnvCheck */
public class ExampleEnvCheck {

    @Test
    public void parseReport() throws Exception {
        byte[] report = JiaguAndroid.newBuilder()
                .setAndroidIsRoot(1)
                .setAndroidIsEmulator(0)
                .setLogId("log-20261216-01")
                .setAndroidUsbStatus("charging")
                .setAndroidMumuEmulate(1)
                .build()
                .toByteArray();
        // Fields left unset come back with their defaults, 0 for an int32 and the empty string for
        // a string.
        JiaguAndroid parsed = (JiaguAndroid) new JiaguAndroidParser().parseFrom(report);
        System.out.println("report of " + report.length + " bytes:");
        // getFields lists every declared field whether it was set or not, so all 42 fields print.
        for (Descriptors.FieldDescriptor field : parsed.getDescriptorForType().getFields()) {
            System.out.println("  " + field.getName() + " = " + parsed.getField(field));
        }
    }
}
