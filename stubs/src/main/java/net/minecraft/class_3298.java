// Stand-in for Minecraft 1.21.1 net.minecraft.server.packs.resources.Resource (intermediary class_3298): a resource read through a supplier of its bytes.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class class_3298 {
    private final class_7367<InputStream> streamSupplier;

    public class_3298(class_7367<InputStream> streamSupplier) {
        this.streamSupplier = streamSupplier;
    }

    public InputStream method_14482() throws IOException {
        return streamSupplier.get();
    }

    public BufferedReader method_43039() throws IOException {
        return new BufferedReader(new InputStreamReader(method_14482(), StandardCharsets.UTF_8));
    }
}
