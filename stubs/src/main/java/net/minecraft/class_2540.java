// Stand-in for Minecraft's PacketByteBuf (Yarn: network.PacketByteBuf): a ByteBuf wrapping another, plus the typed reads and writes.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_2540 extends ByteBuf {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    public UUID method_10790() {
        return new UUID(readLong(), readLong());
    }

    public class_2540 method_10797(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public class_2540 method_10807(class_2338 pos) {
        writeLong(pos.method_10063());
        return this;
    }

    public class_2338 method_10811() {
        return class_2338.method_10092(readLong());
    }

    /**
     * Vanilla rejects strings longer than 32767 characters with an EncoderException; this stub
     * writes a string of any length.
     */
    public class_2540 method_10814(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        writeBytes(bytes);
        return this;
    }

    /**
     * Vanilla caps the read at 32767 characters and throws a DecoderException; this stub checks
     * the length only against the readable bytes and throws IllegalStateException.
     */
    public String method_19772() {
        int len = readVarInt();
        if (len < 0 || len > readableBytes()) throw new IllegalStateException("Bad string length " + len);
        byte[] bytes = new byte[len];
        readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public class_2540 method_10817(Enum<?> value) {
        writeVarInt(value.ordinal());
        return this;
    }

    public <T extends Enum<T>> T method_10818(Class<T> type) {
        return type.getEnumConstants()[readVarInt()];
    }

    private void writeVarInt(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        writeByte(v);
    }

    private int readVarInt() {
        int v = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
        throw new IllegalStateException("VarInt too long");
    }

    // Keeps chained calls on this wrapper when the delegate returns itself.
    private ByteBuf r(ByteBuf b) {
        return b == parent ? this : b;
    }

    @Override public int capacity() { return parent.capacity(); }
    @Override public ByteBuf capacity(int a0) { return r(parent.capacity(a0)); }
    @Override public int maxCapacity() { return parent.maxCapacity(); }
    @Override public ByteBufAllocator alloc() { return parent.alloc(); }
    @Override public java.nio.ByteOrder order() { return parent.order(); }
    @Override public ByteBuf order(java.nio.ByteOrder a0) { return r(parent.order(a0)); }
    @Override public ByteBuf unwrap() { return r(parent.unwrap()); }
    @Override public boolean isDirect() { return parent.isDirect(); }
    @Override public boolean isReadOnly() { return parent.isReadOnly(); }
    @Override public ByteBuf asReadOnly() { return r(parent.asReadOnly()); }
    @Override public int readerIndex() { return parent.readerIndex(); }
    @Override public ByteBuf readerIndex(int a0) { return r(parent.readerIndex(a0)); }
    @Override public int writerIndex() { return parent.writerIndex(); }
    @Override public ByteBuf writerIndex(int a0) { return r(parent.writerIndex(a0)); }
    @Override public ByteBuf setIndex(int a0, int a1) { return r(parent.setIndex(a0, a1)); }
    @Override public int readableBytes() { return parent.readableBytes(); }
    @Override public int writableBytes() { return parent.writableBytes(); }
    @Override public int maxWritableBytes() { return parent.maxWritableBytes(); }
    @Override public boolean isReadable() { return parent.isReadable(); }
    @Override public boolean isReadable(int a0) { return parent.isReadable(a0); }
    @Override public boolean isWritable() { return parent.isWritable(); }
    @Override public boolean isWritable(int a0) { return parent.isWritable(a0); }
    @Override public ByteBuf clear() { return r(parent.clear()); }
    @Override public ByteBuf markReaderIndex() { return r(parent.markReaderIndex()); }
    @Override public ByteBuf resetReaderIndex() { return r(parent.resetReaderIndex()); }
    @Override public ByteBuf markWriterIndex() { return r(parent.markWriterIndex()); }
    @Override public ByteBuf resetWriterIndex() { return r(parent.resetWriterIndex()); }
    @Override public ByteBuf discardReadBytes() { return r(parent.discardReadBytes()); }
    @Override public ByteBuf discardSomeReadBytes() { return r(parent.discardSomeReadBytes()); }
    @Override public ByteBuf ensureWritable(int a0) { return r(parent.ensureWritable(a0)); }
    @Override public int ensureWritable(int a0, boolean a1) { return parent.ensureWritable(a0, a1); }
    @Override public boolean getBoolean(int a0) { return parent.getBoolean(a0); }
    @Override public byte getByte(int a0) { return parent.getByte(a0); }
    @Override public short getUnsignedByte(int a0) { return parent.getUnsignedByte(a0); }
    @Override public short getShort(int a0) { return parent.getShort(a0); }
    @Override public short getShortLE(int a0) { return parent.getShortLE(a0); }
    @Override public int getUnsignedShort(int a0) { return parent.getUnsignedShort(a0); }
    @Override public int getUnsignedShortLE(int a0) { return parent.getUnsignedShortLE(a0); }
    @Override public int getMedium(int a0) { return parent.getMedium(a0); }
    @Override public int getMediumLE(int a0) { return parent.getMediumLE(a0); }
    @Override public int getUnsignedMedium(int a0) { return parent.getUnsignedMedium(a0); }
    @Override public int getUnsignedMediumLE(int a0) { return parent.getUnsignedMediumLE(a0); }
    @Override public int getInt(int a0) { return parent.getInt(a0); }
    @Override public int getIntLE(int a0) { return parent.getIntLE(a0); }
    @Override public long getUnsignedInt(int a0) { return parent.getUnsignedInt(a0); }
    @Override public long getUnsignedIntLE(int a0) { return parent.getUnsignedIntLE(a0); }
    @Override public long getLong(int a0) { return parent.getLong(a0); }
    @Override public long getLongLE(int a0) { return parent.getLongLE(a0); }
    @Override public char getChar(int a0) { return parent.getChar(a0); }
    @Override public float getFloat(int a0) { return parent.getFloat(a0); }
    @Override public double getDouble(int a0) { return parent.getDouble(a0); }
    @Override public ByteBuf getBytes(int a0, ByteBuf a1) { return r(parent.getBytes(a0, a1)); }
    @Override public ByteBuf getBytes(int a0, ByteBuf a1, int a2) { return r(parent.getBytes(a0, a1, a2)); }
    @Override public ByteBuf getBytes(int a0, ByteBuf a1, int a2, int a3) { return r(parent.getBytes(a0, a1, a2, a3)); }
    @Override public ByteBuf getBytes(int a0, byte[] a1) { return r(parent.getBytes(a0, a1)); }
    @Override public ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) { return r(parent.getBytes(a0, a1, a2, a3)); }
    @Override public ByteBuf getBytes(int a0, java.nio.ByteBuffer a1) { return r(parent.getBytes(a0, a1)); }
    @Override public ByteBuf getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException { return r(parent.getBytes(a0, a1, a2)); }
    @Override public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException { return parent.getBytes(a0, a1, a2); }
    @Override public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return parent.getBytes(a0, a1, a2, a3); }
    @Override public CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) { return parent.getCharSequence(a0, a1, a2); }
    @Override public ByteBuf setBoolean(int a0, boolean a1) { return r(parent.setBoolean(a0, a1)); }
    @Override public ByteBuf setByte(int a0, int a1) { return r(parent.setByte(a0, a1)); }
    @Override public ByteBuf setShort(int a0, int a1) { return r(parent.setShort(a0, a1)); }
    @Override public ByteBuf setShortLE(int a0, int a1) { return r(parent.setShortLE(a0, a1)); }
    @Override public ByteBuf setMedium(int a0, int a1) { return r(parent.setMedium(a0, a1)); }
    @Override public ByteBuf setMediumLE(int a0, int a1) { return r(parent.setMediumLE(a0, a1)); }
    @Override public ByteBuf setInt(int a0, int a1) { return r(parent.setInt(a0, a1)); }
    @Override public ByteBuf setIntLE(int a0, int a1) { return r(parent.setIntLE(a0, a1)); }
    @Override public ByteBuf setLong(int a0, long a1) { return r(parent.setLong(a0, a1)); }
    @Override public ByteBuf setLongLE(int a0, long a1) { return r(parent.setLongLE(a0, a1)); }
    @Override public ByteBuf setChar(int a0, int a1) { return r(parent.setChar(a0, a1)); }
    @Override public ByteBuf setFloat(int a0, float a1) { return r(parent.setFloat(a0, a1)); }
    @Override public ByteBuf setDouble(int a0, double a1) { return r(parent.setDouble(a0, a1)); }
    @Override public ByteBuf setBytes(int a0, ByteBuf a1) { return r(parent.setBytes(a0, a1)); }
    @Override public ByteBuf setBytes(int a0, ByteBuf a1, int a2) { return r(parent.setBytes(a0, a1, a2)); }
    @Override public ByteBuf setBytes(int a0, ByteBuf a1, int a2, int a3) { return r(parent.setBytes(a0, a1, a2, a3)); }
    @Override public ByteBuf setBytes(int a0, byte[] a1) { return r(parent.setBytes(a0, a1)); }
    @Override public ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) { return r(parent.setBytes(a0, a1, a2, a3)); }
    @Override public ByteBuf setBytes(int a0, java.nio.ByteBuffer a1) { return r(parent.setBytes(a0, a1)); }
    @Override public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException { return parent.setBytes(a0, a1, a2); }
    @Override public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException { return parent.setBytes(a0, a1, a2); }
    @Override public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return parent.setBytes(a0, a1, a2, a3); }
    @Override public ByteBuf setZero(int a0, int a1) { return r(parent.setZero(a0, a1)); }
    @Override public int setCharSequence(int a0, CharSequence a1, java.nio.charset.Charset a2) { return parent.setCharSequence(a0, a1, a2); }
    @Override public boolean readBoolean() { return parent.readBoolean(); }
    @Override public byte readByte() { return parent.readByte(); }
    @Override public short readUnsignedByte() { return parent.readUnsignedByte(); }
    @Override public short readShort() { return parent.readShort(); }
    @Override public short readShortLE() { return parent.readShortLE(); }
    @Override public int readUnsignedShort() { return parent.readUnsignedShort(); }
    @Override public int readUnsignedShortLE() { return parent.readUnsignedShortLE(); }
    @Override public int readMedium() { return parent.readMedium(); }
    @Override public int readMediumLE() { return parent.readMediumLE(); }
    @Override public int readUnsignedMedium() { return parent.readUnsignedMedium(); }
    @Override public int readUnsignedMediumLE() { return parent.readUnsignedMediumLE(); }
    @Override public int readInt() { return parent.readInt(); }
    @Override public int readIntLE() { return parent.readIntLE(); }
    @Override public long readUnsignedInt() { return parent.readUnsignedInt(); }
    @Override public long readUnsignedIntLE() { return parent.readUnsignedIntLE(); }
    @Override public long readLong() { return parent.readLong(); }
    @Override public long readLongLE() { return parent.readLongLE(); }
    @Override public char readChar() { return parent.readChar(); }
    @Override public float readFloat() { return parent.readFloat(); }
    @Override public double readDouble() { return parent.readDouble(); }
    @Override public ByteBuf readBytes(int a0) { return r(parent.readBytes(a0)); }
    @Override public ByteBuf readSlice(int a0) { return r(parent.readSlice(a0)); }
    @Override public ByteBuf readRetainedSlice(int a0) { return r(parent.readRetainedSlice(a0)); }
    @Override public ByteBuf readBytes(ByteBuf a0) { return r(parent.readBytes(a0)); }
    @Override public ByteBuf readBytes(ByteBuf a0, int a1) { return r(parent.readBytes(a0, a1)); }
    @Override public ByteBuf readBytes(ByteBuf a0, int a1, int a2) { return r(parent.readBytes(a0, a1, a2)); }
    @Override public ByteBuf readBytes(byte[] a0) { return r(parent.readBytes(a0)); }
    @Override public ByteBuf readBytes(byte[] a0, int a1, int a2) { return r(parent.readBytes(a0, a1, a2)); }
    @Override public ByteBuf readBytes(java.nio.ByteBuffer a0) { return r(parent.readBytes(a0)); }
    @Override public ByteBuf readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException { return r(parent.readBytes(a0, a1)); }
    @Override public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException { return parent.readBytes(a0, a1); }
    @Override public CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) { return parent.readCharSequence(a0, a1); }
    @Override public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return parent.readBytes(a0, a1, a2); }
    @Override public ByteBuf skipBytes(int a0) { return r(parent.skipBytes(a0)); }
    @Override public ByteBuf writeBoolean(boolean a0) { return r(parent.writeBoolean(a0)); }
    @Override public ByteBuf writeByte(int a0) { return r(parent.writeByte(a0)); }
    @Override public ByteBuf writeShort(int a0) { return r(parent.writeShort(a0)); }
    @Override public ByteBuf writeShortLE(int a0) { return r(parent.writeShortLE(a0)); }
    @Override public ByteBuf writeMedium(int a0) { return r(parent.writeMedium(a0)); }
    @Override public ByteBuf writeMediumLE(int a0) { return r(parent.writeMediumLE(a0)); }
    @Override public ByteBuf writeInt(int a0) { return r(parent.writeInt(a0)); }
    @Override public ByteBuf writeIntLE(int a0) { return r(parent.writeIntLE(a0)); }
    @Override public ByteBuf writeLong(long a0) { return r(parent.writeLong(a0)); }
    @Override public ByteBuf writeLongLE(long a0) { return r(parent.writeLongLE(a0)); }
    @Override public ByteBuf writeChar(int a0) { return r(parent.writeChar(a0)); }
    @Override public ByteBuf writeFloat(float a0) { return r(parent.writeFloat(a0)); }
    @Override public ByteBuf writeDouble(double a0) { return r(parent.writeDouble(a0)); }
    @Override public ByteBuf writeBytes(ByteBuf a0) { return r(parent.writeBytes(a0)); }
    @Override public ByteBuf writeBytes(ByteBuf a0, int a1) { return r(parent.writeBytes(a0, a1)); }
    @Override public ByteBuf writeBytes(ByteBuf a0, int a1, int a2) { return r(parent.writeBytes(a0, a1, a2)); }
    @Override public ByteBuf writeBytes(byte[] a0) { return r(parent.writeBytes(a0)); }
    @Override public ByteBuf writeBytes(byte[] a0, int a1, int a2) { return r(parent.writeBytes(a0, a1, a2)); }
    @Override public ByteBuf writeBytes(java.nio.ByteBuffer a0) { return r(parent.writeBytes(a0)); }
    @Override public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException { return parent.writeBytes(a0, a1); }
    @Override public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException { return parent.writeBytes(a0, a1); }
    @Override public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return parent.writeBytes(a0, a1, a2); }
    @Override public ByteBuf writeZero(int a0) { return r(parent.writeZero(a0)); }
    @Override public int writeCharSequence(CharSequence a0, java.nio.charset.Charset a1) { return parent.writeCharSequence(a0, a1); }
    @Override public int indexOf(int a0, int a1, byte a2) { return parent.indexOf(a0, a1, a2); }
    @Override public int bytesBefore(byte a0) { return parent.bytesBefore(a0); }
    @Override public int bytesBefore(int a0, byte a1) { return parent.bytesBefore(a0, a1); }
    @Override public int bytesBefore(int a0, int a1, byte a2) { return parent.bytesBefore(a0, a1, a2); }
    @Override public int forEachByte(io.netty.util.ByteProcessor a0) { return parent.forEachByte(a0); }
    @Override public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) { return parent.forEachByte(a0, a1, a2); }
    @Override public int forEachByteDesc(io.netty.util.ByteProcessor a0) { return parent.forEachByteDesc(a0); }
    @Override public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) { return parent.forEachByteDesc(a0, a1, a2); }
    @Override public ByteBuf copy() { return r(parent.copy()); }
    @Override public ByteBuf copy(int a0, int a1) { return r(parent.copy(a0, a1)); }
    @Override public ByteBuf slice() { return r(parent.slice()); }
    @Override public ByteBuf retainedSlice() { return r(parent.retainedSlice()); }
    @Override public ByteBuf slice(int a0, int a1) { return r(parent.slice(a0, a1)); }
    @Override public ByteBuf retainedSlice(int a0, int a1) { return r(parent.retainedSlice(a0, a1)); }
    @Override public ByteBuf duplicate() { return r(parent.duplicate()); }
    @Override public ByteBuf retainedDuplicate() { return r(parent.retainedDuplicate()); }
    @Override public int nioBufferCount() { return parent.nioBufferCount(); }
    @Override public java.nio.ByteBuffer nioBuffer() { return parent.nioBuffer(); }
    @Override public java.nio.ByteBuffer nioBuffer(int a0, int a1) { return parent.nioBuffer(a0, a1); }
    @Override public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) { return parent.internalNioBuffer(a0, a1); }
    @Override public java.nio.ByteBuffer[] nioBuffers() { return parent.nioBuffers(); }
    @Override public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) { return parent.nioBuffers(a0, a1); }
    @Override public boolean hasArray() { return parent.hasArray(); }
    @Override public byte[] array() { return parent.array(); }
    @Override public int arrayOffset() { return parent.arrayOffset(); }
    @Override public boolean hasMemoryAddress() { return parent.hasMemoryAddress(); }
    @Override public long memoryAddress() { return parent.memoryAddress(); }
    @Override public String toString(java.nio.charset.Charset a0) { return parent.toString(a0); }
    @Override public String toString(int a0, int a1, java.nio.charset.Charset a2) { return parent.toString(a0, a1, a2); }
    @Override public int hashCode() { return parent.hashCode(); }
    @Override public boolean equals(Object a0) { return parent.equals(a0); }
    @Override public int compareTo(ByteBuf a0) { return parent.compareTo(a0); }
    @Override public String toString() { return parent.toString(); }
    @Override public ByteBuf retain(int a0) { return r(parent.retain(a0)); }
    @Override public ByteBuf retain() { return r(parent.retain()); }
    @Override public ByteBuf touch() { return r(parent.touch()); }
    @Override public ByteBuf touch(Object a0) { return r(parent.touch(a0)); }
    @Override public int refCnt() { return parent.refCnt(); }
    @Override public boolean release() { return parent.release(); }
    @Override public boolean release(int a0) { return parent.release(a0); }
}
