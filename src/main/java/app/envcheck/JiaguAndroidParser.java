/*
 * Plugs into the protobuf parsing machinery so that parsing a JiaguAndroid message builds it
 * straight from the coded input stream.
 */
package app.envcheck;

import com.yoka.protobuf.AbstractParser;
import com.yoka.protobuf.CodedInputStream;
import com.yoka.protobuf.ExtensionRegistryLite;
import com.yoka.protobuf.InvalidProtocolBufferException;

public final class JiaguAndroidParser extends AbstractParser {

  @Override
  public final Object parsePartialFrom(CodedInputStream rawInput, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    // Reading is left to the message's stream constructor, which is handed the extension registry
    // as given.
    return new JiaguAndroid(rawInput, extensionRegistry);
  }
}
