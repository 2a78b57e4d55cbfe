// Stand-in for Reactive Music's bundled rm_javazoom.jl.player.JavaSoundAudioDevice: the PCM write the mod
// filters; no Java Sound line is opened.
package rm_javazoom.jl.player;

import javax.sound.sampled.AudioFormat;

public class JavaSoundAudioDevice {
    private AudioFormat format;

    protected AudioFormat getAudioFormat() {
        return format;
    }

    /** Host: the stream's format. */
    public void setAudioFormat(AudioFormat format) {
        this.format = format;
    }

    protected void writeImpl(short[] samples, int offs, int len) {
    }

    /** Host: a block of samples written to the device. */
    public void write(short[] samples, int offs, int len) {
        writeImpl(samples, offs, len);
    }
}
