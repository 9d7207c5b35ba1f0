/*
 * Checks that JiaguAndroid parses a protobuf stream built from its own descriptor field by field,
 * and that a truncated stream is refused. report writes every field in descriptor order, with a
 * value derived from the field number, and leaves fields 3 and 9 out so the test can also check
 * the defaults of absent fields. A last case pins ArithmeticHelper.mixValues to a known result and
 * to wrapping int overflow.
 */
package app.envcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.yoka.protobuf.CodedOutputStream;
import com.yoka.protobuf.Descriptors;
import com.yoka.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class JiaguAndroidParserTest {

    /** Writes each int field as its number and each string field as "v" + its number, except field 3 and 9. */
    private static byte[] report() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        for (Descriptors.FieldDescriptor field : JiaguAndroidProto.descriptor.getFields()) {
            int number = field.getNumber();
            if (number == 3 || number == 9) {
                continue;
            }
            if (field.getType() == Descriptors.FieldDescriptor.Type.STRING) {
                out.writeString(number, "v" + number);
            } else {
                // Int fields get ten times their number; field 42, for example, gets 420.
                out.writeInt32(number, number * 10);
            }
        }
        out.flush();
        return bytes.toByteArray();
    }

    @Test
    public void reportParsesIntoEveryField() throws Exception {
        JiaguAndroid parsed = (JiaguAndroid) new JiaguAndroidParser().parseFrom(report());

        // Field 1 holds 10; field 3 was left out, so it reads 0. Field 5 holds "v5", the absent
        // string field 9 reads "", field 40 holds "v40" and field 42 holds 420.
        assertEquals(10, parsed.getAndroidIsRoot());
        assertEquals(0, parsed.getAndroidIsWifiProxy());
        assertEquals("v5", parsed.getAndroidIsFrida());
        assertEquals("", parsed.getLogId());
        assertEquals("v40", parsed.getAndroidExternalUsbDevice());
        assertEquals(420, parsed.getAndroidFactoryResetOneDay());
        for (Descriptors.FieldDescriptor field : JiaguAndroidProto.descriptor.getFields()) {
            int number = field.getNumber();
            Object expected;
            if (field.getType() == Descriptors.FieldDescriptor.Type.STRING) {
                expected = number == 9 ? "" : "v" + number;
            } else {
                expected = number == 3 ? 0 : number * 10;
            }
            // The field name is the assertion message, so a failure names the field that did not
            // match.
            assertEquals(field.getName(), expected, parsed.getField(field));
        }
        // 410 is the value written for field 41, printed in text format under that field's name.
        assertTrue(parsed.toString().contains("android_is_lineageos: 410"));
        assertEquals(JiaguAndroidProto.descriptor, parsed.getDescriptorForType());
    }

    @Test
    public void truncatedReportIsRefused() throws Exception {
        byte[] whole = report();
        try {
            // Dropping the final byte leaves the last written field with a partial or missing
            // value, which the parser must report instead of returning a partial message.
            JiaguAndroid.PARSER.parseFrom(Arrays.copyOf(whole, whole.length - 1));
            fail("truncated bytes parsed");
        } catch (InvalidProtocolBufferException expected) {
        }
    }

    @Test
    public void mixValuesFollowsItsExampleAndWraps() {
        assertEquals(65, ArithmeticHelper.mixValues(1, 2, 3, 4, 5));
        // These inputs are expected to overflow and wrap to Integer.MIN_VALUE, with no exception
        // thrown.
        assertEquals(Integer.MIN_VALUE, ArithmeticHelper.mixValues(Integer.MAX_VALUE, 1, 1, 0, 1));
    }
}
