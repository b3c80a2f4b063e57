// Stand-in for the host game (see README).
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Boolean> BOOL =
            StreamCodec.of((buf, value) -> buf.writeByte(value ? 1 : 0), buf -> buf.readByte() != 0);

    /** Seven bits a byte, the high bit set while more follow. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT = StreamCodec.of((buf, value) -> {
        int rest = value;
        while ((rest & ~0x7F) != 0) {
            buf.writeByte((rest & 0x7F) | 0x80);
            rest >>>= 7;
        }
        buf.writeByte(rest);
    }, buf -> {
        int value = 0;
        int shift = 0;
        byte part;
        // The game rejects a VarInt longer than five bytes; this loop reads on until a byte
        // without the high bit.
        do {
            part = buf.readByte();
            value |= (part & 0x7F) << shift;
            shift += 7;
        } while ((part & 0x80) != 0);
        return value;
    });

    public static final StreamCodec<RegistryFriendlyByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, value) -> {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        VAR_INT.encode(buf, bytes.length);
        for (byte b : bytes) buf.writeByte(b);
    }, buf -> {
        byte[] bytes = new byte[VAR_INT.decode(buf)];
        for (int i = 0; i < bytes.length; i++) bytes[i] = buf.readByte();
        return new String(bytes, StandardCharsets.UTF_8);
    });

    private ByteBufCodecs() {
    }
}
