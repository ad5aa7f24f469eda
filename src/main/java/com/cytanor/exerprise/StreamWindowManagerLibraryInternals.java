/*
 * One class does several unrelated jobs, and the kind field set by each constructor picks the job.
 * Kind 1 wraps an auth action-code result, kind 2 renumbers, filters and prints barcode
 * row-indicator codewords, and kind 3 holds filter settings. Kind 5 shares a connection's send
 * window among its streams and writes their queued frames. Kinds 6 and 7 wrap a double or a float
 * block decomposition of a row-major matrix. The fields owner, payload, size and holder hold
 * different types for each kind, and every method casts them to its own kind's types, so a method
 * works only on an instance built by the matching constructor.
 */
package com.cytanor.exerprise;

import com.google.android.gms.internal.firebase_auth_api.zzafr;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Formatter;
import java.util.Set;

import org.ejml.data.DMatrixRBlock;
import org.ejml.data.DMatrixRMaj;
import org.ejml.data.FMatrixRBlock;
import org.ejml.data.FMatrixRMaj;
import org.ejml.data.Matrix;

/**
 * Left out of the build (pom.xml excludes this file): the library internals that R8 merged into
 * {@link StreamWindowManager}, moved here unchanged. Kinds 1 to 7 are an auth action-code
 * result, a barcode detection result, a filter holder, gRPC-over-OkHttp outbound flow control
 * and EJML block Cholesky wrappers; they build on those libraries' internals and on interfaces
 * that no served jar has, and nothing in the app builds them. Kind 0, the saved meal plan, stays
 * in StreamWindowManager.
 */
final class StreamWindowManagerLibraryInternals {
    // The library half of the merged class, as it stood there.
public final class StreamWindowManager implements results.OperationResult, decomposition.FloatDecomposition, decomposition.MatrixDecomposition, decomposition.DoubleDecomposition
{
    /**
     * isComplete, decompose and extractMatrix branch on 6 against everything else, and toString
     * branches on 2 against everything else.
     */
    public int  kind;
    /**
     * Holds the transport (5), the block decomposition (6, 7), the codeword whose f is read as
     * pageWidth (2), the zzc or zzb string (1) and the filter class name (3).
     */
    public Object owner;
    /**
     * Holds the frame sink flushed after writes (5), the reusable scratch array (6, 7), the column
     * array (2), the zzb string (1) and the Set (3).
     */
    public Object payload;
    /**
     * Holds the initial stream window (5), the block length (6, 7), the column count p1.b (2), the
     * action code (1) and the filter flags (3).
     */
    public int  size;
    /**
     * Holds the connection-level StreamState (5), the block matrix view (6, 7), the barcode bounds
     * (2), the action info or null (1) and the EnumMap (3).
     */
    public Object holder;

    /**
     * Only kind is set here; owner, payload and holder stay null and size stays 0.
     */
    public StreamWindowManager(int index, Object obj)
    {
        this.kind = index;
    }

    // Drops codewords whose row numbers do not fit in with the codewords before them.
    public final void layoutColumns(com.google.gson.internal.d_2 column) {
        // A null column returns at once and changes nothing.
        if (column != null) {
            final barcode.RowIndicatorColumn indicator = (barcode.RowIndicatorColumn) column;
            final int         pageWidth       = ((androidx.recyclerview.widget.u1_2) owner).f;
            final androidx.recyclerview.widget.u1_2[] properties = (androidx.recyclerview.widget.u1_2[]) indicator.c;
            for (final androidx.recyclerview.widget.u1_2 r : properties) {
                if (r != null) {
                    final int startColumn = r.e;
                    final int startRow    = r.d;
                    // The value uses integer division. For example, e = 95 and d = 7 give 95/30 =
                    // 3, 3*3 = 9, and 7/3 = 2, so f = 11.
                    r.f = (startColumn / 30 * 3) + (startRow / 3);
                }
            }
            // filterCodewords runs before the scan, so the scan below sees properties as
            // filterCodewords leaves it.
            indicator.filterCodewords(properties, ((androidx.recyclerview.widget.u1_2) owner));
            final barcode.BarcodeBounds matrix = (barcode.BarcodeBounds) indicator.boundingBox;
            // A left indicator scans between the left corners and a right one between the right
            // corners, using the row index of each corner's b value; row l itself is excluded.
            final com.google.zxing.h_2 tl = indicator.isLeft ? matrix.topLeft : matrix.topRight;
            final com.google.zxing.h_2 br = indicator.isLeft ? matrix.bottomLeft : matrix.bottomRight;
            final int k = indicator.imageRowToIndex((int) (tl.b));
            final int l = indicator.imageRowToIndex((int) (br.b));
            // startBar starts at -1, so the first codeword with f = 0 gives bar = 1 and opens the
            // first run. A first codeword with a larger f falls into the gap check instead.
            int startBar = -1;
            int count = 0;
            int can = 1;
            int col;
            for (col = k; col < l; col++) {
                final androidx.recyclerview.widget.u1_2 c = properties[col];
                if (c != null) {
                    final int bar = c.f - startBar;
                    // Equal to the current run's f, the run grows by one.
                    if (bar == 0) {
                        count++;
                    } else if (bar == 1) {
                        can = Math.max(can, count);
                        count = 1;
                        startBar = c.f;
                    } else if (bar < 0 || c.f >= pageWidth || bar > col) {
                        properties[col] = null;
                    } else {
                        // For a forward gap, the jump is scaled by (can - 2) once runs are longer
                        // than 2. The codeword is kept only if that many slots above it are all
                        // empty. For example, startBar = 3, f = 5, col = 10 and can = 4 give wtf =
                        // 2*2 = 4, so slots 9 down to 6 must all be null.
                        var wtf = bar;
                        if (can > 2) {
                            wtf *= can - 2;
                        }
                        var mod = wtf >= col;
                        for (int i = 1; i <= wtf && !mod; i++) {
                            mod = properties[col - i] != null;
                        }
                        if (mod) {
                            properties[col] = null;
                        } else {
                            count = 1;
                            startBar = c.f;
                        }
                    }
                }
            }
        }
    }


    // ==="WRITE MANAGER"======================================================================================================

    public final void writeStreams() {
        final flow.StreamState[] streams = ((flow.ClientTransport)((flow.StreamTransport)owner)).activeStreams();
        // Arrays.asList is backed by the array, so shuffling reorders streams in place and changes
        // which stream is served first in each round.
        Collections.shuffle(Arrays.asList(streams));
        // n is the connection window still to share out, and i is how many streams still want
        // more.
        int n = ((flow.StreamState)holder).windowSize;
        int i = streams.length;
        while (i > 0 && n > 0) {
            // Each round offers every remaining stream a share of ceil(n / i). For example, with n
            // = 100 and streams wanting 10, 80 and 80, round one gives 10, 34 and 34 (n = 22).
            // Round two offers 11 each to the last two, which ends at 10, 45 and 45.
            final int j = (int) Math.ceil(n / (float) i);
            int k = 0;
            int l = 0;
            while (l < i && n > 0) {
                final flow.StreamState state = streams[l];
                // A stream wants min(windowSize, pendingBuffer.b), floored at 0, minus what it
                // already has. Its grant is the smallest of that amount, the share j and what is
                // left of n.
                final int p3 = Math.min(n, Math.min(Math.max(0, Math.min(state.windowSize, (int) state.pendingBuffer.b)) - state.allocatedBytes, j));
                if (p3 > 0) {
                    state.allocatedBytes += p3;
                    n -= p3;
                }
                // Streams that still want more are packed to the front of the array, and k becomes
                // the next round's i. The loop ends when n is 0 or no stream wants more.
                if (Math.max(0, Math.min(state.windowSize, (int) state.pendingBuffer.b)) - state.allocatedBytes > 0) {
                    streams[k++] = state;
                }
                ++l;
            }
            i = k;
        }
        // Second pass: each active stream sends up to its allocation, capped again by its current
        // writable window.
        final flow.StreamState[] r_arr = ((flow.ClientTransport)((flow.StreamTransport)owner)).activeStreams();
        int l = 0;
        for (final flow.StreamState p : r_arr) {
            final int qt = p.allocatedBytes;
            int q = Math.min(qt, p.writableWindow());
            int s = 0;
            // When all of pendingBuffer fits, it is sent with pendingEndOfStream. A partial piece
            // is sent with false, so the end-of-stream flag travels only with the last piece.
            while (p.pendingBuffer.b > 0 && q > 0) {
                if (q >= p.pendingBuffer.b) {
                    int a1 = (int) p.pendingBuffer.b;
                    s += a1;
                    p.writeFrame(a1, p.pendingBuffer, p.pendingEndOfStream);
                } else {
                    s += q;
                    p.writeFrame(q, p.pendingBuffer, false);
                }
                ++l;
                q = Math.min(qt - s, p.writableWindow());
            }
            // Allocations are cleared after each stream's writes, so every writeStreams call
            // shares the window out from zero.
            p.allocatedBytes = 0;
        }
        // l counts frames across all streams, so the sink is flushed once, and only if something
        // was written.
        if (l > 0) {
            try {
                ((framing.FrameSink)payload).flush();  // flush(); throws IOException
            } catch (final IOException e) {
                throw new RuntimeException((java.lang.Throwable)e);
            }
        }
    }


    // ==="MATRIX BLOCK"=======================================================================================================

    @Override public final void applyDouble(final double[] array, final double[] array2) {
        ((blocks.DoubleBlockDecomposition)((decomposition.MatrixDecomposition)owner)).applyDouble(array, array2);
    }

    /**
     * The cast needs owner to be a FloatBlockDecomposition, which only the n == 7 constructor
     * sets.
     */
    @Override public final void applyFloat(final float[] array, final float[] array2) {
        ((blocks.FloatBlockDecomposition)((decomposition.MatrixDecomposition)owner)).applyFloat(array, array2);
    }

    @Override
    public final boolean isComplete()
    {
        // Both cases report the owner's state; kinds 6 and 7 differ only in owner's type.
        switch (kind) {
            case 6: {
                return (((decomposition.MatrixDecomposition)owner).isComplete());
            }
            default: {
                return (((decomposition.MatrixDecomposition)owner).isComplete());
            }
        }

    }

    // Rearranges the row-major data into blocks in place before decomposing it.
    @Override
    public final boolean decompose(final Matrix matrix)
    {
        switch (kind) {
            case 6: {
                // holder is pointed at the matrix's own data array, with no copy, so the
                // reordering below rewrites the caller's matrix.
                final DMatrixRMaj mRMaj    = (DMatrixRMaj) matrix;
                DMatrixRBlock     params   = (DMatrixRBlock) holder;
                final int numRows          = mRMaj.numRows;
                params.numRows = numRows;
                final int length           = mRMaj.numCols;
                params.numCols = length;
                final int blockLength      = size;
                params.blockLength = blockLength;
                final double[] data        = mRMaj.data;
                params.data = data;
                // The scratch array must hold one band of rows. For example, 5 rows, 7 columns and
                // a block length of 3 need 3*7 = 21 values. A large enough payload from an earlier
                // call is reused.
                final int min              = Math.min(blockLength, numRows);
                int m                      = length * min;
                final double[] tmp         = (double[]) payload;
                if (tmp == null || tmp.length < m) {
                    payload = new double[m];
                }

                final int m2        = ((DMatrixRBlock) holder).blockLength;

                final int height       = numRows;
                final int width        = length;
                final double[] data2   = data;
                m = Math.min(m2, height) * width;

                final double[] tmp2    = (double[]) payload;
                if (tmp2.length < m) {
                    throw new IllegalArgumentException(com.google.android.material.datepicker.f_2.e("tmp must be at least ", m, " long "));
                }
                // Each band of up to m2 rows is copied to tmp, then written back block by block,
                // each block in row-major order. For example, with width 7, m2 3 and blockY 3,
                // blockHeight is 2. The block at blockX 3 then starts at 3*7 + 2*3 = 27, because
                // the band begins at 21 and the first block takes 2*3 values.
                for (int blockY = 0; blockY < height; blockY += m2) {
                    final int blockHeight = Math.min(m2, height - blockY);
                    // copy a row of blocks from input into tmp matrix
                    System.arraycopy(data2, blockY * width, tmp2, 0, blockHeight * width);
                    // reorder the matrix
                    for (int blockX = 0; blockX < width; blockX += m2) {
                        final int blockWidth = Math.min(m2, width - blockX);
                        int blockIndex       = blockY * width + blockHeight * blockX;
                        int indexTmp         = blockX;
                        for (int blockRow = 0; blockRow < blockHeight; blockRow++, indexTmp += width) {
                            System.arraycopy(tmp2, indexTmp, data2, blockIndex, blockWidth);
                            blockIndex += blockWidth;
                        }
                    }
                }

                // When the owner is not complete, w_2.D receives the row-major dimensions, the
                // block length, the matrix data and the scratch array. After a complete
                // decomposition it is not called here.
                final boolean success = ((decomposition.MatrixDecomposition)owner).decompose((DMatrixRBlock) holder);
                if (!((decomposition.MatrixDecomposition)owner).isComplete()) {
                    kotlinx.coroutines.w_2.D(mRMaj.numRows, mRMaj.numCols, ((DMatrixRBlock) holder).blockLength, mRMaj.data, (double[]) payload);
                }
                return success;
            } default: {
                // This float path serves kind 7 and every other kind that is not 6.
                final FMatrixRMaj mRMaj    = (FMatrixRMaj) matrix;
                FMatrixRBlock     params   = (FMatrixRBlock) holder;
                final int numRows          = mRMaj.numRows;
                params.numRows = numRows;
                final int length           = mRMaj.numCols;
                params.numCols = length;
                final int blockLength      = size;
                params.blockLength = blockLength;
                final float[] data         = mRMaj.data;
                params.data = data;
                final int min              = Math.min(blockLength, numRows);
                int m                      = length * min;
                final float[] tmp         = (float[]) payload;
                if (tmp == null || tmp.length < m) {
                    payload = new float[m];
                }

                final int m2        = ((FMatrixRBlock) holder).blockLength;

                final int height       = numRows;
                final int width        = length;
                final float[] data2   = data;
                m = Math.min(m2, height) * width;

                final float[] tmp2    = (float[]) payload;
                if (tmp2.length < m) {
                    throw new IllegalArgumentException(com.google.android.material.datepicker.f_2.e("tmp must be at least ", m, " long "));
                }
                for (int blockY = 0; blockY < height; blockY += m2) {
                    final int blockHeight = Math.min(m2, height - blockY);
                    // copy a row of blocks from input into tmp matrix
                    System.arraycopy(data2, blockY * width, tmp2, 0, blockHeight * width);
                    // reorder the matrix
                    for (int blockX = 0; blockX < width; blockX += m2) {
                        final int blockWidth = Math.min(m2, width - blockX);
                        int blockIndex       = blockY * width + blockHeight * blockX;
                        int indexTmp         = blockX;
                        for (int blockRow = 0; blockRow < blockHeight; blockRow++, indexTmp += width) {
                            System.arraycopy(tmp2, indexTmp, data2, blockIndex, blockWidth);
                            blockIndex += blockWidth;
                        }
                    }
                }

                final boolean success = ((decomposition.MatrixDecomposition)owner).decompose((FMatrixRBlock) holder);
                if (!((decomposition.MatrixDecomposition)owner).isComplete()) {
                    kotlinx.coroutines.w_2.E(mRMaj.numRows, mRMaj.numCols, ((FMatrixRBlock) holder).blockLength, mRMaj.data, (float[]) payload);
                }
                return success;
            }
        }
    }

    // Fills a row-major matrix through a block view of its data.
    @Override
    public final Matrix extractMatrix(final Matrix matrix, final boolean b) {
        switch (kind) {
            case 6: {
                DMatrixRMaj matrixRMaj = (DMatrixRMaj) matrix;
                // A null matrix gets a new one sized from holder, which means from the last matrix
                // decompose saw.
                if (matrixRMaj == null) {
                    matrixRMaj = new DMatrixRMaj(((DMatrixRBlock) holder).numRows, ((DMatrixRBlock) holder).numCols);
                }
                // blk views the output matrix's own data array, so writeInto fills that array in
                // block order.
                final DMatrixRBlock blk = new DMatrixRBlock();
                blk.numRows     = matrixRMaj.numRows;
                blk.numCols     = matrixRMaj.numCols;
                blk.blockLength = size;
                blk.data        = matrixRMaj.data;
                ((blocks.DoubleBlockDecomposition)((decomposition.MatrixDecomposition)owner)).writeInto(blk);
                final int numRows     = matrixRMaj.numRows;
                final int numColumns  = matrixRMaj.numCols;
                // The block length passed on is holder's, which decompose last set from size, not
                // the size read for blk above.
                final int blockLength = ((DMatrixRBlock) holder).blockLength;
                final double[] data      = matrixRMaj.data;
                final int mod          = Math.min(blockLength, numRows) * numColumns;
                final double[] tmp        = (double[]) payload;
                if ( tmp == null || tmp.length < mod) {
                    payload = new double[mod];
                }
                // The scratch is sized as in decompose, and the filled matrix (new or the
                // caller's) is returned.
                kotlinx.coroutines.w_2.D(numRows, numColumns, ((DMatrixRBlock) holder).blockLength, data, (double[]) payload);
                return (matrixRMaj);
            }
            default : {
                FMatrixRMaj matrixRMaj = (FMatrixRMaj) matrix;
                if (matrixRMaj == null) {
                    matrixRMaj = new FMatrixRMaj(((FMatrixRBlock) holder).numRows, ((FMatrixRBlock) holder).numCols);
                }
                final FMatrixRBlock blk = new FMatrixRBlock();
                blk.numRows     = matrixRMaj.numRows;
                blk.numCols     = matrixRMaj.numCols;
                blk.blockLength = size;
                blk.data        = matrixRMaj.data;
                ((blocks.FloatBlockDecomposition)((decomposition.MatrixDecomposition)owner)).writeInto(blk);
                final int numRows     = matrixRMaj.numRows;
                final int numColumns  = matrixRMaj.numCols;
                final int blockLength = ((FMatrixRBlock) holder).blockLength;
                final float[] data      = matrixRMaj.data;
                final int mod          = Math.min(blockLength, numRows) * numColumns;
                final float[] tmp        = (float[]) payload;
                if ( tmp == null || tmp.length < mod) {
                    payload = new float[mod];
                }
                kotlinx.coroutines.w_2.E(numRows, numColumns, ((FMatrixRBlock) holder).blockLength, data, (float[]) payload);
                return (matrixRMaj);
            }
        }
    }


    // ==="STREAM CONTROL"=====================================================================================================

    public final void writeData(final boolean b, final flow.StreamState stream, final okio.e_2 source, final boolean b2) {
        com.google.common.base.s_2.i(source, "source");
        // b3 is the stream's writable window, and b4 is true when data is already queued.
        final int b3 = stream.writableWindow();
        final boolean b4 = stream.pendingBuffer.b > 0;
        final int n = (int) source.b;
        // Nothing is written directly while data is queued, so new data can never overtake queued
        // data.
        if (!b4 && b3 >= n) {
            stream.writeFrame(n, source, b);
        } else {
            // With an empty queue and some window, as much as fits is sent now without the end
            // flag, and the rest is queued. For example, window 100 and source 250: 100 bytes are
            // sent now and the remaining 150 go to the queue.
            if (!b4 && b3 > 0) {
                stream.writeFrame(b3, source, false);

            }
            stream.pendingBuffer.D(source, (int)source.b);
            // The flag is ORed in, so once end-of-stream is queued it stays set until the queue is
            // drained.
            stream.pendingEndOfStream |= b;
        }
        // Flushes only when b2 asks for it; otherwise written frames wait for a later flush.
        if (b2) {
            try {
                ((framing.FrameSink)payload).flush();  // flush(); throws IOException
            } catch (final IOException e) {
                throw new RuntimeException((java.lang.Throwable)e);
            }
        }
    }

    public final boolean adjustWindowSize(final int newSize) {
        // A negative size throws before any state changes.
        if (newSize < 0) {
            throw new IllegalArgumentException(androidx.activity.result.d_2.k("Invalid initial window size: ", newSize));
        }
        // Streams are adjusted by the difference from the old size. For example, going from 65535
        // to 100000 adds 34465 to every active stream's window, and shrinking subtracts the
        // difference.
        final int n = newSize - this.size;
        this.size = newSize;
        final flow.StreamState[] k = ((flow.ClientTransport)((flow.StreamTransport)owner)).activeStreams();
        for (final flow.StreamState stream : k) {
            stream.incrementWindow(n);
        }
        // True only when the window grew; a shrink or no change returns false.
        return (n > 0);
    }



    public final void flushStreamData(final flow.StreamState stream, final int delta) {
        // With a stream, only that stream's window is raised, and its queue is drained at once.
        if (stream != null) {
            stream.incrementWindow(delta);
            final int writable = stream.writableWindow();
            int n = Math.min(writable, stream.writableWindow());
            int i = 0;
            boolean b = false;
            // The loop sends at most the window read after the increment. For example, with 300
            // queued and 200 writable, 200 are sent without the end flag, the next limit is 0, and
            // 100 stay queued.
            while (stream.pendingBuffer.b > 0 && n > 0) {
                if (n >= stream.pendingBuffer.b) {
                    final int n2 = (int) stream.pendingBuffer.b;
                    i += n2;
                    stream.writeFrame(n2, stream.pendingBuffer, stream.pendingEndOfStream);
                } else {
                    i += n;
                    stream.writeFrame(n, stream.pendingBuffer, false);
                }
                n = Math.min(writable - i, stream.writableWindow());
                b = true;
            }
            if (b) {
                try
                {
                    ((framing.FrameSink)payload).flush();  // flush(); throws IOException
                }
                catch (final IOException e) {
                    throw new RuntimeException((java.lang.Throwable)e);
                }
            }
        }
        else {
            ((flow.StreamState)holder).incrementWindow(delta);
            // A null stream means a connection-level update: holder's window is raised and
            // writeStreams shares it among all streams.
            this.writeStreams();
        }
    }


    @Override public final String toString() {

        switch (kind) {
            case 2: {

                com.google.gson.internal.d_2[]  arr  = (com.google.gson.internal.d_2[]) payload;
                // The number of rows comes from column 0, or from column size + 1 when column 0 is
                // null, so at least one of these two must be set.
                androidx.recyclerview.widget.u1_2[] codewords = (androidx.recyclerview.widget.u1_2[]) ((arr[0] != null) ? arr[0].c : arr[1 + size].c);

                try (Formatter form = new Formatter()) {

                    for (int i = 0; i < codewords.length; i++) {

                        // Each line starts with the row number, then one eight-character cell per
                        // column. An empty cell is shown for a missing column or codeword, and
                        // otherwise the cell shows f and e, such as "CW   4:   3| 12".
                        form.format("CW %3d:", i);

                        for (int j = 0; j < size + 2; j++) {

                            if (((com.google.gson.internal.d_2[]) payload)[j] == null) {
                                form.format("    |   ");
                            } else {
                                androidx.recyclerview.widget.u1_2 codeword = ((androidx.recyclerview.widget.u1_2[]) ((com.google.gson.internal.d_2[]) payload)[j].c)[i];
                                if (codeword == null) {
                                    form.format("    |   ");
                                } else {
                                    form.format(" %3d|%3d", codeword.f, codeword.e);
                                }
                            }
                        }
                        form.format("%n");
                    }
                    return form.toString();

                }
            }
            default: {
                // The class extends nothing, so every kind except 2 prints Object's class-name and
                // hash form.
                return super.toString();

            }
        }
    }






    public StreamWindowManager(final zzafr zzafr) {
        this.kind = 1;
        // owner takes zzc when zzg is true and zzb otherwise; payload always takes zzb.
        final String alloc = zzafr.zzg() ? zzafr.zzc() : zzafr.zzb();
        final String tmp = zzafr.zzb();
        auth.ActionInfo info = null;
        int code;
        // Without zzh the code is 3. Otherwise the operation name maps to a code from 0 to 6, and
        // any unlisted name also gives 3. A switch on a null String throws NullPointerException,
        // so zzd must be non-null here.
        if (!zzafr.zzh()) {
            code = 3;
        } else {
            final String zzd = zzafr.zzd();
            switch (zzd) {
                default: {
                    code = 3;
                    break;
                }
                case "REVERT_SECOND_FACTOR_ADDITION": {
                    code = 6;
                    break;
                }
                case "VERIFY_AND_CHANGE_EMAIL": {
                    code = 5;
                    break;
                }
                case "PASSWORD_RESET": {
                    code = 0;
                    break;
                }
                case "VERIFY_EMAIL": {
                    code = 1;
                    break;
                }
                case "RECOVER_EMAIL": {
                    code = 2;
                    break;
                }
                case "EMAIL_SIGNIN": {
                    code = 4;
                    break;
                }
            }
            // Info is built only for codes other than 3 and 4, from the first of zzf, zzg or zze
            // that is true; otherwise holder stays null.
            if (code != 4 && code != 3) {
                if (zzafr.zzf()) {
                    info = new authinfo.EmailActionInfo(zzafr.zzb(), conversion.Converter.convert(zzafr.zza()));
                } else if (zzafr.zzg()) {
                    info = new authinfo.EmailActionInfo(zzafr.zzc(), zzafr.zzb());
                } else if (zzafr.zze()) {
                    info = new authinfo.SecondFactorActionInfo(zzafr.zzb());
                }
            }
        }
        owner = alloc;
        payload = tmp;
        this.size = code;
        holder = info;
    }

    public StreamWindowManager(final Set s1, final EnumMap e1, final String filterClass, final int filterFlags) {
        // This kind only stores its four arguments, and no method here reads them.
        this.kind = 3;
        payload = s1;
        holder = e1;
        owner = filterClass;
        size = filterFlags;
    }

    /**
     * size comes from p1.b, and toString walks exactly that many columns plus the two extra slots
     * in payload.
     */
    public StreamWindowManager(final androidx.recyclerview.widget.u1_2 p1, final barcode.BarcodeBounds p2) {

        this.kind = 2;
        owner = p1;
        size = p1.b;
        holder = p2;
        // two more slots than the column count
        payload = new com.google.gson.internal.d_2[size + 2];

    }

    public StreamWindowManager(final int kind) {
        // Any kind other than 7 becomes 6. For example, kind 3 builds a double decomposition with
        // kind 6 and the shared block width.
        this(settings.BlockSettings.blockWidth, kind != 7 ? 6 : 7);
    }

    public StreamWindowManager(final flow.StreamTransport transport, final io.grpc.okhttp.a_2 frameWriter) {
        this.kind = 5;
        com.google.common.base.s_2.i(transport, "transport");
        owner = transport;
        payload = frameWriter;
        // 65535 is the starting window for new streams and for the connection-level holder state
        // that writeStreams shares out.
        this.size = 65535;
        holder = new flow.StreamState(this, 0, 65535, null);
    }

    public StreamWindowManager(final int blockLength, final int n) {
        // kind takes n exactly as given, but decompose and extractMatrix use the double path only
        // when kind is 6.
        if (n != 7) {
            this.kind = n;
            blocks.DoubleBlockDecomposition doubleOwner = new blocks.DoubleBlockDecomposition();
            holder = new DMatrixRBlock();
            owner = doubleOwner;
            this.size = blockLength;
        } else {
            this.kind = n;
            blocks.FloatBlockDecomposition floatOwner = new blocks.FloatBlockDecomposition();
            holder = new FMatrixRBlock();
            owner = floatOwner;
            this.size = blockLength;
        }
    }
}
}
