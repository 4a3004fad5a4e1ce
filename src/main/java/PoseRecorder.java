/*
 * Stores a pose track in memory and replays it with interpolation. record turns each 3x4 row-major
 * matrix, rotation in entries 0 to 8 and translation in 9 to 11, into a unit quaternion and
 * appends it with the translation and time to a byte stream, 36 bytes per sample. sampleAt builds
 * a reader on first use, reads forward to the first sample at or after the requested time and
 * blends it with the one before into a matrix. rewind restarts playback from the first sample;
 * reset drops the recording.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/** Records and plays back rigid body pose samples. */
public final class PoseRecorder {
    private ByteArrayOutputStream buffer;
    private DataOutputStream writer;
    private ByteArrayInputStream inputBuffer;
    private DataInputStream reader;
    float qw;
    float qx;
    float qy;
    float qz;
    /**
     * Blended orientation of the latest sampleAt; right after a new sample is read it holds the
     * start orientation for the sign test.
     */
    private float slerpW;
    private float slerpX;
    private float slerpY;
    private float slerpZ;
    private float startW;
    private float startX;
    private float startY;
    private float startZ;
    float posX;
    float posY;
    float posZ;
    private float lerpPosX;
    private float lerpPosY;
    private float lerpPosZ;
    private float startPosX;
    private float startPosY;
    private float startPosZ;
    /**
     * Pose that rewind restores, which playback blends toward the first sample.
     */
    float savedQw;
    float savedQx;
    float savedQy;
    float savedQz;
    float savedPosX;
    float savedPosY;
    float savedPosZ;
    float[] scratch;
    /**
     * Next axis in the cycle x, y, z, x, giving j and k from i in record.
     */
    int[] axisOrder = new int[]{1, 2, 0};
    long frameTime;
    long prevFrameTime;
    /**
     * Time of the last stored sample; a new one is stored only minInterval or more after it.
     */
    long lastRecordTime;
    long minInterval;
    long defaultLimit;
    /**
     * Samples at or after this time are not recorded; rewind and reset restore defaultLimit.
     */
    long limit;

    /** Creates a new PoseRecorder with the given sample interval and duration limit. */
    public PoseRecorder(long p, long maxDuration) {
        this.minInterval = p;
        this.limit = maxDuration;
        this.defaultLimit = maxDuration;
        this.buffer = null;
        this.writer = null;
        this.reader = null;
        this.inputBuffer = null;
        this.scratch = new float[4];
        this.lastRecordTime = 0L;
    }

    /** Resets the recorder and clears stored data. */
    public final void reset(byte[] data) {
        this.buffer = null;
        this.writer = null;
        this.reader = null;
        this.inputBuffer = null;
        this.prevFrameTime = 0L;
        this.frameTime = 0L;
        this.lastRecordTime = 0L;
        this.limit = this.defaultLimit;
    }

    /** Records a pose sample at the given time. */
    public final void record(float[] m, long timeMs) {
        // Trace of the rotation part; its sign picks how the quaternion is extracted.
        float p = m[0] + m[4] + m[8];
        if (timeMs >= this.limit) {
            return;
        }
        // With minInterval 100 and a sample at 200, a call at 250 is skipped and one at 300 is
        // stored. As lastRecordTime starts at 0, nothing is stored before timeMs reaches
        // minInterval.
        if (timeMs >= this.limit || timeMs - this.lastRecordTime < this.minInterval) {
            return;
        }
        this.lastRecordTime = timeMs;
        // The stream is made on the first stored sample, and any reader is dropped so playback
        // rebuilds it from the new data.
        if (this.buffer == null) {
            this.buffer = new ByteArrayOutputStream();
            this.writer = new DataOutputStream(this.buffer);
            this.reader = null;
            this.inputBuffer = null;
        }
        // Positive trace: w comes from the trace and x, y, z from off-diagonal differences; the
        // identity gives p = 3, s = 2, qw = 1, then s = 0.25 and x = y = z = 0.
        if (p > 0.0f) {
            float s = (float) Math.sqrt(p + 1.0f);
            this.qw = s / 2.0f;
            s = 0.5f / s;
            this.qx = (m[7] - m[5]) * s;
            this.qy = (m[2] - m[6]) * s;
            this.qz = (m[3] - m[1]) * s;
        } else {
            // Otherwise the largest diagonal entry i, at index 0, 4 or 8, yields the largest
            // component, keeping the square root and divisor away from zero.
            int i = 0;
            if (m[4] > m[0]) {
                i = 1;
            }
            if (m[8] > m[i << 2]) {
                i = 2;
            }
            int j = this.axisOrder[i];
            int k = this.axisOrder[j];
            float s = (float) Math.sqrt(m[i << 2] - (m[j << 2] + m[k << 2]) + 1.0);
            this.scratch[i] = s * 0.5f;
            // With s at 0 the division is skipped, so the other three components come out 0.
            if (s != 0.0) {
                s = 0.5f / s;
            }
            this.scratch[3] = (m[j + k * 3] - m[k + j * 3]) * s;
            this.scratch[j] = (m[i + j * 3] + m[j + i * 3]) * s;
            this.scratch[k] = (m[i + k * 3] + m[k + i * 3]) * s;
            this.qx = this.scratch[0];
            this.qy = this.scratch[1];
            this.qz = this.scratch[2];
            this.qw = this.scratch[3];
        }
        float len = (float) Math.sqrt(
                this.qx * this.qx + this.qy * this.qy +
                this.qz * this.qz + this.qw * this.qw
        );
        this.qx /= len;
        this.qy /= len;
        this.qz /= len;
        this.qw /= len;
        try {
            // Read back by sampleAt in this order: four quaternion floats and three translation
            // floats as int bits, then the long time.
            this.writer.writeInt(Float.floatToIntBits(this.qx));
            this.writer.writeInt(Float.floatToIntBits(this.qy));
            this.writer.writeInt(Float.floatToIntBits(this.qz));
            this.writer.writeInt(Float.floatToIntBits(this.qw));
            this.writer.writeInt(Float.floatToIntBits(m[9]));
            this.writer.writeInt(Float.floatToIntBits(m[10]));
            this.writer.writeInt(Float.floatToIntBits(m[11]));
            this.writer.writeLong(timeMs);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /** Rewinds the recorder to the beginning of the stored data. */
    public final void rewind() {
        // The reader works on a copy of the bytes, so samples recorded after it is built are seen
        // only once reset clears it.
        if (this.reader == null && this.buffer != null) {
            this.inputBuffer = new ByteArrayInputStream(this.buffer.toByteArray());
            this.reader = new DataInputStream(this.inputBuffer);
        }
        try {
            if (this.reader != null) {
                // No mark is ever set, so reset returns the input to its start.
                this.reader.reset();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        this.qx = this.savedQx;
        this.qy = this.savedQy;
        this.qz = this.savedQz;
        this.qw = this.savedQw;
        this.posX = this.savedPosX;
        this.posY = this.savedPosY;
        this.posZ = this.savedPosZ;
        // Zero times make the next sampleAt read forward from the first sample again.
        this.prevFrameTime = 0L;
        this.frameTime = 0L;
        this.lastRecordTime = 0L;
        this.limit = this.defaultLimit;
    }

    /** Samples the stored pose at the given time, modifying and returning the input matrix. */
    public final float[] sampleAt(float[] dst, long timeMs) {
        // Nothing was recorded, so dst is returned untouched.
        if (this.inputBuffer == null && this.buffer == null) {
            return dst;
        }
        try {
            // Past the last sample, only dst[10], the Y translation slot, changes, to -10000.
            if (this.reader != null && this.frameTime < timeMs && this.reader.available() == 0) {
                dst[10] = -10000.0f;
                return dst;
            }
            if (this.inputBuffer == null && this.buffer != null) {
                this.inputBuffer = new ByteArrayInputStream(this.buffer.toByteArray());
                this.reader = new DataInputStream(this.inputBuffer);
            }
            if (this.frameTime < timeMs && this.reader.available() == 0) {
                dst[10] = -10000.0f;
                return dst;
            } else if (this.frameTime < timeMs) {
                this.slerpX = this.qx;
                this.startX = this.qx;
                this.slerpY = this.qy;
                this.startY = this.qy;
                this.slerpZ = this.qz;
                this.startZ = this.qz;
                this.slerpW = this.qw;
                this.startW = this.qw;
                this.startPosX = this.posX;
                this.startPosY = this.posY;
                this.startPosZ = this.posZ;
                this.prevFrameTime = this.frameTime;
                this.qx = Float.intBitsToFloat(this.reader.readInt());
                this.qy = Float.intBitsToFloat(this.reader.readInt());
                this.qz = Float.intBitsToFloat(this.reader.readInt());
                this.qw = Float.intBitsToFloat(this.reader.readInt());
                this.posX = Float.intBitsToFloat(this.reader.readInt());
                this.posY = Float.intBitsToFloat(this.reader.readInt());
                this.posZ = Float.intBitsToFloat(this.reader.readInt());
                this.frameTime = this.reader.readLong();
                return this.sampleAt(dst, timeMs);
            } else {
                float t = (float) (timeMs - this.prevFrameTime)
                        / (float) (this.frameTime - this.prevFrameTime);
                float dot = this.slerpX * this.qx + this.slerpY * this.qy +
                        this.slerpZ * this.qz + this.slerpW * this.qw;
                // A negative dot product means the target is on the far side, so it is negated and
                // the normalised linear blend takes the shorter way round.
                if (dot < 0.0f) {
                    this.slerpX = this.startX - t * (this.qx + this.startX);
                    this.slerpY = this.startY - t * (this.qy + this.startY);
                    this.slerpZ = this.startZ - t * (this.qz + this.startZ);
                    this.slerpW = this.startW - t * (this.qw + this.startW);
                } else {
                    this.slerpX = this.startX + t * (this.qx - this.startX);
                    this.slerpY = this.startY + t * (this.qy - this.startY);
                    this.slerpZ = this.startZ + t * (this.qz - this.startZ);
                    this.slerpW = this.startW + t * (this.qw - this.startW);
                }
                float len = (float) Math.sqrt(
                        this.slerpX * this.slerpX + this.slerpY * this.slerpY +
                        this.slerpZ * this.slerpZ + this.slerpW * this.slerpW
                );
                this.slerpX /= len;
                this.slerpY /= len;
                this.slerpZ /= len;
                this.slerpW /= len;
                this.lerpPosX = this.startPosX + t * (this.posX - this.startPosX);
                this.lerpPosY = this.startPosY + t * (this.posY - this.startPosY);
                this.lerpPosZ = this.startPosZ + t * (this.posZ - this.startPosZ);
                double xx = this.slerpX * this.slerpX;
                double xy = this.slerpX * this.slerpY;
                double xz = this.slerpX * this.slerpZ;
                double xw = this.slerpX * this.slerpW;
                double yy = this.slerpY * this.slerpY;
                double yz = this.slerpY * this.slerpZ;
                double yw = this.slerpY * this.slerpW;
                double zz = this.slerpZ * this.slerpZ;
                double zw = this.slerpZ * this.slerpW;
                // Rebuilds the row-major rotation from the unit quaternion, the inverse of the
                // extraction in record, with the blended position as translation.
                dst[0] = (float) (1.0 - 2.0 * (yy + zz));
                dst[1] = (float) (2.0 * (xy - zw));
                dst[2] = (float) (2.0 * (xz + yw));
                dst[3] = (float) (2.0 * (xy + zw));
                dst[4] = (float) (1.0 - 2.0 * (xx + zz));
                dst[5] = (float) (2.0 * (yz - xw));
                dst[6] = (float) (2.0 * (xz - yw));
                dst[7] = (float) (2.0 * (yz + xw));
                dst[8] = (float) (1.0 - 2.0 * (xx + yy));
                dst[9] = this.lerpPosX;
                dst[10] = this.lerpPosY;
                dst[11] = this.lerpPosZ;
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return dst;
    }
}
