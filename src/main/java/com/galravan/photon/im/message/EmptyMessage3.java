/*
 * Defines a protocol-buffer lite message with no fields. Every instance encodes to zero bytes, and
 * decoding reads past whatever input it is given. The library drives everything through
 * dynamicMethod, which supplies new instances, builders, the shared frozen default and a lazily
 * created parser. The parser and the Builder both start from that default.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final  class EmptyMessage3 extends
        GeneratedMessageLite<EmptyMessage3,
                EmptyMessage3.Builder> implements
        EmptyMessageOrBuilder3 {
  private EmptyMessage3() {
  }
  @Override
  protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
    // Each library request has its own branch. Any MethodToInvoke value not listed here falls
    // through to the UnsupportedOperationException below.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new EmptyMessage3();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            // the message has no fields, so every tag is skipped
            int tag = input.readTag();
            // readTag returns 0 at end of input, and skipField returns false on an end-group tag,
            // so either case ends the loop.
            if (tag == 0 || !input.skipField(tag)) {
              done = true;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // A plain I/O failure is wrapped as a parse error first, so both kinds of failure reach
          // the caller in the same unchecked form.
          throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<EmptyMessage3> parser = PARSER;
        // Double-checked locking on the volatile field means only one parser is ever stored, even
        // when several threads race here.
        if (parser == null) {
          synchronized (EmptyMessage3.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<EmptyMessage3>(
                              DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final EmptyMessage3 DEFAULT_INSTANCE = new EmptyMessage3();

  static {
    // MAKE_IMMUTABLE runs on the shared default once, at class load, before any builder or parser
    // can start from it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  private static volatile com.google.protobuf.Parser<EmptyMessage3> PARSER;

  public static com.google.protobuf.Parser<EmptyMessage3> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final int getSerializedSize() {
    int size = this.memoizedSerializedSize;
    // -1 means the size has not been computed yet. With no fields the size is always 0, and it is
    // cached.
    if (size != -1) return size;

    size = 0;
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output) {
  }

  public static final class Builder extends
          GeneratedMessageLite.Builder<
                  com.galravan.photon.im.message.EmptyMessage3, Builder> implements
          EmptyMessageOrBuilder3 {
    private Builder() {
      super(EmptyMessage3.DEFAULT_INSTANCE);
    }
  }

}
