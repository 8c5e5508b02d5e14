/*
 * Offers a static registration hook whose body leaves the supplied lite extension registry
 * untouched.
 */
package com.talvetra.mts.datatransfer.protobuf;

import com.google.protobuf.ExtensionRegistryLite;

public final class LiteExtensionRegistrarB {
    public static void registerExtensions(ExtensionRegistryLite registry) {
    }

    private LiteExtensionRegistrarB() {
    }
}
