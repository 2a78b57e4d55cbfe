// Stand-in for Sound Physics Remastered's com.sonicether.soundphysics.SoundPhysicsMod: its config (loaded,
// enabled) as the mod has it once started.
package com.sonicether.soundphysics;

import java.util.function.Supplier;

public class SoundPhysicsMod {
    public static Config CONFIG = new Config();

    public static class Config {
        public Supplier<Boolean> enabled = () -> true;
    }
}
