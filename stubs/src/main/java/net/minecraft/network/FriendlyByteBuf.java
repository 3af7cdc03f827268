// Stands in for Minecraft's FriendlyByteBuf: a growable byte buffer read in the order it was written.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    private ByteBuffer bytes = ByteBuffer.allocate(64);
    private int readerIndex;

    public FriendlyByteBuf writeDouble(double value) {
        if (bytes.remaining() < Double.BYTES) {
            bytes = ByteBuffer.allocate(bytes.capacity() * 2).put(bytes.flip());
        }
        bytes.putDouble(value);
        return this;
    }

    public double readDouble() {
        if (readerIndex + Double.BYTES > bytes.position()) {
            throw new IndexOutOfBoundsException("No double left to read at " + readerIndex);
        }
        double value = bytes.getDouble(readerIndex);
        readerIndex += Double.BYTES;
        return value;
    }
}
