/*
 * Tallies bulk writes to a target stream in a counter kept on the outer object. Data passes
 * through the public buffer, then the inner counting stream, then the target. The inner class
 * updates the enclosing instance's bytesWritten, so the count tracks bytes the buffer has passed
 * on to the target, not bytes handed to the buffer.
 */
package app.device4;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 带字节计量的输出流.
 */
public final class ByteCountingWriter implements Closeable
{

    /**
     * 输出流封装，添加计量.
     */
    public final class CountingOutputStream extends OutputStream
    {
        public final OutputStream target;

        private CountingOutputStream(OutputStream target)
        {
            super();
            this.target = target;
        }

        @Override
        public void close() throws IOException
        {
            this.target.close();
        }

        @Override
        public void flush() throws IOException
        {
            this.target.flush();
        }

        @Override
        public void write(int byteData) throws IOException
        {
            target.write(byteData);
        }

        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException
        {
            this.target.write(buffer, offset, count);
            // The count is added only after the target accepts the bytes, so if target.write
            // throws, bytesWritten stays unchanged.
            ByteCountingWriter.this.bytesWritten += count;
        }
    }

    /**
     * 实际输出流.
     */
    public final BufferedOutputStream buffer;

    /**
     * 已经写出的字节长度.
     */
    public long bytesWritten;

    /**
     * 创建带计量的输出流.
     *
     * @param target 指定输出流
     * @param limit  字节阈值
     */
    public ByteCountingWriter(OutputStream target, long limit)
    {
        super();
        this.sizeLimit = limit;
        // The buffer sits in front of the counting stream, so bytesWritten lags behind until the
        // buffer spills (8192 bytes by default) or is flushed.
        this.buffer = new BufferedOutputStream(new CountingOutputStream(target));
    }

    /**
     * 阈值.
     */
    public final long sizeLimit;

    @Override
    public void close() throws IOException
    {
        // Flushing first pushes any buffered bytes through the counter before the stream is
        // closed, so bytesWritten is settled once close returns.
        this.buffer.flush();
        CommonUtil.closeQuietly(this.buffer);
    }
}
