/*
 * Adds a 512-byte read buffer to RandomAccessFile for single-byte reads: read() refills the buffer
 * a block at a time, array reads drain buffered bytes first, and filePointer tracks the underlying
 * file position so that getFilePointer and seek account for bytes still waiting in the buffer.
 */
package app.device4;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 带读缓冲的 RandomAccessFile，read() 每次从底层文件读取一整块到缓冲中
 */
public final class BufferedRandomAccessFile extends RandomAccessFile {

    public byte[] buffer;
    public final int bufferSize;
    public int bufferLimit = 0;
    public int bufferPos = 0;
    public long filePointer = 0;

    public BufferedRandomAccessFile(String path, String mode) throws IOException {
        super(path, mode);
        filePointer = super.getFilePointer();
        bufferSize = 1024 >> 1;
        buffer = new byte[bufferSize];
    }

    @Override
    public long getFilePointer() {
        // Underlying position minus unread buffered bytes; e.g. after read() fills 512 bytes from
        // offset 0 and returns one of them, this gives 512 - 512 + 1 = 1.
        return filePointer - bufferLimit + bufferPos;
    }

    @Override
    public void seek(long pos) throws IOException {
        super.seek(pos);
        filePointer = pos;
        // Dropping the buffer keeps later reads from returning bytes that belong to the old
        // position.
        bufferLimit = 0;
        bufferPos = 0;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (bufferPos < bufferLimit) {
            // Returns only what is buffered, possibly fewer than len, without touching the file.
            int n = Math.min(len, bufferLimit - bufferPos);
            System.arraycopy(buffer, bufferPos, b, off, n);
            bufferPos += n;
            return n;
        }
        int n = super.read(b, off, len);
        if (n > 0) filePointer += n;
        return n;
    }

    @Override
    public int read() throws IOException {

        if (bufferPos >= bufferLimit) {
            int filled = super.read(buffer, 0, bufferSize);
            if (filled >= 0) {
                filePointer = filePointer + filled;
                bufferLimit = filled;
                bufferPos = 0;
            }
            if (filled < 0) return -1;
        }

        if (bufferLimit == 0) return -1;
        return buffer[bufferPos++] & 0xFF;

    }
}
