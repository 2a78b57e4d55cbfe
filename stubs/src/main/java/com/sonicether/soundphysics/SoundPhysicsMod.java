// Stand-in for Sound Physics Remastered's com.sonicether.soundphysics.SoundPhysicsMod: its config's
// enabled switch.
package com.sonicether.soundphysics;

import java.util.function.Supplier;

public class SoundPhysicsMod {
    public static Config CONFIG;

    public static class Config {
        public Supplier<Boolean> enabled = () -> true;
    }
}
