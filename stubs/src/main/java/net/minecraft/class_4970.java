// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.state.BlockBehaviour (intermediary class_4970).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final boolean field_10640;
    protected final class_2251 field_23155;

    public class_4970(class_2251 properties) {
        this.field_10640 = properties.hasCollision;
        this.field_23155 = properties;
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    protected static <B extends class_2248> RecordCodecBuilder<B, class_2251> method_54096() {
        return class_2251.field_46177.fieldOf("properties").forGetter(class_4970::method_54095);
    }

    public class_2251 method_54095() {
        return field_23155;
    }

    protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
    }

    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
    }

    /** getMenuProvider: none unless the block offers one. */
    protected class_3908 method_17454(class_2680 state, class_1937 level, class_2338 pos) {
        return null;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    public static class class_2251 {
        public static final Codec<class_2251> field_46177 = new Codec<>() {
        };

        boolean hasCollision = true;
        ToIntFunction<class_2680> lightEmission = state -> 0;
        class_2498 soundType;
        float destroyTime;
        float explosionResistance;
        boolean canOcclude = true;
        class_3619 pushReaction = class_3619.field_15974;

        private class_2251() {
        }

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_9626(class_2498 soundType) {
            this.soundType = soundType;
            return this;
        }

        public class_2251 method_9629(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        public class_2251 method_9634() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public class_2251 method_22488() {
            this.canOcclude = false;
            return this;
        }

        public class_2251 method_42327() {
            return this;
        }

        public class_2251 method_50012(class_3619 pushReaction) {
            this.pushReaction = pushReaction;
            return this;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 owner, Map<class_2769<?>, Comparable<?>> values) {
            super(owner, values);
        }

        protected abstract class_2680 method_26233();

        public class_2248 method_26204() {
            return field_24739;
        }

        public boolean method_27852(class_2248 block) {
            return field_24739 == block;
        }

        /**
         * Air is decided here by identity against three fixed blocks, while the game reads a flag
         * that the block's properties set when the state is built.
         */
        public boolean method_26215() {
            return field_24739 == class_2246.field_10124 || field_24739 == class_2246.field_10543
                    || field_24739 == class_2246.field_10243;
        }

        public boolean method_45474() {
            return method_26215();
        }

        public boolean method_31709() {
            return field_24739 instanceof class_2343;
        }

        /** Using the block with an empty hand: the block's own use (method_55766). */
        public class_1269 method_55781(class_1937 level, class_1657 player, class_3965 hit) {
            return field_24739.method_55766(method_26233(), level, hit.method_17777(), player, hit);
        }

        public class_3908 method_26196(class_1937 level, class_2338 pos) {
            return field_24739.method_17454(method_26233(), level, pos);
        }

        /** A scheduled tick: the block's own method_9588. */
        public void method_26199(class_3218 level, class_2338 pos, class_5819 random) {
            field_24739.method_9588(method_26233(), level, pos, random);
        }

        /** An entity inside the block's space: the block's own method_9548. */
        public void method_26178(class_1937 level, class_2338 pos, class_1297 entity) {
            field_24739.method_9548(method_26233(), level, pos, entity);
        }

        public class_3610 method_26227() {
            // Each call gives a new, always empty fluid state here; the game returns the cached
            // fluid state that the block reports for this state, which may hold fluid.
            return new class_3610();
        }

        public class_265 method_26220(class_1922 level, class_2338 pos) {
            // Only two shapes can come out here, chosen by the block's collision flag; the game
            // asks the block for its collision shape at this state and position.
            return field_24739.field_10640 ? class_259.method_1077() : class_259.method_1073();
        }
    }
}
