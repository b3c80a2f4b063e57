// Stand-in for the host game (see README).
package net.minecraft.network;

import java.util.Arrays;

/** A growable byte buffer read from the front. */
public class RegistryFriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public void writeByte(int value) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) value;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("Buffer underflow at " + readerIndex);
        return data[readerIndex++];
    }
}
