package cn.jiguang.api.utils;

/**
 * Stand-in for JCore's packet writer: unsigned big-endian values into a buffer of the given size.
 */
public class OutputDataUtil {

    private final byte[] buffer;
    private int position;

    public OutputDataUtil(int size) {
        buffer = new byte[size];
    }

    private void write(long value, int bytes, int at) {
        for (int i = bytes - 1; i >= 0; i--) {
            buffer[at + bytes - 1 - i] = (byte) (value >>> (8 * i));
        }
    }

    public void writeU8(int value) {
        write(value, 1, position);
        position += 1;
    }

    public void writeU16(int value) {
        write(value, 2, position);
        position += 2;
    }

    public void writeU32(long value) {
        write(value, 4, position);
        position += 4;
    }

    public void writeU64(long value) {
        write(value, 8, position);
        position += 8;
    }

    public void writeU16At(int value, int at) {
        write(value, 2, at);
    }

    public int current() {
        return position;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[position];
        System.arraycopy(buffer, 0, bytes, 0, position);
        return bytes;
    }
}
