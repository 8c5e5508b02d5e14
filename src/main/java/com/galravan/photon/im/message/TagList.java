/*
 * Holds a protocol-buffer lite message with one repeated string field and converts it to and from
 * the wire format. Parsing appends each tag-10 record to the list. Serializing writes one tagged
 * string per element in list order. The size is computed once and cached. dynamicMethod connects
 * these to the library's creation, freezing, merging and parser requests.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final  class TagList extends
        GeneratedMessageLite<TagList,
        TagList.Builder> implements
        TagListOrBuilder {
  private TagList() {
    // The list starts as the shared empty list, so size and iteration work before anything is
    // added.
    tags_ = emptyProtobufList();
  }
  public static final int TAGS_FIELD_NUMBER = 1;
  private Internal.ProtobufList<String> tags_;

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TagList();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        tags_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        TagList other = (TagList) arg1;
        // Merging appends other's tags after this message's own, so duplicates are kept.
        tags_ = visitor.visitList(tags_, other.tags_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            // The only field read is tag 10=(1<<3)|2, a length-delimited string; tag 0 means the
            // input has ended.
            int tag = input.readTag();
            if (tag == 0) {
              done = true;
            } else if (tag == 10) {
              // field 1, length-delimited string
              String s = input.readStringRequireUtf8();
              // The list is copied into a mutable one only when it is still shared or frozen, so
              // later elements are appended in place.
              if (!tags_.isModifiable()) {
                tags_ = GeneratedMessageLite.mutableCopy(tags_);
              }
              tags_.add(s);
            } else if (!input.skipField(tag)) {
              // Stops on an end-group tag; any other unknown field is skipped.
              done = true;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<TagList> parser = PARSER;
        if (parser == null) {
          synchronized (TagList.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TagList>(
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


  private static final TagList DEFAULT_INSTANCE = new TagList();
  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  private static volatile com.google.protobuf.Parser<TagList> PARSER;

  public static com.google.protobuf.Parser<TagList> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final int getSerializedSize() {
    int size = this.memoizedSerializedSize;
    if (size != -1) return size;

    // Adds up each element's length prefix plus its UTF-8 bytes, without tags.
    int dataSize = 0;
    for (int i = 0; i < tags_.size(); i++) {
      dataSize += com.google.protobuf.CodedOutputStream.computeStringSizeNoTag(tags_.get(i));
    }
    size = 0 + dataSize;
    // Each element adds one tag byte. For example, ["x","yz"] gives (1+1)+(1+2)=5 plus 2, 7 bytes
    // in all, which is then cached.
    size += 1 * tags_.size();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
          throws java.io.IOException {
    // The elements are written in list order, each with its own field-1 tag, matching the size
    // counted above.
    for (int i = 0; i < tags_.size(); i++) {
      output.writeString(1, tags_.get(i));
    }
  }

  /**
   * Builder has no setters; it only wraps a copy-on-write instance that starts from
   * DEFAULT_INSTANCE.
   */
  public static final class Builder extends
          GeneratedMessageLite.Builder<
                  com.galravan.photon.im.message.TagList, Builder> implements
          com.galravan.photon.im.message.TagListOrBuilder {
    private Builder() {
      super(TagList.DEFAULT_INSTANCE);
    }

  }

}
